/*
 * Drives the billing flow for a ReplayUsers screen. Once setup succeeds, it hands the billing
 * client a query built around the single in-app product named by productId. When purchases come
 * back, it consumes completed ones by their token. canPurchase is set back to true whenever the
 * flow ends without a completed purchase: on a disconnect, on any non-OK response, on a null list,
 * or for a pending purchase.
 */
package app.ui;

import com.android.billingclient.api.Purchase;
import com.bridezo.android.ReplayUsers;

import java.util.List;

public final class BillingListener implements L0.w_2, L0.f {
    public final ReplayUsers replayUsers;

    public BillingListener(ReplayUsers replayUsers) {
        this.replayUsers = replayUsers;
    }

    @Override
    public void onPurchasesUpdated(L0.j billingResult, List list) {
        int responseCode = billingResult.a;
        ReplayUsers replayUsers = this.replayUsers;
        // Code 0 is OK. Any other code, including 1 (user cancelled), sets canPurchase again.
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                // A purchased item (state 1) is consumed by its token so the in-app product can be
                // bought again. A pending item (state 2) lets the user buy again.
                if (purchase.getPurchaseState() == 1) {
                    String token = purchase.getPurchaseToken();
                    // A completed purchase without a token cannot be consumed, so the method
                    // throws here instead of sending params with no token.
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    L0.k_2 consumeParams = new L0.k_2(0);
                    consumeParams.b = token;
                    // The consume result goes to a MultiCallback of variant 6, which also receives
                    // the purchase. Purchases in any state other than 1 or 2 are skipped.
                    replayUsers.billingClient.b(consumeParams, new MultiCallback(replayUsers, purchase, 6));
                    continue;
                }
                if (purchase.getPurchaseState() == 2) {
                    replayUsers.canPurchase = true;
                }
            }
        } else if (responseCode == 1) {
            replayUsers.canPurchase = true;
        } else {
            replayUsers.canPurchase = true;
        }
    }

    @Override
    public void onBillingSetupFinished(L0.j billingResult) {
        // Nothing is queried unless setup returned code 0, and canPurchase is left unchanged in
        // that case.
        if (billingResult.a == 0) {
            Object[] products = new Object[1];
            F1.u_2 product = new F1.u_2();
            ReplayUsers replayUsers = this.replayUsers;
            product.a = replayUsers.productId;
            product.b = "inapp";
            products[0] = product.a();
            r1.g_2.h(1, products);
            // The single product is wrapped in a one-element list, and that list is passed to the
            // params builder before the query is sent.
            X3.E_2 productList = X3.n_2.n(1, products);
            F5.c_2 paramsBuilder = new F5.c_2(8, false);
            paramsBuilder.J(productList);
            L0.y_2 queryParams = new L0.y_2(paramsBuilder);
            replayUsers.billingClient.g(queryParams, new EventRouter(this, 7));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        this.replayUsers.canPurchase = true;
    }
}
