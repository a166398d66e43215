// Stand-in for Firebase In-App Messaging's MessagesProto.Button (decoded by GraphRequestHelper; unreached).
package g5;

public class w_2 {
    private static final w_2 DEFAULT = new w_2();

    public String buttonHexColor = "";
    public C_2 text;

    /** The default instance, which stands for "no button". */
    public static w_2 y() {
        return DEFAULT;
    }

    public String x() {
        return buttonHexColor;
    }

    public boolean A() {
        return text != null;
    }

    public C_2 z() {
        return text != null ? text : new C_2();
    }
}
