/*
 * Shows the user's own profile as an editable settings list. loadProfile fills a ChatMessage
 * through AppHelper.readProfile and, when an audio date is stored, prepares a MediaPlayer on the
 * saved sound file to get its length. onCreate builds the option lists from GraphRequestHelper,
 * choosing feet labels when "distanceKeySize" is "mi", then hands the labels and profile to a
 * SettingsAdapter2. Every resume after the first reloads the profile. The player is released on a
 * home press and on stop, and onStop syncs under the same flag check as EditLocation.
 */
package com.bridezo.android;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.graph.GraphRequestHelper;
import app.ui.AppHelper;
import app.ui.ChatMessage;
import app.ui.MultiCallback;
import app.ui.SettingsAdapter2;

public class EditProfile extends h.g_2 {

    // Utils
    public final AppHelper helper = new AppHelper();
    public final GraphRequestHelper provider = new GraphRequestHelper(17);
    public EditProfile activity = this;
    public static final int MAX_PROFILE_STATE = 0;
    public long lastClickTime = 0;
    /**
     * Stays 0 until the first onResume, which only sets it to 2 because onCreate has just loaded;
     * every later resume reloads.
     */
    public Integer resumeState = 0;
    // Adapter
    public SettingsAdapter2 adapter;
    // Options
    public ChatMessage profile = new ChatMessage();
    /**
     * Each option list is filled once in onCreate from a GraphRequestHelper method; see onCreate
     * for which method fills which field.
     */
    public ArrayList optionsGenders;
    public ArrayList optionsSuffixes;
    public SharedPreferences preferences;
    /**
     * Holds centimetre height labels, or feet labels when "distanceKeySize" is "mi"; onResume
     * rebuilds it when "changeDistance" is "2".
     */
    public ArrayList optionsDistances;
    public ArrayList optionsHairColors;
    public ArrayList optionsEyeColors;
    public ArrayList optionsBodyTypes;
    public ArrayList optionsSmoking;
    public ArrayList optionsDrinking;
    public ArrayList optionsChildren;
    public ArrayList optionsMarital;
    public ArrayList optionsReligion;
    public ArrayList optionsLanguages;
    public ArrayList optionsIncome;
    public ArrayList optionsInterests;

    /**
     * Created by loadProfile when an audio date is stored; released and set to null on a home
     * press and in onStop.
     */
    public MediaPlayer player = null;

    /**
     * A stored "audioDate" of 0, or none, means no recording: the duration becomes "0:00" and no
     * player is made. Otherwise the player reads sound.aac from the private directory "a" to learn
     * its length.
     */
    public final void loadProfile()
    {
        this.profile = this.helper.readProfile(this.preferences,this.getResources(), this.profile);

        // prepare sound
        if (this.preferences.getLong("audioDate", 0L) != 0) {
            this.profile.audioDate = this.preferences.getLong("audioDate", 0L);
            // Release the previous player so each reload on resume leaves at most one player open.
            if (this.player != null) {
                this.player.release();
            }
            this.player = new MediaPlayer();

            try {
                String path = new ContextWrapper(this.activity).getDir("a", Context.MODE_PRIVATE) + File.separator + "sound.aac";
                this.player.setDataSource(path);
                // prepare() is synchronous; a missing or unreadable file throws here and lands in
                // the catch.
                this.player.prepare();
                // Milliseconds are floored to whole seconds and padded to two digits: 7450 ms
                // gives 7, shown as "0:07"; 42000 ms gives "0:42".
                int audioLength = (int)Math.floor((double)this.player.getDuration() / 1000);
                String audioLengthSeconds = String.valueOf(audioLength);
                if (audioLengthSeconds.length() == 1) {
                    audioLengthSeconds = "0" + audioLengthSeconds;
                }
                String audioLengthString = "0" + ":" + audioLengthSeconds;
                this.profile.audioDuration = audioLengthString;
            }
            catch (Exception exc) {
                util.PrefsHelper.o(exc, new StringBuilder("exception load sound profile: "), "hallo");
                // Any failure falls back to "0:00"; the player created above stays assigned and is
                // released later like any other.
                this.profile.audioDuration = "0:00";
            }
        }
        else {
            this.profile.audioDate = 0L;
            this.profile.audioDuration = "0:00";
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_recycler);
        this.activity = this;
        preferences = getSharedPreferences("com.bridezo.android", MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.editProfile));
        F(toolbar);
        Objects.requireNonNull(D()).Y();
        Objects.requireNonNull(D()).W(true);
        Objects.requireNonNull(D()).X();
        Resources resources = getResources();
        this.optionsGenders = GraphRequestHelper.getButtonLabels(resources);
        this.optionsSuffixes = GraphRequestHelper.getSuffixTags();
        this.optionsDistances = GraphRequestHelper.getHeightLabelsCm(this.getResources());

