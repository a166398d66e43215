/*
 * Logs a failed audio download under the tag "hallo". The line holds the exception message and the
 * text given at construction, so log entries from different downloads can be told apart.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class AudioDownloadFailureListener2 implements OnFailureListener {
    public final String what;

    public AudioDownloadFailureListener2(String str) {
        this.what = str;
    }

    public final void onFailure(Exception exception) {
        StringBuilder sb = new StringBuilder();
        sb.append("error download audio ");
        sb.append(exception.getMessage());
        sb.append(" ");
        sb.append(this.what);
        Log.i("hallo", sb.toString());
    }
}
