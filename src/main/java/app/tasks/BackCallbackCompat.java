/*
 * Static helpers for the platform back-gesture API: find a view's back dispatcher, wrap a Runnable
 * as a back callback, and register that callback on a dispatcher or unregister it.
 */
package app.tasks;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackCallbackCompat {

    public static OnBackInvokedDispatcher findBackDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback createBackCallback(Runnable r) {
        // Fails at once with NullPointerException on a null runnable, before any callback is
        // built.
        Objects.requireNonNull(r);
        return new C3.d_2(r, 3);
    }

    /**
     * Both arguments arrive as Object and are cast here, so anything other than a dispatcher and a
     * callback throws ClassCastException.
     */
    public static void registerBackCallback(Object d, Object cb) {
        ((OnBackInvokedDispatcher) d).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) cb);
    }

    public static void unregisterBackCallback(Object d, Object cb) {
        ((OnBackInvokedDispatcher) d).unregisterOnBackInvokedCallback((OnBackInvokedCallback) cb);
    }
}
