// Stand-in for com.google.firebase.firestore.FieldValue: arrayUnion adds the elements an array field does not hold yet.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FieldValue {
    FieldValue() {
    }

    /** The value to store where the field held {@code old} (null when absent). */
    abstract Object apply(Object old);

    public static FieldValue arrayUnion(Object... elements) {
        List<Object> add = new ArrayList<>(Arrays.asList(elements));
        return new FieldValue() {
            @Override
            Object apply(Object old) {
                List<Object> list = old instanceof List ? new ArrayList<>((List<?>) old) : new ArrayList<>();
                for (Object e : add) {
                    Object v = FirebaseFirestore.normalize(e);
                    if (!list.contains(v)) list.add(v);
                }
                return list;
            }
        };
    }
}
