// Stands in for the class holding Play Billing's static SubscriptionUpdateParams.newBuilder() (obfuscated B6.a_2).
package B6;

public final class a_2 {
    public static J3.f a() {
        return new J3.f();
    }
}
