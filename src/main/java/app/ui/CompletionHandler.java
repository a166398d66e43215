/*
 * One Task completion listener whose behaviour is picked by kind, with the four untyped fields
 * read as different types for each kind. Kind 0 removes the entry under key from the JSON
 * "sendTasks" map in SharedPreferences when the task succeeds or fails with permission denied.
 * Kind 1 adds valid profile results to a shared map and, once a counter reaches the activity's
 * visibleCount, saves that map as "peopleDic" and refreshes the people view. Every other kind,
 * including the 2 set by the no-arg constructor, passes a Play Integrity token to a
 * TaskCompletionSource or starts the reCAPTCHA fallback.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.bridezo.android.MainActivity;

import auth.RecaptchaFallback;
import auth.TokenResult;
import store.ChatTaskResult;
import app.firestore.FirestoreErrorCode;
import app.firestore.FirestoreException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class CompletionHandler implements OnCompleteListener {
    /**
     * Roles by kind: kind 0 reads owner as AppHelper, store as SharedPreferences, type as the map
     * Type and key as the entry id; kind 1 reads owner as MainSuccessListener, store as
     * ChatMessage, type as the result HashMap and key as an int[] counter; other kinds read owner
     * as Activity, type as TaskCompletionSource and key as FirebaseAuth.
     */
    public Object key;
    public Object owner;
    public Object store;
    public Object type;
    public final int kind;
    public CompletionHandler() {
        kind = 2;
    }

    /**
     * The Serializable parameter becomes key, which lets kind 1 pass its int[] counter here
     * because arrays are Serializable.
     */
    public CompletionHandler(Object obj, Object obj2, Object obj3, Serializable serializable, int i) {
        this.kind = i;
        this.owner = obj;
        this.store = obj2;
        this.type = obj3;
        this.key = serializable;
    }

    @Override
    public final void onComplete(Task task) {
        Object obj;
        switch (this.kind) {
            case 0:
                Exception exception;
                // A successful task goes straight to the removal; a failed task with no exception
                // returns and keeps the entry.
                if (!task.isSuccessful()) {
                    exception = task.getException();
                    if (exception == null) {
                        return;
                    }
                    // Casts to FirestoreException, so any other exception type throws here.
                    FirestoreErrorCode errorCode = ((FirestoreException) exception).code;
                    // Permission denied is handled like success, so the entry is removed; every
                    // other error returns and leaves it stored.
                    if (errorCode.equals(FirestoreErrorCode.PERMISSION_DENIED)) {
                        Log.i("hallo", "error permission denied");
                    } else {
                        Log.i("hallo", "other error sendtasks");
                        return;
                    }
                }
                Log.i("hallo", "remove from sendtasks carddesign");
                AppHelper chatHelper = (AppHelper) this.owner;
                com.google.gson.i gson = (com.google.gson.i) chatHelper.gson;
                SharedPreferences prefs = (SharedPreferences) this.store;
                String json = prefs.getString("sendTasks", null);
                Object result2 = gson.d(json, (Type) this.type);
                HashMap<String, HashMap<String, Object>> tasks = (HashMap<String, HashMap<String, Object>>) result2;
                // If the read produces null, an empty map is used, so the write below still stores
                // a valid, empty map.
                if (tasks == null) {
                    tasks = new HashMap<>();
                }
                // Removing a key that is not present changes nothing, so a repeated completion
                // just rewrites the same map.
                tasks.remove((String) key);
                String jsonOut = ((com.google.gson.i) chatHelper.gson).h(tasks);
                prefs.edit().putString("sendTasks", jsonOut).apply();
                break;
            case 1:
                MainSuccessListener listener = (MainSuccessListener) this.owner;
                HashMap outerMap = (HashMap) this.type;
                boolean success = task.isSuccessful();
                int[] counter = (int[]) this.key;
                ChatMessage chat = (ChatMessage) this.store;
                // A failed task, a missing document, a result without "n" or one with an invalid
                // "f" list adds nothing here, but still advances the counter below.
                if (success) {
                    ChatTaskResult callResult = (ChatTaskResult) task.getResult();
                    if (callResult.exists()) {
                        if (callResult.get("n") != null) {
                            Object f = callResult.get("f");
                            Objects.requireNonNull(f);
                            if (AppHelper.isValid((ArrayList) f)) {
                                MainActivity activity = listener.activity;
                                HashMap chatItem = AppHelper.toMap(callResult, activity.instance);
                                // Tags the entry with this handler's ChatMessage priority, stored
                                // as a string under "numb".
                                chatItem.put("numb", String.valueOf(chat.priority));
                                outerMap.put(callResult.getId(), chatItem);
                            }
                        }
                    }
                }
                // Counts this completion whether or not it added an entry; with visibleCount 5,
                // the completion that raises the counter to 5 saves and shows the people list.
                counter[0] = counter[0] + 1;
                MainActivity act = listener.activity;
                int target = counter[0];
                // the batch size MainSuccessListener set (visibleCount)
                int total = act.visibleCount;
                // Uses >= so the final step still runs if the counter passes the batch size.
                if (target >= total) {
                    act.prefs.edit().putString("peopleDic", act.gson.h(outerMap)).apply();
                    act.reloadPeople();
                    MainActivity.showPeople(act);
                    MainActivity.setPeopleReady(act, true);
                }
                break;
            default:
                // Success needs a non-null response whose token is non-empty; any other outcome
                // takes the fallback branch.
                boolean ok = task.isSuccessful() && task.getResult() != null
                        && !TextUtils.isEmpty(((IntegrityTokenResponse) task.getResult()).token());
                if (ok) {
                    ((TaskCompletionSource) this.type).setResult(new TokenResult(null, ((IntegrityTokenResponse) task.getResult()).token()));
                } else {
                    StringBuilder sb = new StringBuilder("Play Integrity Token fetch failed, falling back to Recaptcha");
                    // Appends the exception message, or nothing when there is no exception,
                    // directly after the text with no separator.
                    obj = task.getException() == null ? "" : task.getException().getMessage();
                    sb.append(obj);
                    Log.e("b", sb.toString());
                    // The fallback receives the same TaskCompletionSource, which this branch
                    // leaves without a result.
                    RecaptchaFallback.start((FirebaseAuth) this.key, (Activity) this.owner, (TaskCompletionSource) this.type);
                }
                break;
        }
    }
}
