// Stands in for Play Billing's ProductDetails.OneTimePurchaseOfferDetails (obfuscated L0.o_2):
// a = formatted price, b = price in micros, c = currency code.
package L0;

public final class o_2 {
    public final String a;
    public final long b;
    public final String c;

    o_2(String formattedPrice, long priceAmountMicros, String currencyCode) {
        this.a = formattedPrice;
        this.b = priceAmountMicros;
        this.c = currencyCode;
    }
}
