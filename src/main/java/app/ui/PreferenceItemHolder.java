/*
 * Loads one MenuAdapter row's saved state from the owner's prefs under owner.type. Keys containing
 * _s hold a string list decoded with Gson, other keys a single string defaulting to na. For h1 and
 * h1_s the row spans two columns and also reads h2 or h2_s. Clicks go to ClickDispatcher kind 6.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.bridezo.android.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * One row of a MenuAdapter. Its constructor also sets the owner's selectedIndex and threshold
 * from prefs.
 */
public final class PreferenceItemHolder extends recycler.BaseViewHolder {
    public final MenuAdapter owner;
    /**
     * Type used to decode the stored lists below.
     */
    public final Type listType = new StringListTypeToken4().b;
    public int spanCount;
    public ArrayList selectedItems = new ArrayList();
    public ArrayList secondarySelections = new ArrayList();
    public final View container;
    public final View divider;
    public final TextView titleView;
    public final ImageView iconView;
    public String savedValue;

    public PreferenceItemHolder(final MenuAdapter owner, final View itemView) {
        super(itemView);
        this.owner = owner;
        spanCount = 1;

        // 1. Identify the state based on the key type
        if (!owner.type.contains("_s")) {
            // Single-value keys read as na when nothing is stored.
            savedValue = owner.prefs.getString(owner.type, "na");
        } else {
            // A missing list key reads as null; when gson.d yields null, an empty list is used, so
            // selectedItems is never null after this block.
            savedValue = owner.prefs.getString(owner.type, null);
            selectedItems = (ArrayList) owner.gson.d(savedValue, listType);
            if (selectedItems == null) {
                selectedItems = new ArrayList();
            }
        }

        // 2. Configuration based on specific types
        if (owner.type.equals("h1") || owner.type.equals("h1_s")) {
            // h1 rows use two spans; every other type keeps 1.
            spanCount = 2;
        }

        // 3. Look up child views
        container = itemView.findViewById(R.id.option_row);
        divider = itemView.findViewById(R.id.header_row);
        titleView = (TextView) itemView.findViewById(R.id.option_title);
        iconView = (ImageView) itemView.findViewById(R.id.chkSelected);

        // 4. Calculate selected indexes/threshold for the owner
        String type = owner.type;
        // selectedIndex is 1-based: a value at position 0 of owner.values gives 1; a value not in
        // values leaves selectedIndex as it was.
        if (!type.contains("_s")) {
            if (owner.values.contains(savedValue)) {
                owner.selectedIndex = owner.values.indexOf(savedValue) + 1;
            }
        }

        if (type.equals("h1") || type.equals("h1_s")) {
            if (type.equals("h1")) {
                String h2Value = owner.prefs.getString("h2", "na");
                if (owner.values.contains(h2Value)) {
                    // Threshold is set only when h2's value is also in owner.values and is one of
                    // the listed cases, e.g. l gives 9; any other value leaves threshold
                    // unchanged.
                    switch (h2Value) {
                        case "g":
                            owner.threshold = 12;
                            break;
                        case "k":
                            owner.threshold = 11;
                            break;
                        case "l":
                            owner.threshold = 9;
                            break;
                        case "m":
                            owner.threshold = 10;
                            break;
                        case "na":
                            owner.threshold = 13;
                            break;
                    }
                }
            } else {
                // Secondary selection for h2_s
                String secondaryVal = owner.prefs.getString("h2_s", null);
                // Same null fallback as selectedItems, so secondarySelections is an empty list
                // when h2_s is missing.
                secondarySelections = (ArrayList) owner.gson.d(secondaryVal, listType);
                if (secondarySelections == null) {
                    secondarySelections = new ArrayList();
                }
            }
        }

        // 5. Set click listener
        itemView.setOnClickListener(new ClickDispatcher(this, 6));
    }
}
