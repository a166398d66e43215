// Stand-in for Firebase In-App Messaging's MessagesProto.Text (decoded by GraphRequestHelper; unreached).
package g5;

public class C_2 {
    public String hexColor = "";
    public String text = "";

    public String y() {
        return hexColor;
    }

    public String z() {
        return text;
    }
}
