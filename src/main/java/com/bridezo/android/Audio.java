/*
 * Runs a screen where the user records a short voice clip, plays it back and manages the stored
 * copy, next to a pager of help texts. Two MediaPlayers share the layout: the sound player reads
 * sound.aac from the private "a" directory, and the record player reads the latest take, from
 * soundNew.aac or, when the intro extra is 2, from sound.aac itself. Button taps reach the methods
 * here through listener objects built in onCreate. showRecordPanel and hideRecordPanel slide the
 * recorder panel in and out, and finishRecording passes each take to the record player. Methods
 * that take a number use 1 for the sound player and any other value for the record player, and the
 * static user fields feed AudioInfoFragment's texts.
 */
package com.bridezo.android;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import anim.ViewAnimatorListener;
import app.ui.AppHelper;
import app.ui.AudioClickListener;
import app.ui.AudioClickListener2;
import app.ui.AudioCompletionListener;
import app.ui.AudioSeekBarListener;
import app.ui.DismissClickListener;
import app.ui.ErrorLogFailureListener;
import app.ui.RecordingTimer;
import app.ui.SuccessHandler2;
import util.PrefsHelper;

public class Audio extends h.g_2 {
    /**
     * Holds this same instance and is passed wherever a Context is needed, including by the static
     * helpers below that receive the activity as a parameter.
     */
    public Audio activity;
    public boolean pendingAction = false;
    public Toolbar toolbar;
    public ConstraintLayout containerLayout, emptyStatePanel, expandPanel;
    public TextView subtitleText, elapsedTime, recordPlayTime, recordTotalTime, soundTotalTime, soundCurrentTime,
            statusText, headerText, infoText;
    public AppCompatButton resetButton, recordButton, acceptButton, declineButton, discardButton, uploadButton, saveButton;
    public AppCompatImageButton recordPlayButton, recordStopButton, playButton, stopButton;
    public MediaRecorder recorder;
    public CountDownTimer recordTimer, soundTimer, recordingTimer, pollTimer;
    public AppCompatSeekBar soundSeekBar, recordSeekBar;
    public MediaPlayer soundPlayer, recordPlayer;
    public ProgressBar loadingBar;
    public LinearLayout waveformLayout;
    /**
     * finishRecording only stops the recorder while this is true, and hideRecordPanel checks it so
     * that a take still running is ended when the panel closes.
     */
    public boolean isRecording = false;
    public String userId;
    /**
     * Preference key unique to the current user id; it is removed together with audioDate whenever
     * the stored clip is cleared.
     */
    public String audioUploadKey;
    public AppHelper audioHelper;
    /**
     * SystemClock.elapsedRealtime of the last tap accepted by openIntro, used for its 500 ms
     * debounce.
     */
    public long lastClickTime = 0;
    public SharedPreferences prefs;
    /**
     * These are static so AudioInfoFragment can read them without a reference to the activity;
     * they hold whatever the latest onCreate loaded from preferences.
     */
    public static String userOption, userJob, userName;
    public static int userAge;
    /**
     * Saved in onCreate so that restoreSystemUi and hideRecordPanel can restore the window flags
     * after showRecordPanel clears the light status bar flag.
     */
    public int originalUiVisibility = 0;
    public int originalNavBarColor;
    public ViewPager2 viewPager;
    public long lastUpdateTime = 0;
    public float progressFraction = 0f;
    /**
     * introType comes from the "introInt" extra. The value 2 selects the white layout with accept
     * and decline buttons, makes the record player read sound.aac, and makes showEmptyState delete
     * the stored clip.
     */
    public int introType = 0, pendingState = 0, pendingMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        activity = this;
        prefs = getSharedPreferences("com.bridezo.android", Context.MODE_PRIVATE);
        originalNavBarColor = getWindow().getNavigationBarColor();
        audioHelper = new AppHelper();
        // The stored "googleID" value, or "abc" when it is absent, is only a fallback; a signed-in
        // Firebase user replaces it with the account uid before the upload key is built from it.
        userId = prefs.getString("googleID", "abc");

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            userId = currentUser.getUid();
        }

        audioUploadKey = "successAudioUpload_" + userId;
        originalUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        introType = getIntent().getIntExtra("introInt", 0);

        userName = prefs.getString("name", "");
        // A missing birthday reads as 0 ms, the start of 1970, so the age is then counted from
        // that year.
        final Date birthdayDate = new Date(prefs.getLong("birthday", 0L));
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTime(birthdayDate);
        userAge = Calendar.getInstance().get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);

        // Month and day are compared, not the day of the year, which a leap year shifts for
        // birthdays after February.
        if (Calendar.getInstance().get(Calendar.MONTH) < birthdayCal.get(Calendar.MONTH) || (Calendar.getInstance().get(Calendar.MONTH) == birthdayCal.get(Calendar.MONTH) && Calendar.getInstance().get(Calendar.DAY_OF_MONTH) < birthdayCal.get(Calendar.DAY_OF_MONTH))) {
            --userAge;
        }

        userOption = prefs.getString("o", "");
        userJob = prefs.getString("j", "..");
        toolbar = findViewById(R.id.my_toolbar);
        TextView titleTextView = findViewById(R.id.title);
        titleTextView.setText(getString(R.string.audio_tap_to_talk));
        F(toolbar);
        actionbar.TitleBar actionBar2 = D();
        Objects.requireNonNull(actionBar2).Y();
        actionbar.TitleBar actionBar3 = D();
        Objects.requireNonNull(actionBar3).W(true);
        actionbar.TitleBar actionBar4 = D();
        Objects.requireNonNull(actionBar4).X();
        // finishRecording releases this recorder after each take and creates a new one, because a
        // released MediaRecorder cannot be used again.
        recorder = new MediaRecorder();
        viewPager = findViewById(R.id.view_pager);

        AudioPagerAdapter adapter = new AudioPagerAdapter(this);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        new M3.l_2(tabLayout, viewPager, (tab, position) -> {
        }).d();

        loadingBar = findViewById(R.id.loading_bar);
        containerLayout = findViewById(R.id.containerLayout);
        subtitleText = findViewById(R.id.audioTextView);
        headerText = findViewById(R.id.headline);
        acceptButton = findViewById(R.id.acceptButton);
        declineButton = findViewById(R.id.declineButton);
        expandPanel = findViewById(R.id.audioRecorderLayout);
        recordButton = findViewById(R.id.button_record);
        recordPlayButton = findViewById(R.id.button_record_play);
        recordStopButton = findViewById(R.id.button_record_stop);
        playButton = findViewById(R.id.button_play);
        stopButton = findViewById(R.id.button_stop);
        uploadButton = findViewById(R.id.button_add);
        resetButton = findViewById(R.id.resetBtn);
        saveButton = findViewById(R.id.button_save);
        recordPlayTime = findViewById(R.id.textView_record_current_time);
        recordTotalTime = findViewById(R.id.textView_record_total_time);
        elapsedTime = findViewById(R.id.textView_elapsed_time);
        statusText = findViewById(R.id.textView_status);
        infoText = findViewById(R.id.textView_info);
        soundCurrentTime = findViewById(R.id.soundCurrentTime);
        soundTotalTime = findViewById(R.id.soundTotalTime);
        discardButton = findViewById(R.id.discardButton);
        waveformLayout = findViewById(R.id.line_one);
        emptyStatePanel = findViewById(R.id.emptyStatePanel);
        soundSeekBar = findViewById(R.id.soundSeekBar);
        recordSeekBar = findViewById(R.id.recordSeekBar);
        // The controls for a new take stay hidden until finishRecording accepts a take of at least
        // three seconds.
        recordSeekBar.setVisibility(View.GONE);
        recordStopButton.setVisibility(View.GONE);
        recordPlayButton.setVisibility(View.GONE);
        discardButton.setVisibility(View.GONE);
        recordPlayTime.setVisibility(View.GONE);
        recordTotalTime.setVisibility(View.GONE);
        waveformLayout.setVisibility(View.INVISIBLE);
        headerText.setText(getString(R.string.host_eventforms_title));

        // Intro mode 2 hides the toolbar and the saved-clip controls, shows a loading bar at 88
        // and adds accept and decline buttons on a white background.
        if (introType == 2) {
            getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
            containerLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_white));
            toolbar.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
            loadingBar.setProgress(88);
            infoText.setVisibility(View.GONE);
            soundSeekBar.setVisibility(View.GONE);
            soundCurrentTime.setVisibility(View.GONE);
            soundTotalTime.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);
            uploadButton.setVisibility(View.GONE);
            subtitleText.setTextColor(getColor(R.color.text_dark));
            headerText.setTextColor(getColor(R.color.text_dark));
            acceptButton.setVisibility(View.VISIBLE);
            declineButton.setVisibility(View.VISIBLE);
            acceptButton.setOnClickListener(new AudioClickListener2(this, 0));
            declineButton.setOnClickListener(new AudioClickListener2(this, 1));
        } else {
            acceptButton.setVisibility(View.GONE);
            declineButton.setVisibility(View.GONE);
        }

        // An audioDate of 0 means no clip has been saved yet, so the button offers save instead of
        // edit.
        if (prefs.getLong("audioDate", 0L) == 0L) {
            uploadButton.setText(getString(R.string._save));
        } else {
            uploadButton.setText(getString(R.string._edit));
        }

        // sound.aac is loaded before any listener is attached; if it is missing or cannot be
        // prepared, the sound controls start disabled.
        loadSoundPlayer();
        uploadButton.setOnClickListener(new AudioClickListener(this, 0));
        resetButton.setOnClickListener(new AudioClickListener(this, 2));
        saveButton.setOnClickListener(new AudioClickListener(this, 3));
        playButton.setOnClickListener(new AudioClickListener(this, 4));
        recordPlayButton.setOnClickListener(new AudioClickListener(this, 5));
        discardButton.setOnClickListener(new AudioClickListener(this, 6));
        soundSeekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(this, 0));
        recordSeekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(this, 1));
        stopButton.setOnClickListener(new AudioClickListener(this, 7));
        recordStopButton.setOnClickListener(new AudioClickListener(this, 8));
        recordButton.setOnClickListener(new AudioClickListener(this, 9));
        // Starts with the main screen visible to accessibility services and the hidden recorder
        // panel excluded from them.
        setAccessibilityImportance(View.IMPORTANT_FOR_ACCESSIBILITY_YES, View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        q().a(this, new androidx.fragment.app.D_2( this, 2 ));
    }

    @Override
    public void onDestroy() {
        // Timers are cancelled before the players are released; the null checks cover a timer or
        // player that was never created.
        if (soundTimer != null) {
            soundTimer.cancel();
        }
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        if (soundPlayer != null) {
            soundPlayer.release();
        }
        if (recordPlayer != null) {
            recordPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.my_audio, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.help:
                showHelpDialog();
                break;
            case android.R.id.home:
                // Both players are paused before finish so that no playback continues while the
                // screen closes.
                pausePlayer(1);
                pausePlayer(2);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public final void openIntro() {
        // Taps within 500 ms of the last accepted tap are dropped; for example, a second tap 300
        // ms later returns without starting StartIntro3.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(this, StartIntro3.class);
        intent.putExtra("currentVCDouble", 16.0);
        startActivity(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                break;
        }
    }

    /**
     * The first argument applies to the main screen's controls and texts, and the second applies
     * to the recorder panel's controls and the pager. Callers pass YES, NO while the panel is
     * hidden and NO, YES while it is open, so only the visible layer can be reached.
     */
    public final void setAccessibilityImportance(int importantHoverTrue, int importantHoverFalse) {
        resetButton.setImportantForAccessibility(importantHoverFalse);
        viewPager.setImportantForAccessibility(importantHoverFalse);
        statusText.setImportantForAccessibility(importantHoverFalse);
        recordButton.setImportantForAccessibility(importantHoverFalse);
        discardButton.setImportantForAccessibility(importantHoverFalse);
        playButton.setImportantForAccessibility(importantHoverTrue);
        stopButton.setImportantForAccessibility(importantHoverTrue);
        uploadButton.setImportantForAccessibility(importantHoverTrue);
        subtitleText.setImportantForAccessibility(importantHoverTrue);
        headerText.setImportantForAccessibility(importantHoverTrue);
        infoText.setImportantForAccessibility(importantHoverTrue);
    }

    public final void showRecordPanel() {
        // The checks run in order: a blocked account gets a dialog, then an active audio ban gets
        // its message, and the panel opens only if both checks pass.
        if (audioHelper.isBlocked(activity)) {
            AppHelper.createBlockedDialog(activity).p();
            return;
        }

        // Recording stays locked while the stored ban time lies in the future
        long bannedUntil = activity.getSharedPreferences("com.bridezo.android", Context.MODE_PRIVATE).getLong("bannedAudio", 0L);
        // A stored value of 0 means no ban; otherwise the ban holds while its time is later than
        // the helper's current date.
        if (bannedUntil != 0L && bannedUntil > audioHelper.getCurrentDate(activity).getTime()) {
            A6.n_2 builder = new A6.n_2(activity);
            builder.o(R.string.audio_banned);
            String banMessage = AppHelper.getBanMessage(activity, 2);
            ((h.b_2) builder.c).f = banMessage;
            builder.n("OK", null);
            builder.c();
            builder.p();
            return;
        }

        // On the first opening, "2" is stored under firstChangeAudio and the help dialog is shown
        // once; later openings skip it.
        if (!prefs.getString("firstChangeAudio", "0").equals("2")) {
            prefs.edit().putString("firstChangeAudio", "2").apply();
            showHelpDialog();
        }

        // The saved clip is paused so that it does not keep playing while the panel is open.
        pausePlayer(1);
        uploadButton.setEnabled(false);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setEnabled(true);
        expandPanel.bringToFront();
        saveButton.animate().setDuration(300L).alpha(1f);
        // The save button and the panel move up by the panel's current height, and a listener is
        // attached to the panel's animation.
        saveButton.animate().setDuration(300L).translationY(-expandPanel.getHeight());
        expandPanel.animate().setDuration(300L).translationY(-expandPanel.getHeight()).setListener(new ViewAnimatorListener(this, 11));
        toolbar.animate().setDuration(300L).alpha(0f);
        toolbar.setEnabled(false);

        if (introType == 2) {
            getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.white_dimmed));
        } else {
            getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.black));
            // Clearing the light status bar flag gives light icons on the black bar; the flags
            // saved in onCreate are put back later.
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Swaps accessibility so that only the open panel's controls can be reached.
        setAccessibilityImportance(View.IMPORTANT_FOR_ACCESSIBILITY_NO, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Returns the recorder panel to its empty look: the take's controls are hidden, the waveform
     * is cleared and the elapsed time shows 0:00.
     */
    public final void showEmptyState() {
        pausePlayer(2);
        recordSeekBar.setVisibility(View.GONE);
        recordStopButton.setVisibility(View.GONE);
        recordPlayButton.setVisibility(View.GONE);
        discardButton.setVisibility(View.GONE);
        recordPlayTime.setVisibility(View.GONE);
        recordTotalTime.setVisibility(View.GONE);
        emptyStatePanel.setVisibility(View.VISIBLE);
        waveformLayout.setVisibility(View.INVISIBLE);
        elapsedTime.setText("0:00");
        waveformLayout.removeAllViews();

        // In intro mode 2 the take and the saved clip are the same sound.aac, so the file,
        // audioDate and the upload key are removed as well.
        if (introType == 2) {
            PrefsHelper.removeKey(prefs, "audioDate");
            prefs.edit().remove(audioUploadKey).apply();
            File directory = new ContextWrapper(activity).getDir("a", Context.MODE_PRIVATE);
            String path = directory + File.separator + "sound.aac";
            new File(path).delete();
        }
    }

    public final void restoreSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(originalUiVisibility);
        if (introType == 2) {
            getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.white_dimmed));
        } else {
            getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.status_bar));
        }

        getWindow().setNavigationBarColor(originalNavBarColor);
        // Removes the last child of the content frame, so this method depends on an overlay having
        // been added there earlier and still being the topmost child.
        ViewGroup androidContent = (FrameLayout) findViewById(android.R.id.content);
        androidContent.removeViewAt(androidContent.getChildCount() - 1);
    }

    /**
     * Reverses showRecordPanel: it pauses the take, re-enables upload, disables save, moves the
     * panel and save button by the panel height, and fades the toolbar back in.
     */
    public final void hideRecordPanel() {
        pausePlayer(2);
        statusText.setVisibility(View.GONE);
        uploadButton.setEnabled(true);
        saveButton.setEnabled(false);
        saveButton.animate().setDuration(300L).alpha(0f);
        saveButton.animate().setDuration(300L).translationY(expandPanel.getHeight());
        expandPanel.animate().setDuration(300L).translationY(expandPanel.getHeight());
        toolbar.animate().setDuration(300L).alpha(1f);
        toolbar.setEnabled(true);

        if (introType == 2) {
            getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(originalUiVisibility);
            getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.status_bar));
        }

        // A take that is still running is stopped and passed to the record player before the panel
        // is finished.
        if (isRecording) {
            finishRecording();
            isRecording = false;
        }

        if (introType == 2) {
            acceptButton.setEnabled(true);
            declineButton.setEnabled(true);
        }

        setAccessibilityImportance(View.IMPORTANT_FOR_ACCESSIBILITY_YES, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Replaces the record player with a new one prepared synchronously on the take's file. A
     * failed load is logged and leaves the seek bar and play button disabled, and the completion
     * listener is set in both cases.
     */
    public final void loadRecordPlayer() {
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        if (recordPlayer != null) {
            recordPlayer.release();
        }
        recordPlayer = new MediaPlayer();

        try {
            // In intro mode 2 the take is read from sound.aac, the same file the sound player
            // uses; otherwise it is read from soundNew.aac.
            String prefix = introType == 2 ? "sound" : "soundNew";
            ContextWrapper contextWrapper = new ContextWrapper(activity);
            File directory = contextWrapper.getDir("a", Context.MODE_PRIVATE);
            String path = directory + File.separator + prefix + ".aac";
            recordPlayer.setDataSource(path);
            recordPlayer.prepare();
            recordSeekBar.setEnabled(true);
            recordPlayButton.setEnabled(true);
            updateDurationText(2);
        } catch (Exception e) {
            PrefsHelper.logException(e, new StringBuilder("exception load recordAudioPlayer "), "hallo");
            recordSeekBar.setEnabled(false);
            recordPlayButton.setEnabled(false);
        }

        recordPlayer.setOnCompletionListener(new AudioCompletionListener(this, 1));
    }

    /**
     * Follows the same pattern for sound.aac. Here a failure, for example when no file exists yet,
     * is not logged and only disables play, stop and the seek bar.
     */
    public final void loadSoundPlayer() {
        if (soundTimer != null) {
            soundTimer.cancel();
        }
        if (soundPlayer != null) {
            soundPlayer.release();
        }
        soundPlayer = new MediaPlayer();

        try {
            ContextWrapper contextWrapper = new ContextWrapper(activity);
            File directory = contextWrapper.getDir("a", Context.MODE_PRIVATE);
            String path = directory + File.separator + "sound.aac";
            soundPlayer.setDataSource(path);
            soundPlayer.prepare();
            soundSeekBar.setEnabled(true);
            playButton.setEnabled(true);
            stopButton.setEnabled(true);
            updateDurationText(1);
        } catch (Exception e) {
            soundSeekBar.setEnabled(false);
            playButton.setEnabled(false);
            stopButton.setEnabled(false);
        }

        soundPlayer.setOnCompletionListener(new AudioCompletionListener(this, 0));
    }

    /**
     * Ends a take: it stops and frees the recorder, prepares a new one, cancels both recording
     * timers and loads the result into the record player. Then it decides whether to show the
     * take's controls.
     */
    public final void finishRecording() {
        if (isRecording) {
            try {
                // stop can throw, for example when too little has been recorded; release runs in
                // finally so the recorder is freed in either case.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                recorder.release();
            }
        }

        isRecording = false;
        recorder = new MediaRecorder();
        recordButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_round_nonoutline));

        if (recordingTimer != null) {
            recordingTimer.cancel();
        }

        if (pollTimer != null) {
            pollTimer.cancel();
        }

        loadRecordPlayer();

        // A take is kept only if it lasts at least 3000 ms and the waveform is visible. For
        // example, a 2500 ms take clears the waveform and shows the status text instead of the
        // playback controls.
        if (recordPlayer.getDuration() >= 3000 && waveformLayout.getVisibility() == View.VISIBLE) {
            waveformLayout.setVisibility(View.GONE);
            emptyStatePanel.setVisibility(View.GONE);
            recordSeekBar.setVisibility(View.VISIBLE);
            recordStopButton.setVisibility(View.VISIBLE);
            recordPlayButton.setVisibility(View.VISIBLE);
            discardButton.setVisibility(View.VISIBLE);
            recordPlayTime.setVisibility(View.VISIBLE);
            recordTotalTime.setVisibility(View.VISIBLE);
        } else {
            waveformLayout.removeAllViews();
            statusText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pauses the chosen player, cancels its progress timer and sets its button back to the play
     * icon, skipping anything that is null.
     */
    public final void pausePlayer(int number) {
        MediaPlayer player;
        CountDownTimer timer;
        AppCompatImageButton pButton;

        if (number == 1) {
            player = soundPlayer;
            timer = soundTimer;
            pButton = playButton;
        } else {
            player = recordPlayer;
            timer = recordTimer;
            pButton = recordPlayButton;
        }

        if (player != null) {
            player.pause();
        }

        if (timer != null) {
            timer.cancel();
        }

        if (pButton != null) {
            pButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_play_circle_filled_24px));
        }
    }

    /**
     * Resets only the display: the timer is cancelled, the seek bar and time text go to zero and
     * the play icon returns. The player's position is not changed, and togglePlayback later seeks
     * from the zero progress.
     */
    public final void resetPlayer(int number) {
        AppCompatImageButton pButton;
        CountDownTimer timer;
        ProgressBar seekBar;
        TextView playTime;

        if (number == 1) {
            timer = soundTimer;
            pButton = playButton;
            playTime = soundCurrentTime;
            seekBar = soundSeekBar;
        } else {
            timer = recordTimer;
            pButton = recordPlayButton;
            playTime = recordPlayTime;
            seekBar = recordSeekBar;
        }

        if (timer != null) {
            timer.cancel();
        }

        seekBar.setProgress(0, true);
        playTime.setText("0:00");
        pButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_play_circle_filled_24px));
    }

    /**
     * Pauses when the player is playing. Otherwise it starts a new progress timer, shows the pause
     * icon and resumes from the position the seek bar points to.
     */
    public final void togglePlayback(int number) {
        MediaPlayer player;
        ProgressBar seekBar;
        AppCompatImageButton btn;

        if (number == 1) {
            player = soundPlayer;
            seekBar = soundSeekBar;
            btn = playButton;
        } else {
            player = recordPlayer;
            seekBar = recordSeekBar;
            btn = recordPlayButton;
        }

        if (player.isPlaying()) {
            pausePlayer(number);
        } else {
            if (number == 1) {
                soundTimer = new RecordingTimer(this, 2, false).start();
            } else {
                recordTimer = new RecordingTimer(this, 3, false).start();
            }

            btn.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_pause_circle_filled_24px));

            // Progress of 100 is the end on the percent scale written by updatePlaybackTime, so
            // playback starts again from zero.
            if (seekBar.getProgress() >= 100) {
                seekBar.setProgress(0, true);
            }

            // The seek target comes from the bar's fraction: progress 25 of max 100 on an 8000 ms
            // clip gives 0.25 × 8000 = 2000 ms.
            double rawProgress = (double) seekBar.getProgress() / (double) seekBar.getMax();
            int calculated = (int) (rawProgress * player.getDuration());
            player.seekTo(calculated);
            player.start();
        }
    }

    /**
     * Writes the clip length as "0:" plus whole seconds padded to two digits. For example, 7400 ms
     * floors to 7 and shows 0:07, while 42900 ms shows 0:42. The current time resets to 0:00 and
     * the bar resets to zero.
     */
    public final void updateDurationText(int number) {
        MediaPlayer player;
        TextView timeText;
        TextView durationText;
        ProgressBar seekBar;

        if (number == 1) {
            player = soundPlayer;
            timeText = soundCurrentTime;
            durationText = soundTotalTime;
            seekBar = soundSeekBar;
        } else {
            player = recordPlayer;
            timeText = recordPlayTime;
            durationText = recordTotalTime;
            seekBar = recordSeekBar;
        }

        timeText.setText("0:" + "00");
        double calculated = Math.floor(player.getDuration() / 1000.0);
        String formattedDouble = String.valueOf((int) calculated);

        if (formattedDouble.length() == 1) {
            formattedDouble = "0".concat(formattedDouble);
        }

        // For the record player, the panel's elapsed-time text also shows the take's length.
        if (number == 2) {
            elapsedTime.setText("0:" + formattedDouble);
        }

        durationText.setText("0:" + formattedDouble);
        seekBar.setProgress(0, true);
    }

    public final void showHelpDialog() {
        h.e_2 dialog = new A6.n_2(this).c();
        dialog.setTitle(R.string.help_dialog_title);
        dialog.j(getString(R.string.help_dialog_text));
        dialog.i(-1, "OK", new DismissClickListener(16));
        dialog.show();
    }

    /**
     * Clears the saved clip: it pauses and zeroes the sound controls and removes audioDate and the
     * per-user upload key. Outside intro mode 2 it notifies the helper, and it then deletes
     * sound.aac.
     */
    public static void deleteRecording(Audio activity) {
        activity.pausePlayer(1);
        activity.soundCurrentTime.setText("0:00");
        activity.soundTotalTime.setText("0:00");
        activity.soundSeekBar.setProgress(0);
        activity.soundSeekBar.setEnabled(false);
        activity.playButton.setEnabled(false);
        activity.stopButton.setEnabled(false);
        PrefsHelper.removeKey(activity.prefs, "audioDate");
        activity.prefs.edit().remove(activity.audioUploadKey).apply();

        if (activity.introType != 2) {
            activity.audioHelper.onAudioDeleted(activity.activity);
        }

        File directory = new ContextWrapper(activity.activity).getDir("a", Context.MODE_PRIVATE);
        String path = directory + File.separator + "sound.aac";
        File deleteEditedAudioFile = new File(path);
        deleteEditedAudioFile.delete();
        // A Firebase Storage call is made on the path a/<userId>/a, with success and failure
        // listeners attached.
        com.google.firebase.storage.FirebaseStorage.a().c().a("a/" + activity.userId + "/a").b()
                .addOnSuccessListener(new SuccessHandler2(2))
                .addOnFailureListener(new ErrorLogFailureListener(5));
    }

    /**
     * Called with the player's current position. For example, 3500 ms of a 10000 ms clip shows
     * 0:03 and sets the bar to 35.
     */
    public static void updatePlaybackTime(Audio audio, int number) {
        MediaPlayer player;
        TextView timeText;
        ProgressBar seekBar;

        if (number == 1) {
            player = audio.soundPlayer;
            timeText = audio.soundCurrentTime;
            seekBar = audio.soundSeekBar;
        } else {
            player = audio.recordPlayer;
            timeText = audio.recordPlayTime;
            seekBar = audio.recordSeekBar;
        }

        int rIntCurrentPosition = player.getCurrentPosition();
        double rDouble = rIntCurrentPosition / 1000.0;
        String formattedDouble = String.valueOf((int) Math.floor(rDouble));

        if (formattedDouble.length() == 1) {
            formattedDouble = "0".concat(formattedDouble);
        }

        timeText.setText("0:" + formattedDouble);
        rIntCurrentPosition = player.getCurrentPosition();
        // Progress is a percent of the duration, which is the scale togglePlayback compares
        // against 100.
        double rDoubleDuration = (double) rIntCurrentPosition / player.getDuration() * 100.0;

        seekBar.setProgress((int) rDoubleDuration, true);
    }

    /**
     * Shows the time the seek bar points to without moving the player.
     */
    public static void updateSeekTime(Audio activity, int cords) {
        MediaPlayer player;
        ProgressBar seekBar;
        TextView seekCords;

        if (cords == 1) {
            player = activity.soundPlayer;
            seekBar = activity.soundSeekBar;
            seekCords = activity.soundCurrentTime;
        } else {
            player = activity.recordPlayer;
            seekBar = activity.recordSeekBar;
            seekCords = activity.recordPlayTime;
        }

        // For example, progress 50 of max 100 on a 9000 ms clip gives 4500 ms, which floors to 4
        // seconds and shows 0:04.
        int progress = seekBar.getProgress();
        double rDoublePercent = (double) progress / seekBar.getMax();
        int rIntDuration = player.getDuration();
        double stringToParseDouble = rDoublePercent * rIntDuration;
        double finalResult = Math.floor(stringToParseDouble / 1000.0);
        String finalResultString = String.valueOf((int) finalResult);
        if (finalResultString.length() == 1) {
            finalResultString = "0".concat(finalResultString);
        }
        seekCords.setText("0:" + finalResultString);
    }

    /**
     * Pager page whose single text view shows one of three help texts, chosen by pageIndex.
     */
    public static class AudioInfoFragment extends androidx.fragment.app.t_2 {
        public Integer pageIndex;

        @Override
        public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_audio_info, container, false);
        }

        @Override
        public final void Q(Bundle viewCreated, View savedInstanceState) {
            // Page 0 formats help1 with name, age and option, page 1 formats help2 and adds the
            // job, and page 2 uses help3 without arguments. Each text color is applied only when
            // q() returns non-null.
            TextView battery = savedInstanceState.findViewById(R.id.text);

            if (pageIndex == 0) {
                // The format arguments are the static fields filled in Audio.onCreate, so they
                // hold values only after that activity has been created.
                battery.setText(v(R.string.audio_help1, Audio.userName, Audio.userAge, Audio.userOption));

                if (q() != null) {
                    battery.setTextColor(ContextCompat.getColor(q(), R.color.br_dark));
                }

                battery.setTextSize(16.0F);
            } else if (pageIndex == 1) {
                battery.setText(v(R.string.audio_help2, Audio.userName, Audio.userAge, Audio.userOption, Audio.userJob));

                if (q() != null) {
                    battery.setTextColor(ContextCompat.getColor(q(), R.color.br_dark));
                }

                battery.setTextSize(16.0F);
            } else if (pageIndex == 2) {
                battery.setText(u(R.string.audio_help3));

                if (q() != null) {
                    battery.setTextColor(ContextCompat.getColor(q(), R.color.blue_dark));
                }

                battery.setTextSize(14.0F);
            }
        }

        @Override
        public final void F(Bundle savedInstanceState) {
            super.F(savedInstanceState);
            if (f_2 != null) {
                pageIndex = f_2.getInt("param1");
            }
        }
    }
}
