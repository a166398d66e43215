// Stands in for Play Billing's Purchase: the purchase JSON with the member names the app calls
// (a products, b state, c time, d token; field c the parsed JSON).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    /** The parsed purchase JSON. */
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.c = new JSONObject(originalJson);
    }

    /** getProducts: the product ids of this purchase. */
    public List a() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int n = 0; n < ids.length(); n++) {
                products.add(ids.optString(n));
            }
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }

    /** getPurchaseState: 1 PURCHASED, 2 PENDING (JSON state 4). */
    public int b() {
        return c.optInt("purchaseState", 1) != 4 ? 1 : 2;
    }

    /** getPurchaseTime in milliseconds. */
    public long c() {
        return c.optLong("purchaseTime");
    }

    /** getPurchaseToken. */
    public String d() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    public int getPurchaseState() {
        return b();
    }

    public String getPurchaseToken() {
        return d();
    }
}
