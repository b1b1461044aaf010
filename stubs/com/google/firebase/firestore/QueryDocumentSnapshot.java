// Stand-in for com.google.firebase.firestore.QueryDocumentSnapshot: a document of a collection snapshot (it always exists).
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(Map<String, Object> data) {
        super(data);
    }
}
