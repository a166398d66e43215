/*
 * Resets an Audio screen's player when a MediaPlayer finishes playing. Variant 0 resets player 1
 * and every other variant resets player 2, so one class serves both players.
 */
package app.ui;

import android.media.MediaPlayer;

import com.bridezo.android.Audio;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int switching_field;
    public final Audio audio;

    public AudioCompletionListener(Audio audio, int i) {
        this.switching_field = i;
        this.audio = audio;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.switching_field) {
            case 0:
                this.audio.resetPlayer(1);
                break;
            default:
                this.audio.resetPlayer(2);
                break;
        }
    }
}
