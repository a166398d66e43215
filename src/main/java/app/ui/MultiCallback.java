/*
 * Routes billing results, list-dialog selections and install-referrer setup results to the screen
 * passed as mycontext. selectedContext chooses the branch, and activity carries the payload for
 * the call. A successful replay purchase resets the ReplayUsers counters, persists state, sends a
 * purchase record and posts a ReplayCountTask; a PowerBooster purchase is saved through its
 * helper. selectOption either changes the chosen place in preferences and raises reload flags, or
 * opens the matching settings screen for EditProfile. The referrer callback posts the referrer
 * string to an InstallReferrerTask and marks it as checked.
 */
package app.ui;

import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.InputType;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import com.android.billingclient.api.Purchase;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.bridezo.android.Audio;
import com.bridezo.android.EditLocation;
import com.bridezo.android.EditProfile;
import com.bridezo.android.MyApplication;
import com.bridezo.android.PowerBooster;
import com.bridezo.android.R;
import com.bridezo.android.ReplayUsers;
import com.bridezo.android.SettingsMain;
import com.bridezo.android.SettingsTextField;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import util.PrefsHelper;
import runnables.ReplayCountTask;

/*
 * Billing, dialog selection and install referrer callbacks, chosen by selectedContext
 */

public final class MultiCallback implements L0.l_2, InstallReferrerStateListener {

    // 0 = EditLocation (selectOption)
    // 4 = MyApplication (install referrer)
    // 5 = PowerBooster (billing)
    // other values = ReplayUsers (billing), EditProfile (selectOption)

    public final Object activity; // for payload
    public final ContextWrapper mycontext; // has to be wrapper for AppCompatActivity
    public final int selectedContext;

    /**
     * mycontext is cast per branch to ReplayUsers, PowerBooster, EditLocation, EditProfile or
     * MyApplication. activity carries the Purchase for billing results, the String[] of option
     * titles for selectOption and the InstallReferrerClient for j, so the payload type must match
     * selectedContext.
     */
    public MultiCallback(ContextWrapper mycontext, Object activity,int selectedContext) {
        this.mycontext = mycontext;
        this.activity = activity;
        this.selectedContext = selectedContext;
    }

