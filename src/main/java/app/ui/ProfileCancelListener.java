package app.ui;

import android.content.DialogInterface;

public final class ProfileCancelListener implements DialogInterface.OnCancelListener {
    public final ProfileDialogHolder holder;

    public ProfileCancelListener(ProfileDialogHolder profileDialogHolder) {
        this.holder = profileDialogHolder;
    }

    /**
     * Cancelling the dialog sets the profile switch back to checked.
     */
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ((ProfileSwitchHolder) this.holder.viewHolder).switchView.setChecked(true);
    }
}
