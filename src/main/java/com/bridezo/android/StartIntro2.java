/*
 * Shows one intro question per activity instance, with the step number passed in the double extra
 * currentVCDouble. A chain of comparisons picks the title, the option labels, the tags stored for
 * each option and the preference field key. Labels and tags come from static GraphRequestHelper
 * lists, and steps without lists get a single empty tag. Everything goes to ChatAdapter2 together
 * with an EventRouter callback. finishAndComplete ends the flow by setting introDone and clearing
 * introStarted.
 */
package com.bridezo.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.ui.ChatAdapter2;
import app.ui.ChatClickHandler2;
import app.ui.ClickDispatcher;
import app.ui.EventRouter;
import app.graph.GraphRequestHelper;
import util.PrefsHelper;

public class StartIntro2 extends h.g_2 {
    public RecyclerView recyclerView;
    public final GraphRequestHelper helper = new GraphRequestHelper(17);
    /**
     * Visible option texts, empty for steps that have no label list.
     */
    public ArrayList<String> myDataset = new ArrayList<>();
    /**
     * Values that go with the options, passed to the adapter alongside myDataset.
     */
    public ArrayList<String> optionsTagsArray = new ArrayList<>();
    public ChatAdapter2 adapter;
    public final Gson gson = new Gson();
    public SharedPreferences prefs;
    /**
     * Preference key the answer belongs to, such as "gender" or "birthday"; empty on the welcome
     * step.
     */
    public String fieldKey = "";
    public String answerTitle = "";
    /**
     * Compared with ==, so only the whole values 0 to 14 select a question.
     */
    public Double currentStep = 0.0d;
    /**
     * Denominator for the progress bar. StartIntro3 uses the same 17, or 18 when the notification
     * step is shown.
     */
    public final Double maxStep = 17.0d;
    public long lastTapTime = 0;

