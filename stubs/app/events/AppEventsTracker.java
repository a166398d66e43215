// Stand-in for the Facebook SDK's internal app-events logger (MultiPurposeReceiver type 1; unreached): events are dropped.
package app.events;

import android.content.Context;
import android.os.Bundle;
import java.util.UUID;

public class AppEventsTracker {
    public AppEventsTracker(Context context, String applicationId) {
    }

    public void logEvent(String name, Double valueToSum, Bundle parameters, boolean implicit, UUID sessionId) {
    }
}
