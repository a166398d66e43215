// Stands in for Google Sign-In's GoogleSignInAccount: b = account id, c = id token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public final String b;
    public final String c;
    public final String email;

    public GoogleSignInAccount(String id, String idToken, String email) {
        this.b = id;
        this.c = idToken;
        this.email = email;
    }
}
