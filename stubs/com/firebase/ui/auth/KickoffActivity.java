// Stands in for FirebaseUI's sign-in screen. No identity provider is reachable here, so it signs in
// with a local account of the first offered provider: a plain sign-in, or, when an anonymous-user
// upgrade is asked and the current user is anonymous, a link of that account to the current user.
// It finishes RESULT_OK with an IdpResponse, or RESULT_CANCELED with error code 5 and the pending
// credential when another user already owns the account (the merge conflict).
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

import auth.AccountConflictException;

public class KickoffActivity extends Activity {
    public static final String EXTRA_PROVIDERS = "extra_providers";
    public static final String EXTRA_UPGRADE = "extra_anonymous_upgrade";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        if (savedInstanceState != null) {
            return;
        }
        ArrayList<String> providers = getIntent().getStringArrayListExtra(EXTRA_PROVIDERS);
        String provider = providers != null && !providers.isEmpty() ? providers.get(0) : "password";
        s4.d_2 credential = "google.com".equals(provider)
                ? new s4.t_2("local:" + provider, null) : new s4.d_2(provider, "local:" + provider);
        FirebaseUser current = FirebaseAuth.getInstance().f;
        Task task;
        if (getIntent().getBooleanExtra(EXTRA_UPGRADE, false) && current != null && current.isAnonymous()) {
            task = current.m(credential);
        } else {
            task = FirebaseAuth.getInstance().e(credential);
        }
        task.addOnCompleteListener(done -> {
            if (done.isSuccessful()) {
                setResult(RESULT_OK, new R1.h_2(provider, null, null).toIntent());
            } else if (done.getException() instanceof AccountConflictException) {
                setResult(RESULT_CANCELED, new R1.h_2(provider, credential,
                        new R1.f(5, "Recoverable error: the account is already linked to another user")).toIntent());
            } else {
                setResult(RESULT_CANCELED, new R1.h_2(provider, null,
                        new R1.f(0, String.valueOf(done.getException()))).toIntent());
            }
            finish();
        });
    }
}
