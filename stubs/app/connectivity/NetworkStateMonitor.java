// Stand-in for Glide's DefaultConnectivityMonitor (MultiPurposeReceiver type 4; unreached).
package app.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateMonitor {
    public boolean isConnected;
    public app.requests.NetworkChangeListener listener;

    public static boolean checkConnected(Context context) {
        // Glide reports connected when the lookup throws; here the exception propagates.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
