// Stand-in for Glide's RequestManagerConnectivityListener (MultiPurposeReceiver type 4; unreached).
package app.requests;

public class NetworkChangeListener {
    /** The request manager (its lock). */
    public Object requestManager;
    /** The request tracker. */
    public Object requestTracker;
}
