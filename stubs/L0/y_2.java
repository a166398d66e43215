// Stands in for Play Billing's QueryProductDetailsParams (obfuscated L0.y_2), built from its builder F5.c_2.
package L0;

import java.util.ArrayList;
import java.util.List;

public final class y_2 {
    /** The requested products (F1.u_2.Product). */
    public final List a;

    public y_2(F5.c_2 builder) {
        if (builder.productList == null || builder.productList.isEmpty()) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        this.a = new ArrayList(builder.productList);
    }
}
