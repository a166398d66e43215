/*
 * Completion listener for a Profile's MediaPlayer. Mode 0 and every other mode both call
 * profile.updatePlayback(), so the mode chosen in the constructor never changes what happens when
 * playback ends.
 */
package app.ui;

import android.media.MediaPlayer;

import com.bridezo.android.Profile;

public final class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final Profile profile;

    public PlaybackCompleteListener(Profile profile, int i) {
        this.mode = i;
        this.profile = profile;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.mode) {
            case 0:
                Profile profile = this.profile;
                int i = Profile.initialState;
                profile.updatePlayback();
                return;
            default:
                Profile profile2 = this.profile;
                int i2 = Profile.initialState;
                profile2.updatePlayback();
                return;
        }
    }
}
