// Stand-in for Firebase In-App Messaging's model Action (built by GraphRequestHelper; unreached).
package u5;

public class a_2 {
    public final String actionUrl;
    public final d_2 button;

    public a_2(String actionUrl, d_2 button) {
        this.actionUrl = actionUrl;
        this.button = button;
    }
}
