// Stands in for FirebaseUI's ProviderAvailability (obfuscated a2.d_2): b = the Facebook login
// provider is available (its stand-in sign-in screen is).
package a2;

public class d_2 {
    public static final boolean b = true;
}
