// Stands in for Play Billing's ProductDetails.PricingPhase (obfuscated L0.p_2): a formatted price,
// b micros, c currency, d billing period (ISO 8601), e billing cycle count, f recurrence mode
// (1 infinite, 2 finite, 3 non-recurring).
package L0;

public final class p_2 {
    public final String a;
    public final long b;
    public final String c;
    public final String d;
    public final int e;
    public final int f;

    p_2(String formattedPrice, long priceAmountMicros, String currencyCode, String billingPeriod, int billingCycleCount, int recurrenceMode) {
        this.a = formattedPrice;
        this.b = priceAmountMicros;
        this.c = currencyCode;
        this.d = billingPeriod;
        this.e = billingCycleCount;
        this.f = recurrenceMode;
    }
}
