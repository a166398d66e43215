/*
 * Reacts to a failed audio download for one chat entry. When the storage error carries the
 * missing-file code, it loads the likedMeDic JSON from the adapter's shared preferences and drops
 * the "au" entry for this message's userId. It then writes the map back, clears the message's
 * audio length and hides the holder's action button. Any other error is only logged.
 */
package app.ui;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageException;
import com.google.gson.Gson;

import java.util.HashMap;

public final class AudioDownloadFailureListener3 implements OnFailureListener {
    public final ChatAdapter host;

    public final ChatMessage user;

    public final ChatViewHolder holder;

    public AudioDownloadFailureListener3(ChatAdapter host, ChatMessage user, ChatViewHolder holder) {
        this.host = host;
        this.user = user;
        this.holder = holder;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        ChatAdapter adapter = this.host;
        Log.i("hallo", "Error Download Audio");
        // -13010: the audio file no longer exists in storage
        if (((StorageException) exception).a == -13010) {
            SharedPreferences prefs = adapter.prefs;
            String likedMeJson = prefs.getString("likedMeDic", null);
            X5.a_2<HashMap<String, HashMap<String, Object>>> typeToken = new NestedMapTypeToken3();
            Gson gson = new Gson();
            // A missing likedMeDic string gives Gson a null input, which parses to null; the check
            // below then starts from an empty map.
            HashMap<String, Object> overwriteDic = (HashMap) gson.fromJson(likedMeJson, typeToken.type);
            if (overwriteDic == null) {
                overwriteDic = new HashMap<>();
            }
            ChatMessage user = this.user;
            // If the userId has no entry, nothing is written, and the message and its button stay
            // unchanged.
            if (overwriteDic.containsKey(user.userId)) {
                HashMap<String, Object> infoAdd = (HashMap) overwriteDic.get(user.userId);
                infoAdd.remove("au");
                overwriteDic.put(user.userId, infoAdd);
                prefs.edit().putString("likedMeDic", gson.toJson(overwriteDic)).apply();
                user.audioLength = 0L;
                ChatViewHolder holder = this.holder;
                holder.actionButton.setVisibility(View.GONE);
                // The value 2 also hides the button from accessibility services.
                holder.actionButton.setImportantForAccessibility(2);
            }
        }
    }
}