        // Only the exact string "mi" switches to feet; any other value, or none, keeps
        // centimetres.
        if(this.preferences.getString("distanceKeySize", "km").equals("mi")) {
            this.optionsDistances = GraphRequestHelper.getHeightLabelsFt(this.getResources());
        }
        this.optionsHairColors = GraphRequestHelper.getHeightValuesCm();
        this.optionsEyeColors = GraphRequestHelper.getShareLabels(this.getResources());
        this.optionsBodyTypes = GraphRequestHelper.getRegionTags();
        this.optionsSmoking = GraphRequestHelper.getDialogLabels(this.getResources());
        this.optionsDrinking = GraphRequestHelper.getPlatformTags();
        this.optionsChildren = GraphRequestHelper.getPermissionLabels(this.getResources());
        this.optionsMarital = GraphRequestHelper.getLocaleTags();
        this.optionsReligion = GraphRequestHelper.getProfileLabels(this.getResources());
        this.optionsLanguages = GraphRequestHelper.getScreenTags();
        this.optionsIncome = GraphRequestHelper.getAgeLabels(this.getResources());
        this.optionsInterests = GraphRequestHelper.getDeviceTags();

        // Passed to both the adapter and its MultiCallback, so both see the same labels in the
        // same order.
        String[] optionsOverview = new String[]{
                getString(R.string.firstNameLabel).toUpperCase(),
                getString(R.string.birthdate),
                getString(R.string.aboutMeLabel),
                getString(R.string.myGender),
                getString(R.string.profilePhotoLabel),
                getString(R.string.languages),
                getString(R.string.bodyType_label),
                getString(R.string.hairColour),
                getString(R.string.maritalStatus_label),
                getString(R.string.children_label),
                getString(R.string.interests_label),
                getString(R.string.languageSkills_settings),
                getString(R.string.maritalStatus_settings),
                getString(R.string.child_settings),
                getString(R.string.drinkHabit_settings),
                getString(R.string.work_label).toUpperCase(),
                getString(R.string.work_label),
                getString(R.string.income_settings)
        };

        // Must precede the adapter, which is constructed with this.profile.
        this.loadProfile();

        RecyclerView rvDetailSettings = this.findViewById(R.id.recycler_view);
        rvDetailSettings.setHasFixedSize(true);
        RecyclerView.LayoutManager detailSettingsLayoutManager = new LinearLayoutManager(EditProfile.this);
        rvDetailSettings.setLayoutManager(detailSettingsLayoutManager);
        rvDetailSettings.setVerticalScrollBarEnabled(true);
        Window window = this.getWindow();
        int color = window.getNavigationBarColor();
        Resources resources2 = this.getResources();
        SettingsAdapter2 spinner = new SettingsAdapter2(this, optionsOverview, this.profile);
        this.adapter = spinner;
        spinner.viewListener=new MultiCallback(this, optionsOverview,1);
        rvDetailSettings.setAdapter(this.adapter);

        this.q().a(this,new androidx.fragment.app.D_2(this,6));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                return true;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            // Release before finishing so the player does not outlive the screen.
            if (this.player != null) {
                this.player.release();
                this.player = null;
            }
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume follows onCreate's load, so only later resumes reload the profile and
        // call adapter.d().
        if (this.resumeState == 2) {
            // Distance labels are rebuilt only when "changeDistance" reads exactly "2".
            if (this.preferences.getString("changeDistance","0").equals("2")) {
                Resources resources = this.getResources();
                this.optionsDistances = GraphRequestHelper.getHeightLabelsCm(resources);

                if(this.preferences.getString("distanceKeySize", "km").equals("mi")) {
                    this.optionsDistances = GraphRequestHelper.getHeightLabelsFt(this.getResources());
                }
            }
            this.loadProfile();
            this.adapter.d();
        }
        else {
            this.resumeState = 2;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Released here too, since the screen can stop without the home button being pressed.
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }

        EditProfile activity = this.activity;
        // Same sync rule as EditLocation: canSync is checked first, then "didChangeInt" must parse
        // to 2.
        if (AppHelper.canSync(activity) && Integer.parseInt(this.preferences.getString("didChangeInt","0")) == 2) {
            this.helper.syncChanges(this.activity);
        }
    }
}
