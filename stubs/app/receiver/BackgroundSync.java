// Stand-in for Firebase Messaging's connectivity sync task (MultiPurposeReceiver type 0; unreached).
package app.receiver;

public class BackgroundSync implements Runnable {
    /** The FirebaseMessaging this task syncs for. */
    public Object messaging;

    /** No messaging server is reachable here, so a sync never has connectivity. */
    public boolean hasConnectivity() {
        return false;
    }

    /** The token sync: there is no messaging server here. */
    @Override
    public void run() {
    }
}
