// Stands in for FirebaseUI's AuthUI.IdpConfig (obfuscated R1.b_2): a = provider id, a() = its params.
package R1;

import android.os.Bundle;

public class b_2 {
    public final String a;
    private final Bundle params;

    public b_2(Bundle params, String providerId) {
        this.params = new Bundle(params);
        this.a = providerId;
    }

    /** getParams. */
    public Bundle a() {
        return new Bundle(params);
    }
}
