/*
 * Robolectric tests for the voice-intro screen, driven through its views and fields. setUp signs a
 * user in and stores a name, values under "o" and "j", a birthday 30 years and 10 days back and
 * firstChangeAudio. The Choreographer is paused, so time moves only through idleFor; settle steps
 * four frames so layouts and posted work run. recordTake stands in for the microphone: it starts
 * the recorder, writes bytes to its output path, registers a duration for that path with
 * ShadowMediaPlayer, waits and stops. Clips live in the app's "a" directory as .aac files, and
 * stored uploads are checked on disk under the files directory at firebase-storage/a/<uid>/a.
 */
package com.bridezo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** The voice intro screen, opened as EditProfile and MainActivity open it. */
@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {
    private Application app;
    private String uid;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.newProcess();
        // Frames come with the clock only: the players' animated progress bars would otherwise
        // push the clock on by a frame at every tick.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        uid = TestSupport.signedInUser();
        prefs = TestSupport.prefs();
        Calendar birthday = Calendar.getInstance();
        // Thirty years and ten days back puts the 30th birthday already past, so the help pages
        // state the age as 30.
        birthday.add(Calendar.YEAR, -30);
        birthday.add(Calendar.DAY_OF_YEAR, -10);
        // The values under "o" and "j" reappear in the help pages' example sentences.
        prefs.edit().putString("name", "Mia").putString("o", "a master's degree").putString("j", "a nurse")
                .putLong("birthday", birthday.getTimeInMillis()).putString("firstChangeAudio", "2").apply();
    }

    private Audio open() {
        Audio audio = Robolectric.buildActivity(Audio.class, new Intent(app, Audio.class)).setup().get();
        settle();
        return audio;
    }

    private File clip(String name) {
        // getDir("a", 0) resolves to the app's private "app_a" directory; the clip is that name
        // plus ".aac".
        return new File(app.getDir("a", 0), name + ".aac");
    }

    /** How long the platform's player finds a clip at this path (the host's media part). */
    private static void clipLasts(File file, int ms) {
        // Registers the length as the media info for that path, with no preparation delay, so the
        // screen's players read this duration for the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    private static void idleFor(long ms) {
        // Moves the main looper's clock on by ms and runs every task falling due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Lets the stand-ins answer and the screen draw: a few frames of the paused Choreographer (a
     * pending layout holds back the posted tasks until its frame).
     */
    private static void settle() {
        // Four steps of 17 ms, about one 60 Hz frame each, about 68 ms in all.
        for (int frame = 0; frame < 4; frame++) {
            idleFor(17);
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Records one take through the record button; the microphone's bytes go where the recorder writes. */
    private ShadowMediaRecorder recordTake(Audio audio, int ms, byte[] micBytes) throws IOException {
        audio.recordButton.performClick();
        // The 150 ms lets the recording start before its state and the waveform are checked.
        idleFor(150);
        MediaRecorder recorder = audio.recorder;
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertEquals(View.VISIBLE, audio.waveformLayout.getVisibility());
        // These bytes become the take's content, which the upload test later compares with the
        // stored file.
        try (FileOutputStream out = new FileOutputStream(shadow.getOutputPath())) {
            out.write(micBytes);
        }
        clipLasts(new File(shadow.getOutputPath()), ms);
        // Waits out the take's length before the second click stops it.
        idleFor(ms);
        audio.recordButton.performClick();
        settle();
        return shadow;
    }

    private TextView page(Audio audio, int position) {
        // Jumps without smooth scrolling; ViewPager2's fragment adapter tags each page fragment
        // "f" plus its position.
        audio.viewPager.setCurrentItem(position, false);
        settle();
        Fragment page = audio.getSupportFragmentManager().findFragmentByTag("f" + position);
        assertNotNull("page " + position, page);
        return page.requireView().findViewById(R.id.text);
    }

    @Test
    public void helpPagesSayWhatToTell() {
        Audio audio = open();

        assertEquals(3, audio.viewPager.getAdapter().getItemCount());
        // Built from the stored name, the age 30 and the value under "o"; the second page adds the
        // value under "j".
        assertEquals("For example: \"Hi, I'm Mia, I'm 30 and my education is a master's degree.\"", text(page(audio, 0)));
        assertEquals("For example: \"Hi, I'm Mia, 30 years old, a master's degree, and I work as a nurse.\"", text(page(audio, 1)));
        assertEquals(app.getString(R.string.audio_help3), text(page(audio, 2)));
    }

    @Test
    public void recordNewVoiceIntroAndTooShortTake() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Audio audio = open();
        // With no saved clip the button reads "Record voice intro"; with one it reads "Edit voice
        // intro".
        assertEquals("Record voice intro", text(audio.uploadButton));
        audio.uploadButton.performClick();
        settle();
        // Opening the panel enables the save button, which closes the panel again, and disables
        // the upload button until then.
        assertTrue(audio.saveButton.isEnabled());
        assertFalse(audio.uploadButton.isEnabled());

        // A take under 3 s is not offered; the status says why.
        ShadowMediaRecorder take = recordTake(audio, 1500, new byte[]{1, 2, 3});
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, take.getState());
        assertEquals(View.VISIBLE, audio.statusText.getVisibility());
        assertEquals(app.getString(R.string.recording_too_short), text(audio.statusText));
        assertEquals(View.GONE, audio.recordPlayButton.getVisibility());

        take = recordTake(audio, 5200, new byte[]{4, 5, 6});
        // The accepted take is written to soundNew.aac from the microphone, and 5200 ms shows as
        // "0:05", whole seconds only.
        assertEquals(clip("soundNew").getPath(), take.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, take.getAudioSource());
        assertEquals(View.GONE, audio.statusText.getVisibility());
        assertEquals(View.VISIBLE, audio.recordPlayButton.getVisibility());
        assertEquals(View.VISIBLE, audio.discardButton.getVisibility());
        assertEquals("0:05", text(audio.recordTotalTime));

        audio.recordPlayButton.performClick();
        settle();
        // About 2 s after playback starts the play time shows "0:02".
        idleFor(2050);
        settle();
        assertTrue(audio.recordPlayer.isPlaying());
        assertEquals("0:02", text(audio.recordPlayTime));
        // Discarding the take empties the panel again.
        audio.recordStopButton.performClick();
        assertFalse(audio.recordPlayer.isPlaying());
        assertEquals(View.GONE, audio.recordPlayButton.getVisibility());
        // The elapsed time is reset to "0:00".
        assertEquals("0:00", text(audio.elapsedTime));

        // Closing the panel during a take stops the microphone.
        audio.recordButton.performClick();
        idleFor(150);
        ShadowMediaRecorder running = shadowOf(audio.recorder);
        // Closing the panel mid-take must release the recorder.
        audio.saveButton.performClick();
        settle();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, running.getState());
    }

    @Test
    public void uploadKeepsTheRecordingInStorage() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The duration is registered for sound.aac in advance, so after the upload the saved clip
        // reads "0:05".
        clipLasts(clip("sound"), 5200);
        Audio audio = open();
        audio.uploadButton.performClick();
        byte[] voice = "my voice intro".getBytes();
        recordTake(audio, 5200, voice);

        long before = System.currentTimeMillis();
        // This button starts the upload: the upload button shows the uploading text until settle
        // lets the upload finish.
        audio.discardButton.performClick();
        assertEquals(app.getString(R.string.uploading), text(audio.uploadButton));
        settle();

        // The stored file and the local sound.aac must both hold the recorded bytes.
        File stored = new File(app.getFilesDir(), "firebase-storage/a/" + uid + "/a");
        assertTrue(stored.isFile());
        assertEquals(new String(voice), new String(Files.readAllBytes(stored.toPath())));
        assertEquals(new String(voice), new String(Files.readAllBytes(clip("sound").toPath())));
        // audioDate allows a second of slack against the time taken before the upload;
        // successAudioUpload_<uid> is set to "2".
        assertTrue(prefs.getLong("audioDate", 0) >= before - 1000);
        assertEquals("2", prefs.getString("successAudioUpload_" + uid, null));
        // The saved clip is now the one to play.
        assertTrue(audio.playButton.isEnabled());
        assertEquals("0:05", text(audio.soundTotalTime));
    }

    private Audio openWithSavedClip() throws IOException {
        // A saved 8400 ms clip, shown as "0:08", with its upload date and success flag already
        // stored.
        Files.write(clip("sound").toPath(), "saved".getBytes());
        clipLasts(clip("sound"), 8400);
        prefs.edit().putLong("audioDate", 1700000000000L).putString("successAudioUpload_" + uid, "2").apply();
        return open();
    }

    @Test
    public void playMySavedVoice() throws IOException {
        Audio audio = openWithSavedClip();
        assertEquals("Edit voice intro", text(audio.uploadButton));
        assertTrue(audio.playButton.isEnabled());
        assertEquals("0:08", text(audio.soundTotalTime));

        audio.playButton.performClick();
        settle();
        // About 3 s in the position reads "0:03"; the next tap pauses.
        idleFor(3050);
        settle();
        assertTrue(audio.soundPlayer.isPlaying());
        assertEquals("0:03", text(audio.soundCurrentTime));
        audio.playButton.performClick();
        assertFalse(audio.soundPlayer.isPlaying());

        // Played to the end, the player rewinds its display.
        audio.playButton.performClick();
        // Resumed at about 3.05 s, six more seconds go past the 8.4 s end, so playback stops and
        // the time reads "0:00".
        idleFor(6000);
        settle();
        assertFalse(audio.soundPlayer.isPlaying());
        assertEquals("0:00", text(audio.soundCurrentTime));
    }

    @Test
    public void deleteMyVoice() throws IOException {
        File upload = new File(app.getCacheDir(), "up.aac");
        Files.write(upload.toPath(), "saved".getBytes());
        // The chain must leave a file at the uid's storage path, as the next assertion checks, so
        // deletion has something to remove.
        FirebaseStorage.a().c().a("a/" + uid + "/a").putFile(Uri.fromFile(upload), null);
        settle();
        File stored = new File(app.getFilesDir(), "firebase-storage/a/" + uid + "/a");
        assertTrue(stored.isFile());
        Audio audio = openWithSavedClip();

        // The stop button asks first with cancel_record_desc; only the positive button deletes.
        audio.stopButton.performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.cancel_record_desc), text(dialog.findViewById(android.R.id.message)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        // Deletion removes the local clip and the stored file, sets audioDate to 0, drops the
        // success flag, disables play and resets the total to "0:00".
        assertFalse(dialog.isShowing());
        assertFalse(clip("sound").exists());
        assertFalse(stored.exists());
        assertEquals(0L, prefs.getLong("audioDate", 0L));
        assertNull(prefs.getString("successAudioUpload_" + uid, null));
        assertFalse(audio.playButton.isEnabled());
        assertEquals("0:00", text(audio.soundTotalTime));
    }

    @Test
    public void helpFromTheMenu() {
        Audio audio = open();
        // The help item shows help_dialog_text.
        assertTrue(shadowOf(audio).clickMenuItem(R.id.help));
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.help_dialog_text), text(dialog.findViewById(android.R.id.message)));
    }

    @Test
    public void microphonePermission() {
        Audio audio = open();
        audio.uploadButton.performClick();
        // Without the permission, the record tap shows the record_permission_desc explanation and
        // does not start recording.
        audio.recordButton.performClick();
        TextView why = audio.findViewById(R.id.shareDescription);
        assertNotNull(why);
        assertEquals(app.getString(R.string.record_permission_desc), text(why));
        assertFalse(audio.isRecording);

        // Dismissing the explanation removes it and requests RECORD_AUDIO with request code 2.
        audio.findViewById(R.id.onBackPressedButton).performClick();
        assertNull(audio.findViewById(R.id.shareDescription));
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(audio).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(2, shadowOf(audio).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Once granted, the same tap starts recording without showing the explanation again.
        audio.recordButton.performClick();
        idleFor(150);
        assertTrue(audio.isRecording);
        assertNull(audio.findViewById(R.id.shareDescription));
    }

    @Test
    public void recordPanelHonoursBansAndShowsHelpOnce() {
        prefs.edit().remove("firstChangeAudio").apply();
        // A ban ending one day (86400000 ms) from now; firstChangeAudio is removed so the help is
        // due.
        prefs.edit().putLong("bannedAudio", System.currentTimeMillis() + 86400000L).apply();
        Audio audio = open();
        audio.uploadButton.performClick();
        settle();
        Dialog banned = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.audio_banned), shadowOf(banned).getTitle().toString());
        // While banned, only the audio_banned dialog appears and the upload button stays enabled
        // because the panel never opened.
        assertTrue(audio.uploadButton.isEnabled());
        banned.dismiss();

        // Ban over: the panel opens, and the help shows the first time only.
        prefs.edit().putLong("bannedAudio", System.currentTimeMillis() - 1000L).apply();
        audio.uploadButton.performClick();
        settle();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(app.getString(R.string.help_dialog_text), text(help.findViewById(android.R.id.message)));
        // The panel is open, and firstChangeAudio is now "2", so the help is not due again.
        assertFalse(audio.uploadButton.isEnabled());
        assertEquals("2", prefs.getString("firstChangeAudio", null));
        help.dismiss();
        audio.saveButton.performClick();
        audio.uploadButton.performClick();
        settle();
        // After the panel is closed and reopened, the latest dialog is still the dismissed help,
        // so no new help was shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
