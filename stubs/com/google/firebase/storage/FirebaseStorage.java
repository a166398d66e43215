// Stands in for Firebase Storage's FirebaseStorage (also obfuscated as storage.d_2): the bucket is a
// folder under the app's own files folder ("firebase-storage"), objects are files kept by path.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final h4.h_2 app;
    final File root;
    final File metadataRoot;

    private FirebaseStorage(h4.h_2 app) {
        this.app = app;
        root = new File(app.a.getFilesDir(), "firebase-storage");
        metadataRoot = new File(app.a.getFilesDir(), "firebase-storage-metadata");
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null || instance.app != h4.h_2.d()) {
            instance = new FirebaseStorage(h4.h_2.d());
        }
        return instance;
    }

    /** getInstance. */
    public static FirebaseStorage a() {
        return getInstance();
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** getReference. */
    public StorageReference c() {
        return getReference();
    }
}
