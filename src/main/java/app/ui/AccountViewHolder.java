/*
 * Binds a settings row with a title, an extra view and a divider, and turns a click on it into an
 * account action on the Account reached through the adapter's listener. The value from c() picks
 * the action: 1 starts a sign-in flow, 3 asks to confirm account deletion, and any other value
 * does nothing. The debounce time lives in lastClickTime on that Account, so one window is shared
 * by every row that reports to it.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.bridezo.android.Account;
import com.bridezo.android.R;

public final class AccountViewHolder extends recycler.BaseViewHolder implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final TextView titleView;
    public final View extraView;
    public final View divider;

    public AccountViewHolder(StatusAdapter _adapter, View itemView) {
        super(itemView);
        this.adapter = _adapter;

        titleView = (TextView) itemView.findViewById(R.id.settings_title);
        extraView = itemView.findViewById(R.id.item_icon);
        divider = itemView.findViewById(R.id.divider);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        SignInResultCallback listener = adapter.listener;
        if (listener != null) {
            int p = c();
            long now = SystemClock.elapsedRealtime();
            Account activity = listener.action;
            // Ignore clicks that come less than a second apart
            if (now - activity.lastClickTime >= 1000L) {
                // The stamp is taken before the action is chosen, so even a click that ends up
                // doing nothing, such as one with no user in f, blocks taps for the next second.
                activity.lastClickTime = SystemClock.elapsedRealtime();
                int m;
                if (p == 1) {
                    com.google.firebase.auth.FirebaseUser user = FirebaseAuth.getInstance().f;
                    if (user != null) {
                        // When l() is true the provider sign-in starts at once; otherwise Google
                        // sign-in starts unless AppHelper.needsLinkWarning() asks for a
                        // confirmation first.
                        if (user.l()) {
                            activity.launchProviderSignIn();
                        } else {
                            if (!AppHelper.needsLinkWarning()) {
                                activity.launchGoogleSignIn();
                            } else {
                                h.e_2 dialog = new A6.n_2(activity.activity).c();
                                dialog.setTitle(activity.getString(R.string.sign_in));
                                dialog.j(activity.getString(R.string.sign_in_replace_message));

                                m = DialogInterface.BUTTON_NEGATIVE;
                                dialog.i(m, activity.getString(R.string.cancel), new DismissClickListener(12));
                                // Sign-in waits for the positive button, which hands off to
                                // AccountDialogListener with action 1.
                                dialog.i(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.sign_in), new AccountDialogListener(activity, 1));
                                dialog.show();

                            }
                        }
                    }
                } else {
                    h.e_2 dialog;

                    if (p == 3) {
                        dialog = new A6.n_2(activity.activity).c();
                        dialog.setTitle(activity.getString(R.string.delete_account));
                        dialog.j(activity.getString(R.string.delete_account_confirm));

                        int m1 = DialogInterface.BUTTON_NEGATIVE;
                        dialog.i(m1, activity.getString(R.string.cancel), new DismissClickListener(4));
                        // Deletion runs only from AccountDialogListener action 0, after the
                        // positive button is pressed.
                        dialog.i(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.delete), new AccountDialogListener(activity, 0));
                        dialog.show();
                    }
                }
            }
        }
    }
}
