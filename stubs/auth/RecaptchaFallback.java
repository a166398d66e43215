// Stands in for Firebase Auth's internal reCAPTCHA fallback starter; no reCAPTCHA service is reachable here.
package auth;

import android.app.Activity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

public final class RecaptchaFallback {
    private RecaptchaFallback() {
    }

    public static void start(FirebaseAuth auth, Activity activity, TaskCompletionSource source) {
        source.setException(new Exception("reCAPTCHA is not available"));
    }
}
