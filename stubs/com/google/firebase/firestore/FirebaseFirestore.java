// Stands in for Cloud Firestore's FirebaseFirestore: one in-process store per process (documents kept
// in memory by app.client.WriteClient), reached through c() / getInstance() as the app does.
// b is the instance lock, h the settings, i_2 the client once a first reference was made, client
// the same client (always there).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import app.client.WriteClient;
import store.DocRef;
import store.FirestoreSettingsBuilder;
import store.StoreSettings;
import storemodel.DocKey;
import storemodel.SegmentPath;
import storequery.QueryRef;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    public final Object b = new Object();
    public StoreSettings h = new FirestoreSettingsBuilder(0).build();
    public WriteClient i_2;
    public final WriteClient client = new WriteClient(this);

    public static synchronized FirebaseFirestore c() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public static FirebaseFirestore getInstance() {
        return c();
    }

    private void ensureClientConfigured() {
        synchronized (b) {
            i_2 = client;
        }
    }

    public CollectionReference collection(String path) {
        ensureClientConfigured();
        return new CollectionReference(SegmentPath.fromString(path), this);
    }

    public CollectionReference a(String path) {
        return collection(path);
    }

    /** Every collection named collectionId, wherever it sits. */
    public Query collectionGroup(String collectionId) {
        ensureClientConfigured();
        return new Query(new QueryRef(SegmentPath.fromString(""), collectionId), this);
    }

    public DocRef document(String path) {
        ensureClientConfigured();
        return new DocRef(new DocKey(SegmentPath.fromString(path)), this);
    }

    /** Empties the store: every document and snapshot listener goes (a fresh start, e.g. between tests). */
    public Task<Void> clearPersistence() {
        return client.clear();
    }
}
