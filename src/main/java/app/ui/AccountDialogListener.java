/*
 * Acts on a button press in an account dialog according to the kind fixed at construction. Kind 0
 * replaces the current dialog with a deletion confirmation. Any other kind, when the device is
 * online, starts a FirebaseMessaging task for the signed-in user and passes its completion to
 * TaskResultListener kind 3.
 */
package app.ui;

import android.content.DialogInterface;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bridezo.android.Account;
import com.bridezo.android.R;

public final class AccountDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Account account;

    public AccountDialogListener(Account account, int kind) {
        this.kind = kind;
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int requestKind) {
        switch (kind) {
            case 0:
                dialogInterface.dismiss();
                final h.e_2 dialog = new A6.n_2(account.activity).c();
                dialog.setTitle(account.getString(R.string.delete_account_title));
                dialog.j(account.getString(R.string.delete_account_body));
                dialog.i(-2, account.getString(R.string.cancel), new DismissClickListener(5));
                // -1 and -2 match DialogInterface's positive and negative button constants.
                // Passing this lets DialogActionListener kind 0 read the account back.
                dialog.i(-1, account.getString(R.string.delete), new DialogActionListener(this, 0));
                dialog.show();
                break;
            default:
                dialogInterface.dismiss();
                if (AppHelper.isOnline(account.activity)) {

                    com.google.firebase.auth.FirebaseUser currentUser = FirebaseAuth.getInstance().f;
                    // With no signed-in user, the press only dismisses the dialog.
                    if (currentUser != null) {
                        FirebaseMessaging.c().e().addOnCompleteListener(new TaskResultListener(3, this, currentUser));
                    }
                } else {
                    AppHelper.noConnectionDialog(account.activity).show();
                }
                break;
        }
    }
}
