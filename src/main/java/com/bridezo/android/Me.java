/*
 * Builds a one-level list screen that serves as either Help or Settings, depending on the integer
 * "whichMe" intent extra. onCreate picks a fixed array of strings and the toolbar title for that
 * mode. It hands the array, the mode and an AppHelper built with the same mode to an
 * OptionsAdapter2 shown in a vertical RecyclerView. The toolbar's home button closes the screen,
 * with taps closer together than one second ignored.
 */
package com.bridezo.android;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

import app.ui.AppHelper;
import app.ui.OptionsAdapter2;

public class Me extends h.g_2 {

    public SharedPreferences prefs;
    public long lastBackPressTime = 0L;

    /**
     * Upper-cases only the first character, so "units" becomes "Units". An empty string returns
     * "", and a null argument throws because length() is called first.
     */
    public static String capitalize(String s) {
        if (s.length() == 0) return "";
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_root_recycler);
        
        this.prefs = this.getSharedPreferences("com.bridezo.android", 0);
        // A missing extra gives 0, which is Help mode; any other value selects Settings.
        int whichMe = getIntent().getIntExtra("whichMe", 0);
        String[] items;

        if (whichMe == 0) {
            // The adapter receives entries in exactly this order. Each group starts with an
            // upper-cased copy of a string resource, for example FAQ in capitals, then FAQ, then
            // the open-FAQ entry.
            items = new String[]{getString(R.string.faq).toUpperCase(), getString(R.string.faq), getString(R.string.faq_open),
                    getString(R.string.contact).toUpperCase(), getString(R.string.contact), getString(R.string.contact_write)};
        } else {
            // Sixteen entries, the last an empty string. Reordering or inserting entries shifts
            // the position of every later item in the adapter.
            items = new String[]{getString(R.string.premium).toUpperCase(), "Bridezo VIP", "Bridezo Platinum",
                    getString(R.string.power_booster), getString(R.string.show_again), getString(R.string.units).toUpperCase(), getString(R.string.units),
                    getString(R.string.feedback).toUpperCase(), getString(R.string.rate_app), getString(R.string.invite_friends),
                    getString(R.string.legal).toUpperCase(), getString(R.string.privacy_policy), getString(R.string.terms_of_use),
                    getString(R.string.licences), getString(R.string.account), ""};
        }

        Toolbar mToolbar = findViewById(R.id.toolbar);


        TextView title = findViewById(R.id.toolbar_title);
        title.setText(getString(whichMe == 0 ? R.string.help : R.string.settings_title));

        this.setSupportActionBar(mToolbar);
        Objects.requireNonNull(this.D()).hideTitle();
        Objects.requireNonNull(this.D()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(this.D()).showHomeButton();

        androidx.recyclerview.widget.RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Fixed size tells the RecyclerView that adapter changes never resize the view itself.
        recyclerView.setHasFixedSize(true);
        // Orientation 1 is vertical, and false keeps the first item at the top.
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);

        // The adapter's fields are filled in directly and must all be set before setAdapter, so
        // its first bind sees complete data.
        OptionsAdapter2 adapter = new OptionsAdapter2();
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = items;
        adapter.layoutMode = whichMe;
        adapter.helper = new AppHelper(this, whichMe);
        recyclerView.setAdapter(adapter);

        this.getOnBackPressedDispatcher().addCallback(this, new androidx.fragment.app.D_2(this, 11));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the (empty) menu resource part of the toolbar.
        getMenuInflater().inflate(R.menu.empty, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // A second tap within 1000 ms of the last recorded one is consumed without finishing.
            // Example: a tap at elapsed time 5000 records 5000 and finishes; another at 5400 only
            // returns true.
            if (SystemClock.elapsedRealtime() - this.lastBackPressTime < 1000L) {
                return true;
            }

            this.lastBackPressTime = SystemClock.elapsedRealtime();
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }
}
