// Stands in for the Play Install Referrer's InstallReferrerClientImpl. No Play Store here: the
// stand-in service answers at once (on the main looper) with an organic install.
package referrer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public final class ReferrerCallback extends InstallReferrerClient {
    private boolean connected;

    public ReferrerCallback(Context context) {
    }

    @Override
    public void d(InstallReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = true;
            listener.j(InstallReferrerResponse.OK);
        });
    }

    @Override
    public ReferrerDetails b() throws RemoteException {
        if (!connected) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", "utm_source=google-play&utm_medium=organic");
        return new ReferrerDetails(bundle);
    }

    @Override
    public void a() {
        connected = false;
    }
}
