/*
 * Runs one of two jobs picked by selectedContext. Context 0 geocodes a typed place name for an
 * EditLocation screen, saves the place when allowed and reloads the place list. It then posts a
 * GeocodeTask to the screen's main looper with code 3 after a found address, or code 2 on any
 * failure. Any other context passes a MultiCallback in mode 4 to the InstallReferrerClient's d(),
 * with the client itself as that callback's payload.
 */
package app.ui;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.bridezo.android.EditLocation;
import com.bridezo.android.MyApplication;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/*
 * This class has multiple cases for Runnable tasks
 */

public final class TaskRunner implements Runnable {

    public final Object firstObject;
    public final Object secondObject;
    public final int selectedContext;

    public TaskRunner(int selectedContext,Object firstObject,Object secondObject) {
        this.selectedContext = selectedContext;
        this.firstObject = firstObject;
        this.secondObject = secondObject;

    }

    public final void run() {

        switch (selectedContext) {

            case 0: {
                // get coordinates from locationText
                final DialogClickListener dl = (DialogClickListener) firstObject;
                // firstObject must be a DialogClickListener whose owner is the EditLocation, and
                // secondObject is the place text.
                final EditLocation el=(EditLocation)dl.owner;
                final EditLocation elobj= el.activity;
                // getFromLocationName is a blocking call. Results reach the screen only through
                // the posts to its main looper below.
                final Geocoder geocoder = new Geocoder(elobj, Locale.getDefault());
                try {
                    // At most one match is requested, so only the first address is ever used.
                    List<Address> addressList = geocoder.getFromLocationName((String)secondObject, 1);
                    // Null and empty results are both treated as an unknown place and post code 2.
                    if (addressList == null) { // location is invalid

                        Looper mainLooper = el.activity.getMainLooper();
                        new Handler(mainLooper).post(new GeocodeTask(el,2));

                    } else if (addressList.size() > 0) {
                        Address address = addressList.get(0);
                        // location is valid
                        String finalLocation = el.helper.resolveLocation(el.preferences,address, address.getLatitude(), address.getLongitude(), el.locations);

                        // The place is saved only when hasLocation is true and resolveLocation
                        // returned a name. Otherwise, code 3 is still posted with no preference
                        // change.
                        if (el.helper.hasLocation(el.preferences) && finalLocation!=null) {

                            // save valid location
                            el.preferences.edit().putFloat("platinumLat", (float) address.getLatitude()).apply();
                            el.preferences.edit().putFloat("platinumLon", (float) address.getLongitude()).apply();
                            el.preferences.edit().putString("chosenOrt", finalLocation).apply();


                            el.preferences.edit().putString("reloadInt", "2").apply();
                            el.preferences.edit().remove("nextTimeQuery").apply();

                            el.preferences.edit().putString("didChangeInt", "2").apply();
                            el.preferences.edit().putString("getNewProfiles", "2").apply();

                        }
                        // loadLocations runs on this thread before the code-3 post, whether or not
                        // the place was saved.
                        el.loadLocations();
                        Looper mainLooper = el.activity.getMainLooper();
                        new Handler(mainLooper).post(new GeocodeTask(el,3));


                    } else { // location is invalid
                        Looper mainLooper = el.activity.getMainLooper();
                        new Handler(mainLooper).post(new GeocodeTask(el,2));
                    }

                } catch ( IOException ignore) {
                    Log.i("hallo","error geocode "+ ignore.getMessage());
                    // An I/O error during lookup is logged and reported with the same code 2 as an
                    // unknown place.
                    new Handler(el.activity.getMainLooper()).post(new GeocodeTask(el,2));
                }

            }
           break;
            default: {

               final MyApplication myApplication = (MyApplication) firstObject;
               final InstallReferrerClient referrerClient = (InstallReferrerClient)secondObject;
               // MultiCallback.j casts its payload back to InstallReferrerClient, so the same
               // client is both the receiver here and the payload.
               referrerClient.d(new MultiCallback(myApplication,referrerClient,4));
            }
            break;

        }
    }
}