    /**
     * Sets the introDone flag through PrefsHelper and removes introStarted. StartIntro1's onCreate
     * check for introStarted equal to "2" then no longer reopens this flow.
     */
    public static void finishAndComplete(StartIntro2 intro) {
        PrefsHelper.setFlag(intro.prefs, "introDone");
        intro.prefs.edit().remove("introStarted").apply();
        intro.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_questions);
        prefs = getSharedPreferences("com.bridezo.android", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        currentStep = intent.getDoubleExtra("currentVCDouble", 0.0d);
        ProgressBar pBar = findViewById(R.id.progressBar2);
        // Maps step 0..17 onto 6..100. Step 0 gives 6, step 8 gives (int)(8/17*94+6) = 50, and
        // step 17 gives 100.
        pBar.setProgress((int) (currentStep / maxStep * 94.0 + 6.0));

        // A step not covered below leaves the title and key empty and both lists empty.
        if (currentStep == 0.0) {
            answerTitle = getString(R.string.intro_welcome_title);
            fieldKey = "";
        } else if (currentStep == 1.0) {
            answerTitle = getString(R.string.intro_gender_title);
            // Besides the options, a transparent "not listed" button is added to the bottom area,
            // and its clicks go to ChatClickHandler2 with selector 2.
            myDataset = GraphRequestHelper.getButtonLabels(getResources());
            optionsTagsArray = GraphRequestHelper.getSuffixTags();
            fieldKey = "gender";
            LinearLayout addArea = findViewById(R.id.bottomArea);
            AppCompatButton mSaveBtn = new AppCompatButton(this, null);
            mSaveBtn.setText(R.string.gender_not_listed);
            mSaveBtn.setAllCaps(false);
            LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            btnLayoutParams.weight = 1.0f;
            btnLayoutParams.gravity = Gravity.CENTER;
            // 10dp is converted to pixels using the screen density, for example 30 px at density
            // 3.
            btnLayoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

            mSaveBtn.setLayoutParams(btnLayoutParams);
            mSaveBtn.setGravity(Gravity.BOTTOM);
            mSaveBtn.setTextColor(Color.WHITE);
            mSaveBtn.setBackgroundColor(Color.TRANSPARENT);
            mSaveBtn.setOnClickListener(new ChatClickHandler2(this, mSaveBtn, 2));
            addArea.addView(mSaveBtn);
        } else if (currentStep == 2.0) {
            answerTitle = getString(R.string.intro_search_title);
            myDataset = GraphRequestHelper.getErrorLabels(getResources());
            optionsTagsArray.add("m");
            optionsTagsArray.add("w");
            optionsTagsArray.add("b");
            fieldKey = "iSearchKey";
        } else if (currentStep == 3.0) {
            answerTitle = getString(R.string.intro_name_title);
            // Steps without a label list get one empty tag; steps 4, 5, 12, 13 and 14 follow the
            // same pattern.
            optionsTagsArray.add("");
            fieldKey = "name";
        } else if (currentStep == 4.0) {
            // called birthday
            answerTitle = getString(R.string.intro_age_title);
            optionsTagsArray.add("");
            fieldKey = "birthday";
        } else if (currentStep == 5.0) {
            answerTitle = getString(R.string.intro_education_title);
            optionsTagsArray.add("");
            fieldKey = "o";
        } else if (currentStep == 6.0) {
            answerTitle = getString(R.string.intro_height_title);
            myDataset = GraphRequestHelper.getHeightLabelsCm(getResources());
            // Labels switch to feet when distanceKeySize is "mi", which StartIntro1 sets for us,
            // mm and lr but not gb. The stored tags stay centimetre values either way.
            String usedSize = prefs.getString("distanceKeySize", "km");
            if (usedSize.equals("mi")) {
                myDataset = GraphRequestHelper.getHeightLabelsFt(getResources());
            }
            optionsTagsArray = GraphRequestHelper.getHeightValuesCm();
            fieldKey = "s";
            // Only this step shows the skip button, wired to ClickDispatcher with selector 9.
            AppCompatButton skipBuButton = findViewById(R.id.skipButton);
            skipBuButton.setVisibility(View.VISIBLE);
            skipBuButton.setOnClickListener(new ClickDispatcher(this, 9));
        } else if (currentStep == 7.0) {
            answerTitle = getString(R.string.intro_children_title);
            myDataset = GraphRequestHelper.getShareLabels(getResources());
            optionsTagsArray = GraphRequestHelper.getRegionTags();
            fieldKey = "k";
        } else if (currentStep == 8.0) {
            answerTitle = getString(R.string.intro_hair_colour_title);
            myDataset = GraphRequestHelper.getDialogLabels(getResources());
            optionsTagsArray = GraphRequestHelper.getPlatformTags();
            fieldKey = "h1";
        } else if (currentStep == 9.0) {
            answerTitle = getString(R.string.intro_hair_length_title);
            myDataset = GraphRequestHelper.getPermissionLabels(getResources());
            optionsTagsArray = GraphRequestHelper.getLocaleTags();
            fieldKey = "h2";
        } else if (currentStep == 10.0) {
            answerTitle = getString(R.string.intro_drinking_title);
            myDataset = GraphRequestHelper.getProfileLabels(getResources());
            optionsTagsArray = GraphRequestHelper.getScreenTags();
            fieldKey = "p";
        } else if (currentStep == 11.0) {
            answerTitle = getString(R.string.intro_smoking_title);
            myDataset = GraphRequestHelper.getAgeLabels(getResources());
            optionsTagsArray = GraphRequestHelper.getDeviceTags();
            fieldKey = "r";
        } else if (currentStep == 12.0) {
            answerTitle = getString(R.string.job);
            optionsTagsArray.add("");
            fieldKey = "e";
        } else if (currentStep == 13.0) {
            answerTitle = getString(R.string.intro_hobbies_title);
            optionsTagsArray.add("");
            fieldKey = "j";
        } else if (currentStep == 14.0) {
            answerTitle = getString(R.string.intro_description_title);
            optionsTagsArray.add("");
            fieldKey = "b";
        }
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Orientation 1 is vertical, and the layout is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);
        adapter = new ChatAdapter2(
                this,
                currentStep,
                answerTitle,
                myDataset,
                optionsTagsArray,
                fieldKey,
                getResources(),
                new EventRouter(this, 10));
        recyclerView.setAdapter(adapter);
        q().a(
                this,
                new androidx.fragment.app.D_2(this, 18));
    }
}
