/*
 * Records a block or unblock in shared preferences once the async task succeeds. Kind 0 stores
 * "yes" under "iBlockedHim_" plus the user id, and any other kind removes that key.
 * ChatListClickListener2 and TaskResultListener read this key with "no" as the default, so a
 * removed key counts as unblocked.
 */
package app.ui;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

public final class BlockedUserListener implements OnSuccessListener {
    public final int kind;
    public final SharedPreferences preferences;
    public final String userId;

    public BlockedUserListener(SharedPreferences preferences, String userId, int kind) {
        this.kind = kind;
        this.preferences = preferences;
        this.userId = userId;
    }

    public final void onSuccess(Object result) {

        switch (this.kind) {
            case 0:
                Void blocked = (Void) result;
                this.preferences.edit().putString("iBlockedHim_" + this.userId, "yes").apply();
                break;
            default:

                Void unblocked = (Void) result;
                this.preferences.edit().remove("iBlockedHim_" + this.userId).apply();
        }
    }
}
