// Stands in for Play Billing's ProductDetails.SubscriptionOfferDetails (obfuscated L0.r_2):
// a base plan id, b offer id (null for a base plan), c offer token, d pricing phases, e offer tags.
package L0;

import java.util.List;

public final class r_2 {
    public final String a;
    public final String b;
    public final String c;
    public final PricingPhases d;
    public final List e;

    r_2(String basePlanId, String offerId, String offerToken, List phases, List offerTags) {
        this.a = basePlanId;
        this.b = offerId;
        this.c = offerToken;
        this.d = new PricingPhases(phases);
        this.e = offerTags;
    }

    /** ProductDetails.PricingPhases: a = the L0.p_2 list. */
    public static final class PricingPhases {
        public final List a;

        PricingPhases(List phases) {
            this.a = phases;
        }
    }
}
