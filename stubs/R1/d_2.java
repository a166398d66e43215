// Stands in for FirebaseUI's AuthUI (obfuscated R1.d_2): provider sets, the application context
// and sign-out. c = supported providers, d = OAuth providers, g = application context.
package R1;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class d_2 {
    public static final Set<String> c = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "google.com", "facebook.com", "twitter.com", "github.com", "password", "phone", "anonymous", "emailLink")));
    public static final Set<String> d = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "apple.com", "microsoft.com", "yahoo.com", "github.com", "twitter.com")));
    public static Context g = h4.h_2.context();

    private static d_2 instance;

    /** getInstance. */
    public static synchronized d_2 a() {
        g = h4.h_2.context();
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    public static d_2 getInstance() {
        return a();
    }

    /** signOut: signs the current user out of Firebase Auth. */
    public Task<Void> c(Context context) {
        return h4.h_2.onMainLooper(() -> {
            FirebaseAuth.getInstance().signOut();
            return null;
        });
    }

    public Task<Void> signOut(Context context) {
        return c(context);
    }
}
