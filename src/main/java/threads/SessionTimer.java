package threads;

import android.util.Log;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

import app.ui.QueryCompleteHandler;

/**
 * Background work after an inbox download (QueryCompleteHandler): the downloaded notices that are
 * no chat message (read receipts, delivery and image-opened notes) have been applied and are
 * deleted from "k"; the second form only notes that the download is through.
 */
public final class SessionTimer extends Thread {
    public final ArrayList<String> ids;
    public final QueryCompleteHandler handler;
    public final int kind;

    public SessionTimer(ArrayList<String> ids) {
        this.ids = ids;
        this.handler = null;
        this.kind = 0;
    }

    public SessionTimer(QueryCompleteHandler handler, int kind) {
        this.ids = new ArrayList<>();
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.handler != null) {
            Log.i("hallo", "inbox download done, mode " + this.handler.mode);
            return;
        }
        for (String id : this.ids) {
            FirebaseFirestore.getInstance().collection("k").document(id).delete();
        }
    }
}
