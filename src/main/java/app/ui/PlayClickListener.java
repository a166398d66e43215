/*
 * Click handler for a Profile's sound playback or its overlay, chosen by mode. In mode 0, a player
 * that is already playing is handed to updatePlayback, and an idle player is restarted through
 * AppHelper.startPlayback with a fresh CircleAnimation. With no player yet, one is created, loaded
 * from sound.aac in the private "a" directory, prepared and started the same way. Any other mode
 * closes the profile's overlay.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.bridezo.android.Circle;
import com.bridezo.android.Profile;

import java.io.File;

import util.PrefsHelper;

public final class PlayClickListener implements View.OnClickListener {
    public final ProfileNavigator owner;
    public final int mode;

    public PlayClickListener(ProfileNavigator profileNavigator, int i) {
        this.mode = i;
        this.owner = profileNavigator;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Profile profile = this.owner.profile;
                MediaPlayer mediaPlayer = profile.mediaPlayer;
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        profile.updatePlayback();
                        return;
                    }
                    // Each start builds a new CircleAnimation on progressCircle and keeps it in
                    // audioHolder, so the profile holds the same animation that startPlayback
                    // receives.
                    profile.audioHolder = new CircleAnimation(profile.progressCircle);
                    MediaPlayer mediaPlayer2 = profile.mediaPlayer;
                    Circle circle = profile.progressCircle;
                    AppCompatImageButton appCompatImageButton = profile.playButton;
                    Profile profile2 = profile.activity;
                    AppHelper.startPlayback(mediaPlayer2, profile.audioHolder, circle, appCompatImageButton, profile2, 0);
                    return;
                }
                profile.mediaPlayer = new MediaPlayer();
                // The completion listener is attached before loading, with
                // PlaybackCompleteListener in mode 1.
                profile.mediaPlayer.setOnCompletionListener(new PlaybackCompleteListener(profile, 1));
                try {
                    // prepare() runs synchronously on the calling thread. A missing file or bad
                    // data throws and lands in the catch.
                    profile.mediaPlayer.setDataSource(new ContextWrapper(profile.activity).getDir("a", Context.MODE_PRIVATE) + File.separator + "sound.aac");
                    profile.mediaPlayer.prepare();
                    profile.audioHolder = new CircleAnimation(profile.progressCircle);
                    mediaPlayer = profile.mediaPlayer;
                    Circle circle2 = profile.progressCircle;
                    AppCompatImageButton appCompatImageButton2 = profile.playButton;
                    Profile profile3 = profile.activity;
                    AppHelper.startPlayback(mediaPlayer, profile.audioHolder, circle2, appCompatImageButton2, profile3, 0);
                    return;
                } catch (Exception e) {
                    // After a failure the player is released and cleared, so the next click builds
                    // a new player instead of reusing the broken one.
                    PrefsHelper.logException(e, new StringBuilder("exception play sound profile: "), "hallo");
                    profile.mediaPlayer.release();
                    profile.mediaPlayer = null;
                    return;
                }
            default:
                Profile.closeOverlay(this.owner.profile);
                return;
        }
    }
}
