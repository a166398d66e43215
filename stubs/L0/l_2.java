// Stands in for Play Billing's ConsumeResponseListener (obfuscated L0.l_2): onConsumeResponse as a.
package L0;

public interface l_2 {
    void a(j billingResult, String purchaseToken);
}
