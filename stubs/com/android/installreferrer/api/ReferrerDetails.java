// Stands in for the Play Install Referrer's ReferrerDetails: a holds the service's bundle
// ("install_referrer", ...).
package com.android.installreferrer.api;

import android.os.Bundle;

public final class ReferrerDetails {
    public final Bundle a;

    public ReferrerDetails(Bundle bundle) {
        this.a = bundle;
    }
}
