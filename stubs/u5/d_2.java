// Stand-in for Firebase In-App Messaging's model Button (built by GraphRequestHelper; unreached).
package u5;

public class d_2 {
    public final m_2 text;
    public final String hexColor;

    public d_2(m_2 text, String hexColor) {
        this.text = text;
        this.hexColor = hexColor;
    }
}
