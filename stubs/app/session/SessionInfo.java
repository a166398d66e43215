// Stand-in for the Facebook SDK's current session id (MultiPurposeReceiver type 1; unreached): no session here.
package app.session;

import java.util.UUID;

public final class SessionInfo {
    public static UUID currentId() {
        return null;
    }
}
