/*
 * Shows a fixed list of two credit entries in a RecyclerView through an OptionsAdapter, whose
 * MultiCallback receives the same label array. The home button finishes the screen at once,
 * without the 500 ms debounce the edit screens use.
 */
package com.bridezo.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.ui.MultiCallback;
import app.ui.OptionsAdapter;

public class Licences extends h.g_2 {

    public long lastClickTime = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_recycler);
        // Literal strings rather than resources, so the entries read the same in every locale.
        String[] optionsOverview = new String[]{
                "Icons8",
                "Freepik",
        };

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(this.getString(R.string.licences_label));
        F(toolbar);
        Objects.requireNonNull(D()).Y();
        Objects.requireNonNull(D()).W(true);
        Objects.requireNonNull(D()).X();

        RecyclerView rvDetailSettings = (RecyclerView) this.findViewById(R.id.recycler_view);
        rvDetailSettings.setHasFixedSize(true);
        RecyclerView.LayoutManager detailSettingsLayoutManager = new LinearLayoutManager(Licences.this);
        rvDetailSettings.setLayoutManager(detailSettingsLayoutManager);
        rvDetailSettings.setVerticalScrollBarEnabled(true);
        // Inflater, data and callback are set as fields before the adapter is attached to the
        // RecyclerView.
        OptionsAdapter spinner = new OptionsAdapter(0);
        spinner.inflater = LayoutInflater.from(this);
        spinner.data = optionsOverview;
        spinner.cache=new MultiCallback(this, optionsOverview,3);
        rvDetailSettings.setAdapter(spinner);

        this.q().a(this,new androidx.fragment.app.D_2(this,8));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Each home press calls finish directly; no press time is tracked here.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
