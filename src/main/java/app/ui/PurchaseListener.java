/*
 * Receives billing setup and RevenueCat login callbacks for the MainActivity. When billingResult.a
 * is 0, setup either calls billingClient.c() or, if queryPurchasesOnConnect is set and the device
 * is online, clears the flag and queries subs purchases, sending the results to EventRouter kind
 * 5. Offline, it calls c() and shows the no-connection dialog. Login errors are only logged.
 */
package app.ui;

import android.util.Log;

import com.bridezo.android.MainActivity;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.LogInCallback;

public final class PurchaseListener implements L0.f, LogInCallback {

    public final MainActivity activity;

    public PurchaseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onBillingServiceDisconnected() {

    }

    @Override
    public void onBillingSetupFinished(L0.j billingResult) {
        // A non-zero a skips both branches, so queryPurchasesOnConnect keeps its current value.
        if (billingResult.a == 0 && !activity.queryPurchasesOnConnect) {
            activity.billingClient.c();
        } else if (billingResult.a == 0) {
            if (AppHelper.isOnline(activity.mainActivity)) {
                activity.queryPurchasesOnConnect = false;
                L0.e_2 billingClient = activity.billingClient;
                L0.k_2 params = new L0.k_2(1);
                params.b = "subs";
                billingClient.h(params.a(), new EventRouter(this, 5));
            } else {
                activity.billingClient.c();
                AppHelper.noConnectionDialog(activity.mainActivity).show();
            }
        }
    }

    @Override
    public void onError(PurchasesError purchasesError) {
        Log.i("hallo", "login error " + purchasesError.getMessage());
    }

    @Override
    public void onReceived(CustomerInfo customerInfo, boolean created) {
        // Sync purchases when a stored state expects one but no entitlement is active
        if ((AppHelper.isVip(activity.prefs) || AppHelper.hasSubscription(activity.prefs)) && customerInfo.getEntitlements().getActive().isEmpty()) {
            Purchases.getSharedInstance().syncPurchases(new app.graph.D_2(18));
        }
    }
}
