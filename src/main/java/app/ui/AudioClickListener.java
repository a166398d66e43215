/*
 * Routes clicks on the audio recording screen to an Audio screen, choosing the work by the action
 * code fixed at construction. Codes 0 to 5 and 8 each call one or two Audio methods. Code 6 stores
 * the recording in sound.aac and queues its upload to Firebase Storage. Code 7 asks before
 * discarding, and every other code starts or stops recording once RECORD_AUDIO is granted, or else
 * lays a permission prompt over the screen. Recording and upload meet in the private directory
 * "a": with introType 2 the recorder writes sound.aac itself, otherwise it writes soundNew.aac and
 * the upload step copies that over sound.aac first.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.bridezo.android.Audio;
import com.bridezo.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import util.PrefsHelper;

/**
 * One instance serves one button; the permission overlay's back button also gets an instance, with
 * code 1.
 */
public final class AudioClickListener implements View.OnClickListener {
    public final Audio audio;
    /**
     * Selects the branch in onClick; any value outside 0 to 8 lands in the record and permission
     * branch.
     */
    public final int action;

    public AudioClickListener(Audio audio, int action) {
        this.action = action;
        this.audio = audio;
    }

    @Override
    public final void onClick(View view) {
        Audio audio = this.audio;
        switch (action) {
            case 0: {
                audio.showRecordPanel();
                return;
            }
            case 1: {
                audio.restoreSystemUi();
                return;
            }
            // Codes 2 and 3 behave the same and only hide the record panel.
            case 2: {
                audio.hideRecordPanel();
                return;
            }
            case 3: {
                audio.hideRecordPanel();
                return;
            }
            // The player numbers 1 and 2 used here are the same ones passed to pausePlayer and
            // updateDurationText further down.
            case 4: {
                audio.togglePlayback(1);
                return;
            }
            case 5: {
                audio.togglePlayback(2);
                return;
            }
            case 6: {
                // getDir creates the private directory when it is missing; the recorder in the
                // default branch writes into the same directory, so both places must keep the name
                // "a".
                File dir = new ContextWrapper(audio.activity).getDir("a", Context.MODE_PRIVATE);
                // str2 is the file that gets uploaded for every introType.
                String str2 = PrefsHelper.join(new StringBuilder().append(dir), File.separator, "sound.aac");
                // With introType 2 the recorder already wrote sound.aac, so no copy is made.
                if (audio.introType != 2) {
                    // copy the new recording over the one that gets uploaded
                    try {
                        String str = dir + File.separator + "soundNew.aac";
                        // Copies in 1024-byte chunks until read returns 0 or less. An exception is
                        // printed, and nothing is uploaded.
                        try (InputStream fileInputStream = new FileInputStream(new File(str));
                             OutputStream fileOutputStream = new FileOutputStream(new File(str2))) {
                            byte[] bArr = new byte[1024];
                            while (true) {
                                int read = fileInputStream.read(bArr);
                                if (read > 0) {
                                    fileOutputStream.write(bArr, 0, read);
                                } else {
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }

                // This runs only after the copy succeeded or was skipped, and the label and
                // preference changes happen before the upload task exists.
                audio.uploadButton.setText(audio.getString(R.string.uploading));
                // The date is stored as epoch milliseconds and audioUploadKey is removed before
                // the upload is queued, so both change even if the upload later fails.
                audio.prefs.edit().putLong("audioDate", audio.audioHelper.currentDate(audio.activity).getTime()).apply();
                audio.prefs.edit().remove(audio.audioUploadKey).apply();

                // The path is fixed per user as "a/<userId>/a", so every upload from this button
                // targets the same path for that user.
                StorageReference firebaseStorage = FirebaseStorage.a().c().a("a/" + audio.userId + "/a");

                // The string audio/mpeg goes into the UploadMetadata held by the builder, and
                // builder.y() then yields the metadata given to the task.
                F5.c_2 builder = new F5.c_2(26);
                B4.h_2 contentType = B4.h_2.x("audio/mpeg");
                ((uploadmeta.UploadMetadata) builder.b).a = contentType;
                uploadmeta.UploadMetadata metadata = builder.y();
                // The URI points at sound.aac, which is either the copy just written or, with
                // introType 2, the recorder's own output.
                Uri uri = Uri.fromFile(new File(str2));
                com.google.android.gms.common.internal.L_2.a("uri cannot be null", uri != null);
                UploadTask uploadTask = new UploadTask(firebaseStorage, metadata, uri);

                if (uploadTask.i(2)) {
                    uploadTask.m();
                }

                // Code 4 of FirebaseSuccessListener and code 6 of ErrorLogFailureListener receive
                // the task's outcome; nothing here waits for it.
                uploadTask.b.a(null, null, new FirebaseSuccessListener(audio, 4));
                uploadTask.a(new ErrorLogFailureListener(6));

                // The panel closes and the screen moves on right after queuing, before the upload
                // finishes.
                audio.hideRecordPanel();
                // introType 2 pauses player 2, refreshes its duration text and opens the intro;
                // other types reload the sound player and show the empty state.
                if (audio.introType == 2) {
                    audio.pausePlayer(2);
                    audio.updateDurationText(2);
                    audio.openIntro();
                } else {
                    audio.loadSoundPlayer();
                    audio.showEmptyState();
                }
                return;
            }
            case 7: {
                // Player 1 is paused before asking. Confirming goes to
                // DialogActionListener with 5, and cancelling only dismisses.
                audio.pausePlayer(1);
                h.e_2 dialog = new A6.n_2(audio).c();
                dialog.setTitle(audio.getString(R.string.cancel_record));
                dialog.j(audio.activity.getString(R.string.cancel_record_desc));
                dialog.i(-1, audio.getString(R.string.delete), new DialogActionListener(audio, 5));
                dialog.i(-2, audio.getString(R.string.cancel), new DismissClickListener(17));
                dialog.show();
                return;
            }
            case 8: {
                audio.showEmptyState();
                return;
            }
            // Reached by every action code other than 0 to 8.
            default: {
                String[] strArr = new String[]{"android.permission.RECORD_AUDIO"};
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) only when granted, so any
                // other result shows the permission overlay instead of recording.
                int checkSelfPermissionResult = ContextCompat.checkSelfPermission(audio, strArr[0]);
                if (checkSelfPermissionResult != 0) {
                    // The keyboard is hidden only when a view has focus, because
                    // hideSoftInputFromWindow needs that view's window token.
                    View currentFocus = audio.getCurrentFocus();
                    String str3 = "input_method";
                    if (currentFocus != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) audio.getSystemService(str3);
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                    audio.getWindow().setStatusBarColor(ContextCompat.getColor(audio.activity, R.color.sharePlaceColor));
                    // -8193 equals ~8192, so only bit 8192 of the decor view's visibility flags is
                    // cleared and the rest are kept.
                    audio.getWindow().getDecorView().setSystemUiVisibility(audio.getWindow().getDecorView().getSystemUiVisibility() & -8193);
                    audio.getWindow().setNavigationBarColor(ContextCompat.getColor(audio.activity, R.color.sharePlaceColor));
                    // The record_permission layout is added on top of android.R.id.content; its
                    // first button gets code 1, which calls restoreSystemUi, and its second
                    // requests RECORD_AUDIO through PermissionRequestListener.
                    View.inflate(audio, R.layout.record_permission, (FrameLayout) audio.findViewById(android.R.id.content));
                    ((AppCompatButton) audio.findViewById(R.id.onBackPressedButtonP)).setOnClickListener(new AudioClickListener(audio, 1));
                    ((AppCompatButton) audio.findViewById(R.id.onBackPressedButton)).setOnClickListener(new PermissionRequestListener(audio, strArr));
                    ((TextView) audio.findViewById(R.id.shareDescription)).setText(audio.getString(R.string.record_permission_desc));
                    ((ImageView) audio.findViewById(R.id.canvasTextInputsYesImage)).setVisibility(View.GONE);
                    ((ImageView) audio.findViewById(R.id.canvasTextInputsBackImage)).setImageResource(R.drawable.ic_mic_24);
                    ((ImageView) audio.findViewById(R.id.canvasTextInputsNoImage)).setVisibility(View.GONE);
                } else {
                    // statusText is hidden whether this click stops or starts a recording.
                    audio.statusText.setVisibility(View.GONE);
                    // The same button toggles, so while isRecording is true a click finishes the
                    // recording.
                    if (audio.isRecording) {
                        audio.finishRecording();
                    } else {
                        String str5;
                        // introType 2 records straight into sound.aac; every other type records
                        // into soundNew.aac, which action 6 later copies over sound.aac.
                        if (audio.introType == 2) {
                            str5 = "sound";
                        } else {
                            str5 = "soundNew";
                        }
                        String outputPath = new ContextWrapper(audio.activity).getDir("a", Context.MODE_PRIVATE) + File.separator + str5 + ".aac";

                        // MediaRecorder needs the source before the output format, and the
                        // encoder, rates, channels and output file after the format and before
                        // prepare; reordering these calls throws IllegalStateException.
                        audio.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        audio.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        audio.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                        // Mono AAC at 44100 Hz and 128000 bits per second, in an MPEG-4 container.
                        audio.recorder.setAudioSamplingRate(44100);
                        audio.recorder.setAudioEncodingBitRate(128000);
                        audio.recorder.setAudioChannels(1);
                        audio.recorder.setOutputFile(outputPath);

                        try {
                            // The background changes before prepare runs, so it is already set if
                            // prepare then throws.
                            audio.recordButton.setBackground(ContextCompat.getDrawable(audio.activity, R.drawable.custom_button_rec));
                            audio.recorder.prepare();
                            audio.recordingTimer = new RecordingTimer(audio, 0).start();
                        } catch (Exception e2) {
                            // A failure in prepare or in starting the timer is logged through
                            // PrefsHelper.logError and leaves isRecording false.
                            PrefsHelper.logError(e2, new StringBuilder("fail record + "), "hallo");
                            audio.isRecording = false;
                        }
                    }
                }
                return;
            }
        }
    }
}
