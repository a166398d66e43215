// Stands in for Play Billing's BillingFlowParams.ProductDetailsParams.Builder (obfuscated A3.p_2,
// an R8-merged class built with kind 25): C sets the product details, c is the offer token, f() builds.
package A3;

public final class p_2 {
    public final int kind;
    public L0.s_2 a;
    public String c;

    public p_2(int kind, boolean unused) {
        this.kind = kind;
    }

    /** setProductDetails. */
    public void C(L0.s_2 productDetails) {
        this.a = productDetails;
    }

    /** build: a ProductDetailsParams holding the details and the offer token. */
    public Object f() {
        if (a == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        return new Params(a, c);
    }

    /** BillingFlowParams.ProductDetailsParams. */
    public static final class Params {
        public final L0.s_2 productDetails;
        public final String offerToken;

        Params(L0.s_2 productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }
    }
}
