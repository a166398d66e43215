// Stand-in for the Facebook SDK's auto-log-app-events switch (MultiPurposeReceiver type 1; unreached): off here.
package app.sdk;

public final class SdkInitState {
    public static boolean isReady() {
        return false;
    }
}
