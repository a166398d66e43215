// Stand-in for Firebase In-App Messaging's MessagesProto.Action (decoded by GraphRequestHelper; unreached).
package g5;

public class u_2 {
    public String actionUrl = "";

    public String x() {
        return actionUrl;
    }
}
