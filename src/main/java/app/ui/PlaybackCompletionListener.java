/*
 * Forwards the end of media playback to MainActivity.onAudioCompleted. Both switch branches make
 * the same call, so the stored int does not change what happens.
 */
package app.ui;

import android.media.MediaPlayer;

import com.bridezo.android.MainActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int error;
    public final MainActivity action;

    public PlaybackCompletionListener(MainActivity mainActivity, int i) {
        this.error = i;
        this.action = mainActivity;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.error) {
            case 0:
                this.action.onAudioCompleted();
                return;
            default:
                this.action.onAudioCompleted();
                return;
        }
    }
}
