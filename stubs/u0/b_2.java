// Stands in for androidx.localbroadcastmanager.content.LocalBroadcastManager under its obfuscated name
// (also the app's broadcast.LocalBroadcaster); hands every call on to the real manager.
package u0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class b_2 {
    private final LocalBroadcastManager manager;

    private b_2(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /** getInstance(context): the real manager is the process-wide one. */
    public static b_2 a(Context context) {
        return new b_2(LocalBroadcastManager.getInstance(context));
    }

    /** registerReceiver(receiver, filter). */
    public void b(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    /** sendBroadcast(intent). */
    public boolean c(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    /** unregisterReceiver(receiver). */
    public void d(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
