/*
 * Shows the profile menu as a RecyclerView backed by PlacesAdapter, using eight row labels and
 * data from AppHelper.loadProfileData. If FirebaseAuth.getInstance().f is null, the activity
 * finishes before building anything. loadSound reads "sound.aac" from the app's private "a"
 * directory into a MediaPlayer to work out the clip length shown in profileData. closeOverlay,
 * loadSound and onDestroy share the mediaPlayer field, stopping or releasing it and setting it to
 * null. Every onResume after the first reloads the data and the sound.
 */
package com.bridezo.android;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.util.Objects;

import app.ui.AppHelper;
import app.ui.ChatMessage;
import app.ui.CircleAnimation;
import app.ui.PlacesAdapter;
import app.ui.PlaybackCompleteListener;
import app.ui.ProfileNavigator;

public class Profile extends h.g_2 {
    public static final int initialState = 0;
    public PlacesAdapter adapter;
    public SharedPreferences preferences;
    public Profile activity;
    public AppCompatImageButton playButton;
    public Circle progressCircle;
    public CircleAnimation audioHolder;
    public final AppHelper helper = new AppHelper();
    /**
     * Set back to 0 when closeOverlay removes the overlay.
     */
    public int overlayState = 0;
    public long lastClickTime = 0;
    /**
     * 0 until the first onResume sets it to 2; from then on, onResume reloads profile data.
     */
    public Integer resumeState = 0;
    public ChatMessage profileData = new ChatMessage();
    public MediaPlayer mediaPlayer = null;
    /**
     * Captured in onCreate before any overlay changes the window, so closeOverlay can put the
     * original color back.
     */
    public int navigationBarColor = 0;

    // Removes the overlay view on top of the content and restores the bar colors.
    public static void closeOverlay(Profile profile) {
        if (profile.mediaPlayer != null) {
            profile.updatePlayback();
            profile.mediaPlayer = null;
        }
        profile.overlayState = 0;
        profile.getWindow().getDecorView().setSystemUiVisibility(8192);
        profile.getWindow().setStatusBarColor(ContextCompat.getColor(profile.activity, R.color.statusBarNormal));
        profile.getWindow().setNavigationBarColor(profile.navigationBarColor);
        ViewGroup viewGroup = (FrameLayout) profile.findViewById(android.R.id.content);
        // The overlay is expected to be the last child added to the content frame, so removing the
        // last child removes it.
        viewGroup.removeViewAt(viewGroup.getChildCount() - 1);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_root_recycler);
        // Exits before any field or view is set up; the return keeps the rest of onCreate from
        // running on a finishing activity.
        if (FirebaseAuth.getInstance().f == null) {
            finish();
            return;
        }
        this.activity = this;
        this.preferences = getSharedPreferences("com.bridezo.android", 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.my_profile));
        F(toolbar);
        actionbar.TitleBar actionBar = D();
        Objects.requireNonNull(actionBar);
        actionBar.Y();
        actionbar.TitleBar actionBar2 = D();
        Objects.requireNonNull(actionBar2);
        actionBar2.W(true);
        actionbar.TitleBar actionBar3 = D();
        Objects.requireNonNull(actionBar3);
        actionBar3.X();
        // The first label is an empty string; PlacesAdapter receives all eight labels together
        // with profileData.
        String[] strArr = {"", getString(R.string.edit_profile), getString(R.string.search_settings), getString(R.string.help), getString(R.string.settings_title), "Bridezo VIP", "Bridezo Platinum", "Power-Booster"};
        SharedPreferences sharedPreferences = this.preferences;
        Resources resources = getResources();
        this.profileData = AppHelper.loadProfileData(sharedPreferences, resources, (ChatMessage) null);
        loadSound();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setVerticalScrollBarEnabled(true);
        this.navigationBarColor = getWindow().getNavigationBarColor();
        PlacesAdapter placesAdapter = new PlacesAdapter(this, strArr, this.profileData, getResources(), new ProfileNavigator(this));
        this.adapter = placesAdapter;
        // A second ProfileNavigator handles long clicks, in addition to the one passed to the
        // constructor.
        placesAdapter.longClickHandler = new ProfileNavigator(this);
        recyclerView.setAdapter(placesAdapter);
        q().a(this, new androidx.fragment.app.D_2(this, 13));
    }

    public final void loadSound() {
        // A sound is loaded only when "audioDate" is nonzero. Any existing player is stopped and
        // released first, so only one player is held at a time.
        if (this.preferences.getLong("audioDate", 0) != 0) {
            if (this.mediaPlayer != null) {
                updatePlayback();
                this.mediaPlayer.release();
            }
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setOnCompletionListener(new PlaybackCompleteListener(this, 0));
            try {
                String str = new ContextWrapper(this.activity).getDir("a", Context.MODE_PRIVATE) + File.separator + "sound.aac";
                this.mediaPlayer.setDataSource(str);
                this.mediaPlayer.prepare();
                // Whole seconds, padded to two digits. For example, 7450 ms gives floor(7.45) = 7,
                // then "07", then "0:07"; 42000 ms gives "0:42".
                String valueOf = String.valueOf((int) Math.floor(((double) this.mediaPlayer.getDuration()) / 1000.0d));
                if (valueOf.length() == 1) {
                    valueOf = "0".concat(valueOf);
                }
                this.profileData.audioDuration = "0:" + valueOf;
            } catch (Exception e) {
                util.PrefsHelper.o(e, new StringBuilder("exception load sound profile: "), "hallo");
                // On any failure the duration shows "0:00" and the player is released and set to
                // null, so later code sees no loaded sound.
                this.profileData.audioDuration = "0:00";
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        }
    }

    public final void updatePlayback() {
        MediaPlayer player = this.mediaPlayer;
        CircleAnimation holder = this.audioHolder;
        Circle circle = this.progressCircle;
        AppCompatImageButton button = this.playButton;
        Profile profile = this.activity;
        AppHelper.stopAudio(player, holder, circle, button, profile, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onCreate has already loaded the data, so the first resume only sets the state to 2.
        // Later resumes reload profileData and the sound, then call adapter.e(0).
        if (this.resumeState.intValue() == 2) {
            SharedPreferences sharedPreferences = this.preferences;
            Resources resources = getResources();
            ChatMessage chatMessage = this.profileData;
            this.profileData = AppHelper.loadProfileData(sharedPreferences, resources, chatMessage);
            loadSound();
            this.adapter.e(0);
            return;
        }
        this.resumeState = 2;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // Releases the player before super.onDestroy so the native resources are freed while the
        // activity is still valid.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // A second home press within 500 ms of the last accepted one is swallowed without
        // finishing again.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 500) {
            return true;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        finish();
        return true;
    }
}
