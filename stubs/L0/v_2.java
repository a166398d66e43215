// Stands in for Play Billing's PurchasesResponseListener (obfuscated L0.v_2): onQueryPurchasesResponse as c.
package L0;

import java.util.List;

public interface v_2 {
    void c(j billingResult, List purchases);
}
