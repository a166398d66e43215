// Stands in for Firebase Storage's StorageReference (also obfuscated as storage.g_2): a path in the
// local bucket. Downloads copy the object file out, deletes remove it; a missing object fails with
// StorageException -13010.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;

import uploadmeta.UploadMetadata;

public class StorageReference {
    final FirebaseStorage storage;
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder();
        for (String segment : (path + "/" + pathString).split("/")) {
            if (!segment.isEmpty()) {
                joined.append(joined.length() > 0 ? "/" : "").append(segment);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    /** child. */
    public StorageReference a(String pathString) {
        return child(pathString);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(this, destination);
    }

    /** getFile. */
    public FileDownloadTask c(File destination) {
        return getFile(destination);
    }

    public UploadTask putFile(Uri uri, UploadMetadata metadata) {
        UploadTask task = new UploadTask(this, metadata, uri);
        task.m();
        return task;
    }

    public UploadTask putBytes(byte[] bytes, UploadMetadata metadata) {
        UploadTask task = new UploadTask(this, metadata, bytes);
        task.m();
        return task;
    }

    public Task<Void> delete() {
        // The object and its metadata file are removed as local files on the main looper, unlike
        // Firebase, which deletes the object on the storage server.
        return h4.h_2.onMainLooper(() -> {
            File file = file();
            if (!file.isFile()) {
                throw new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.");
            }
            if (!file.delete()) {
                throw new StorageException(StorageException.ERROR_UNKNOWN, "Could not delete " + getPath());
            }
            metadataFile().delete();
            return null;
        });
    }

    /** delete. */
    public Task<Void> b() {
        return delete();
    }

    /** The local file holding this object. */
    File file() {
        return new File(storage.root, path);
    }

    File metadataFile() {
        return new File(storage.metadataRoot, path + ".json");
    }
}
