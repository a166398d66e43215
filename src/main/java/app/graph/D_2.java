package app.graph;

import android.util.Log;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.SyncPurchasesCallback;

/**
 * Small app lambdas, picked by kind: 18 is the RevenueCat purchase-sync callback of
 * PurchaseListener, 19 the tab setup of the VIP benefit pager (plain dots, nothing to set).
 */
public final class D_2 implements SyncPurchasesCallback, TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;

    public D_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(CustomerInfo customerInfo) {
        Log.i("hallo", "sync purchases done");
    }

    @Override
    public void onError(PurchasesError purchasesError) {
        Log.i("hallo", "sync purchases error " + purchasesError.getMessage());
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
    }
}
