/*
 * Handles a click on a ProfileFieldHolder screen in one of two ways, chosen by selectedContext. In
 * context 0 it checks the holder's input text. Blank input stores an empty value and moves to the
 * next intro step, while other input first shows a confirmation dialog. Any other context calls
 * ProfileFieldHolder.saveField, which is the same call EditorActionHandler makes on the keyboard's
 * next action.
 */
package app.ui;

import android.view.View;
import com.bridezo.android.R;

import util.PrefsHelper;

/*
 * Click listener for ProfileFieldHolder, chosen by selectedContext
 */

public final class ClickHandler implements View.OnClickListener {

    // 0 = save the input text, with a confirmation dialog if it is not empty
    // other values = save the field
    public final ProfileFieldHolder activity;
    public final int selectedContext;

    public ClickHandler(ProfileFieldHolder activity, int selectedContext) {
        this.activity = activity;
        this.selectedContext = selectedContext;
    }

    @Override
    public final void onClick(View v) {

        switch (selectedContext) {

            case 0: {

                // Whitespace counts as blank: "   " trims to length 0 and takes this branch.
                if (activity.input.getText().toString().trim().length() < 1) {
                    activity.settings.prefs.edit().putString(activity.settings.ownerId, "").apply();

                    activity.c();
                    ((EventRouter) activity.settings.extra).openNextIntro();

                } else {
                    A6.n_2 alert = new A6.n_2(activity.settings.context);
                    ((h.b_2) alert.c).f = activity.settings.context.getString(R.string.skip_description_message);
                    alert.j(R.string.fill_in, null);
                    alert.l(R.string.continue_anyway, new DialogActionListener(this, v, 2));
                    alert.c().show();
                }

                // These two preference updates run at once on every context-0 click, whether or
                // not a dialog was shown and before it is answered.
                PrefsHelper.putValue(activity.settings.prefs, "askBeschreibungLaterInt", "2");
                PrefsHelper.removeValue(activity.settings.prefs, "askImproveLaterInt");

            }
            break;
            default: ProfileFieldHolder.saveField(activity,v);
        }
    }
}
