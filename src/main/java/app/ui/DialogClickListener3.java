/*
 * Handles a button click on a dialog shown by MainActivity; the type given at construction selects
 * one of thirteen numbered actions or a default. Most actions dismiss the dialog and open another
 * screen. Some first cancel a pending timer, reset the retry counter or write a flag to the
 * activity's shared preferences. Types 10 to 12 instead record a plan choice and show a follow-up
 * message dialog, and they do not call dismiss themselves.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bridezo.android.Account;
import com.bridezo.android.MainActivity;
import com.bridezo.android.PowerBooster;
import com.bridezo.android.R;
import com.bridezo.android.ReplayUsers;
import com.bridezo.android.VIP;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public final int type;

    public DialogClickListener3(MainActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int id) {
        Intent intent;
        MainActivity mainActivity = activity;
        switch (type) {
            case 0:
                dialog.dismiss();
                // Nulling the field after cancel marks that no timer is pending, so later null
                // checks see it as gone.
                if (mainActivity.dialogTimer != null) {
                    mainActivity.dialogTimer.cancel();
                    mainActivity.dialogTimer = null;
                    return;
                }
                return;
            case 1:
                dialog.dismiss();
                mainActivity.startActivity(new Intent(mainActivity, VIP.class));
                if (mainActivity.dialogTimer != null) {
                    mainActivity.dialogTimer.cancel();
                    mainActivity.dialogTimer = null;
                    return;
                }
                return;
            case 2:
                dialog.dismiss();
                mainActivity.startActivity(new Intent(mainActivity, VIP.class));
                return;
            case 3:
                dialog.dismiss();
                MainActivity.openProfile(mainActivity);
                return;
            case 4:
                dialog.dismiss();
                mainActivity.startActivity(new Intent(mainActivity, PowerBooster.class));
                return;
            case 5:
                dialog.dismiss();
                // Types 5 and 6 only close the dialog and set the activity's retry counter back to
                // zero.
                mainActivity.retryCount = 0;
                return;
            case 6:
                dialog.dismiss();
                mainActivity.retryCount = 0;
                return;
            case 7:
                dialog.dismiss();
                if (mainActivity.offerTimer != null) {
                    mainActivity.offerTimer.cancel();
                }
                // Chooses the VIP screen's extra. With no offerExistsVIPInt stored, whichInt is 1.
                // With it stored, whichInt is 1 only when platinum is active and
                // offerExistsPlatinumInt is also stored; otherwise no extra is passed.
                if (mainActivity.prefs.getString("offerExistsVIPInt", null) != null) {
                    SharedPreferences prefs = mainActivity.prefs;
                    if (AppHelper.isPlatinumActive(prefs)) {
                        if (mainActivity.prefs.getString("offerExistsPlatinumInt", null) != null) {
                            intent = new Intent(mainActivity, VIP.class).putExtra("whichInt", 1);
                        } else {
                            intent = new Intent(mainActivity, VIP.class);
                        }
                    } else {
                        intent = new Intent(mainActivity, VIP.class);
                    }
                } else {
                    intent = new Intent(mainActivity, VIP.class).putExtra("whichInt", 1);
                }
                mainActivity.startActivity(intent);
                return;
            case 8:
                dialog.dismiss();
                // addAccount is set to "2" before Account starts; apply updates the in-memory
                // preferences at once, so the new screen can already read it.
                mainActivity.prefs.edit().putString("addAccount", "2").apply();
                mainActivity.startActivity(new Intent(mainActivity, Account.class));
                return;
            case 9:
                dialog.dismiss();
                mainActivity.prefs.edit().putString("addAccount", "2").apply();
                mainActivity.startActivity(new Intent(mainActivity, Account.class));
                return;
            case 10:
                // Plan choice 1 is recorded, then choice picks the reported user: 2 selects
                // primaryTarget, 1 selects secondaryTarget, and any other value keeps the current
                // pendingTarget.
                MainActivity.setPlanChoice(mainActivity, 1);
                if (mainActivity.choice == 2) {
                    mainActivity.pendingTarget = mainActivity.primaryTarget;
                } else if (mainActivity.choice == 1) {
                    mainActivity.pendingTarget = mainActivity.secondaryTarget;
                }
                AppHelper.reportUser(mainActivity.pendingTarget.userId, mainActivity.context);
                A6.n_2 dialog2 = new A6.n_2(mainActivity.context);
                dialog2.setMessage(R.string.dialogReportMessage);
                dialog2.setPositiveButton("OK", null);
                dialog2.create().show();
                // After the report confirmation, an offer is applied only if canShowOffer(true)
                // allows it; pendingTarget is then cleared so the next click starts without a
                // target.
                if (mainActivity.canShowOffer(true)) {
                    mainActivity.applyOffer();
                }
                mainActivity.pendingTarget = null;
                return;
            case 11:
                MainActivity.setPlanChoice(mainActivity, 1);
                A6.n_2 dialog22 = new A6.n_2(mainActivity.context);
                dialog22.setMessage(R.string.dialogShopDislikeMessage);
                dialog22.setPositiveButton("OK", null);
                dialog22.create().show();
                mainActivity.pendingTarget = null;
                return;
            case 12:
                // Same as type 11, except that plan choice 2 is recorded.
                MainActivity.setPlanChoice(mainActivity, 2);
                A6.n_2 dialog3 = new A6.n_2(mainActivity.context);
                dialog3.setMessage(R.string.dialogShopDislikeMessage);
                dialog3.setPositiveButton("OK", null);
                dialog3.create().show();
                mainActivity.pendingTarget = null;
                return;
            default:
                // Any type outside 0 to 12 lands here and opens ReplayUsers.
                dialog.dismiss();
                int lastRequest = MainActivity.LAST_REQUEST;
                mainActivity.startActivity(new Intent(mainActivity, ReplayUsers.class));
                return;
        }
    }
}
