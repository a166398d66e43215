/*
 * Runs one of four actions on an EditLocation screen, chosen by kind: reverse-geocoding the stored
 * coordinates, refreshing adapter item 1, showing the screen's dialog, or refreshing the whole
 * adapter. Kind 0 reads the coordinates from preferences, asks Geocoder for one address, stores a
 * "place, country" label under myOrt and then posts a new kind 1 task to the main looper. That way
 * the adapter refresh runs on the UI thread, whichever thread ran the lookup.
 */
package app.ui;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.util.Log;

import com.bridezo.android.EditLocation;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class GeocodeTask implements Runnable {
    public final int kind;
    public final EditLocation editLocation;

    public GeocodeTask(EditLocation editLocation, int kind) {
        this.kind = kind;
        this.editLocation = editLocation;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                EditLocation screen = this.editLocation;
                // Missing keys default to "0", so absent coordinates are looked up as 0.0, 0.0.
                double latitude = Double.parseDouble(screen.preferences.getString("nKoordKeyNew", "0"));
                double longitude = Double.parseDouble(screen.preferences.getString("eKoordKeyNew", "0"));
                Geocoder geocoder = new Geocoder(screen.activity, Locale.getDefault());

                try {
                    List results = geocoder.getFromLocation(latitude, longitude, 1);
                    if (results != null && results.size() > 0) {
                        Address address = (Address)results.get(0);
                        String place = address.getLocality();
                        // A locality can be null, so the address's feature name is used instead.
                        if (place == null) {
                            place = address.getFeatureName();
                        }

                        screen.preferences.edit().putString("myOrt", place + ", " + address.getCountryName()).apply();
                        (new Handler(screen.activity.getMainLooper())).post(new GeocodeTask(screen, 1));
                    }
                } catch (IOException e) {
                    Log.i("hallo", "error geocode " + e.getMessage());
                }

                break;
            case 1:
                screen = this.editLocation;
                // Item 1 is refreshed only when the adapter holds at least two items, so position
                // 1 exists.
                if (screen.adapter.getItemCount() >= 2) {
                    screen.adapter.refreshItem(1);
                }

                break;
            case 2:
                EditLocation.showDialog(this.editLocation);
                break;
            default:
                this.editLocation.adapter.refreshAll();
        }
    }
}
