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
            // Record and cancel stay disabled whether or not a saved recording exists.
            case 0: {
                Audio audio = this.audio;
                audio.recordButton.setEnabled(false);
                audio.cancelButton.setEnabled(false);
                audio.stopPlayback();
                // Show the approval controls only if a recording was saved before
                if (audio.prefs.getLong("audioDate", 0L) != 0L) {
                    audio.preparePlayback();
                    audio.waveformLayout.setVisibility(8);
                    audio.recordLayout.setVisibility(8);
                    audio.approvalLayout.setVisibility(0);
                    audio.sendButton.setVisibility(0);
                    audio.redoButton.setVisibility(0);
                    audio.deleteButton.setVisibility(0);
                    audio.playbackLayout.setVisibility(0);
                    audio.durationText.setVisibility(0);
                }
                break;
            }
            default: {
                Audio audio = this.audio;
                // Other variants discard the current recording state before starting the recording
                // flow again.
                Audio.resetRecording(audio);
                audio.startRecordingFlow();
                break;
            }
        }
    }
}
