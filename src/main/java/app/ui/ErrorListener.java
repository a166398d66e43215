/*
 * Handles a failed task; the type chosen at construction tells how to read target and what to do.
 * Account failures (types 0 to 3) log and show an error dialog for the Account screen, which is
 * reached through the listener chain held in target. The other types set a single flag or state
 * field, retry Google sign-in, or hide progress on the intro screen.
 */
package app.ui;

import android.content.SharedPreferences;
import android.util.Log;

import app.firestore.FirestoreErrorCode;
import app.firestore.FirestoreException;
import util.PrefsHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.bridezo.android.Account;
import com.bridezo.android.R;
import com.bridezo.android.StartIntro1;

public final class ErrorListener implements OnFailureListener {
    public final Object target;

    public final int type;

    public ErrorListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception error) {
        switch (this.type) {
            case 0: {
                // Here target is a DialogActionListener whose own target must be an
                // AccountDialogListener; the casts fail otherwise.
                DialogActionListener listener = (DialogActionListener) this.target;
                Log.i("hallo", "error zDelProfile");
                h.e_2 errorDialog = new A6.n_2(((AccountDialogListener) listener.target).account.activity).create();
                AccountDialogListener handler = (AccountDialogListener) listener.target;
                errorDialog.setTitle(handler.account.getString(R.string.menuTutorial1));
                errorDialog.j(handler.account.getString(R.string.defaultErrorMessage));
                // Each error dialog gets its own DismissClickListener type: 6 here and 9 for the
                // email change failure.
                errorDialog.i(-1, "OK", new DismissClickListener(6));
                errorDialog.show();
                return;
            }
            case 1: {
                EmailChangeListener emailListener = (EmailChangeListener) this.target;
                Log.i("hallo", "error zUpdateMail");
                h.e_2 errorDialog2 = new A6.n_2(emailListener.account.activity).create();
                errorDialog2.setTitle(emailListener.account.getString(R.string.menuTutorial1));
                errorDialog2.j(emailListener.account.getString(R.string.defaultErrorMessage));
                errorDialog2.i(-1, "OK", new DismissClickListener(9));
                errorDialog2.show();
                return;
            }
            case 2:
                PrefsHelper.logFailure(error, new StringBuilder("error zLogUserOut"), "hallo");
                // Reaches the Account screen through the TaskResultListener's owner, which must be
                // an AccountDialogListener.
                Account.showErrorDialog(((AccountDialogListener) ((TaskResultListener) this.target).owner).account);
                return;
            case 3:
                Log.i("hallo", "failure sign out");
                Account.showErrorDialog(((AccountDialogListener) ((TaskResultListener) ((FirebaseSuccessListener) this.target).source).owner).account);
                return;
            case 4: {
                // Only PERMISSION_DENIED records zStartBoost as "2"; every other Firestore error
                // code is ignored.
                FirestoreErrorCode code = ((FirestoreException) error).code;
                if (code.equals(FirestoreErrorCode.PERMISSION_DENIED)) {
                    PrefsHelper.putString((SharedPreferences) this.target, "zStartBoost", "2");
                    return;
                }
                return;
            }
            case 5:
                // Clearing purchased after a failure lets the user start another purchase.
                Log.i("hallo", "error zResetLeft");
                ((BillingListener) ((DialogActionListener) this.target).target).replayUsers.purchased = false;
                return;
            case 6: {
                Log.i("hallo", "error zLogUserOut 3");
                StartIntro1 startIntro1 = (StartIntro1) ((TaskResultListener) this.target).owner;
                int i = StartIntro1.DEFAULT_STATE;
                // A failed sign-out on the intro screen still goes on to the Google sign-in flow.
                startIntro1.signInWithGoogle();
                return;
            }
            case 7: {
                PrefsHelper.logFailure(error, new StringBuilder("failure again merge "), "hallo");
                StartIntro1 startIntro12 = (StartIntro1) this.target;
                startIntro12.second = 2;
                startIntro12.hideProgress();
                return;
            }
            // Any type above 7 resets the VIP screen's default tab to 0.
            default:
                ((VipBillingListener) this.target).vip.defaultTab = 0;
                return;
        }
    }
}
