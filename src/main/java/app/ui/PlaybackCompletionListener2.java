/*
 * Stops the chat's player when playback completes. Both kinds call stopPlayer, so the kind does
 * not change what happens.
 */
package app.ui;

import android.media.MediaPlayer;

import com.bridezo.android.Chat;

public final class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Chat chat;

    public PlaybackCompletionListener2(Chat chat, int kind) {
        this.kind = kind;
        this.chat = chat;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        switch (kind) {
            case 0:
                chat.stopPlayer();
                break;
            default:
                chat.stopPlayer();
                break;
        }
    }
}
