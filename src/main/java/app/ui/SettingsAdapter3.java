/*
 * RecyclerView adapter for a search-settings list with one row per entry in labels, where each
 * position has a fixed view type. getItemViewType maps positions to types, onCreateViewHolder
 * picks the layout and holder class for each type, and onBindViewHolder fills that holder from the
 * SharedPreferences read in the constructor and from the given profile. The parallel lists titles
 * and values, three entries each, turn the stored "iSearchKey" code into its shown label. Holders
 * keep a reference back to this adapter and read labels, prefs and context through it.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.bridezo.android.R;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;
import text.StringBuilders;

import java.util.ArrayList;

public final class SettingsAdapter3 extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * getItemCount returns labels.length, so the positions that getItemViewType singles out, up to
     * 13, only appear when labels is at least that long.
     */
    public final String[] labels;
    public final EventRouter listener;
    public final ChatMessage profile;
    public final SharedPreferences prefs;
    /**
     * titles and values are index-aligned: "m" shows the search_men text, "w" search_women and "b"
     * search_everyone.
     */
    public final ArrayList titles;
    public final ArrayList values;
    public MultiCallback tracker;

    public SettingsAdapter3(Context context, String[] strArr, ChatMessage myProfile, Resources resources, EventRouter searchListener) {
        this.context = context;
        this.listener = searchListener;
        this.inflater = LayoutInflater.from(context);
        this.labels = strArr;
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("com.bridezo.android", 0);
        this.profile = myProfile;
        ArrayList arrayList = new ArrayList();
        this.titles = arrayList;
        arrayList.add(resources.getString(R.string.search_men));
        this.titles.add(resources.getString(R.string.search_women));
        this.titles.add(resources.getString(R.string.search_everyone));
        ArrayList arrayList2 = new ArrayList();
        this.values = arrayList2;
        arrayList2.add("m");
        this.values.add("w");
        this.values.add("b");
    }

    @Override
    public final int getItemCount() {
        return this.labels.length;
    }

    @Override
    public final int getItemViewType(int position) {
        // Position to view type: 0, 4 and 11 map to 1; 13 maps to 8; 1 (age range) maps to 4; 3
        // (radius) maps to 3; 10 maps to 7; all others map to 0. Changing this mapping also requires a matching case in
        // onCreateViewHolder.
        return position != 0 && position != 4 && position != 11
                ? (position == 13 ? 8 : (position == 1 ? 4 : (position == 3 ? 3 : (position == 10 ? 7 : 0))))
                : 1;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        // Each branch casts to the holder class onCreateViewHolder returns for that type, so a
        // type without a matching holder throws ClassCastException.
        int itemViewType = getItemViewType(i);
        if (itemViewType == 0) {
            SearchOptionHolder searchOptionHolder = (SearchOptionHolder) baseViewHolder;
            View view = searchOptionHolder.iconView;
            // Icon and divider are reset on every bind because holders are reused across
            // positions; position 12 hides the icon again below.
            view.setVisibility(View.VISIBLE);
            searchOptionHolder.divider.setVisibility(View.GONE);
            SettingsAdapter3 settingsAdapter3 = searchOptionHolder.adapter;
            String label = settingsAdapter3.labels[i];
            TextView textView = searchOptionHolder.titleView;
            textView.setText(label);
            SharedPreferences sharedPreferences = settingsAdapter3.prefs;
            TextView textView2 = searchOptionHolder.valueView;
            // Position 2 looks the stored code up in values, e.g. "w" is index 1 and shows the
            // second title; the default "abc" is not in values, so an unset key shows empty text.
            if (i == 2) {
                String string = sharedPreferences.getString("iSearchKey", "abc");
                ArrayList arrayList = settingsAdapter3.values;
                if (arrayList.contains(string)) {
                    int indexOf = arrayList.indexOf(string);
                    textView2.setText((CharSequence) settingsAdapter3.titles.get(indexOf));
                } else {
                    textView2.setText("");
                }
                return;
            }
            // Positions 5 to 9 show the profile's ready-made labels; any other type-0 position
            // besides 2 and 12 leaves valueView as the previous bind left it.
            ChatMessage myProfile = settingsAdapter3.profile;
            if (i == 5) {
                textView2.setText(myProfile.maritalStatusLabel);
            } else if (i == 6) {
                textView2.setText(myProfile.languagesLabel);
            } else if (i == 7) {
                textView2.setText(myProfile.lookingForLabel);
            } else if (i == 8) {
                textView2.setText(myProfile.hairColoursLabel);
            } else if (i == 9) {
                textView2.setText(myProfile.bodyTypeLabel);
            } else if (i == 12) {
                view.setVisibility(View.GONE);
                Context context = settingsAdapter3.context;
                // Any stored "platinumLat" other than 0.0 selects the chosen_place title and the
                // "chosenOrt" name; a missing key or exactly 0.0 selects my_location and "myOrt".
                if (sharedPreferences.getFloat("platinumLat", 0.0f) != 0.0f) {
                    textView.setText(context.getString(R.string.chosen_place));
                    // A missing name sets empty text rather than keeping text from a reused
                    // holder.
                    if (sharedPreferences.getString("chosenOrt", null) != null) {
                        textView2.setText(sharedPreferences.getString("chosenOrt", ""));
                    } else {
                        textView2.setText("");
                    }
                } else {
                    textView.setText(context.getString(R.string.my_location));
                    if (sharedPreferences.getString("myOrt", null) != null) {
                        textView2.setText(sharedPreferences.getString("myOrt", ""));
                    } else {
                        textView2.setText("");
                    }
                }
            }
            return;
        }
        if (itemViewType == 1 || itemViewType == 8) {
            SettingsRowHolder settingsRowHolder = (SettingsRowHolder) baseViewHolder;
            String label = settingsRowHolder.adapter.labels[i];
            settingsRowHolder.label.setText(label);
            // The top line is hidden only on the first row and the bottom line only on the end row
            // at 13, so the list has no outer border lines.
            if (i == 0) {
                settingsRowHolder.topLine.setVisibility(View.GONE);
            } else {
                settingsRowHolder.topLine.setVisibility(View.VISIBLE);
            }
            View bottomLine = settingsRowHolder.bottomLine;
            if (i == 13) {
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (itemViewType == 3) {
            RadiusViewHolder radiusViewHolder = (RadiusViewHolder) baseViewHolder;
            SettingsAdapter3 adapter = radiusViewHolder.adapter;
            radiusViewHolder.titleText.setText(adapter.labels[i]);
            // radiusValue is read as kilometres: with "mi" selected, "100" becomes 100 / 1.60934 ≈
            // 62.14; a non-numeric value throws NumberFormatException.
            double distance = Double.parseDouble(radiusViewHolder.radiusValue);
            String unit;
            if (adapter.prefs.getString("distanceKey", "km").equals("mi")) {
                distance /= 1.60934d;
                unit = " mi";
            } else {
                unit = " km";
            }
            // The int cast truncates rather than rounds, so 62.14 shows "62 mi" and 9.9 shows "9
            // km".
            String text = StringBuilders.append(new StringBuilder(), (int) distance, unit);
            radiusViewHolder.radiusText.setText(text);
        } else if (itemViewType == 4) {
            AgeRangeViewHolder ageRangeViewHolder = (AgeRangeViewHolder) baseViewHolder;
            String label = ageRangeViewHolder.adapter.labels[i];
            ageRangeViewHolder.lowLabel.setText(label);
            // upperAge is parsed only for the comparison while the text uses the raw strings: "18"
            // and "99" show "18-99+", "18" and "50" show "18-50".
            float parseFloat = Float.parseFloat(ageRangeViewHolder.upperAge);
            if (parseFloat >= 99.0f) {
                ageRangeViewHolder.rangeLabel.setText(ageRangeViewHolder.lowerAge + "-" + ageRangeViewHolder.upperAge + "+");
            } else {
                ageRangeViewHolder.rangeLabel.setText(ageRangeViewHolder.lowerAge + "-" + ageRangeViewHolder.upperAge);
            }
        } else if (itemViewType == 7) {
            SwitchViewHolder2 switchViewHolder = (SwitchViewHolder2) baseViewHolder;
            SettingsAdapter3 settingsAdapter32 = switchViewHolder.adapter;
            String label = settingsAdapter32.labels[i];
            SwitchCompat switchCompat = switchViewHolder.switchView;
            switchCompat.setText(label);
            // The switch is on only when "onlyActive7" holds exactly "2"; the default "0" and any
            // other value leave it off.
            boolean onlyActive = settingsAdapter32.prefs.getString("onlyActive7", "0").equals("2");
            AppCompatImageButton appCompatImageButton = switchViewHolder.button;
            Context context = settingsAdapter32.context;
            // Both states set text colour, icon, icon tint and checked state together, so a reused
            // holder never keeps the other state's look.
            if (onlyActive) {
                switchCompat.setTextColor(ContextCompat.getColor(context, R.color.switchOn));
                appCompatImageButton.setImageResource(R.drawable.vip_logo);
                appCompatImageButton.setColorFilter(ContextCompat.getColor(context, R.color.switchOn));
                // SwitchViewHolder2 attached its checked-change listener in its constructor, so
                // this setChecked call invokes that listener whenever the bound state differs from
                // the current one.
                switchCompat.setChecked(true);
            } else {
                switchCompat.setTextColor(ContextCompat.getColor(context, R.color.switchOff));
                appCompatImageButton.setImageResource(R.drawable.vipssssss);
                appCompatImageButton.setColorFilter(ContextCompat.getColor(context, R.color.switchOff));
                switchCompat.setChecked(false);
            }
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(int i, RecyclerView recyclerView) {
        LayoutInflater layoutInflater = this.inflater;
        // Types 1 and 8 share SettingsRowHolder and differ only in layout, header versus end row.
        if (i == 1) {
            return new SettingsRowHolder(this, layoutInflater.inflate(R.layout.settings_item_header, recyclerView, false));
        }
        if (i == 8) {
            return new SettingsRowHolder(this, layoutInflater.inflate(R.layout.settings_item_end, recyclerView, false));
        }
        if (i == 3) {
            return new RadiusViewHolder(this, layoutInflater.inflate(R.layout.settings_item_radius, recyclerView, false));
        }
        if (i == 4) {
            return new AgeRangeViewHolder(this, layoutInflater.inflate(R.layout.settings_item_age_range, recyclerView, false));
        }
        // Any type not handled above, including 0, gets the plain settings_item layout with a
        // SearchOptionHolder.
        return i == 7 ? new SwitchViewHolder2(this, layoutInflater.inflate(R.layout.settings_item_vip_switch, recyclerView, false)) : new SearchOptionHolder(this, layoutInflater.inflate(R.layout.settings_item, recyclerView, false));
    }
}
