// Stands in for Firestore's Precondition; only NONE (write whether or not the document exists) is used.
package app.mutation;

public final class WriteCondition {
    public static final WriteCondition NONE = new WriteCondition();

    private WriteCondition() {
    }
}
