/*
 * Dialog click handler for imageActivity: both kinds dismiss the dialog, tag the given intent with
 * imgType "2" (kind 0) or "0" (any other kind), return it with result code -1 (RESULT_OK) and
 * finish the activity.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridezo.android.imageActivity;

public final class ImageChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final imageActivity activity;
    public final Intent intent;

    public ImageChoiceListener(imageActivity activity, Intent intent, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                this.intent.putExtra("imgType", "2");
                // The result is set before finish() so the caller receives the tagged intent.
                this.activity.setResult(-1, this.intent);
                this.activity.finish();
                break;
            default:
                dialog.dismiss();
                this.intent.putExtra("imgType", "0");
                this.activity.setResult(-1, this.intent);
                this.activity.finish();
        }
    }
}
