/*
 * Implements L0.w_2's onPurchasesUpdated with an empty body, so the billing result and purchase
 * list have no effect.
 */
package com.bridezo.android;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class MainActivity$PurchaseListener1 implements L0.w_2 {

    public final void onPurchasesUpdated(L0.j billingResult, List list) {
    }

}
