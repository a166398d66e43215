// Stands in for the Facebook SDK's AppEventsLogger.setUserID: the id is kept for later events.
package tracking;

public final class UserIdTracker {
    private static volatile String userId;

    public static void setUserId(String uid) {
        userId = uid;
    }
}
