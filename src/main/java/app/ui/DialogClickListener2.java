/*
 * Handles a dialog button press, with kind choosing one of two actions and the other fields
 * carrying what that action needs. Kind 0 closes the dialog and, when there is a FirebaseUser,
 * starts a FirebaseMessaging task. That task's completion goes to a TaskResultListener holding
 * this listener and the user. Any other kind deletes a saved location from the map, the stored
 * preferences, the list and the adapter.
 */
package app.ui;

import android.content.DialogInterface;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bridezo.android.EditLocation;

import java.util.HashMap;

public final class DialogClickListener2
implements DialogInterface.OnClickListener {
    public final Object owner;
    public final Object target;
    public final int index;
    public final int kind;

    public DialogClickListener2(Object owner, int index, int kind, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                dialog.dismiss();
                com.google.firebase.auth.FirebaseUser user = FirebaseAuth.getInstance().f;
                if (user != null) {
                    FirebaseMessaging.c().e().addOnCompleteListener(new TaskResultListener(2, this, user));
                }
                return;
            }
            default: {
                dialog.dismiss();
                EventRouter router = (EventRouter) this.owner;
                HashMap locations = ((EditLocation) router.target).locations;
                ChatMessage item = (ChatMessage) this.target;
                // The map is keyed by item id, and activity.locations is that same map. Because of
                // that, the write to locationsDic that follows already leaves out the deleted
                // entry.
                locations.remove(item.id);
                EditLocation activity = (EditLocation) router.target;
                activity.preferences.edit().putString("locationsDic", activity.gson.h(activity.locations)).apply();
                activity.locationList.remove(item);
                // Missing keys read as 0.0, so an item at latitude 0 and longitude 0 also matches
                // when no chosen location is stored. On a match the three chosen-location keys are
                // cleared and adapter.d() runs; otherwise only this row's index is passed on.
                if (activity.preferences.getFloat("platinumLat", 0.0F) == item.latitude
                        && activity.preferences.getFloat("platinumLon", 0.0F) == item.longitude) {
                    util.PrefsHelper.remove(activity.preferences, "platinumLat");
                    util.PrefsHelper.remove(activity.preferences, "platinumLon");
                    util.PrefsHelper.remove(activity.preferences, "chosenOrt");
                    activity.adapter.d();
                } else {
                    activity.adapter.a.f(this.index, 1);
                }
                return;
            }
        }
    }
}
