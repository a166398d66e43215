package timer;

import android.os.CountDownTimer;
import android.view.View;

import com.bridezo.android.Chat;

import app.ui.FadeCountDownTimer;

/**
 * Two delays: the end of a fading swipe hint on the main screen (the hint is then hidden and made
 * opaque again for its next use), and the time a view-once image stays open in a chat (kind 3,
 * ten seconds), after which the image closes.
 */
public final class SessionTimer extends CountDownTimer {
    public final Object owner;
    public final int kind;

    public SessionTimer(FadeCountDownTimer fade, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = fade;
        this.kind = 0;
    }

    public SessionTimer(Chat chat, int kind) {
        super(10000L, 1000L);
        this.owner = chat;
        this.kind = kind;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        if (this.owner instanceof Chat) {
            Chat chat = (Chat) this.owner;
            // The image may already be closed by hand, which clears hideTimer first.
            if (chat.hideTimer != null && !chat.isFinishing()) {
                Chat.dismissOverlay(chat);
            }
            return;
        }
        FadeCountDownTimer fade = (FadeCountDownTimer) this.owner;
        fade.view.setVisibility(View.GONE);
        fade.view.setAlpha(1.0f);
    }
}
