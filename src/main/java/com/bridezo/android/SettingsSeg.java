/*
 * Shows the privacy settings screen: a toolbar titled with the privacy string and a RecyclerView
 * driven by a SettingsAdapter. The adapter gets the activity, the app's shared preferences and a
 * fixed string array for the explore and notification sections. The home button finishes the
 * activity; other menu items go to the superclass.
 */
package com.bridezo.android;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.ui.SettingsAdapter;

public class SettingsSeg extends h.g_2 {
	public long lastUpdateTime = 0;
	public SettingsSeg activity;
	public LinearLayoutManager layoutManager;
	public RecyclerView recyclerView;
	public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_first_lvl);

        preferences = getSharedPreferences("com.bridezo.android", MODE_PRIVATE);
        // Stored so the adapter receives this activity as its context.
        activity = this;

        //  setup items
	    String[] settings = {
			    getString(R.string.explore_settings).toUpperCase(),
			    "",
			    getString(R.string.explore_settings_desc),
			    getString(R.string.notification_settings).toUpperCase(),
			    "",
			    getString(R.string.notification_settings_desc)
	    };

	    Toolbar toolbar = (Toolbar)findViewById(R.id.my_awesome_toolbar);
	    TextView title = (TextView)findViewById(R.id.toolbar_title);
	    title.setText(getString(R.string.privacy));
	    F(toolbar);
	    Objects.requireNonNull(D()).Y();
	    Objects.requireNonNull(D()).W(true);
	    Objects.requireNonNull(D()).X();
	    layoutManager = new LinearLayoutManager(this);
	    recyclerView = findViewById(R.id.settings_recycler);
	    recyclerView.setLayoutManager(layoutManager);
	    recyclerView.setVerticalScrollBarEnabled(true);

	    // The array comes in groups of three: an upper-cased heading, an empty string, then a
	    // description. That gives six entries for the two sections, passed to the adapter
	    // unchanged.
	    RecyclerView.Adapter adapter = new SettingsAdapter(activity, preferences, settings);
	    recyclerView.setAdapter(adapter);

	    q().a(this, new androidx.fragment.app.D_2(this, 16));
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item)
	{

		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
