// Stands in for Play Billing's PendingPurchasesParams (obfuscated I3.e_2, an R8-merged class built with kind 6).
package I3;

public final class e_2 {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }
}
