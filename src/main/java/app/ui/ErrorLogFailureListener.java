/*
 * Failure listener for background tasks that turns an exception into a log line under the tag
 * "hallo". The int given at construction picks the message: some values log a fixed text, some
 * pass the exception with a prefix to PrefsHelper.logError, and some log nothing.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import util.PrefsHelper;

public final class ErrorLogFailureListener implements OnFailureListener {
    public final int error;

    public ErrorLogFailureListener(int i) {
        this.error = i;
    }

    public final void onFailure(Exception exception) {
        // Values 7, 11 and 14, and any value not listed, log nothing at all.
        switch (this.error) {
            case 0:
                Log.i("hallo", "error zLogUserOut 2");
                return;
            case 1:
                // The log text is a StringBuilder seeded with the prefix; the exception and the
                // tag travel beside it to PrefsHelper.logError.
                PrefsHelper.logError(exception, new StringBuilder("failure again merge "), "hallo");
                return;
            case 2:
                Log.i("hallo", "error zMergeUser");
                return;
            case 3:
                PrefsHelper.logError(exception, new StringBuilder("error delete audio "), "hallo");
                return;
            case 4:
                Log.i("hallo", "failure sign out");
                return;
            case 5:
                PrefsHelper.logError(exception, new StringBuilder("error delete audio "), "hallo");
                return;
            case 6:
                PrefsHelper.logError(exception, new StringBuilder("failure "), "hallo");
                return;
            case 7:
                return;
            case 8:
                StringBuilder sb5 = new StringBuilder();
                sb5.append("failure upload again ");
                // The exception itself is appended, so its toString is logged, not just its
                // message.
                sb5.append(exception);
                Log.i("hallo", sb5.toString());
                return;
            case 9:
                PrefsHelper.logError(exception, new StringBuilder("failure settoken: "), "hallo");
                return;
            case 10:
                StringBuilder sb7 = new StringBuilder();
                sb7.append("failure setuser ");
                sb7.append(exception);
                Log.i("hallo", sb7.toString());
                return;
            // No return follows, so after logging this case falls through into case 11, whose
            // return adds nothing.
            case 12:
                PrefsHelper.logError(exception, new StringBuilder("there is an error "), "hallo");
            case 11:
                return;
            case 13:
                Log.i("hallo", "failure sign out");
                return;
            // Falls through into case 14's return, so the effect is the same as case 13.
            case 15:
                Log.i("hallo", "failure sign out");
            case 14:
                return;
            default:
                return;
        }

    }

    private void onUploadFailed(Exception exception) {
    }

    private void onDeleteFailure(Exception exception) {
    }

    private void onLogoutFailed(Exception exception) {
    }

    private void onMergeFailed(Exception exception) {
    }
}
