/*
 * Connects a SeekBar to one of two Audio players: variant 0 drives soundPlayer with index 1, and
 * any other variant drives recordPlayer with index 2. Touching the bar pauses that player if it is
 * playing and sets audio.pendingAction. While the flag is set, each progress change updates the
 * shown seek time. Releasing the bar clears the flag and applies the final position once. The flag
 * lives on the Audio object, so both variants share it.
 */
package app.ui;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.bridezo.android.Audio;

public final class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int switching_field;
    public final Audio audio;

    public AudioSeekBarListener(Audio audio, int i) {
        this.switching_field = i;
        this.audio = audio;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.switching_field) {
            case 0: {
                Audio audio = this.audio;
                // Progress changes outside a drag are ignored because pendingAction is true only
                // between start and stop of tracking. The fromUser argument is not consulted.
                if (audio.pendingAction) {
                    Audio.updateSeekTime(audio, 1);
                }
                break;
            }
            default: {
                Audio audio = this.audio;
                if (audio.pendingAction) {
                    Audio.updateSeekTime(audio, 2);
                }
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.switching_field) {
            case 0: {
                Audio audio = this.audio;
                MediaPlayer player = audio.soundPlayer;
                if (player != null && player.isPlaying()) {
                    audio.pausePlayer(1);
                }
                audio.pendingAction = true;
                break;
            }
            default: {
                Audio audio = this.audio;
                MediaPlayer player = audio.recordPlayer;
                if (player != null && player.isPlaying()) {
                    audio.pausePlayer(2);
                }
                audio.pendingAction = true;
                break;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.switching_field) {
            case 0: {
                Audio audio = this.audio;
                // The flag is cleared before the final update, so later progress changes made by
                // code no longer move the seek time.
                audio.pendingAction = false;
                Audio.updateSeekTime(audio, 1);
                break;
            }
            default: {
                Audio audio = this.audio;
                audio.pendingAction = false;
                Audio.updateSeekTime(audio, 2);
                break;
            }
        }
    }
}
