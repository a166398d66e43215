// Stands in for FirebaseFirestoreException (also named U4.p_2, store.StoreException and
// cloud.CloudException in the code): the failure of a call to the in-process store, with its code
// (a is the obfuscated name of the same field).
package app.firestore;

public class FirestoreException extends Exception {
    public final FirestoreErrorCode code;
    public final FirestoreErrorCode a;

    public FirestoreException(String message, FirestoreErrorCode code) {
        super(message);
        this.code = code;
        this.a = code;
    }

    public FirestoreErrorCode getCode() {
        return code;
    }
}
