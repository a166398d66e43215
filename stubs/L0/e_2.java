// Stands in for Play Billing's BillingClientImpl (obfuscated L0.e_2). No store can be reached here:
// product details come from catalogue.properties beside this class, no purchase is owned, and every
// purchase flow ends USER_CANCELED, unless a test has called succeedNextPurchase() before it.
package L0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

public class e_2 extends d_2 {
    private static final Properties CATALOGUE = loadCatalogue();
    /**
     * Purchases bought through an armed flow and not consumed yet. The store keeps purchases per
     * account, so every client sees the same ones.
     */
    private static final List<JSONObject> OWNED = new ArrayList<>();
    private static boolean nextPurchaseSucceeds;
    private static int orderCount;

    private final String packageName;
    private final w_2 purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public e_2(I3.e_2 pendingPurchasesParams, Context context, w_2 listener) {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.packageName = context.getPackageName();
        this.purchasesUpdatedListener = listener;
    }

    /**
     * For tests only: the next purchase flow (of any client) ends PURCHASED instead of
     * USER_CANCELED. Nothing in the app calls this.
     */
    public static synchronized void succeedNextPurchase() {
        nextPurchaseSucceeds = true;
    }

    private static synchronized boolean takeArmedPurchase() {
        boolean armed = nextPurchaseSucceeds;
        nextPurchaseSucceeds = false;
        return armed;
    }

    /** startConnection: the (stand-in) service is always there. */
    @Override
    public void i(f listener) {
        mainHandler.post(() -> listener.onBillingSetupFinished(new j(0)));
    }

    /** endConnection. */
    @Override
    public void c() {
    }

    /** queryProductDetailsAsync: the catalogue's details for the asked ids of the asked type. */
    @Override
    public void g(y_2 params, t_2 listener) {
        List<s_2> details = new ArrayList<>();
        for (Object asked : params.a) {
            F1.u_2.Product product = (F1.u_2.Product) asked;
            s_2 productDetails = productDetails(product.id, product.type);
            if (productDetails != null) {
                details.add(productDetails);
            }
        }
        mainHandler.post(() -> listener.a(new j(0), details));
    }

    /** queryPurchasesAsync: the owned purchases of the product type in params (L0.k_2 kind 1). */
    @Override
    public void h(Object params, v_2 listener) {
        String productType = ((k_2) params).b;
        List<Purchase> purchases = new ArrayList<>();
        synchronized (e_2.class) {
            for (JSONObject json : OWNED) {
                if (productType.equals(CATALOGUE.getProperty(json.optString("productId") + ".type"))) {
                    purchases.add(toPurchase(json));
                }
            }
        }
        mainHandler.post(() -> listener.c(new j(0), purchases));
    }

