// Stands in for Play Billing's AcknowledgePurchaseResponseListener as the app builds it (an R8-merged
// lambda, kind 19, whose body does nothing).
package callbacks;

public final class AckCallback {
    public final int kind;

    public AckCallback(int kind) {
        this.kind = kind;
    }

    /** onAcknowledgePurchaseResponse. */
    public void a(L0.j billingResult) {
    }
}
