// Stand-in for com.google.firebase.firestore.WriteBatch: writes kept until commit, then applied in order.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore db;
    private final List<Runnable> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore db) {
        this.db = db;
    }

    public WriteBatch set(DocumentReference ref, Map<String, ?> data) {
        writes.add(() -> ref.write(data, false, false));
        return this;
    }

    public WriteBatch set(DocumentReference ref, Map<String, ?> data, SetOptions options) {
        writes.add(() -> ref.write(data, true, false));
        return this;
    }

    public Task<Void> commit() {
        synchronized (db) {
            for (Runnable w : writes) w.run();
        }
        return Tasks.forResult(null);
    }
}
