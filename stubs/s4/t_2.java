// Stands in for Firebase Auth's GoogleAuthCredential (obfuscated s4.t_2), made from a Google id token.
package s4;

public class t_2 extends d_2 {
    public final String accessToken;

    public t_2(String idToken, String accessToken) {
        super("google.com", idToken);
        this.accessToken = accessToken;
    }
}
