/*
 * Dismisses the dialog on any button and, only when vipLevel is positive, opens the VIP screen
 * with extra whichInt set to 1; a vipLevel of 0 or less just closes the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridezo.android.MainActivity;
import com.bridezo.android.VIP;

public final class VipDialogListener implements DialogInterface.OnClickListener {

	public final MainActivity activity;
	public final int vipLevel;

	public VipDialogListener(MainActivity activity, int vipLevel) {
		this.activity = activity;
		this.vipLevel = vipLevel;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (vipLevel > 0) {
			Intent intent = new Intent(activity, VIP.class);
			intent.putExtra("whichInt", 1);
			activity.startActivity(intent);
		}
	}

}
