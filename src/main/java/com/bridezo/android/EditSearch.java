/*
 * Shows the search filter settings as a list. loadFilters fills the filters object through
 * AppHelper.readProfile, and for five stored key lists it decides whether each summary label reads
 * "all" or "number selected"; SettingsAdapter3 shows that summary. onCreate builds the option
 * lists, the gender codes m, w and b, and the place name. The name comes from "myOrt" when
 * "platinumLat" is 0 or absent, and from "chosenOrt" otherwise. When "chosenOrt" is missing, a
 * LocationResolver is queued on a single-thread executor that onDestroy stops with shutdownNow;
 * later resumes reload filters, and onStop syncs as the other edit screens do.
 */
package com.bridezo.android;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.graph.GraphRequestHelper;
import app.ui.AppHelper;
import app.ui.ChatMessage;
import app.ui.EventRouter;
import app.ui.LocationResolver;
import app.ui.MultiCallback;
import app.ui.SettingsAdapter3;

public class EditSearch extends h.g_2 {
    // Utils
    public final AppHelper helper = new AppHelper();
    /**
     * Passed along with the KeyListToken type for every stored key list read in loadFilters.
     */
    public final com.google.gson.i gson = new com.google.gson.i();
    public EditSearch activity = this;
    public static final int MAX_PROFILE_STATE = 0;
    public long lastClickTime = 0;
    /**
     * 0 until the first onResume, which only sets it to 2; later resumes reload the filters.
     */
    public Integer resumeState = 0;
    // Adapter
    public SettingsAdapter3 adapter ;
    // Options
    public ChatMessage filters = new ChatMessage();
    public ArrayList optionsGenders;
    /**
     * Filled in onCreate with "m", "w" and "b", in that order.
     */
    public ArrayList optionsGenderCodes;
    /**
     * Centimetre height labels, or feet labels when "distanceKeySize" is "mi"; onResume rebuilds
     * it when "changeDistance" is "2".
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
    public SharedPreferences preferences;
    /**
     * Stays empty unless the preference chosen in onCreate holds a value.
     */
    public String ort = "";
    public final Type searchHistoryType = new SearchHistoryTypeToken().b;
    /**
     * Final and passed to the adapter once; loadFilters writes its labels into this same object,
     * so no new object ever needs handing over.
     */
    public final ChatMessage summary = new ChatMessage();
    public final GraphRequestHelper provider = new GraphRequestHelper(17);

    /**
     * Reads the filters, then sets each multi-select label to "all" when its stored list is empty
     * or missing, and to "number selected" otherwise. The keys are h1_s/h2_s for hair colour and
     * length, k_s for children, p_s for drinking, r_s for smoking and s_s for height.
     */
    public final void loadFilters()
    {
        this.filters = this.helper.readProfile(this.preferences,this.getResources(), this.filters);

        // One list type serves all five keys.
        Type type = new KeyListToken().b;

        String lookingForString = this.preferences.getString("h1_s", null);
        String attractiveForString = this.preferences.getString("h2_s", null);
        // getString returns null for a missing key; a null result here becomes an empty list so
        // the size checks never see null.
        ArrayList<String> lookingFor = this.gson.d(lookingForString, type);

        if (lookingFor == null) {
            lookingFor = new ArrayList();
        }

        ArrayList<String> attractiveFor = (ArrayList<String>) androidx.datastore.preferences.protobuf.e_2.i(type, this.gson, attractiveForString);

        if (attractiveFor == null) {
            attractiveFor = new ArrayList();
        }

        // value always ends up pointing at summary; the branches differ only in the string
        // written.
        ChatMessage value;

        // Both keys share one label, which reads "all" only when both lists are empty; one entry
        // in "h2_s" alone gives "number selected".
        if (lookingFor.size() == 0 && attractiveFor.size() == 0) {
            value = this.summary;
            value.lookingForLabel = this.getString(R.string.genderAll);
        } else {
            value = this.summary;
            value.lookingForLabel = this.getString(R.string.number_selected);
        }

        String languagesString = this.preferences.getString("k_s", null);
        ArrayList<String> languages = (ArrayList<String>) androidx.datastore.preferences.protobuf.e_2.i(type, this.gson, languagesString);

        if (languages == null) {
            languages = new ArrayList();
        }

        // Each remaining key sets its own label: an empty "k_s" list gives genderAll for
        // languagesLabel, while three entries give number_selected.
        if (languages.size() == 0) {
            value = this.summary;
            value.languagesLabel = this.getString(R.string.genderAll);
        } else {
            value = this.summary;
            value.languagesLabel = this.getString(R.string.number_selected);
        }

        String hairColoursString = this.preferences.getString("p_s", null);
        ArrayList<String> hairColours = (ArrayList<String>) androidx.datastore.preferences.protobuf.e_2.i(type, this.gson, hairColoursString);

        if (hairColours == null) {
            hairColours = new ArrayList();
        }

        if (hairColours.size() == 0) {
            value = this.summary;
            value.hairColoursLabel = this.getString(R.string.genderAll);
        } else {
            value = this.summary;
            value.hairColoursLabel = this.getString(R.string.number_selected);
        }

        String bodyTypeString = this.preferences.getString("r_s", null);
        ArrayList<String> bodyType = (ArrayList<String>) androidx.datastore.preferences.protobuf.e_2.i(type, this.gson, bodyTypeString);

        if (bodyType == null) {
            bodyType = new ArrayList();
        }

        if (bodyType.size() == 0) {
            value = this.summary;
            value.bodyTypeLabel = this.getString(R.string.genderAll);
        } else {
            value = this.summary;
            value.bodyTypeLabel = this.getString(R.string.number_selected);
        }

        String maritalStatusString = this.preferences.getString("s_s", null);
        ArrayList<String> maritalStatus = (ArrayList<String>) androidx.datastore.preferences.protobuf.e_2.i(type, this.gson, maritalStatusString);

        if (maritalStatus == null) {
            maritalStatus = new ArrayList();
        }

        if (maritalStatus.size() == 0) {
            value = this.summary;
            value.maritalStatusLabel = this.getString(R.string.genderAll);
        } else {
            value = this.summary;
            value.maritalStatusLabel = this.getString(R.string.number_selected);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_recycler);
        activity = this;
        preferences = getSharedPreferences("com.bridezo.android", MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.searchSettings_label));
        F(toolbar);
        actionbar.TitleBar actionBar = D();
        Objects.requireNonNull(actionBar);
        actionBar.Y();
        Objects.requireNonNull(D()).W(true);
        Objects.requireNonNull(D()).X();
        Resources resources = this.getResources();
        // Search gender labels come from getErrorLabels, a different list from the getButtonLabels
        // used by EditProfile.
        this.optionsGenders = GraphRequestHelper.getErrorLabels(resources);
        ArrayList<String> genderCodes = new ArrayList<>();
        genderCodes.add("m");
        genderCodes.add("w");
        genderCodes.add("b");
        this.optionsGenderCodes = genderCodes;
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

