// Stands in for Firestore's CollectionReference (the code reaches it only through FirebaseFirestore.a /
// collection and DocRef.a): i/document name a document, h/add writes a new one under an automatic id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Random;

import app.async.DirectExecutor;
import store.DocRef;
import storemodel.DocKey;
import storemodel.SegmentPath;
import storequery.QueryRef;

/**
 * Names documents under one collection path; add writes a new one under a fresh 20-character
 * random id and answers with it once the write succeeds.
 */
public final class CollectionReference extends Query {
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    public CollectionReference(SegmentPath path, FirebaseFirestore firestore) {
        super(new QueryRef(path, null), firestore);
        if (path.length() % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but "
                    + path.canonicalString() + " has " + path.length());
        }
    }

    public String getId() {
        return query.path.lastSegment();
    }

    public String getPath() {
        return query.path.canonicalString();
    }

    public DocRef document(String path) {
        return new DocRef(new DocKey(query.path.append(path)), firestore);
    }

    public DocRef i(String path) {
        return document(path);
    }

    /** A new document under a 20-character automatic id. */
    public DocRef document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return document(id.toString());
    }

    public Task<DocRef> add(Object data) {
        DocRef ref = document();
        return ref.set(data).continueWith(DirectExecutor.INSTANCE, task -> {
            if (!task.isSuccessful()) {
                throw task.getException();
            }
            return ref;
        });
    }

    public Task<DocRef> h(Object data) {
        return add(data);
    }
}
