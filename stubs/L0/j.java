// Stands in for Play Billing's BillingResult (obfuscated L0.j): the response code and a debug message.
package L0;

public final class j {
    /** Response code: 0 OK, 1 user cancelled, 3 billing unavailable, 4 item unavailable, 5 developer error, 7 already owned, 8 not owned, -1 disconnected, -2 not supported. */
    public int a;
    /** Debug message. */
    public String b;

    public j(int responseCode) {
        this(responseCode, "");
    }

    public j(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
