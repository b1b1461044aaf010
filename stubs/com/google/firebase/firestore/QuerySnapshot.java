// Stand-in for com.google.firebase.firestore.QuerySnapshot: what a collection listener receives.
package com.google.firebase.firestore;

import java.util.List;

public class QuerySnapshot {
    private final List<DocumentChange> changes;

    QuerySnapshot(List<DocumentChange> changes) {
        this.changes = changes;
    }

    /** Every document on the first call; afterwards the documents written since the last call. */
    public List<DocumentChange> getDocumentChanges() {
        return changes;
    }
}
