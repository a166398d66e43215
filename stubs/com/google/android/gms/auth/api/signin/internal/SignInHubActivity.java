// Stands in for Google Sign-In's sign-in screen. No Google account service is reachable here, so it
// answers at once with a local Google account (its id token only when one was asked for).
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_ID_TOKEN_REQUESTED = "idTokenRequested";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle account = new Bundle();
        account.putString("id", "local-google-account");
        if (getIntent().getBooleanExtra(EXTRA_ID_TOKEN_REQUESTED, false)) {
            account.putString("idToken", "local:google.com");
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, account));
        finish();
    }
}
