/*
 * Billing listener for the power-booster screen. When setup succeeds it queries details for three
 * in-app power products and hands them to EventRouter kind 6, which stores their prices. Purchase
 * updates acknowledge each item whose state is 1, and any result other than success with a list
 * sets the booster's canPurchase back to true.
 */
package app.ui;

import com.android.billingclient.api.Purchase;
import com.bridezo.android.PowerBooster;

import java.util.List;

public final class PowerBoosterBillingListener implements L0.w_2, L0.f {
    public final PowerBooster booster;

    public PowerBoosterBillingListener(PowerBooster booster) {
        this.booster = booster;
    }

    @Override
    public void onBillingSetupFinished(L0.j billingResult) {
        // Only a setup result of 0 starts the query; other codes do nothing.
        if (billingResult.a == 0) {
            // All three products are queried as type inapp in one request.
            Object[] products = new Object[3];
            F1.u_2 product4 = new F1.u_2();
            product4.a = "4power_bridezo_android";
            product4.b = "inapp";
            products[0] = product4.a();
            F1.u_2 product5 = new F1.u_2();
            product5.a = "5power_bridezo_android";
            product5.b = "inapp";
            products[1] = product5.a();
            F1.u_2 product6 = new F1.u_2();
            product6.a = "6power_bridezo_android";
            product6.b = "inapp";
            products[2] = product6.a();
            X3.j unusedList = X3.n_2.b;
            r1.g_2.h(3, products);
            X3.E_2 productList = X3.n_2.n(3, products);
            F5.c_2 builder = new F5.c_2(8, false);
            builder.J(productList);
            L0.y_2 params = new L0.y_2(builder);
            // The details result arrives in EventRouter.a under kind 6.
            booster.billingClient.g(params, new EventRouter(this, 6));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onPurchasesUpdated(L0.j billingResult, List list) {
        PowerBooster pb = booster;
        int responseCode = billingResult.a;
        // Every other outcome, including success with a null list, sets canPurchase to true in
        // each of the branches below.
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                int state = PowerBooster.initialState;
                int purchaseState = purchase.b();
                // Only purchases whose state is 1 are acknowledged, through MultiCallback kind 5
                // with booster and purchase; others are left alone.
                if (purchaseState == 1) {
                    String token = purchase.d();
                    // A missing token throws, which also stops the loop for any later purchases.
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    L0.k_2 acknowledgeParams = new L0.k_2(0);
                    acknowledgeParams.b = token;
                    booster.billingClient.b(acknowledgeParams, new MultiCallback(booster, purchase, 5));
                } else {
                    purchase.b();
                }
            }
        } else if (responseCode == 1) {
            pb.canPurchase = true;
        } else if (responseCode == 7) {
            pb.canPurchase = true;
        } else {
            pb.canPurchase = true;
        }
    }
}
