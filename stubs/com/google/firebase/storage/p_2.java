// Stands in for Firebase Storage's UploadTask.TaskSnapshot (obfuscated storage.p_2).
package com.google.firebase.storage;

import uploadmeta.UploadMetadata;

public class p_2 {
    private final StorageReference reference;
    private final UploadMetadata metadata;
    private final long totalByteCount;

    p_2(StorageReference reference, UploadMetadata metadata, long totalByteCount) {
        this.reference = reference;
        this.metadata = metadata;
        this.totalByteCount = totalByteCount;
    }

    public StorageReference getStorage() {
        return reference;
    }

    /**
     * Returns the metadata handed to the upload, not a copy filled in by a server as Firebase
     * returns.
     */
    public UploadMetadata getMetadata() {
        return metadata;
    }

    public long getTotalByteCount() {
        return totalByteCount;
    }

    public long getBytesTransferred() {
        return totalByteCount;
    }
}
