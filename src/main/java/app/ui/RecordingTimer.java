/*
 * Times the steps of audio recording and playback, with switching_field choosing the role. Variant
 * 0 is a short delay; when it finishes it starts the recorder, resets the waveform counters and
 * starts a variant 1 timer. Variant 1 polls the recorder's amplitude on each tick, adds waveform
 * bars, updates the elapsed-time label and ends the recording after eleven whole seconds. Variant
 * 2 updates playback time for player 1, and higher values do so for player 2. onFinish acts only
 * for variant 0.
 */
package app.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import com.bridezo.android.Audio;
import com.bridezo.android.R;

public final class RecordingTimer extends CountDownTimer {
    public final int switching_field;
    public final Audio audio;

    /**
     * Uses a fixed 30 s duration with 10 ms ticks for any variant; flag is not used.
     */
    public RecordingTimer(Audio audio, int i, boolean flag) {
        super(30000L, 10L);
        this.switching_field = i;
        this.audio = audio;
    }

    public RecordingTimer(Audio audio, int i) {
        // Variant 1 runs 30 s with 20 ms ticks. Every other variant runs 100 ms with a single 100
        // ms interval, so variant 0 finishes after about 100 ms.
        super(i == 1 ? 30000L : 100L, i == 1 ? 20L : 100L);
        this.switching_field = i;
        this.audio = audio;
    }

    @Override
    public final void onFinish() {
        switch (this.switching_field) {
            case 0:
                Audio audio = this.audio;
                // lastUpdateTime marks the recording start; variant 1 measures elapsed seconds
                // from it.
                audio.lastUpdateTime = System.currentTimeMillis();
                audio.recorder.start();
                audio.isRecording = true;
                audio.progressFraction = 0.0F;
                audio.pendingState = 0;
                audio.pendingMode = 0;
                audio.waveformLayout.setVisibility(View.VISIBLE);
                audio.pollTimer = new RecordingTimer(audio, 1).start();
                break;
        }
    }

    @Override
    public final void onTick(long j) {
        switch (this.switching_field) {
            case 0:
                break;
            case 1:
                Audio audio = this.audio;
                float amplitude = audio.progressFraction;
                if (amplitude == 0.0F) {
                    // After a reset the first reading is taken as is, and later readings are
                    // averaged with the running value. So after the first bar, each bar uses the
                    // mean of two readings: 6000 and 9000 give 7500.
                    audio.progressFraction = audio.recorder.getMaxAmplitude();
                } else {
                    audio.progressFraction = (amplitude + audio.recorder.getMaxAmplitude()) / 2.0F;
                }
                float density = audio.activity.getResources().getDisplayMetrics().density;
                // A waveform bar is added on every other tick, sized by the averaged amplitude
                if (audio.pendingState != 2) {
                    audio.pendingState = 2;
                    View bar = new View(audio.activity);
                    bar.setBackgroundColor(audio.getColor(R.color.waveform));
                    // Height in dp is the amplitude over 15000, capped at 1, times 64, with a
                    // minimum of 2. For example, 7500 gives 0.5 × 64 = 32 dp, which at density 2
                    // is a bar 64 px tall and 3 px wide.
                    double height = Math.max(2.0, Math.min(1.0, audio.progressFraction / 15000.0) * 64.0);
                    double scale = density;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (1.5 * scale),
                            (int) (height * scale));
                    params.setMargins((int) (density * 0.0F), 0, (int) (density * 3.0F), 0);
                    // 17 is Gravity.CENTER.
                    params.gravity = 17;
                    bar.setLayoutParams(params);
                    int childCount = audio.waveformLayout.getChildCount();
                    int index = audio.pendingMode;
                    // The guard keeps addView from getting an index past the child count, which
                    // would throw.
                    if (childCount >= index) {
                        audio.waveformLayout.addView(bar, index);
                    }
                    audio.progressFraction = 0.0F;
                    audio.pendingMode++;
                } else if (audio.pendingMode >= 1) {
                    audio.pendingState = 0;
                }
                double seconds = Math.floor((System.currentTimeMillis() - audio.lastUpdateTime) / 1000.0);
                String secondsText = String.valueOf((int) seconds);
                // Single digits are padded, so 5 s shows as "0:05".
                String padded = secondsText.length() == 1 ? "0".concat(secondsText) : secondsText;
                audio.elapsedTime.setText("0:" + padded);
                // seconds is a whole number, so this check fires once 11 s have passed, well
                // before the 30 s timer ends.
                if (seconds >= 10.95) {
                    audio.finishRecording();
                }
                break;
            case 2:
                Audio.updatePlaybackTime(this.audio, 1);
                break;
            default:
                Audio.updatePlaybackTime(this.audio, 2);
                break;
        }
    }
}
