// Stands in for an R8-outlined static (obfuscated w0.a_2) that builds a one-entry Bundle.
package w0;

import android.os.Bundle;

public final class a_2 {
    public static Bundle h(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