    /**
     * Context 5 is handled as PowerBooster. Every other value, including 0 and 4, falls into the
     * ReplayUsers branch, so only screens of those two types may receive billing results through
     * this callback.
     */
    @Override
    public void a(L0.j billingResult, String str) { // confirms billing process and saves data
        switch (selectedContext) {
            default: { // ReplayUsers

                final ReplayUsers ru = (ReplayUsers) mycontext;
                // Only a result code of 0 saves anything. canPurchase is set on every result.
                if (billingResult.a == 0) {
                    // The larger of the stored count and likes minus matches. For example,
                    // replayableCount 3 with 10 likes and 4 matches gives max(3, 6) = 6. It is
                    // captured before the three counters are zeroed, then handed to
                    // ReplayCountTask.
                    final int oldReplays = Math.max(ru.replayableCount, ru.remoteLikeCount - ru.remoteMatchCount);
                    ru.replayableCount = 0;
                    ru.remoteLikeCount = 0;
                    ru.remoteMatchCount = 0;

                    ru.preferences.edit().putString("loveIDs", ru.gson.toJson(ru.loveIds)).apply();
                    ru.updateMenu();


                    // Setting reloadInt to "2" and removing nextTimeQuery is the same pair of
                    // changes that selectOption makes when the chosen place changes.
                    PrefsHelper.putValue(ru.preferences, "reloadInt", "2");

                    PrefsHelper.removeValue(ru.preferences, "nextTimeQuery");

                    Purchase purchase = (Purchase) activity;
                    String product = ru.productId;
                    // Falls back to productId when the purchase lists no product. When it
                    // lists several, only the first is recorded.
                    if (purchase.a().size() > 0) {
                        product = (String) purchase.a().get(0);
                    }

                    Calendar endDate = Calendar.getInstance();
                    long beforeDate = 72 * 60 * 60 * 1000; // 72 hours
                    // The stored "anfang3" time minus 72 hours. When the key is missing, its
                    // default of 259200000 ms is exactly 72 hours, so the result is time 0.
                    endDate.setTimeInMillis(ru.preferences.getLong("anfang3", 259200000L) - beforeDate);

                    // The record holds the purchase's d() value under purchaseToken, downloadDate,
                    // the howOftenOpen counter (0 if unset), the product id under "p" and U4.m_2.a
                    // under "t".
                    Map<String, Object> data = new HashMap<>();
                    data.put("purchaseToken", purchase.d());
                    data.put("downloadDate", endDate.getTime());
                    data.put("howOftenOpen", ru.preferences.getInt("howOftenOpen", 0));
                    data.put("p", product);
                    data.put("t", U4.m_2.a);

                    // The write is fired without waiting. Its success and failure go to
                    // SuccessHandler2(7) and ErrorLogFailureListener(14), and the task below is
                    // posted whatever the outcome.
                    FirebaseFirestore.c().a("u").i(((com.google.firebase.auth.FirebaseUser) FirebaseAuth.getInstance().f).b.a).a("replay_android").h(data).addOnSuccessListener(new SuccessHandler2(7)).addOnFailureListener(new ErrorLogFailureListener(14));

                    // ReplayCountTask gets this callback, oldReplays and mode 3, and runs later on
                    // the activity's main looper rather than inside this callback.
                    new Handler(ru.activity.getMainLooper()).post(new ReplayCountTask(this, oldReplays, 3));
                }
                ru.canPurchase = true;

            }
            break;

            case 5: {  // PowerBooster

                final PowerBooster pb = (PowerBooster) mycontext;
                if (billingResult.a == 0) {
                    final Purchase purchase = (Purchase) activity;
                    // Fallback product id used when the purchase lists none; otherwise the first
                    // listed product replaces it, as in the ReplayUsers branch.
                    String product = "4power_bridezo_android";
                    if (purchase.a().size() > 0) {
                        product = (String) purchase.a().get(0);
                    }

                    // The quantity comes from optInt("quantity", 1) on the purchase's c field, so
                    // a missing quantity counts as 1.
                    pb.helper.saveSubscription(pb.preferences, product, purchase.d(), purchase.c.optInt("quantity", 1));

                    // RunnableTask(this, 4) is posted only while the screen is not finishing. The
                    // subscription above is saved either way.
                    if (!pb.isFinishing()) {
                        new Handler(pb.activity.getMainLooper()).post(new RunnableTask(this, 4));
                    }
                }
                pb.canPurchase = true;
            }
            break;
        }

    }

