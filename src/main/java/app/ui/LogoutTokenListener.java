/*
 * Handles the result of fetching the device's messaging token and decides whether a logout push
 * applies to this device. On success it compares the push's "logout" value with a value read from
 * the signed-in user. It also checks the push's "logoutTokenNew" against the fetched token and the
 * tokens list. Only a user match with a token that is neither this device's nor listed starts the
 * follow-up call. That call's success is handled by a FirebaseSuccessListener that receives this
 * listener.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;

public final class LogoutTokenListener implements OnCompleteListener {
    public final HashMap data;
    public final com.google.firebase.auth.FirebaseUser user;
    public final ArrayList tokens;
    public final Context context;
    public final SharedPreferences prefs;

    public LogoutTokenListener(HashMap hashMap, com.google.firebase.auth.FirebaseUser user, ArrayList arrayList, Context context, SharedPreferences sharedPreferences) {
        this.data = hashMap;
        this.user = user;
        this.tokens = arrayList;
        this.context = context;
        this.prefs = sharedPreferences;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Log.i("hallo", "Fetching FCM registration token failed", task.getException());
            return;
        }
        HashMap data = this.data;
        String logoutToken = (String) data.get("logoutTokenNew");
        if (logoutToken == null) {
            // A missing "logoutTokenNew" falls back to a fixed placeholder, which is then compared
            // like a real token.
            logoutToken = "abcd";
        }
        // Only react when the logout targets the signed-in user and comes from another device token
        if (((String) data.get("logout")).equals(((com.google.firebase.auth.FirebaseUser) user).b.a) && !logoutToken.equals(task.getResult()) && !tokens.contains(logoutToken)) {
            Log.i("hallo", "success logout push");
            R1.d_2.a().c(context).addOnFailureListener(new ErrorLogFailureListener(13)).addOnSuccessListener(new FirebaseSuccessListener(this, 7));
        }
    }
}
