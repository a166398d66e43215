/*
 * Re-checks the switch of the holder's SwitchViewHolder when the dialog is cancelled, so backing
 * out leaves the switch on.
 */
package app.ui;

import android.content.DialogInterface;

public final class ProfileCancelListener implements DialogInterface.OnCancelListener {
    public final SwitchCheckListener holder;

    public ProfileCancelListener(SwitchCheckListener profileDialogHolder) {
        this.holder = profileDialogHolder;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ((SwitchViewHolder) this.holder.holder).switchView.setChecked(true);
    }
}
