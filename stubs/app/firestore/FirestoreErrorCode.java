// Stands in for FirebaseFirestoreException.Code (also named U4.o_2, store.StoreErrorCode and
// cloud.CloudErrorCode in the code): the status codes of a failed Firestore call.
package app.firestore;

public enum FirestoreErrorCode {
    OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED,
    RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE, UNIMPLEMENTED, INTERNAL, UNAVAILABLE,
    DATA_LOSS, UNAUTHENTICATED
}
