// Stands in for a Firebase Auth internal Play Integrity token result.
package auth;

public class TokenResult {
    public final String recaptchaToken;
    public final String token;

    public TokenResult(String recaptchaToken, String token) {
        this.recaptchaToken = recaptchaToken;
        this.token = token;
    }
}
