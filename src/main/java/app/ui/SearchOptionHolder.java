/*
 * A row holder for a search-settings list whose tap opens the editor for that row. A tap reads the
 * adapter's tracker and treats its context as the EditSearch screen. After a 500 ms debounce, it
 * builds an intent from the adapter position. Positions 2 and 5 to 9 open SettingsMain with a
 * whichSetting key and option lists, position 12 opens EditLocation, and other positions keep the
 * empty Intent created first. The row title is then looked up in the tracker's String array and
 * added as whichTitle before the activity starts.
 */
package app.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.bridezo.android.EditLocation;
import com.bridezo.android.EditSearch;
import com.bridezo.android.R;
import com.bridezo.android.SettingsMain;

import java.util.ArrayList;

public final class SearchOptionHolder extends recycler.BaseViewHolder implements View.OnClickListener {
    public final SettingsAdapter3 adapter;
    public final View divider;
    public final View iconView;
    public final TextView titleView;
    public final TextView valueView;

    public SearchOptionHolder(SettingsAdapter3 settingsAdapter3, View view) {
        super(view);
        this.adapter = settingsAdapter3;
        // iconView holds the option_row view and divider the header_row view, as the ids show.
        this.iconView = view.findViewById(R.id.option_row);
        this.divider = view.findViewById(R.id.header_row);
        this.titleView = (TextView) view.findViewById(R.id.settings_title);
        this.valueView = (TextView) view.findViewById(R.id.settings_value);
        // The holder listens on its whole row view, so a tap anywhere on the row reaches onClick.
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MultiCallback multiCallback = this.adapter.tracker;
        // With no tracker set on the adapter, every tap is ignored.
        if (multiCallback != null) {
            int adapterPosition = c();
            // multiCallback.mycontext must be an EditSearch, and activity a String[] of titles
            // indexed by position.
            EditSearch editSearch = (EditSearch) multiCallback.mycontext;
            // Ignore taps that follow the previous one too quickly.
            if (SystemClock.elapsedRealtime() - editSearch.lastClickTime >= 500) {
                editSearch.lastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent();
                if (adapterPosition == 2) {
                    // Position 2 passes the EditSearch gender arrays as they are. The positions
                    // below pass new lists built from EditSearch's lists.
                    intent = new Intent(editSearch, (Class<?>) SettingsMain.class);
                    intent.putExtra("whichSetting", "iSearchKey");
                    intent.putExtra("titleArray", editSearch.optionsGenders);
                    intent.putExtra("safeArray", editSearch.optionsGenderCodes);
                } else if (adapterPosition == 5) {
                    intent = new Intent(editSearch, (Class<?>) SettingsMain.class);
                    intent.putExtra("whichSetting", "s_s");
                    ArrayList arrayList = new ArrayList();
                    ArrayList arrayList2 = new ArrayList();
                    arrayList.addAll(editSearch.optionsDistances);
                    arrayList2.addAll(editSearch.optionsHairColors);
                    // The copies drop each list's last entry and leave EditSearch's own lists
                    // untouched. Example: a list of 6 options is sent with its first 5. An empty
                    // list would make remove(-1) throw IndexOutOfBoundsException.
                    arrayList.remove(arrayList.size() - 1);
                    arrayList2.remove(arrayList2.size() - 1);
                    intent.putExtra("titleArray", arrayList);
                    intent.putExtra("safeArray", arrayList2);
                } else if (adapterPosition == 6) {
                    intent = new Intent(editSearch, (Class<?>) SettingsMain.class);
                    intent.putExtra("whichSetting", "k_s");
                    ArrayList arrayList3 = new ArrayList();
                    ArrayList arrayList4 = new ArrayList();
                    arrayList3.addAll(editSearch.optionsEyeColors);
                    arrayList4.addAll(editSearch.optionsBodyTypes);
                    arrayList3.remove(arrayList3.size() - 1);
                    arrayList4.remove(arrayList4.size() - 1);
                    intent.putExtra("titleArray", arrayList3);
                    intent.putExtra("safeArray", arrayList4);
                } else if (adapterPosition == 7) {
                    intent = new Intent(editSearch, (Class<?>) SettingsMain.class);
                    intent.putExtra("whichSetting", "h1_s");
                    ArrayList arrayList5 = new ArrayList();
                    ArrayList arrayList6 = new ArrayList();
                    ArrayList arrayList7 = new ArrayList();
                    ArrayList arrayList8 = new ArrayList();
                    arrayList5.addAll(editSearch.optionsSmoking);
                    arrayList6.addAll(editSearch.optionsDrinking);
                    arrayList7.addAll(editSearch.optionsChildren);
                    arrayList8.addAll(editSearch.optionsMarital);
                    arrayList5.remove(arrayList5.size() - 1);
                    arrayList6.remove(arrayList6.size() - 1);
                    arrayList7.remove(arrayList7.size() - 1);
                    arrayList8.remove(arrayList8.size() - 1);
                    intent.putExtra("titleArray", arrayList5);
                    intent.putExtra("safeArray", arrayList6);
                    // Position 7 sends two pairs of lists, and the second pair goes under
                    // titleArray2 and safeArray2.
                    intent.putExtra("titleArray2", arrayList7);
                    intent.putExtra("safeArray2", arrayList8);
                } else if (adapterPosition == 8) {
                    intent = new Intent(editSearch, (Class<?>) SettingsMain.class);
                    intent.putExtra("whichSetting", "p_s");
                    ArrayList arrayList9 = new ArrayList();
                    ArrayList arrayList10 = new ArrayList();
                    arrayList9.addAll(editSearch.optionsReligion);
                    arrayList10.addAll(editSearch.optionsLanguages);
                    arrayList9.remove(arrayList9.size() - 1);
                    arrayList10.remove(arrayList10.size() - 1);
                    intent.putExtra("titleArray", arrayList9);
                    intent.putExtra("safeArray", arrayList10);
                } else if (adapterPosition == 9) {
                    intent = new Intent(editSearch, (Class<?>) SettingsMain.class);
                    intent.putExtra("whichSetting", "r_s");
                    ArrayList arrayList11 = new ArrayList();
                    ArrayList arrayList12 = new ArrayList();
                    arrayList11.addAll(editSearch.optionsIncome);
                    arrayList12.addAll(editSearch.optionsInterests);
                    arrayList11.remove(arrayList11.size() - 1);
                    arrayList12.remove(arrayList12.size() - 1);
                    intent.putExtra("titleArray", arrayList11);
                    intent.putExtra("safeArray", arrayList12);
                } else if (adapterPosition == 12) {
                    // EditLocation gets no setting key or option lists, only the whichTitle extra
                    // added below.
                    intent = new Intent(editSearch, (Class<?>) EditLocation.class);
                }
                // A position at or past the end of the String array throws
                // ArrayIndexOutOfBoundsException, and this branch can reach position 12.
                intent.putExtra("whichTitle", ((String[]) multiCallback.activity)[adapterPosition]);
                editSearch.startActivity(intent);
            }
        }
    }
}
