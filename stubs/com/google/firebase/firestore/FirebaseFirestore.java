/*
 * Stand-in for Cloud Firestore, which no registry serves here: a small in-memory document store,
 * one per process, holding each document's fields under its path ("collection/id").
 */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private final Map<String, Map<String, Object>> documents = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, path);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : new HashMap<>(data);
    }

    synchronized void write(String path, Map<String, ?> data) {
        documents.put(path, new HashMap<String, Object>(data));
    }
}
