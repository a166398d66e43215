/*
 * Handles a completed task for one of several screens; the type chosen at construction tells what
 * target is. Types 0, 2 and 3 save the task's string result as a token through the owner's helper,
 * or log the failure. The default type stores a short link as shortUrl. Type 1 reads an offer
 * document for MainActivity and checks and stores its fields in preferences. It then either sets
 * up a billing client for display or hides the banner.
 */
package app.ui;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import billing.LocationCallbackHandler;
import app.graph.GraphRequestHelper;
import store.ChatTaskResult;
import app.linkdata.ShortLinkResult;
import util.PrefsHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.bridezo.android.Account;
import com.bridezo.android.MainActivity;
import com.bridezo.android.MyApplication;
import com.bridezo.android.StartIntro1;
import com.bridezo.android.Weiterempfehlen;

public final class TaskResultListener2 implements OnCompleteListener {
    public final Object target;

    public final int type;

    public TaskResultListener2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch (this.type) {
            case 0:
                Account account = (Account) this.target;
                // A failed fetch is only logged with its exception, and no token is saved.
                if (task.isSuccessful()) {
                    account.authHelper.saveToken(account.prefs, (String) task.getResult());
                    return;
                } else {
                    Log.i("hallo", "Fetching FCM registration token failed", task.getException());
                    return;
                }
            case 1:
                MainActivity main = (MainActivity) this.target;
                if (task.isSuccessful()) {
                    ChatTaskResult offer = (ChatTaskResult) task.getResult();
                    if (offer.exists()) {
                        // Offers missing start, end or key, and users with VIP active, go to
                        // showErrorDialog without anything being stored.
                        if (offer.get("offerStart") == null || offer.get("offerEnd") == null || offer.get("offerKey") == null) {
                            MainActivity.showErrorDialog(main);
                            return;
                        }
                        SharedPreferences prefs = main.prefs;
                        if (AppHelper.isVipActive(prefs)) {
                            MainActivity.showErrorDialog(main);
                            return;
                        }
                        // An offerEnd that isn't a date becomes 0, which fails the expiry check
                        // below for any positive server time.
                        long shouldDisplay = offer.getDate("offerEnd") != null ? offer.getDate("offerEnd").getTime() : 0L;
                        long serverTime = main.appHelper.getServerTime(main.context).getTime();
                        if (shouldDisplay <= serverTime) {
                            MainActivity.showErrorDialog(main);
                            return;
                        }
                        // Only a complete, unexpired offer reaches here. Start, end and key are
                        // written on this path, but titles only when present, so a missing title
                        // keeps any earlier value.
                        main.prefs.edit().putLong("offerStart", offer.getDate("offerStart") != null ? offer.getDate("offerStart").getTime() : 0L).apply();
                        main.prefs.edit().putLong("offerEnd", shouldDisplay).apply();
                        main.prefs.edit().putString("offerKey", String.valueOf(offer.get("offerKey"))).apply();
                        if (offer.get("offerTitleDE") != null) {
                            main.prefs.edit().putString("offerTitleDE", String.valueOf(offer.get("offerTitleDE"))).apply();
                        }
                        if (offer.get("offerTitleFR") != null) {
                            main.prefs.edit().putString("offerTitleFR", String.valueOf(offer.get("offerTitleFR"))).apply();
                        }
                        if (offer.get("offerTitleEN") != null) {
                            main.prefs.edit().putString("offerTitleEN", String.valueOf(offer.get("offerTitleEN"))).apply();
                        }
                        // offerV and offerP are removed when absent, unlike the titles, so no
                        // value from an earlier offer is kept.
                        if (offer.get("offerV") != null) {
                            main.prefs.edit().putString("offerV", String.valueOf(offer.get("offerV"))).apply();
                        } else {
                            PrefsHelper.remove(main.prefs, "offerV");
                        }
                        if (offer.get("offerP") != null) {
                            main.prefs.edit().putString("offerP", String.valueOf(offer.get("offerP"))).apply();
                        } else {
                            PrefsHelper.remove(main.prefs, "offerP");
                        }
                        if (offer.get("offerPercent") != null) {
                            // Without offerPercent, the stored value defaults to "percent25".
                            main.prefs.edit().putString("offerPercent", String.valueOf(offer.get("offerPercent"))).apply();
                        } else {
                            Log.i("hallo", "no percentage defined");
                            PrefsHelper.putString(main.prefs, "offerPercent", "percent25");
                        }
                        if (main.appHelper.shouldShowOffer(main.context, main.prefs)) {
                            // Seconds left until the offer ends; with offerEnd 10,000,000 ms after
                            // the server time, this is 10,000.
                            long timeoutStarted = (shouldDisplay - serverTime) / 1000;
                            int v = main.prefs.getInt("showed_" + main.prefs.getString("offerKey", ""), 0);
                            // The show count per offer key decides: below 2 always continues, 2 or
                            // 3 continue only when under 7200 seconds remain, and 4 or more stop.
                            // For example, a count of 3 with 3600 seconds left continues.
                            if (v >= 2 && (v >= 4 || timeoutStarted >= 7200)) {
                                return;
                            }
                            MainActivity billingContext = main.context;
                            GraphRequestHelper purchaseListener = new GraphRequestHelper(18);
                            I3.e_2 clientOptions = new I3.e_2(6);
                            // A null activity context aborts with IllegalArgumentException before
                            // the billing client is built.
                            if (billingContext == null) {
                                throw new IllegalArgumentException("Please provide a valid Context.");
                            }
                            main.billing = new L0.e_2(clientOptions, billingContext, purchaseListener);
                            AppHelper appHelper2 = main.appHelper;
                            MainActivity context = main.context;
                            SharedPreferences offerPrefs = main.prefs;
                            L0.d_2 billing = main.billing;
                            // The new client, the helper, the prefs and the activity go into a
                            // LocationCallbackHandler passed to the client's i method; the banner
                            // is left as is on this path.
                            billing.i(new LocationCallbackHandler(appHelper2, offerPrefs, billing, context, main));
                            return;
                        }
                        // When shouldShowOffer declines, the banner is hidden instead.
                        main.banner.setVisibility(View.GONE);
                        return;
                    }
                    // A missing offer document also leads to showErrorDialog, while a failed task
                    // in this type does nothing.
                    MainActivity.showErrorDialog(main);
                    return;
                }
                return;
            case 2:
                MyApplication application = (MyApplication) this.target;
                if (task.isSuccessful()) {
                    application.helper.saveToken(application.prefs, (String) task.getResult());
                    return;
                } else {
                    Log.i("hallo", "Fetching FCM registration token failed", task.getException());
                    return;
                }
            case 3:
                ResultHandler handler = (ResultHandler) this.target;
                if (task.isSuccessful()) {
                    ((StartIntro1) handler.owner).helper.saveToken(((StartIntro1) handler.owner).preferences, (String) task.getResult());
                    return;
                } else {
                    Log.i("hallo", "Fetching FCM registration token failed", task.getException());
                    return;
                }
            default:
                Weiterempfehlen recommend = (Weiterempfehlen) this.target;
                if (task.isSuccessful()) {
                    // Only a successful task stores the link's string form; a failure leaves
                    // shortUrl unchanged.
                    recommend.prefs.edit().putString("shortUrl", ((ShortLinkResult) task.getResult()).link.toString()).apply();
                    return;
                }
                return;
        }
    }
}
