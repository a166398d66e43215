/*
 * Dialog button listener that takes a mode, but every mode behaves the same way. Cases 0 through
 * 26 all fall through to the default branch, which dismisses the dialog whatever button was
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            // Every case reaches this branch, so the button index passed in as which is never
            // read.
            default: {
                dialog.dismiss();
            }
        }
    }
}
