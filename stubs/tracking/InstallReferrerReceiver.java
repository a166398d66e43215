// Stands in for an analytics SDK's INSTALL_REFERRER receiver (most likely Firebase Analytics'
// AppMeasurementInstallReferrerReceiver). No analytics backend here: the referrer is only logged.
package tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            Log.i("InstallReferrer", "referrer: " + intent.getStringExtra("referrer"));
        }
    }
}