    // dialog select option
    public void selectOption(int position) {
        // Context 0 changes the EditLocation place selection. Any other value opens an EditProfile
        // settings screen.
        switch (selectedContext) {
            case 0: { // EditLocation
                final EditLocation el = (EditLocation) mycontext;
                // lastClickTime advances only on accepted taps. With taps at 0, 300 and 600 ms,
                // the first and third run and the second is dropped.
                if (SystemClock.elapsedRealtime() - el.lastClickTime < 500) // clicked too quickly
                    return;
                el.lastClickTime = SystemClock.elapsedRealtime();

                // Row 1 clears the three place keys whether or not a place was set.
                if (position == 1) { // delete location
                    PrefsHelper.removeValue(el.preferences, "platinumLat");
                    PrefsHelper.removeValue(el.preferences, "platinumLon");
                    PrefsHelper.removeValue(el.preferences, "chosenOrt");

                    // 9999 is the value this branch writes for "no chosen place", while stored
                    // places use their list index. Clearing twice in a row therefore raises the
                    // reload flags only once.
                    if ((int) el.selectionExtras.get("selectedRow") != 9999) { // reload only if location has changed
                        el.selectionExtras.put("selectedRow", 9999);

                        Log.i("hallo", "reload loc");

                        // These four changes also appear when a stored place is picked, and in
                        // TaskRunner after a geocoded place is saved.
                        PrefsHelper.putValue(el.preferences, "reloadInt", "2");
                        PrefsHelper.removeValue(el.preferences, "nextTimeQuery");
                        PrefsHelper.putValue(el.preferences, "didChangeInt", "2");
                        PrefsHelper.putValue(el.preferences, "getNewProfiles", "2");
                    }

                    el.adapter.d();
                } else if (position == ((String[]) activity).length + el.locationList.size() - 2) { // enter a new location name
                    // The add-new row comes after the titles and stored places. With 4 titles and
                    // 3 places it is position 4 + 3 - 2 = 5.
                    h.e_2 dialog = new A6.n_2(el.activity).c();
                    dialog.setTitle(el.getString(R.string.add_place_title));
                    dialog.j(el.getString(R.string.add_place_message));
                    AppCompatEditText input = new AppCompatEditText(el.activity, null);
                    // Converts 20 dp to pixels, rounding to the nearest value: density 2.0 gives
                    // (int)(40 + 0.5) = 40, and density 1.5 gives (int)(30.5) = 30.
                    final int largePadding = (int) (20 * el.getResources().getDisplayMetrics().density + 0.5f); // 20dp
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    input.setHint(el.getString(R.string.place_hint));
                    h.d_2 params = dialog.f;
                    params.h = input;
                    params.i = 0;
                    params.n = true;
                    params.j = largePadding;
                    params.k = 0;
                    params.l = largePadding;
                    params.m = 0;
                    // The positive button's listener gets the EditLocation and the EditText
                    // itself, so the typed name is read when the button is pressed, not now.
                    dialog.i(DialogInterface.BUTTON_POSITIVE, el.getString(R.string.add), new DialogClickListener(2, el, input));
                    dialog.i(DialogInterface.BUTTON_NEGATIVE, el.getString(R.string.cancel), new DismissListener(5));
                    dialog.show();


                } else if (!el.helper.hasLocation(el.preferences)) { // choosing a stored location is not allowed
                    // This check runs after the clear and add-new rows, so both stay usable when
                    // hasLocation is false. Every other row then shows this dialog instead of
                    // applying a place.
                    A6.n_2 d = new A6.n_2(el);
                    h.e_2 myalert = d.c();
                    myalert.setTitle(el.getString(R.string.places_platinum_title));
                    myalert.j(el.getString(R.string.places_platinum_message));
                    myalert.i(DialogInterface.BUTTON_NEGATIVE, el.getString(R.string.cancel), new DismissListener(6));
                    myalert.i(DialogInterface.BUTTON_POSITIVE, el.getString(R.string.get_vip), new DialogActionListener(el, 9));
                    myalert.show();
                } else { // use a stored location
                    // Row 3 maps to locationList index 0, and row 5 maps to index 2.
                    int newpos = position - 3;
                    // An index past the end of locationList changes nothing and skips the adapter
                    // call.
                    if (el.locationList.size() > newpos) {
                        ChatMessage ort = (ChatMessage) el.locationList.get(newpos);

                        // SharedPreferences has no double setter, so the coordinates are narrowed
                        // to float. Each key is applied separately.
                        el.preferences.edit().putFloat("platinumLat", (float) ort.latitude).apply();
                        el.preferences.edit().putFloat("platinumLon", (float) ort.longitude).apply();
                        el.preferences.edit().putString("chosenOrt", ort.place).apply();


                        // The comparison is against the new index, so picking the already selected
                        // stored place again leaves the reload flags untouched.
                        if ((int) el.selectionExtras.get("selectedRow") != newpos) { // reload only if location has changed
                            el.selectionExtras.put("selectedRow", newpos);

                            Log.i("hallo", "reload loc 2");

                            PrefsHelper.putValue(el.preferences, "reloadInt", "2");
                            PrefsHelper.removeValue(el.preferences, "nextTimeQuery");
                            PrefsHelper.putValue(el.preferences, "didChangeInt", "2");
                            PrefsHelper.putValue(el.preferences, "getNewProfiles", "2");
                        }

                        el.adapter.d();
                    }
                }

            }
            break;
            default: { // EditProfile
                final EditProfile ep = (EditProfile) mycontext;
                if (SystemClock.elapsedRealtime() - ep.lastClickTime < 500) // clicked too quickly
                    return;
                ep.lastClickTime = SystemClock.elapsedRealtime();


                Intent intent = new Intent();

                // Rows 1 to 14 each pick one screen: SettingsTextField for text entries,
                // SettingsMain for choice lists and Audio for row 12. whichSetting carries the
                // field key to that screen.
                if (position == 1) { // Name
                    intent = new Intent(ep, SettingsTextField.class);
                    intent.putExtra("whichSetting", "name");
                } else if (position == 2) { // Birthday
                    intent = new Intent(ep, SettingsTextField.class);
                    intent.putExtra("whichSetting", "birthday");
                } else if (position == 3) { // Gender
                    intent = new Intent(ep, SettingsMain.class);
                    intent.putExtra("whichSetting", "gender");
                    // SettingsMain rows pass two parallel string arrays from EditProfile,
                    // titleArray and safeArray. Row 7 adds a second pair, titleArray2 and
                    // safeArray2, and row 13 passes no arrays.
                    intent.putExtra("titleArray", ep.optionsGenders);
                    intent.putExtra("safeArray", ep.optionsSuffixes);
                } else if (position == 4) {
                    intent = new Intent(ep, SettingsTextField.class);
                    intent.putExtra("whichSetting", "o");
                } else if (position == 5) {
                    intent = new Intent(ep, SettingsMain.class);
                    intent.putExtra("whichSetting", "s");
                    intent.putExtra("titleArray", ep.optionsDistances);
                    intent.putExtra("safeArray", ep.optionsHairColors);
                } else if (position == 6) {
                    intent = new Intent(ep, SettingsMain.class);
                    intent.putExtra("whichSetting", "k");
                    intent.putExtra("titleArray", ep.optionsEyeColors);
                    intent.putExtra("safeArray", ep.optionsBodyTypes);
                } else if (position == 7) {
                    intent = new Intent(ep, SettingsMain.class);
                    intent.putExtra("whichSetting", "h1");
                    intent.putExtra("titleArray", ep.optionsSmoking);
                    intent.putExtra("safeArray", ep.optionsDrinking);
                    intent.putExtra("titleArray2", ep.optionsChildren);
                    intent.putExtra("safeArray2", ep.optionsMarital);
                } else if (position == 8) {
                    intent = new Intent(ep, SettingsMain.class);
                    intent.putExtra("whichSetting", "p");
                    intent.putExtra("titleArray", ep.optionsReligion);
                    intent.putExtra("safeArray", ep.optionsLanguages);
                } else if (position == 9) {
                    intent = new Intent(ep, SettingsMain.class);
                    intent.putExtra("whichSetting", "r");
                    intent.putExtra("titleArray", ep.optionsIncome);
                    intent.putExtra("safeArray", ep.optionsInterests);
                } else if (position == 10) {
                    intent = new Intent(ep, SettingsTextField.class);
                    intent.putExtra("whichSetting", "e");
                } else if (position == 11) {
                    intent = new Intent(ep, SettingsTextField.class);
                    intent.putExtra("whichSetting", "j");
                } else if (position == 12) { // audio
                    intent = new Intent(ep, Audio.class);

                } else if (position == 13) {
                    intent = new Intent(ep, SettingsMain.class);
                    intent.putExtra("whichSetting", "f");
                } else if (position == 14) {
                    intent = new Intent(ep, SettingsTextField.class);
                    intent.putExtra("whichSetting", "b");
                }


                // The title array in activity is indexed by the same position, so it needs an
                // entry for every selectable row.
                intent.putExtra("whichTitle", ((String[]) activity)[position]);

                ep.startActivity(intent);
            }
            break;

        }
    }

