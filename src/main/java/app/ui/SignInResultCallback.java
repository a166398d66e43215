/*
 * Activity-result callback for the Account screen with two modes. Mode 0 reads a linking result
 * and reports it to Account.onLinkResult. Other modes take a Google sign-in result, build a
 * credential from the account and pass it to FirebaseAuth, with TaskResultListener in mode 1
 * handling the completion.
 */
package app.ui;

import android.util.Log;

import androidx.activity.result.a_2;
import androidx.activity.result.b_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.bridezo.android.Account;

public final class SignInResultCallback implements b_2 {
    public final int error;
    public final Account action;

    public SignInResultCallback(Account account, int i) {
        this.error = i;
        this.action = account;
    }

    @Override
    public void f(Object obj) {
        switch (this.error) {
            case 0:
                a_2 activityResult = (a_2) obj;
                R1.h_2 response = R1.h_2.b(activityResult.b);
                if (response != null) {
                    R1.f uiError = response.f;
                    // Passes activityResult.a, response.b and the a field of response.f, or 0 when
                    // response.f is null. Nothing is reported when R1.h_2.b yields null.
                    Account.onLinkResult(this.action, activityResult.a, response.b, uiError != null ? uiError.a : 0);
                    return;
                }
                return;
            default:
                a_2 signInResult = (a_2) obj;
                R1.h_2.b(signInResult.b);
                Task<GoogleSignInAccount> task = r1.g_2.u(signInResult.b);
                try {
                    // getResult rethrows an ApiException raised by the task so the catch below can
                    // log it.
                    GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) task.getResult(ApiException.class);
                    StringBuilder sb = new StringBuilder();
                    sb.append("firebaseAuthWithGoogle:");
                    sb.append(googleSignInAccount.b);
                    Log.i("hallo", sb.toString());
                    String str = googleSignInAccount.c;
                    s4.t_2 credential = new s4.t_2(str, null);
                    // Adding the listener with the Account activity as first argument ties its
                    // lifetime to that activity; the same credential is handed on to
                    // TaskResultListener.
                    FirebaseAuth.getInstance().f.m(credential).addOnCompleteListener(this.action, new TaskResultListener(1, this.action, credential));
                    return;
                } catch (ApiException e) {
                    // A failed sign-in is only logged; no credential is built and Firebase is not
                    // called.
                    Log.i("hallo", "Google sign in failed", e);
                    return;
                }
        }
    }
}
