/*
 * Runnable that builds an INSTALL_REFERRER intent carrying the stored referrer string and passes
 * it, with the application context, directly to a new InstallReferrerReceiver's onReceive, without
 * sending any broadcast.
 */
package app.ui;

import android.content.Intent;

import com.bridezo.android.MyApplication;

import tracking.InstallReferrerReceiver;

public final class InstallReferrerTask implements Runnable {
    public final MyApplication app;
    public final String referrer;

    public InstallReferrerTask(MyApplication owner, String str) {
        this.app = owner;
        this.referrer = str;
    }

    @Override
    public final void run() {
        new InstallReferrerReceiver().onReceive(
            app.getApplicationContext(),
            new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra(
                    "referrer",
                    this.referrer
                )
        );
    }
}
