// Stands in for Play Billing's PurchasesUpdatedListener (obfuscated L0.w_2). The list may be null.
package L0;

import java.util.List;

public interface w_2 {
    void onPurchasesUpdated(j billingResult, List purchases);
}
