/*
 * Shows a list-style setting screen chosen by the "whichSetting" intent extra, titled by
 * "whichTitle". It builds the titles and safeValues lists, either from one placeholder entry or
 * from intent string-list extras, and hands them with genderMode to a MenuAdapter in a
 * RecyclerView. When the "gender" setting already holds "m" or "w", genderMode becomes 2 and a
 * delete-profile button is added below the list. For "s" and "s_s", a toolbar action switches the
 * stored distance unit between "km" and "mi" and refills titles with height labels in the new
 * unit.
 */
package com.bridezo.android;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import app.graph.GraphRequestHelper;
import app.ui.ChatClickHandler2;
import app.ui.EventRouter;
import app.ui.MenuAdapter;
import util.PrefsHelper;

public class SettingsMain extends h.g_2 {
	/**
	 * Stays 0 unless the "gender" setting already has "m" or "w" stored, in which case it is 2;
	 * the same value goes to the adapter and decides whether the delete button is added.
	 */
	public int genderMode = 0;
	public static final int DEFAULT_VALUE = 0;
	public ArrayList titles = new ArrayList<>();
	/**
	 * Filled in step with titles: one entry each for "f", otherwise from the matching "safeArray"
	 * extras.
	 */
	public ArrayList safeValues = new ArrayList<>();
	public String settingName;
	public MenuAdapter adapter;
    public SharedPreferences preferences;
	public GraphRequestHelper settingsHelper;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_first_lvl);

        preferences = getSharedPreferences("com.bridezo.android", MODE_PRIVATE);
        settingsHelper = new GraphRequestHelper(17);

        String whichTitle = getIntent().getStringExtra("whichTitle");
        Toolbar toolbar = (Toolbar)findViewById(R.id.my_awesome_toolbar);
        TextView title = (TextView)findViewById(R.id.toolbar_title);
        title.setText(whichTitle);
        F(toolbar);
        Objects.requireNonNull(D()).Y();
        Objects.requireNonNull(D()).W(true);
        Objects.requireNonNull(D()).X();
        // Must be non-null, because every branch below calls equals on it.
        settingName = getIntent().getStringExtra("whichSetting");

		if (settingName.equals("f")) {
			titles.add("abc");
			safeValues.add("abc");
		} else {
            // The caller must supply these extras, since the "h1" branch calls addAll on the lists
            // they return.
            titles = getIntent().getStringArrayListExtra("titleArray");
            safeValues = getIntent().getStringArrayListExtra("safeArray");
            if (settingName.equals("h1") || settingName.equals("h1_s")) {
                // For "h1" and "h1_s", the second arrays are appended after the first, so rows
                // from titleArray2 follow those from titleArray.
                titles.addAll(getIntent().getStringArrayListExtra("titleArray2"));
                safeValues.addAll(getIntent().getStringArrayListExtra("safeArray2"));
            }
        }

	    if (settingName.equals("gender")) {
		    // The default "" matches neither value, so an unset gender keeps genderMode at 0.
		    if (preferences.getString("gender", "").equals("m") || preferences.getString("gender", "").equals("w")) {
				genderMode = 2;
		    }
	    }

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.settings_recycler);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setVerticalScrollBarEnabled(true);

		// onOptionsItemSelected later clears and refills this same titles list in place, rather
		// than assigning a new one, before calling adapter.refresh().
		adapter = new MenuAdapter(this, whichTitle, settingName, titles, safeValues, getResources(), genderMode, new EventRouter(this, 8));
		recyclerView.setAdapter(adapter);

		//	extra button below the list when the gender is already set
		if (genderMode == 2) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.settings_main_frame);
			AppCompatButton deleteButton = new AppCompatButton(this, null);
			deleteButton.setText(R.string.delete_profile);
			deleteButton.setAllCaps(false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Weight 1 gives the button the layout's leftover space, and Gravity.BOTTOM below
			// keeps its text at the bottom of that space.
			params.weight = 1.0f;
			params.gravity = Gravity.CENTER;
			// 10 dp converted to pixels, e.g. 20 px at a display density of 2.0.
			params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
			deleteButton.setLayoutParams(params);
			deleteButton.setGravity(Gravity.BOTTOM);
			deleteButton.setTextColor(Color.BLACK);
			deleteButton.setBackgroundColor(Color.TRANSPARENT);
			deleteButton.setOnClickListener(new ChatClickHandler2(this, deleteButton, 1));
			layout.addView(deleteButton);
		}

		q().a(this, new androidx.fragment.app.D_2(this, 15));
	}

	//	check if we can show some option on action bar menu
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Other settings inflate no extra items; returning true still lets the menu be shown.
		if (settingName.equals("s") || settingName.equals("s_s")) {
			getMenuInflater().inflate(R.menu.next_item, menu);
		}
		return true;
	}

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
	    if (item.getItemId() == android.R.id.home) {
		    finish();
		    return true;
	    } else if (item.getItemId() == R.id.send) {
	    	// Only titles is replaced; safeValues keeps its entries.
	    	titles.clear();
			// Any stored value other than "mi", including the "km" default when unset, switches to
			// miles with feet labels; "mi" switches back to km with centimetre labels.
			if (!preferences.getString("distanceKeySize", "km").equals("mi")) {
				PrefsHelper.putString(preferences, "distanceKeySize", "mi");
				titles.addAll(settingsHelper.getHeightLabelsFt(getResources()));
			} else {
				PrefsHelper.putString(preferences, "distanceKeySize", "km");
				titles.addAll(settingsHelper.getHeightLabelsCm(getResources()));
			}
			// Written on every unit switch, whichever direction it goes.
			PrefsHelper.putString(preferences, "changeDistance", "2");

			adapter.refresh();
			return true;
	    }

        return super.onOptionsItemSelected(item);
    }
}
