// Stand-in for Google Analytics' measurement logger (MultiPurposeReceiver type 2; unreached).
package app.graph;

import android.util.Log;

public class MeasurementLogger {
    public final Channel warn = new Channel(Log.WARN);
    public final Channel verbose = new Channel(Log.VERBOSE);

    public static class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }
    }
}
