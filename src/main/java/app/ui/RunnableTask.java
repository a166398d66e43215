/*
 * Runs one of several steps chosen by the type code and applied to target, whose expected class
 * depends on that code. Codes 0, 1 and 4 show alerts (screenshot, restored VIP, added booster), 2
 * stores the advertising id in prefs, 3 and the default refresh prices, and 5 to 7 update the
 * replay screen's menu and adapter. A target of the wrong class for its code fails with a
 * ClassCastException.
 */
package app.ui;

import com.bridezo.android.Chat;
import com.bridezo.android.MyApplication;
import com.bridezo.android.PowerBooster;
import com.bridezo.android.R;
import com.bridezo.android.ReplayUsers;
import com.bridezo.android.VIP;

import java.io.IOException;

public final class RunnableTask implements Runnable {

	public final int type;
	public final Object target;

	public RunnableTask(Object target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public final void run() {
		Object runner = target;
		switch (type) {
			case 0: {
				// A screenshot was taken while the chat was open
				final Chat activity = ((ChatObserver) runner).chat;

				final String msg = "SCREENSHOT";
				// pendingText is set just before sendMessage; the local alert is skipped once the
				// activity is finishing, since a dialog cannot be shown on a closing window.
				Chat.dismissOverlay(activity);
				activity.pendingText = msg;
				activity.sendMessage();
				if (!activity.isFinishing()) {
					A6.n_2 builder = new A6.n_2(activity);
					h.b_2 params = (h.b_2) builder.c;
					params.d = msg;
					params.f = activity.getString(R.string.screenshot_taken);
					builder.n("OK", null);
					builder.c().show();
				}
				break;
			}
			case 1: {
				EventRouter pl = (EventRouter) ((FirebaseSuccessListener) runner).source;
				A6.n_2 builder = new A6.n_2(((PurchaseListener) pl.target).activity.context);
				PurchaseListener callback = (PurchaseListener) pl.target;
				String s = callback.activity.getString(R.string.vip_restored_title);
				h.b_2 params = (h.b_2) builder.c;
				params.d = s;
				params.f = callback.activity.getString(R.string.vip_restored_message);
				builder.k("OK");
				builder.c().show();
				break;
			}
			case 2: {
				MyApplication application = (MyApplication) runner;
				try {
					// Any IOException or M2 exception is printed and dropped, and a null id writes
					// nothing, so prefs keep any earlier advertisingId in both cases.
					final String adId = y2.b_2.a(application.instance).a;
					if (adId != null) {
						application.prefs.edit().putString("advertisingId", adId).apply();
					}
				} catch (IOException | M2.g_2 | M2.h_2 e) {
					e.printStackTrace();
				}
				break;
			}
			case 3: {
				PowerBooster vh = (PowerBooster) runner;
				vh.showPrices();
				break;
			}
			case 4: {
				PowerBooster booster = (PowerBooster) ((MultiCallback) runner).mycontext;
				A6.n_2 builder = new A6.n_2(booster.activity);
				String errStr = booster.getString(R.string.booster_added_title);
				((h.b_2) builder.c).d = errStr;
				builder.i(R.string.booster_added_text);
				builder.k("OK");
				builder.c().show();
				break;
			}
			case 5: {
				BillingListener runnableHolder = (BillingListener) ((EventRouter) runner).target;
				ReplayUsers replayUsers = runnableHolder.replayUsers;
				replayUsers.updateMenu();
				runnableHolder.replayUsers.adapter.d();
				break;
			}
			case 6: {
				ReplayUsers replayUsers = ((ReplayCountListener) runner).replay;
				replayUsers.updateMenu();
				replayUsers.adapter.e(5);
				break;
			}
			case 7: {
				ReplayUsers replayUsers = ((ReplayCountListener) runner).replay;
				replayUsers.updateMenu();
				replayUsers.adapter.e(2);
				break;
			}
			default: {
				VIP vipHolder = (VIP) runner;
				vipHolder.updatePrices();
			}
		}

	}
}
