// Stands in for androidx.core.app.ActivityCompat under its obfuscated name.
package F;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class e_2 extends ActivityCompat {
    protected e_2() {
    }

    /** requestPermissions(activity, permissions, requestCode). */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
