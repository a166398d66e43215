// Stand-in for a library object told of a plain broadcast (MultiPurposeReceiver type 3; unreached).
package app.callbacks;

public interface BroadcastCallback {
    void onBroadcast();
}