        // Fourteen labels, the last two empty; passed to both the adapter and its MultiCallback so
        // they share one order.
        String[] optionsOverview = new String[]{
                getString(R.string.genderLabel),
                getString(R.string.partnerAgeSettings),
                getString(R.string.partnerHeightSettings),
                getString(R.string.amountKm),
                getString(R.string.additionalFiltersLabel).toUpperCase(),
                getString(R.string.languages),
                getString(R.string.bodyType_label),
                getString(R.string.hairColour),
                getString(R.string.maritalStatus_label),
                getString(R.string.children_label),
                getString(R.string.onlyPlatinum_label),
                getString(R.string.above25),
                "",
                ""
        };

        // Runs before the adapter is built so summary holds its labels when the list first binds.
        this.loadFilters();

        RecyclerView rvDetailSettings = this.findViewById(R.id.recycler_view);
        rvDetailSettings.setHasFixedSize(true);
        RecyclerView.LayoutManager detailSettingsLayoutManager = new LinearLayoutManager(EditSearch.this);
        rvDetailSettings.setLayoutManager(detailSettingsLayoutManager);
        rvDetailSettings.setVerticalScrollBarEnabled(true);
        Window window = this.getWindow();
        int color = window.getNavigationBarColor();
        Resources resources2 = this.getResources();
        SettingsAdapter3 spinner = new SettingsAdapter3(this, optionsOverview, this.summary,resources2, new EventRouter(this,4));
        this.adapter = spinner;
        // tracker is set after construction but before the adapter is attached.
        spinner.tracker=new MultiCallback(this, optionsOverview,2);
        rvDetailSettings.setAdapter(this.adapter);

        // getFloat returns 0 when "platinumLat" is absent, so absent and stored 0 both take the
        // "myOrt" branch; in either branch a missing value leaves ort empty.
        if(this.preferences.getFloat("platinumLat",0f) == 0) {

            if (this.preferences.getString("myOrt", null) != null) {
                this.ort = this.preferences.getString("myOrt", "");
            }

        } else {

            if (this.preferences.getString("chosenOrt", null) != null) {
                this.ort = this.preferences.getString("chosenOrt", "");
            }
        }

        // Checked apart from the branch above: with "platinumLat" set and no "chosenOrt", ort
        // stays empty and the resolver is still queued.
        if(this.preferences.getString("chosenOrt", null) == null) {
            LocationResolver resolver = new LocationResolver(this,0);
            this.executor.execute(resolver);
        }

        this.q().a(this,new androidx.fragment.app.D_2(this,7));
    }

    /**
     * Field initializer, so it exists before onCreate queues the resolver; its single thread runs
     * tasks in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // A second home press within 500 ms of the last accepted one is consumed without
            // finishing again.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                return true;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume follows onCreate's load, so only later resumes reload the filters and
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

            this.loadFilters();
            this.adapter.d();

        } else {
            this.resumeState = 2;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        EditSearch activity = this.activity;
        // Same sync rule as EditLocation: canSync is checked first, then "didChangeInt" must parse
        // to 2.
        if (AppHelper.canSync(activity) && Integer.parseInt(this.preferences.getString("didChangeInt","0")) == 2) {
            this.helper.syncChanges(this.activity);
        }
    }

    @Override
    public final void onDestroy() {
        // shutdownNow tries to interrupt a running resolver and discards queued tasks; it is
        // called before super.onDestroy.
        this.executor.shutdownNow();
        super.onDestroy();
    }
}
