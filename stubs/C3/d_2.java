// Stands in for the obfuscated androidx.activity back lambda (C3.d_2) for Android 13's
// OnBackInvokedCallback; mode 3 runs the Runnable.
package C3;

import android.window.OnBackInvokedCallback;

public final class d_2 implements OnBackInvokedCallback {
    public final Runnable r;
    public final int mode;

    public d_2(Runnable r, int mode) {
        this.r = r;
        this.mode = mode;
    }

    @Override
    public void onBackInvoked() {
        if (mode == 3) {
            r.run();
        }
    }
}
