/*
 * Runnable in two modes that works with the EditSearch screen. Mode 0 turns the stored or chosen
 * coordinates into a "place, country" text with Geocoder. It saves that text to preferences and,
 * when it changed, posts mode 1 to the main looper. Mode 1 refreshes row 12 of the search settings
 * list so the new place is shown.
 */
package app.ui;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.util.Log;

import com.bridezo.android.EditSearch;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class LocationResolver implements Runnable {
    public final int error;

    public final EditSearch editSearch;

    public LocationResolver(EditSearch editSearch, int i) {
        this.error = i;
        this.editSearch = editSearch;
    }

    public final void run() {
        switch (this.error) {
            case 0:
                EditSearch editSearch = this.editSearch;
                // Coordinates are stored as strings and default to "0" when absent.
                double parseDouble = Double.parseDouble(editSearch.preferences.getString("nKoordKeyNew", "0"));
                double parseDouble2 = Double.parseDouble(editSearch.preferences.getString("eKoordKeyNew", "0"));
                String key = "myOrt";
                // a chosen platinum location replaces the own coordinates
                if (!(editSearch.preferences.getFloat("platinumLat", 0.0f) == 0.0f || editSearch.preferences.getFloat("platinumLon", 0.0f) == 0.0f)) {
                    parseDouble = (double) editSearch.preferences.getFloat("platinumLat", 0.0f);
                    parseDouble2 = (double) editSearch.preferences.getFloat("platinumLon", 0.0f);
                    key = "chosenOrt";
                }
                Geocoder geocoder = new Geocoder(editSearch.activity, Locale.getDefault());
                try {
                    // At most one result is requested, and only the first address is used.
                    List fromLocation = geocoder.getFromLocation(parseDouble, parseDouble2, 1);
                    if (fromLocation != null) {
                        if (fromLocation.size() > 0) {
                            Address address = (Address) fromLocation.get(0);
                            String locality = address.getLocality();
                            // Falls back to the feature name when there is no locality; for
                            // example, locality X in country Y gives "X, Y".
                            String addressLine = (locality == null ? address.getFeatureName() : locality) + ", " + address.getCountryName();
                            editSearch.preferences.edit().putString(key, addressLine).apply();
                            if (key.equals("chosenOrt")) {
                                // The stored locationsDic string and searchHistoryType go to
                                // editSearch.gson.d. A null result is replaced by an empty map
                                // before saveLocation receives it.
                                HashMap hashMap = (HashMap) editSearch.gson.d(editSearch.preferences.getString("locationsDic", null), editSearch.searchHistoryType);
                                if (hashMap == null) {
                                    hashMap = new HashMap();
                                }
                                HashMap hashMap2 = hashMap;
                                editSearch.helper.saveLocation(editSearch.preferences, address, parseDouble, parseDouble2, hashMap2);
                            }
                            // The UI is refreshed only when the text differs from the one already
                            // held, and the refresh is posted to the main looper rather than run
                            // here.
                            if (!addressLine.equals(editSearch.ort)) {
                                editSearch.ort = addressLine;
                                new Handler(editSearch.activity.getMainLooper()).post(new LocationResolver(editSearch, 1));
                            }
                        }
                    }
                } catch (IOException e) {
                    // A geocoder I/O error is only logged; no preference or field is changed.
                    StringBuilder sb = new StringBuilder();
                    sb.append("error geocode ");
                    sb.append(e.getMessage());
                    Log.i("hallo", sb.toString());
                }
                return;
            default:
                SettingsAdapter3 settingsAdapter3 = this.editSearch.adapter;
                // Refreshes item 12 only when the labels array has at least 13 entries, so the
                // index exists.
                if (settingsAdapter3.labels.length >= 13) {
                    settingsAdapter3.refreshItem(12);
                    return;
                }
                return;
        }
    }
}
