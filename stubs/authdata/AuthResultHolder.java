// Stands in for Firebase Auth's AuthResult: the signed-in or linked user and the credential used.
package authdata;

import com.google.firebase.auth.FirebaseUser;

public class AuthResultHolder {
    public final FirebaseUser user;
    /** The credential just used or linked. */
    public final s4.d_2 callback;

    public AuthResultHolder(FirebaseUser user, s4.d_2 credential) {
        this.user = user;
        this.callback = credential;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
