// Stands in for FirebaseUI's AuthUI.SignInIntentBuilder (obfuscated R1.c_2). a = provider configs,
// b = logo, d/e = credential and hint switches, g = anonymous-user upgrade. a() builds the Intent for
// the stand-in sign-in screen (com.firebase.ui.auth.KickoffActivity).
package R1;

import android.content.Intent;

import com.firebase.ui.auth.KickoffActivity;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public List a = new ArrayList();
    public int b = -1;
    public boolean d = true;
    public boolean e = true;
    public boolean g;
    private final d_2 authUi;

    public c_2(d_2 authUi) {
        this.authUi = authUi;
    }

    /** setAvailableProviders. */
    public c_2 b(List providers) {
        this.a = new ArrayList(providers);
        return this;
    }

    /** A builder switch without arguments; nothing here depends on it. */
    public c_2 c() {
        return this;
    }

    /** build. */
    public Intent a() {
        ArrayList<String> providers = new ArrayList<>();
        for (Object config : a) {
            providers.add(((b_2) config).a);
        }
        if (providers.isEmpty()) {
            providers.add("password");
        }
        Intent intent = new Intent(h4.h_2.context(), KickoffActivity.class);
        intent.putStringArrayListExtra(KickoffActivity.EXTRA_PROVIDERS, providers);
        intent.putExtra(KickoffActivity.EXTRA_UPGRADE, g);
        intent.putExtra("extra_logo", b);
        return intent;
    }
}
