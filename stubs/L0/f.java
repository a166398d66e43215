// Stands in for Play Billing's BillingClientStateListener (obfuscated L0.f).
package L0;

public interface f {
    void onBillingSetupFinished(j billingResult);

    void onBillingServiceDisconnected();
}
