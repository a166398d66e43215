/*
 * Click listener that dismisses the dialog it was built with. Both switch branches call dismiss,
 * so the stored int does not change the outcome, and the clicked button index is ignored.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int error;
    public final h.e_2 dialog;

    public DialogDismissListener(h.e_2 alertDialog, int i) {
        this.error = i;
        this.dialog = alertDialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.error) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
