// Stands in for FirebaseUI's IdpResponse (obfuscated R1.h_2), carried in the sign-in result Intent.
// b = pending credential of a merge conflict, f = error (null on success).
package R1;

import android.content.Intent;
import android.os.Bundle;

public class h_2 {
    public static final String EXTRA = "extra_idp_response";

    public final String providerType;
    public final s4.d_2 b;
    public final f f;

    public h_2(String providerType, s4.d_2 pendingCredential, f error) {
        this.providerType = providerType;
        this.b = pendingCredential;
        this.f = error;
    }

    /** fromResultIntent: null when the Intent carries no response. */
    public static h_2 b(Intent intent) {
        Bundle extra = intent != null ? intent.getBundleExtra(EXTRA) : null;
        if (extra == null) {
            return null;
        }
        s4.d_2 pending = null;
        String pendingProvider = extra.getString("pending_provider");
        if (pendingProvider != null) {
            String token = extra.getString("pending_token");
            pending = "google.com".equals(pendingProvider) ? new s4.t_2(token, null) : new s4.d_2(pendingProvider, token);
        }
        f error = extra.containsKey("error_code") ? new f(extra.getInt("error_code"), extra.getString("error_message")) : null;
        return new h_2(extra.getString("provider"), pending, error);
    }

    /** The result Intent carrying this response. */
    public Intent toIntent() {
        Bundle extra = new Bundle();
        extra.putString("provider", providerType);
        if (b != null) {
            extra.putString("pending_provider", b.providerId);
            extra.putString("pending_token", b.token);
        }
        if (f != null) {
            extra.putInt("error_code", f.a);
            extra.putString("error_message", f.getMessage());
        }
        return new Intent().putExtra(EXTRA, extra);
    }
}
