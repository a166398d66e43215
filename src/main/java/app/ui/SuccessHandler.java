/*
 * Holds up to three untyped payload objects. When a task succeeds, it performs one of four
 * preference updates picked by selectedContext: adding an FCM token to a stored token list,
 * copying a fixed set of remote config values, removing one entry from a Chat's pending send-task
 * map, or storing a message id under a given key. Each branch casts the payloads to the types it
 * expects, so the caller must build the handler with objects matching the chosen context.
 */
package app.ui;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import util.PrefsHelper;

/*
 * This class has multiple cases for success listeners
 */

public final class SuccessHandler implements OnSuccessListener<Object> {

    // 0 = AppHelper (save fcm token)
    // 1 = remote config values
    // 2 = Chat (remove send task)
    // other values = Chat (save message text)

    public final Object firstObject;
    public final Object secondObject;
    public final Object thirdObject;
    public final int selectedContext;

    public SuccessHandler(Object firstObject,Object secondObject,Object thirdObject,int selectedContext) {
        this.firstObject = firstObject;
        this.secondObject = secondObject;
        this.thirdObject = thirdObject;
        this.selectedContext = selectedContext;
    }
    /**
     * Overload for a String payload. new SuccessHandler(a, b, "s", 0) stores a as firstObject, b
     * as thirdObject and "s" as secondObject, so the last two positions are swapped relative to
     * the other constructor.
     */
    public SuccessHandler(Object firstObject,Object thirdObject,String secondObject,int selectedContext) {
        this.firstObject = firstObject;
        this.thirdObject = thirdObject;
        this.secondObject = secondObject;
        this.selectedContext = selectedContext;
    }

    @Override
    public final void onSuccess(Object result) {

        switch (selectedContext) {

            case 0: {

                final com.google.gson.i gson = ((AppHelper)firstObject).gson;
                final SharedPreferences prefs = (SharedPreferences) thirdObject;
                final String fcmToken = (String) secondObject;

                // The current token is always saved on its own first, then appended to
                // fcmTokenArray if it is new.
                prefs.edit().putString("fcmToken",fcmToken).apply();

                final java.lang.reflect.Type type = new StringListToken().b;

                // A missing fcmTokenArray gives a null string, which Gson turns into a null list,
                // handled just below.
                final ArrayList<String> tokenList = gson.fromJson(prefs.getString("fcmTokenArray", null), type);
                if (tokenList == null) { // check if variable is nil
                    final ArrayList<String> tokenList1 = new ArrayList<>();
                    tokenList1.add(fcmToken); // add token in new array
                    final SharedPreferences.Editor editor = prefs.edit();
                    PrefsHelper.putList(gson, tokenList1, editor, "fcmTokenArray"); // save new array
                } else {
                    // Duplicates are skipped with no write. With ["a","b"] stored, token "b"
                    // leaves the list as it is, and token "c" saves ["a","b","c"].
                    if (!tokenList.contains(fcmToken)) { // check if token doesnt already exist
                        tokenList.add(fcmToken); // add token in array
                        final SharedPreferences.Editor editor = prefs.edit();
                        PrefsHelper.putList(gson, tokenList, editor, "fcmTokenArray"); // save array
                    }

                }
            }
            break;
            case 1: {
                final SharedPreferences prefs = (SharedPreferences) thirdObject;

                // Each listed key found in remote config is written to preferences as a string
                // under the same name. Keys not found keep whatever value preferences already
                // held.
                final String[] restrictions = new String[] {"minAge","maxAge","defaultRadius","minRadius","maxRadius",
                        "newMaxQuery","schutzDE","schutzEN","regelDE",
                        "regelEN","faqDE","faqEN","minAgeDifference","vipLikes","vipSwipes","vipReplay","vipSKUandroid", "vipSKUandroid6months","vipSKUandroidyear", "maxLikes", "maxSwipes", "maxReplay","android_vip_product_id","android_platinum_product_id"};

                for (int i=0;i<restrictions.length;i++) { // copy remote config values into the preferences
                    String restriction = restrictions[i];

                    G5.b_2 remoteConfig = (G5.b_2) secondObject;

                    // collect all remote config values by key
                    H5.k_2 handler = remoteConfig.g;
                    // The key set is rebuilt from handler.c and handler.d on every pass of the
                    // loop. A key counts as present if either one yields it.
                    HashSet<String> keys = new HashSet<>();
                    keys.addAll(H5.k_2.a(handler.c));
                    keys.addAll(H5.k_2.a(handler.d));
                    HashMap<String, Object> allValues = new HashMap<>();
                    for (String key : keys) {
                        allValues.put(key, handler.b(key));
                    }

                    if (allValues.containsKey(restriction)) { // check if remote config has the key

                        boolean isVip = ((AppHelper)firstObject).isVip(prefs);

                        // For a VIP, the vip limits also overwrite the general ones and the
                        // general limits are never copied. With vipLikes "100" and maxLikes "20",
                        // a VIP ends with maxLikes "100" regardless of array order.
                        if (isVip) {
                            if (restriction.equals("maxLikes") || restriction.equals("maxSwipes") || restriction.equals("maxReplay")) {
                                // dont update like, swipe and replay in vip mode
                                continue;
                            }
                            if (restriction.equals("vipLikes")) {
                                prefs.edit().putString("maxLikes", remoteConfig.g.b(restriction).a()).apply();
                            } else if (restriction.equals("vipSwipes")) {
                                prefs.edit().putString("maxSwipes", remoteConfig.g.b(restriction).a()).apply();
                            } else if (restriction.equals("vipReplay")) {
                                prefs.edit().putString("maxReplay", remoteConfig.g.b(restriction).a()).apply();
                            }
                        }
                        // Non-VIP users reach this line for every key, so maxLikes, maxSwipes and
                        // maxReplay come straight from config and the vip values are stored only
                        // under their own names.
                        prefs.edit().putString(restriction, remoteConfig.g.b(restriction).a()).apply(); // save restriction
                    }
                }
            }
            break;
            case 2: {

                com.bridezo.android.Chat chat = (com.bridezo.android.Chat) firstObject;

                final java.lang.reflect.Type handlerType = (java.lang.reflect.Type) thirdObject;

                // The map is parsed with the Type passed in thirdObject. If sendTasks is absent,
                // the map starts empty.
                HashMap<String, Object> handlerMap = chat.gson.fromJson(chat.prefs.getString("sendTasks", null), handlerType);
                if (handlerMap == null) {  // initialize HashMap when Empty
                    handlerMap = new HashMap<>();
                }
                // Removing a missing key leaves the map unchanged. The map is written back either
                // way, so a missing sendTasks becomes "{}".
                handlerMap.remove((String) secondObject);
                chat.prefs.edit().putString("sendTasks", chat.gson.toJson(handlerMap)).apply();
            }
            break;
            default: {

                com.bridezo.android.Chat chat = (com.bridezo.android.Chat) firstObject;

                SharedPreferences.Editor editor = chat.prefs.edit();
                String isSiObj = (String) secondObject;
                String message = ((ChatMessage)(thirdObject)).msgId;
                // secondObject is the preference key and the message id is the value.
                editor.putString(isSiObj, message).apply();
            }
            break;
        }

    }

}
