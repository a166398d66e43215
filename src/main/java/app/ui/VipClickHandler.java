/*
 * Handles clicks on the VIP screen: type 0 buys the plan in selectedPlan, any other type checks
 * for a current subscription and, if purchasing is allowed, asks the billing client for "subs"
 * purchases with a VipBillingListener. VIP.initialized is cleared before that request and set
 * again by VipBillingListener.c, so clicks while it is false do nothing.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.bridezo.android.R;
import com.bridezo.android.VIP;

public final class VipClickHandler implements View.OnClickListener {
    public final int type;
    public final VIP vip;

    public VipClickHandler(VIP action, int opener) {
        this.type = opener;
        this.vip = action;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                VIP vip = this.vip;
                int i = vip.selectedPlan;
                // selectedPlan 1, 2 and 3 map to monthSku, sixMonthSku and yearSku; any other
                // value does nothing.
                if (i == 1) {
                    vip.buyProduct(vip.monthSku);
                    return;
                }
                if (i == 2) {
                    vip.buyProduct(vip.sixMonthSku);
                    return;
                } else {
                    if (i == 3) {
                        vip.buyProduct(vip.yearSku);
                        return;
                    }
                    return;
                }
            default:
                VIP vip2 = this.vip;
                if (vip2.initialized) {
                    AppHelper appHelper = vip2.billingHelper;
                    SharedPreferences sharedPreferences = vip2.prefs;
                    // A dialog replaces the request when hasSubscription is true, or when
                    // hasVipSubscription is true and productType is 0.
                    if (AppHelper.hasSubscription(sharedPreferences) || (AppHelper.hasVipSubscription(vip2.prefs) && VIP.productType == 0)) {
                        A6.n_2 dialogBuilder = new A6.n_2(vip2.activity);
                        // The message names "Platinum" for productType 1 and "VIP" otherwise.
                        String message = vip2.getString(R.string.ungueltigesabo, VIP.productType == 1 ? "Platinum" : "VIP");
                        ((h.b_2) dialogBuilder.c).d = message;
                        dialogBuilder.k("OK");
                        dialogBuilder.c().show();
                        return;
                    }
                    AppHelper appHelper2 = vip2.billingHelper;
                    VIP vip7 = vip2.activity;
                    appHelper2.getClass();
                    if (AppHelper.canPurchase(vip7)) {
                        vip2.initialized = false;
                        L0.e_2 billingClient = vip2.billingClient;
                        L0.k_2 billingParams = new L0.k_2(1);
                        billingParams.b = "subs";
                        billingClient.h(billingParams.a(), new VipBillingListener(vip2));
                        return;
                    }
                    // When canPurchase is false an error dialog is shown and initialized stays
                    // true.
                    AppHelper appHelper3 = vip2.billingHelper;
                    VIP vip3 = vip2.activity;
                    appHelper3.getClass();
                    AppHelper.createErrorDialog(vip3).show();
                    return;
                }
                return;
        }
    }
}
