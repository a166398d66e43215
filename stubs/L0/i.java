// Stands in for Play Billing's BillingFlowParams (obfuscated L0.i); a() is newBuilder().
package L0;

import java.util.List;

public final class i {
    /** The A3.p_2.Params list of the flow. */
    final List productDetailsParams;
    /** The built SubscriptionUpdateParams (a J3.f), or null for a plain purchase. */
    final Object subscriptionUpdateParams;

    i(List productDetailsParams, Object subscriptionUpdateParams) {
        this.productDetailsParams = productDetailsParams;
        this.subscriptionUpdateParams = subscriptionUpdateParams;
    }

    public static g_2 a() {
        return new g_2();
    }
}
