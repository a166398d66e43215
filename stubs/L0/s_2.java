// Stands in for Play Billing's ProductDetails (obfuscated L0.s_2): c product id, d type, e title,
// f name, g description, i subscription offers (L0.r_2, null for in-app products), a() one-time offer.
package L0;

import java.util.List;

public final class s_2 {
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public final String g;
    public final List i;
    private final o_2 oneTimeOffer;

    s_2(String productId, String productType, String title, String name, String description, o_2 oneTimeOffer, List subscriptionOffers) {
        this.c = productId;
        this.d = productType;
        this.e = title;
        this.f = name;
        this.g = description;
        this.oneTimeOffer = oneTimeOffer;
        this.i = subscriptionOffers;
    }

    /** getOneTimePurchaseOfferDetails, null for subscriptions. */
    public o_2 a() {
        return oneTimeOffer;
    }
}
