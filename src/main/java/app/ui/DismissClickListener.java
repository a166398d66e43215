/*
 * Click listener that closes the dialog that raised the click, chosen by an int passed at
 * construction. Every listed value and the default dismiss it, except 22, which leaves the dialog
 * open.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int error;

    public DismissClickListener(int i) {
        this.error = i;
    }

    /**
     * Works on the DialogInterface passed to the callback rather than a stored reference, so one
     * instance can serve any dialog.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (error) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            case 16:
                dialogInterface.dismiss();
                return;
            case 20:
                dialogInterface.dismiss();
                return;
            case 21:
                dialogInterface.dismiss();
                return;
            // The only branch that returns without dismissing, so a button wired with 22 keeps its
            // dialog on screen.
            case 22:
                return;
            case 24:
                dialogInterface.dismiss();
                return;
            case 25:
                dialogInterface.dismiss();
                return;
            case 26:
                dialogInterface.dismiss();
                return;
            case 27:
                dialogInterface.dismiss();
                return;
            case 28:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }

    private void onDialogAction(DialogInterface dialogInterface, int i) {

    }
}
