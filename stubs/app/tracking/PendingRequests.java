// Stand-in for Glide's RequestTracker (MultiPurposeReceiver type 4; unreached): it holds no requests here.
package app.tracking;

public class PendingRequests {
    public void restartAll() {
    }
}
