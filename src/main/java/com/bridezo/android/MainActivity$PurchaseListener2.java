package com.bridezo.android;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class MainActivity$PurchaseListener2 implements r1.k_2 {

    /**
     * Takes no action on either the billing result or the purchase list.
     */
    public final void a(r1.e_2 billingResult, List<Purchase> list) {
    }

}
