/*
 * Handles billing callbacks for the VIP activity. onBillingSetupFinished asks the billing client
 * for two subscription products whose ids come from preferences. Method c receives a list of
 * Purchase objects, saves the newest one's token and first product id to prefs, sends them with
 * all tokens to Firestore for the current user, and posts a result dialog. onPurchasesUpdated
 * saves and uploads each new purchase and shows a dialog; other result codes either set
 * needsVIPRestore or retry the selected plan once. State is shared through the VIP instance's
 * prefs and fields.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Handler;

import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.bridezo.android.R;
import com.bridezo.android.VIP;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import util.PrefsHelper;

public final class VipBillingListener implements L0.f, L0.v_2, L0.w_2 {
    public final VIP vip;

    public VipBillingListener(VIP vip) {
        this.vip = vip;
    }

    @Override
    public void c(L0.j billingResult, List list) {
        VIP vip = this.vip;
        // Setting initialized back to true lets VipClickHandler accept the next click, whatever
        // the result.
        vip.initialized = true;
        String title;
        String str;
        int i2 = billingResult.a;
        if (i2 == 0) {
            if (list.isEmpty()) {
                title = vip.getString(R.string.no_running_abo);
                str = vip.getString(R.string.restore_hint);
            } else if (vip.defaultTab != 2) {
                ArrayList arrayList = new ArrayList();
                Purchase purchase = null;
                for (Purchase purchase2 : (List<Purchase>) list) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.date = new Date(purchase2.c());
                    chatMessage.id = purchase2.d();
                    arrayList.add(chatMessage);
                    // Keeps the purchase with the largest c(); on a tie the earlier one stays.
                    // Example: times 100, 300, 300 pick the second entry.
                    if (purchase == null || purchase.c() < purchase2.c()) {
                        purchase = purchase2;
                    }
                }
                // A single entry is left unsorted; otherwise the order comes from
                // MessageComparator with argument 18.
                if (arrayList.size() > 1) {
                    Collections.sort(arrayList, new util.MessageComparator(18));
                }
                ArrayList arrayList2 = new ArrayList();
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    arrayList2.add(((ChatMessage) arrayList.get(i3)).id);
                }
                vip.prefs.edit().putString("saveTransaction", "2").apply();
                String strD = purchase.d();
                vip.prefs.edit().putString("purchaseToken", strD).apply();
                // subscriptionID is only overwritten when the purchase lists at least one product;
                // otherwise the map takes the earlier stored id or the fixed default.
                if (!purchase.a().isEmpty()) {
                    String str2 = (String) purchase.a().get(0);
                    PrefsHelper.putString(vip.prefs, "subscriptionID", str2);
                }
                HashMap map = new HashMap();
                map.put("purchaseTokenArr", arrayList2);
                map.put("purchaseToken", strD);
                map.put("subscriptionID", vip.prefs.getString("subscriptionID", "1month_bridezo_vip_android"));
                map.put("t", U4.m_2.a);
                SharedPreferences sharedPreferences = vip.prefs;
                map.put("buySKU", sharedPreferences.getString("buySKU", sharedPreferences.getString("vipSKUandroid", "1month_bridezo_vip_android")));
                vip.defaultTab = 2;
                // The map is sent along the Firestore chain built from "u", a value of the current
                // FirebaseUser and "vip_android"; the dialog text is chosen without waiting for
                // the outcome.
                FirebaseFirestore.c().a("u").i(((com.google.firebase.auth.FirebaseUser) FirebaseAuth.getInstance().f).b.a).a("vip_android").h(map).addOnSuccessListener(new FirebaseSuccessListener(this, 10)).addOnFailureListener(new ErrorListener(this, 8));
                title = vip.getString(R.string.done);
                str = vip.getString(R.string.restore_done);
            } else {
                title = vip.getString(R.string.done);
                str = vip.getString(R.string.restore_done);
            }
        } else {
            title = vip.getString(R.string.no_running_abo);
            str = vip.getString(R.string.restore_hint);
        }
        // Posting through a Handler on the main looper runs DialogTask on the main thread; it is
        // skipped once the activity is finishing.
        if (!vip.isFinishing()) {
            new Handler(vip.activity.getMainLooper()).post(new DialogTask(this, title, str));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(L0.j billingResult) {
        // Builds two "subs" product entries, read from android_vip_product_id and
        // android_platinum_product_id with fixed defaults, and passes the query to billingClient.g
        // with EventRouter type 11.
        if (billingResult.a == 0) {
            Object[] products = new Object[2];
            F1.u_2 productBuilder = new F1.u_2();
            VIP vip = this.vip;
            AppHelper appHelper = vip.billingHelper;
            SharedPreferences sharedPreferences = vip.prefs;
            productBuilder.a = sharedPreferences.getString("android_vip_product_id", "bridezo_vip_android16_new");
            productBuilder.b = "subs";
            products[0] = productBuilder.a();
            F1.u_2 productBuilder2 = new F1.u_2();
            AppHelper appHelper2 = vip.billingHelper;
            SharedPreferences sharedPreferences2 = vip.prefs;
            appHelper2.getClass();
            productBuilder2.a = sharedPreferences2.getString("android_platinum_product_id", "bridezo_platinum_android");
            productBuilder2.b = "subs";
            products[1] = productBuilder2.a();
            X3.j ignored = X3.n_2.b;
            r1.g_2.h(2, products);
            X3.E_2 productList = X3.n_2.n(2, products);
            F5.c_2 paramsBuilder = new F5.c_2(8, false);
            paramsBuilder.J(productList);
            L0.y_2 params = new L0.y_2(paramsBuilder);
            vip.billingClient.g(params, new EventRouter(this, 11));
        }
    }

    @Override
    public void onPurchasesUpdated(L0.j billingResult, List list) {
        int i = billingResult.a;
        VIP vip = this.vip;
        // A zero code with a null list falls through to the checks below, which ignore it.
        if (i == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                // Only purchases whose b() is 1 are saved; others are read and ignored.
                if (purchase.b() == 1) {
                    String str = vip.productId;
                    if (purchase.a().size() > 0) {
                        str = (String) purchase.a().get(0);
                    }
                    PrefsHelper.putString(vip.prefs, "saveTransaction", "2");
                    vip.prefs.edit().putString("purchaseToken", purchase.d()).apply();
                    PrefsHelper.putString(vip.prefs, "subscriptionID", str);
                    vip.prefs.edit().putString("buySKU", vip.selectedSku).apply();
                    Calendar calendar = Calendar.getInstance();
                    // 259200000 ms is three days, subtracted from anfang3, so a missing key gives
                    // time 0.
                    calendar.setTimeInMillis(vip.prefs.getLong("anfang3", 259200000L) - 259200000L);
                    HashMap map = new HashMap();
                    map.put("purchaseToken", purchase.d());
                    map.put("buyStr", "2");
                    map.put("downloadDate", calendar.getTime());
                    map.put("howOftenOpen", Integer.valueOf(vip.prefs.getInt("howOftenOpen", 0)));
                    map.put("subscriptionID", str);
                    map.put("t", U4.m_2.a);
                    map.put("buySKU", vip.selectedSku);
                    // Unlike c, this uploads on every call, and TaskSuccessHandler receives the
                    // purchase for its success step.
                    FirebaseFirestore.c().a("u").i(((com.google.firebase.auth.FirebaseUser) FirebaseAuth.getInstance().f).b.a).a("vip_android").h(map).addOnSuccessListener(new TaskSuccessHandler(5, vip, purchase)).addOnFailureListener(new ErrorLogFailureListener(16));
                    if (!vip.isFinishing()) {
                        A6.n_2 dialogBuilder = new A6.n_2(vip.activity);
                        String message = vip.getString(R.string.danke);
                        ((h.b_2) dialogBuilder.c).d = message;
                        dialogBuilder.i(R.string.textweiter);
                        dialogBuilder.k("OK");
                        dialogBuilder.c().show();
                    }
                } else {
                    purchase.b();
                }
            }
            return;
        }
        // Codes 1, 3, 4 and -2 only set needsVIPRestore; codes other than these and 5 are ignored.
        if (i == 1 || i == 3 || i == 4 || i == -2) {
            PrefsHelper.setFlag(vip.prefs, "needsVIPRestore");
            return;
        }
        if (i != 5) {
            return;
        }
        // Code 5 retries once: the first time purchaseState becomes 2 and the selected plan is
        // bought again, while a second 5 sets the flag. A plan outside 1 to 3 sets the state but
        // starts nothing.
        if (vip.purchaseState != 2) {
            vip.purchaseState = 2;
            int i4 = vip.selectedPlan;
            if (i4 == 1) {
                vip.buyProduct(vip.monthSku);
                return;
            } else if (i4 == 2) {
                vip.buyProduct(vip.sixMonthSku);
                return;
            } else {
                if (i4 == 3) {
                    vip.buyProduct(vip.yearSku);
                    return;
                }
                return;
            }
        }
        PrefsHelper.setFlag(vip.prefs, "needsVIPRestore");
    }
}
