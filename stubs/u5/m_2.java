// Stand-in for Firebase In-App Messaging's model Text (built by GraphRequestHelper; unreached).
package u5;

public class m_2 {
    public final String text;
    public final String hexColor;

    public m_2(String text, String hexColor) {
        this.text = text;
        this.hexColor = hexColor;
    }
}
