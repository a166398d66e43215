// Stands in for Firebase Auth's UserInfo (obfuscated s4.G_2): one provider entry of a user.
// a = uid, f = email; i() = providerId, f() = email.
package s4;

public class G_2 {
    public final String a;
    public final String uid;
    public String f;
    private final String providerId;

    public G_2(String uid, String providerId, String email) {
        this.a = uid;
        this.uid = uid;
        this.providerId = providerId;
        this.f = email;
    }

    /** getProviderId. */
    public String i() {
        return providerId;
    }

    /** getEmail. */
    public String f() {
        return f;
    }
}
