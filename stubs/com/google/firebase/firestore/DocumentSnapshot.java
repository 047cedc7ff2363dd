/*
 * Stand-in for Cloud Firestore's document snapshot (see FirebaseFirestore in this folder): the
 * fields a read found, or none when the document does not exist.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getString(String field) {
        return data == null ? null : (String) data.get(field);
    }
}
