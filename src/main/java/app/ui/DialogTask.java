/*
 * Runnable that, when run, builds a dialog from the activity reachable through the billing
 * listener's vip, sets the stored title and message, adds an "OK" positive button and shows it.
 */
package app.ui;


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
        A6.n_2 dialogBuilder = new A6.n_2(owner.vip.activity);
        h.b_2 params = (h.b_2) dialogBuilder.c;
        params.d = this.title;
        params.f = this.message;
        dialogBuilder.setPositiveButton("OK");
        dialogBuilder.create().show();
    }
}
