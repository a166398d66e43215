/*
 * Lists the user's saved locations. The "locationsDic" preference is read into a map, and
 * loadLocations turns each entry into a sorted ChatMessage row. A PlacesAdapter then shows those
 * rows with a label array and a shared selection map. The adapter keeps a reference to
 * locationList, which loadLocations clears and refills in place, so the list must stay the same
 * object. onCreate queues a GeocodeTask on a single-thread executor that onDestroy shuts down, and
 * onStop syncs when AppHelper.canSync allows it and "didChangeInt" parses to 2.
 */
package com.bridezo.android;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.AppHelper;
import app.ui.ChatMessage;
import app.ui.DismissListener;
import app.ui.EventRouter;
import app.ui.GeocodeTask;
import app.ui.MultiCallback;
import app.ui.PlacesAdapter;

public class EditLocation extends h.g_2 {

    // Utils
    public final AppHelper helper = new AppHelper();
    /**
     * Used in onCreate with locationsType on the stored "locationsDic" string; a null result there
     * becomes an empty map.
     */
    public final com.google.gson.i gson = new com.google.gson.i();
    public EditLocation activity = this;
    public static final int MAX_PROFILE_STATE = 0;
    public SharedPreferences preferences;
    // Adapter
    public PlacesAdapter adapter;
    /**
     * Keyed by location id; each value is a map whose "lat", "lon", "ort", "address" and "t"
     * entries loadLocations reads.
     */
    public HashMap locations = new HashMap<>();
    /**
     * Final because the adapter is given this exact list by reference; loadLocations clears and
     * refills it rather than replacing it, so the adapter keeps seeing the current rows.
     */
    public final ArrayList locationList = new ArrayList<>();
    public final Type locationsType = new LocationsTypeToken().b;
    /**
     * Handed to the adapter as its state map; onCreate puts "selectedRow" with 9999 into it before
     * attaching the adapter.
     */
    public final HashMap selectionExtras = new HashMap();

    public long lastClickTime = 0;
    /**
     * Static and given the activity explicitly; builds an alert from it with the
     * firstChooseLocation title and a single "OK" positive button handled by a DismissListener.
     */
    public static void showDialog(EditLocation activity) {
        A6.n_2 builder = new A6.n_2(activity.activity);
        h.e_2 alertDialog = builder.c();

        alertDialog.setTitle(R.string.firstChooseLocation);
        alertDialog.i(DialogInterface.BUTTON_POSITIVE, "OK", new DismissListener(3));

        alertDialog.show();
    }

    /**
     * Parses "lat" and "lon" as doubles and "t" as epoch milliseconds; a missing or non-numeric
     * value throws from the parse call, leaving the list holding only the entries added before it.
     */
    public final void loadLocations() {
        locationList.clear();

        for (Map.Entry entry : (Set<Map.Entry>)locations.entrySet()) {
            HashMap location = (HashMap) entry.getValue();
            ChatMessage msg = new ChatMessage();
            msg.id = (String) entry.getKey();
            msg.latitude = Double.parseDouble((String)location.get("lat"));
            msg.longitude = Double.parseDouble((String)location.get("lon"));
            msg.place = (String) location.get("ort");
            msg.address = (String)location.get("address");

            Calendar calendar = Calendar.getInstance();
            // String.valueOf accepts "t" whether it arrives as text or as a number; for example
            // 86400000 becomes a date one day after the epoch.
            calendar.setTimeInMillis(Long.parseLong(String.valueOf(location.get("t"))));

            msg.date = calendar.getTime();
            locationList.add(msg);
        }

        // Sorted after the loop because HashMap iteration order is unspecified.
        Collections.sort(this.locationList, new util.MessageComparator(14));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_recycler);
        activity = this;
        preferences = getSharedPreferences("com.bridezo.android", MODE_PRIVATE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.location_label));
        F(toolbar);
        Objects.requireNonNull(D()).Y();
        Objects.requireNonNull(D()).W(true);
        Objects.requireNonNull(D()).X();


        // Setup recycler view and adapter
        String[] optionsOverview = new String[]{
                getString(R.string.easyToUseLabel),
                getString(R.string.easyToUseLabel),
                getString(R.string.optionsLabel),
                getString(R.string.newLocationAdd),
                ""
        };

        // getString gives null when nothing was ever saved; the check below turns any null result
        // into an empty map so loadLocations can always iterate.
        String dicString = preferences.getString("locationsDic", null);
        locations = gson.d(dicString, locationsType);

        if (locations == null) {
            locations = new HashMap();
        }

        loadLocations();

        RecyclerView rvDetailSettings = findViewById(R.id.recycler_view);
        rvDetailSettings.setHasFixedSize(true);
        RecyclerView.LayoutManager detailSettingsLayoutManager = new LinearLayoutManager(EditLocation.this);
        rvDetailSettings.setLayoutManager(detailSettingsLayoutManager);
        rvDetailSettings.setVerticalScrollBarEnabled(true);

        Window window = getWindow();
        int color = window.getNavigationBarColor();
        selectionExtras.put("selectedRow", 9999);
        Resources resources = getResources();
        PlacesAdapter adapter = new PlacesAdapter();
        adapter.inflater=LayoutInflater.from(this);
        adapter.labels=optionsOverview;
        adapter.settings=getSharedPreferences("com.bridezo.android", MODE_PRIVATE);
        adapter.items=locationList;
        adapter.state=selectionExtras;

        ArrayList<String> gendersStringArray = new ArrayList<String>();
        gendersStringArray.add(resources.getString(R.string.genderM));
        gendersStringArray.add(resources.getString(R.string.genderW));
        gendersStringArray.add(resources.getString(R.string.genderAll));
        ArrayList<String> genderCodes = new ArrayList<String>();
        genderCodes.add("m");
        genderCodes.add("w");
        genderCodes.add("b");
        this.adapter = adapter;

        adapter.clickHandler = new MultiCallback(this, optionsOverview,0);
        adapter.longClickHandler = new EventRouter(this, 3);

        rvDetailSettings.setAdapter(adapter);

        // executor is a field initializer, so it already exists here even though it is declared
        // below onCreate.
        GeocodeTask geocodeTask = new GeocodeTask(this,0);

        executor.execute(geocodeTask);

        this.q().a(this,new androidx.fragment.app.D_2(this,5));

    }

    /**
     * One thread, so tasks run one at a time in submission order; shutdown in onDestroy lets a
     * task already running finish.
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
            // calling finish again.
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
    public final void onStop() {
        super.onStop();
        EditLocation activity = this.activity;
        // Integer.parseInt means only a stored value that parses to 2 triggers syncChanges; a
        // non-numeric value throws NumberFormatException.
        if (AppHelper.canSync(activity) && Integer.parseInt(this.preferences.getString("didChangeInt","0")) == 2) {
            this.helper.syncChanges(this.activity);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }
}
