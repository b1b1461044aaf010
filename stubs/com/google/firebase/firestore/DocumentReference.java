// Stand-in for com.google.firebase.firestore.DocumentReference: read, listen to and write one document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(db.snapshot(path));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return db.addDocumentListener(path, listener);
    }

    public Task<Void> set(Map<String, ?> data) {
        return write(data, false, false);
    }

    public Task<Void> set(Map<String, ?> data, SetOptions options) {
        return write(data, true, false);
    }

    public Task<Void> update(Map<String, ?> data) {
        return write(data, true, true);
    }

    Task<Void> write(Map<String, ?> data, boolean merge, boolean mustExist) {
        try {
            db.write(path, data, merge, mustExist);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }
}
