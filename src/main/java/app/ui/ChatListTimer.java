/*
 * A one-shot half-second timer that refreshes the ChatList's chatAdapter when it finishes. Ticks
 * do nothing, and both type branches act the same.
 */
package app.ui;

import android.os.CountDownTimer;

import com.bridezo.android.ChatList;

public final class ChatListTimer extends CountDownTimer {
    // Selects which of the merged timers runs.
    public final int type;
    public final ChatList chatList;

    public ChatListTimer(ChatList chatList, int i) {
        // The duration and the tick interval are both 500 ms. Nothing happens until start() is
        // called on the timer.
        super(500L, 500L);
        this.type = i;
        this.chatList = chatList;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        switch (this.type) {
            case 0:
                this.chatList.chatAdapter.refresh();
                break;
            default:
                this.chatList.chatAdapter.refresh();
                break;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
        switch (this.type) {
            case 0:
                break;
            default:
                break;
        }
    }
}
