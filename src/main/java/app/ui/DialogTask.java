package app.ui;

import alert.DialogParams;
import dialog.DialogBuilder;

public final class DialogTask implements Runnable {
    public final String title;
    public final String message;
    public final VipBillingListener owner;

    public DialogTask(VipBillingListener owner, String title, String message) {
        this.owner = owner;
        this.title = title;
        this.message = message;
    }
    @Override
    public final void run() {
        // Shows a dialog with the stored title and message and a single OK button. The dialog is
        // built on the VIP screen's activity.
        DialogBuilder dialogBuilder = new DialogBuilder(owner.vip.activity);
        DialogParams params = (DialogParams) dialogBuilder.params;
        params.title = this.title;
        params.message = this.message;
        dialogBuilder.setPositiveButton("OK");
        dialogBuilder.create().show();
    }
}
