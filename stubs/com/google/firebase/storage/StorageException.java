// Stands in for Firebase Storage's StorageException (also obfuscated as storage.f): a = error code.
package com.google.firebase.storage;

public class StorageException extends Exception {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    public final int a;

    public StorageException(int errorCode, String message) {
        super(message);
        this.a = errorCode;
    }

    public StorageException(int errorCode, Throwable cause) {
        super(cause.getMessage(), cause);
        this.a = errorCode;
    }

    public int getErrorCode() {
        return a;
    }
}
