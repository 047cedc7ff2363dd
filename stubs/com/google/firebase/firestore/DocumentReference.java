/*
 * Stand-in for Cloud Firestore's document reference (see FirebaseFirestore in this folder). Reads
 * and writes finish at once; their listeners run as the real play-services Tasks run them.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(firestore.read(path)));
    }

    /**
     * Replaces the whole document with the given fields.
     */
    public Task<Void> set(Map<String, ?> data) {
        firestore.write(path, data);
        return Tasks.forResult(null);
    }
}
