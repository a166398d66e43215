// Stands in for the Play Install Referrer state listener (j = onInstallReferrerSetupFinished,
// o = onInstallReferrerServiceDisconnected).
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void j(int responseCode);

    void o();
}
