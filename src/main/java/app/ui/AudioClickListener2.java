package app.ui;

import android.view.View;

import com.bridezo.android.Audio;

public final class AudioClickListener2 implements View.OnClickListener {
    public final int switching_field;
    public final Audio audio;

    public AudioClickListener2(Audio audio, int i) {
        this.switching_field = i;
        this.audio = audio;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            // Accept and decline stay disabled until hideRecordPanel, whether or not a clip was saved.
            case 0: {
                Audio audio = this.audio;
                audio.acceptButton.setEnabled(false);
                audio.declineButton.setEnabled(false);
                audio.showRecordPanel();
                // Show the approval controls only if a recording was saved before
                if (audio.prefs.getLong("audioDate", 0L) != 0L) {
                    audio.loadRecordPlayer();
                    audio.waveformLayout.setVisibility(View.GONE);
                    audio.emptyStatePanel.setVisibility(View.GONE);
                    audio.recordSeekBar.setVisibility(View.VISIBLE);
                    audio.recordStopButton.setVisibility(View.VISIBLE);
                    audio.recordPlayButton.setVisibility(View.VISIBLE);
                    audio.discardButton.setVisibility(View.VISIBLE);
                    audio.recordPlayTime.setVisibility(View.VISIBLE);
                    audio.recordTotalTime.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                Audio audio = this.audio;
                // Other variants delete any saved clip and go on with the intro.
                Audio.deleteRecording(audio);
                audio.openIntro();
                break;
            }
        }
    }
}