    /**
     * On OK, it reads the referrer, hands it to InstallReferrerTask on the application's main
     * looper and stores checkedInstallReferrer = true. Every path ends by calling a() on the
     * client.
     */
    @Override
    public void j(int responseCode) {

        // TaskRunner's default branch builds this callback with context 4 and the client as the
        // payload, and this cast relies on that.
        InstallReferrerClient mReferrerClient = (InstallReferrerClient)activity;

        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established
                ReferrerDetails response = null;
                try {
                    response = mReferrerClient.b();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // Ends the connection and returns before the flag is saved.
                    mReferrerClient.a();
                    return;
                }
                // Takes the string stored under "install_referrer" in the details' a field.
                String referrerUrl = response.a.getString("install_referrer");
                MyApplication myApplication = (MyApplication) mycontext;
                new Handler(myApplication.getMainLooper()).post(new InstallReferrerTask(myApplication,referrerUrl));
                // The flag is written right after the post, before InstallReferrerTask has run,
                // and it is set only on this OK path.
                myApplication.prefs.edit().putBoolean("checkedInstallReferrer",true).apply();
                mReferrerClient.a();
                break;
            default:
                // Any other response code calls a() without saving the flag, so
                // checkedInstallReferrer keeps its previous value.
                mReferrerClient.a();
                break;
        }
    }

    @Override
    public void o() {

    }

}
