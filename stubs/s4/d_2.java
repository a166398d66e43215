// Stands in for Firebase Auth's AuthCredential (obfuscated s4.d_2): a provider id and the token
// that identifies the provider account, so the local auth stand-in finds the user owning it.
package s4;

public class d_2 {
    public final String providerId;
    public final String token;

    public d_2(String providerId, String token) {
        this.providerId = providerId;
        this.token = token;
    }

    /** getProvider. */
    public String getProvider() {
        return providerId;
    }
}