    /**
     * launchBillingFlow. The flow starts (OK) and its outcome reaches the PurchasesUpdatedListener:
     * USER_CANCELED, or, when a test armed it, a new purchase of the first product.
     */
    @Override
    public j f(Activity activity, i params) {
        A3.p_2.Params first = (A3.p_2.Params) params.productDetailsParams.get(0);
        String productId = first.productDetails.c;
        J3.f update = (J3.f) params.subscriptionUpdateParams;
        synchronized (e_2.class) {
            if (update == null && findOwned("productId", productId) != null) {
                mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new j(7, "Item is already owned."), null));
                return new j(0);
            }
        }
        if (!takeArmedPurchase()) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new j(1, "User canceled the purchase."), null));
            return new j(0);
        }
        JSONObject json = new JSONObject();
        synchronized (e_2.class) {
            try {
                json.put("orderId", "GPA.0000-" + (++orderCount));
                json.put("packageName", packageName);
                json.put("productId", productId);
                json.put("purchaseTime", System.currentTimeMillis());
                json.put("purchaseState", 0);
                json.put("purchaseToken", UUID.randomUUID().toString());
                json.put("quantity", 1);
                json.put("autoRenewing", "subs".equals(first.productDetails.d));
                json.put("acknowledged", false);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // A replacement (up- or downgrade) ends the purchase it replaces.
            if (update != null) {
                OWNED.remove(findOwned("purchaseToken", update.d));
            }
            OWNED.add(json);
        }
        List<Purchase> purchases = Collections.singletonList(toPurchase(json));
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new j(0), purchases));
        return new j(0);
    }

    /** consumeAsync: an owned purchase is used up; any other token is not owned (8). */
    @Override
    public void b(k_2 consumeParams, l_2 listener) {
        String token = consumeParams.b;
        boolean consumed;
        synchronized (e_2.class) {
            consumed = OWNED.remove(findOwned("purchaseToken", token));
        }
        mainHandler.post(() -> listener.a(new j(consumed ? 0 : 8), token));
    }

    /** acknowledgePurchase: marks an owned purchase acknowledged; any other token is not owned (8). */
    @Override
    public void acknowledge(params.AckRequest params, callbacks.AckCallback listener) {
        boolean owned;
        synchronized (e_2.class) {
            JSONObject json = findOwned("purchaseToken", params.token);
            owned = json != null;
            if (owned) {
                try {
                    json.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        mainHandler.post(() -> listener.a(new j(owned ? 0 : 8)));
    }

    private static JSONObject findOwned(String key, String value) {
        for (JSONObject json : OWNED) {
            if (json.optString(key).equals(value)) {
                return json;
            }
        }
        return null;
    }

    private static Purchase toPurchase(JSONObject json) {
        try {
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The catalogue entry of productId as ProductDetails, or null if the store has no such product of that type. */
    private static s_2 productDetails(String productId, String productType) {
        if (!productType.equals(CATALOGUE.getProperty(productId + ".type"))) {
            return null;
        }
        String title = CATALOGUE.getProperty(productId + ".title", productId);
        String currency = CATALOGUE.getProperty("currency", "EUR");
        if ("subs".equals(productType)) {
            List<r_2> offers = new ArrayList<>();
            for (String plan : CATALOGUE.getProperty(productId + ".plans", "").split(",")) {
                String[] parts = plan.trim().split(":");
                if (parts.length != 3) {
                    continue;
                }
                long micros = Long.parseLong(parts[2]);
                List<p_2> phases = new ArrayList<>();
                phases.add(new p_2(formatPrice(micros, currency), micros, currency, parts[1], 0, 1));
                offers.add(new r_2(parts[0], null, productId + ":" + parts[0], phases, new ArrayList<String>()));
            }
            // a discounted offer: its first period at the offer price (finite, 1 cycle), then the base plan
            for (String offer : CATALOGUE.getProperty(productId + ".offers", "").split(",")) {
                String[] parts = offer.trim().split(":");
                for (r_2 base : new ArrayList<>(offers)) {
                    if (parts.length == 3 && base.a.equals(parts[0])) {
                        p_2 basePhase = (p_2) base.d.a.get(0);
                        long micros = Long.parseLong(parts[2]);
                        List<p_2> phases = new ArrayList<>();
                        phases.add(new p_2(formatPrice(micros, currency), micros, currency, basePhase.d, 1, 2));
                        phases.add(basePhase);
                        offers.add(new r_2(parts[0], parts[1], productId + ":" + parts[0] + ":" + parts[1], phases, new ArrayList<String>()));
                    }
                }
            }
            return new s_2(productId, productType, title, title, "", null, offers);
        }
        long micros = Long.parseLong(CATALOGUE.getProperty(productId + ".price", "0"));
        return new s_2(productId, productType, title, title, "", new o_2(formatPrice(micros, currency), micros, currency), null);
    }

    private static String formatPrice(long micros, String currency) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(currency));
        return format.format(micros / 1000000.0d);
    }

    private static Properties loadCatalogue() {
        Properties catalogue = new Properties();
        try (InputStream in = e_2.class.getResourceAsStream("catalogue.properties")) {
            if (in != null) {
                catalogue.load(in);
            } else {
                Log.w("BillingClient", "catalogue.properties not on the class path: the store has no products");
            }
        } catch (IOException e) {
            Log.w("BillingClient", "catalogue.properties unreadable", e);
        }
        return catalogue;
    }
}
