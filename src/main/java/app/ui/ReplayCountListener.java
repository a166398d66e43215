package app.ui;

import android.os.Handler;

import com.google.android.gms.tasks.OnSuccessListener;
import com.bridezo.android.ReplayUsers;
import store.ChatTaskResult;

import java.util.HashMap;

/**
 * Reads counts from a fetched document. Kind 0 updates the menu directly. Kind 1 and the other
 * kinds post their UI work to the main looper.
 */
public final class ReplayCountListener implements OnSuccessListener {
    public final int kind;
    public final ReplayUsers replay;

    public ReplayCountListener(ReplayUsers replay, int kind) {
        this.kind = kind;
        this.replay = replay;
    }

    public final void onSuccess(Object result) {
        ReplayUsers u;
        switch (this.kind) {
            case 0:
                u = this.replay;
                // remoteLikeCount is the size of the "l" map. Without "l", nothing changes.
                if (((ChatTaskResult) result).get("l") != null) {
                    int size = ((HashMap) ((ChatTaskResult) result).get("l")).size();
                    u.remoteLikeCount = size;
                    if (((ChatTaskResult) result).get("dri") != null) {
                        // "dri" is parsed through its string form. Without it, remoteMatchCount keeps
                        // its earlier value, and a non-integer value throws NumberFormatException.
                        String dri = String.valueOf(((ChatTaskResult) result).get("dri"));
                        u.remoteMatchCount = Integer.parseInt(dri);
                    }

                    u.updateMenu();
                    u.adapter.e(5);
                }
                break;
            case 1:
                u = this.replay;

                if (((ChatTaskResult) result).get("l") != null) {
                    u.remoteLikeCount = ((HashMap) ((ChatTaskResult) result).get("l")).size();
                    if (((ChatTaskResult) result).get("dri") != null) {
                        String dri = String.valueOf(((ChatTaskResult) result).get("dri"));
                        u.remoteMatchCount = Integer.parseInt(dri);
                    }
                    new Handler(u.activity.getMainLooper()).post(new RunnableTask(this, 6));
                }
                break;
            default:

                u = this.replay;

                if (((ChatTaskResult) result).get("dl") != null) {
                    // remoteDislikeCount is the size of the "dl" map and is left unchanged when "dl" is
                    // absent.
                    u.remoteDislikeCount = ((HashMap) ((ChatTaskResult) result).get("dl")).size();
                    new Handler(u.activity.getMainLooper()).post(new RunnableTask(this, 7));
                }
        }
    }
}
