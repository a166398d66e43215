// Stands in for Play Billing's BillingFlowParams.Builder (obfuscated L0.g_2): b sets the product
// details params, c the subscription update params, a() builds.
package L0;

import java.util.ArrayList;
import java.util.List;

public final class g_2 {
    private List productDetailsParams;
    private Object subscriptionUpdateParams;

    public void b(List productDetailsParamsList) {
        this.productDetailsParams = new ArrayList(productDetailsParamsList);
    }

    public void c(Object subscriptionUpdateParams) {
        this.subscriptionUpdateParams = subscriptionUpdateParams;
    }

    public i a() {
        if (productDetailsParams == null || productDetailsParams.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        return new i(productDetailsParams, subscriptionUpdateParams);
    }
}
