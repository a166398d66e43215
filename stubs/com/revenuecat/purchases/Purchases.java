// Stands in for the RevenueCat SDK singleton. No RevenueCat backend here: the customer has no
// entitlements, and every answer is posted to the main looper.
package com.revenuecat.purchases;

import android.os.Handler;
import android.os.Looper;

import com.revenuecat.purchases.interfaces.LogInCallback;
import com.revenuecat.purchases.interfaces.SyncPurchasesCallback;

public final class Purchases {
    private static final Purchases sharedInstance = new Purchases();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String appUserId;
    private String firebaseAppInstanceId;

    public static Purchases getSharedInstance() {
        return sharedInstance;
    }

    public void setFirebaseAppInstanceID(String firebaseAppInstanceId) {
        this.firebaseAppInstanceId = firebaseAppInstanceId;
    }

    /** Identifies the customer; created is true the first time an id is seen. */
    public void logIn(String newAppUserId, LogInCallback callback) {
        boolean created = !newAppUserId.equals(appUserId);
        appUserId = newAppUserId;
        CustomerInfo info = new CustomerInfo();
        mainHandler.post(() -> callback.onReceived(info, created));
    }

    public void syncPurchases(SyncPurchasesCallback callback) {
        CustomerInfo info = new CustomerInfo();
        mainHandler.post(() -> callback.onSuccess(info));
    }
}
