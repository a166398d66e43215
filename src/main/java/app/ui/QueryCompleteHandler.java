/*
 * Processes the result of a message query. Each returned document is flattened into a map of
 * strings, passed to NotificationHelper.handleMessage and, while limit is below 2000, wrapped in a
 * NEW_PUSH intent. Along the way it moves the stored query start time forward and collects the ids
 * of documents lacking any of the keys i, m, q, t and u for a SessionTimer thread. Mode 2 skips
 * both of those steps, and in that mode only documents with "m" reach NotificationHelper. Mode 1
 * also resets the helper's query state and schedules another query.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import threads.SessionTimer;

public final class QueryCompleteHandler implements OnCompleteListener {


    /**
     * The caller shares dates, and only dates[0] is used. Writes here show through the caller's
     * reference to the same array.
     */
    public final AppHelper prefsHelper; public final int mode; public final long[] dates; public final SharedPreferences prefs; public final Context context; public final int limit;

    public QueryCompleteHandler(AppHelper prefsHelper, int mode, long[] dates, SharedPreferences prefs, Context context, int limit) {

        this.prefsHelper = prefsHelper;
        this.mode = mode; this.dates = dates; this.prefs = prefs; this.context = context; this.limit = limit;

    }

    @Override
    public void onComplete(Task task) {

        if (task.isSuccessful()) {
            ArrayList<String> downloadedIds = new ArrayList<>();
            for (store.ChatTaskEntry document : (store.ChatTaskResultList) task.getResult()) {
                Map<String, Object> dataDe = new HashMap<>();
                HashMap hashMap = document.i();
                g7.i.r(
                        hashMap != null, "Data in a QueryDocumentSnapshot should be non-null");
                dataDe.putAll(hashMap);
                // One missing key is enough: a document with only i, m and t is listed.
                if ((!dataDe.containsKey("i") || !dataDe.containsKey("m") || !dataDe.containsKey("q") || !dataDe.containsKey("t") || !dataDe.containsKey("u")) && mode != 2) {
                    downloadedIds.add(document.e());
                }
                if (dataDe.containsKey("t")) {
                    Date messageTime = document.d("t");
                    // A "t" key without a readable date skips the whole document, so it is neither
                    // handled nor sent as an intent.
                    if (messageTime == null)
                        continue;
                    dataDe.put("t", String.valueOf(messageTime.getTime()));
                    // next query starts after this message
                    long date = messageTime.getTime() + 1L;
                    // dates[0] only moves forward. Times 1000 then 800 give 1001, and the later
                    // 801 is ignored. Each increase is also saved as msgQueryDate.
                    if (dates[0] < date && mode != 2) {
                        dates[0] = date;
                        prefs.edit().putLong("msgQueryDate", date).apply();
                    }

                }
                // "l" is replaced by the two GeoCoordinates fields as strings under l1 and l2,
                // because only String values survive the copy below.
                if (dataDe.containsKey("l")) {
                    dataDe.remove("l");
                    store.GeoCoordinates cfp = document.h(store.GeoCoordinates.class, "l");
                    dataDe.put("l1", String.valueOf(cfp.a));
                    dataDe.put("l2", String.valueOf(cfp.b));
                }
                // The "f" list must have at least six entries. The first six are copied under the
                // keys "0" to "5".
                if (dataDe.containsKey("f")) {
                    dataDe.remove("f");
                    ArrayList<String> list = (ArrayList<String>) document.c("f");
                    dataDe.put("0", list.get(0));
                    dataDe.put("1", list.get(1));
                    dataDe.put("2", list.get(2));
                    dataDe.put("3", list.get(3));
                    dataDe.put("4", list.get(4));
                    dataDe.put("5", list.get(5));
                }

                // The document id is added under "y".
                dataDe.put("y", document.e());
                HashMap<String, String> stringData = new HashMap<>();
                Set<Map.Entry<String,Object>> mapEntries = dataDe.entrySet();
                // Only String values are kept. Any number, boolean or nested value still in the
                // map is dropped.
                for (Map.Entry<String,Object> entry : mapEntries) {
                    if (entry.getValue() instanceof String) {
                        stringData.put(entry.getKey(), (String) entry.getValue());
                    }
                }
                if (mode != 2 || dataDe.containsKey("m")) {
                    NotificationHelper.handleMessage(stringData, context, mode);
                }
                // The intent carries the whole string map under PUSH_MAP and is skipped when limit
                // is 2000 or more.
                if (limit < 2000) {
                    Intent i = new Intent();
                    i.putExtra("PUSH_MAP", stringData);
                    i.setAction("NEW_PUSH");
                    u0.b_2.a(context).c(i);
                }
            }

            Thread thread = new SessionTimer(downloadedIds);
            thread.start();

        } else {
            Log.i("hallo", "error download k me-int: " + mode);
        }

        // Runs after failures as well as successes: queryState is cleared, then scheduleQuery is
        // called with 2000 and 2.
        if (mode == 1) {

            prefsHelper.queryState = 0;
            prefsHelper.scheduleQuery(context, prefs, 2000, 2);
        }

        // This SessionTimer receives the handler itself with 2 and starts after every completion.
        Thread thread1 = new SessionTimer(this,2);
        thread1.start();
    }

}
