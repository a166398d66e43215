package runnables;

import app.ui.MultiCallback;
import com.bridezo.android.R;
import com.bridezo.android.ReplayUsers;

/**
 * Posted to the main looper once a replay purchase was consumed and recorded. Tells how many
 * liked users can be seen again, then refreshes the menu rows.
 */
public final class ReplayCountTask implements Runnable {
    public final MultiCallback source;
    public final int oldReplays;
    public final int kind;

    public ReplayCountTask(MultiCallback source, int oldReplays, int kind) {
        this.source = source;
        this.oldReplays = oldReplays;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ReplayUsers replayUsers = (ReplayUsers) source.mycontext;
        // No dialog on a closing window; the counters are already saved.
        if (!replayUsers.isFinishing()) {
            A6.n_2 builder = new A6.n_2(replayUsers);
            ((h.b_2) builder.c).d = replayUsers.getString(R.string.replays_shown, oldReplays);
            builder.k("OK");
            builder.c().show();
        }
        replayUsers.updateMenu();
        replayUsers.adapter.d();
    }
}
