// Stands in for Play Billing's R8-merged params class (obfuscated L0.k_2): kind 0 ConsumeParams,
// kind 1 QueryPurchasesParams.Builder.
package L0;

public final class k_2 {
    public final int kind;
    /** The purchase token (kind 0) or the product type "inapp"/"subs" (kind 1). */
    public String b;

    public k_2(int kind) {
        this.kind = kind;
    }

    /** build(): the params are this object. */
    public Object a() {
        return this;
    }
}
