// Stands in for Firebase Auth's FirebaseAuthUserCollisionException: linking failed because another
// user already owns the credential.
package auth;

public class AccountConflictException extends Exception {
    /** The credential that could not be linked. */
    public final s4.d_2 credential;

    public AccountConflictException(s4.d_2 credential) {
        super("This credential is already associated with a different user account.");
        this.credential = credential;
    }
}
