// Stands in for Firebase Storage's FileDownloadTask.TaskSnapshot (obfuscated storage.b_2).
package com.google.firebase.storage;

public class b_2 {
    private final StorageReference reference;
    private final long totalByteCount;

    b_2(StorageReference reference, long totalByteCount) {
        this.reference = reference;
        this.totalByteCount = totalByteCount;
    }

    public StorageReference getStorage() {
        return reference;
    }

    public long getTotalByteCount() {
        return totalByteCount;
    }

    /**
     * Always equals the total here, unlike the real snapshot's running count.
     */
    public long getBytesTransferred() {
        return totalByteCount;
    }
}
