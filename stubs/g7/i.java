// Stands in for Firestore's internal assertion helper (util.Assert / Preconditions, merged statics).
package g7;

public final class i {
    public static void r(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
