// Stands in for the obfuscated AppCompatActivity base of the screens (h.g_2): the action bar,
// back dispatcher and activity-result calls under their obfuscated names, on the real AppCompat.
package h;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;

public abstract class g_2 extends androidx.fragment.app.w_2 {

    /** getSupportActionBar(), or null when the screen has none. */
    public actionbar.TitleBar D() {
        ActionBar bar = getSupportActionBar();
        return bar == null ? null : new actionbar.TitleBar(bar);
    }

    public void F(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public BackDispatcher q() {
        return new BackDispatcher();
    }

    /** registerForActivityResult(contract, callback), arguments swapped. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public androidx.activity.result.d_2 u(ActivityResultCallback callback, androidx.fragment.app.H_2 contract) {
        return new androidx.activity.result.d_2(registerForActivityResult(contract, callback));
    }

    /** The screen's OnBackPressedDispatcher. */
    public final class BackDispatcher {
        public void a(LifecycleOwner owner, OnBackPressedCallback callback) {
            getOnBackPressedDispatcher().addCallback(owner, callback);
        }
    }
}
