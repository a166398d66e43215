// Stands in for Play Billing's AcknowledgePurchaseParams (built with kind 1); token is the purchase token.
package params;

public final class AckRequest {
    public final int kind;
    public String token;

    public AckRequest(int kind) {
        this.kind = kind;
    }
}
