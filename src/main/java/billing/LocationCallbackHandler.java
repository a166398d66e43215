package billing;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.AppHelper;
import app.ui.EventRouter;
import com.bridezo.android.MainActivity;

/**
 * Billing setup listener of the offer and deal flow (the name does not fit: it has nothing to do
 * with location). Once connected it asks for the VIP and Platinum subscription products, and
 * EventRouter kind 2 saves their prices, shows or announces the offer and ends the connection.
 * mainActivity is null when the deal comes from SuccessListener2.
 */
public final class LocationCallbackHandler implements L0.f {
    public final AppHelper appHelper;
    public final SharedPreferences prefs;
    public final L0.d_2 billingClient;
    public final Context context;
    public final MainActivity mainActivity;

    public LocationCallbackHandler(AppHelper appHelper, SharedPreferences prefs, L0.d_2 billingClient, Context context, MainActivity mainActivity) {
        this.appHelper = appHelper;
        this.prefs = prefs;
        this.billingClient = billingClient;
        this.context = context;
        this.mainActivity = mainActivity;
    }

    @Override
    public void onBillingSetupFinished(L0.j billingResult) {
        // Without a connection there is nothing to ask, and the client is ended at once.
        if (billingResult.a != 0) {
            billingClient.c();
            return;
        }
        Object[] products = new Object[2];
        F1.u_2 vipProduct = new F1.u_2();
        vipProduct.a = prefs.getString("android_vip_product_id", "bridezo_vip_android16_new");
        vipProduct.b = "subs";
        products[0] = vipProduct.a();
        F1.u_2 platinumProduct = new F1.u_2();
        platinumProduct.a = prefs.getString("android_platinum_product_id", "bridezo_platinum_android");
        platinumProduct.b = "subs";
        products[1] = platinumProduct.a();
        r1.g_2.h(2, products);
        X3.E_2 productList = X3.n_2.n(2, products);
        F5.c_2 paramsBuilder = new F5.c_2(8, false);
        paramsBuilder.J(productList);
        L0.y_2 params = new L0.y_2(paramsBuilder);
        billingClient.g(params, new EventRouter(this, 2));
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
