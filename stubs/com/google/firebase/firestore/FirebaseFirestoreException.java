// Stand-in for com.google.firebase.firestore.FirebaseFirestoreException: the error of a failed read, write or listener.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
