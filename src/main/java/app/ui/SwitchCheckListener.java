/*
 * Reacts to two settings switches, with the kind deciding how the holder is cast. Kind 0 handles
 * the show-profile switch of a SwitchViewHolder. Turning it on clears "showMyProfile" and calls
 * AppHelper.showProfile at once; turning it off opens a confirmation dialog whose listeners
 * receive this listener. Any other kind handles a SwitchViewHolder2. It writes the switch state to
 * preferences only when "vipKey" is not "0", and otherwise opens a dialog on the EditSearch screen
 * and unchecks the switch. A holder that does not match its kind throws ClassCastException.
 */
package app.ui;

import android.widget.CompoundButton;
import androidx.core.content.ContextCompat;

import com.bridezo.android.EditSearch;
import com.bridezo.android.R;
import recycler.BaseViewHolder;
import util.PrefsHelper;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final BaseViewHolder holder;

    public SwitchCheckListener(BaseViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        switch (this.kind) {
            case 0:
                // SwitchViewHolder's constructor builds this listener with kind 0, which keeps
                // this cast consistent.
                SwitchViewHolder shownSwitch = (SwitchViewHolder) holder;

                AppHelper helper = new AppHelper();

                if (isChecked) {
                    // user enables show profile
                    PrefsHelper.remove(shownSwitch.parent.prefs, "showMyProfile");
                    helper.showProfile(shownSwitch.parent.context);

                } else {
                    // user disables show profile
                    A6.n_2 m4_DialogBuilder = new
                            A6.n_2(shownSwitch.parent.context);
                    h.e_2 m4_Dialog = m4_DialogBuilder.create();
                    m4_Dialog.setTitle(shownSwitch.parent.context.getString(R.string.settings_5));
                    m4_Dialog.j(shownSwitch.parent.context.getString(R.string.profile_17));
                    // The -1 and -2 arguments match DialogInterface's positive and negative button
                    // codes. -1 is paired with a DialogClickListener that holds the same
                    // AppHelper, and -2 with a DialogActionListener of kind 1.
                    m4_Dialog.i(-1, shownSwitch.parent.context.getString(R.string.settings_5),
                            new DialogClickListener(0, this, helper));
                    m4_Dialog.i(-2, shownSwitch.parent.context.getString(R.string.general_2), new DialogActionListener(this, 1));
                    m4_Dialog.setOnCancelListener(new ProfileCancelListener(this));
                    m4_Dialog.show();
                }
                break;
            default:

                SwitchViewHolder2 vipSwitch = (SwitchViewHolder2) holder;
                // A missing "vipKey" reads as "0", so only a stored value other than "0" lets the
                // switch change the filter.
                if (!vipSwitch.adapter.prefs.getString("vipKey", "0").equals("0")) {
                    if (isChecked) {
                        vipSwitch.switchView.setTextColor
                                (ContextCompat.getColor(vipSwitch.adapter.context, R.color.colorAccent));
                        vipSwitch.button.setImageResource(R.drawable.vip_logo);
                        vipSwitch.button.setColorFilter
                                (ContextCompat.getColor(vipSwitch.adapter.context, R.color.colorAccent));
                        // Checking stores "onlyActive7" as "2" and unchecking removes it, so a
                        // missing key means the filter is off.
                        PrefsHelper.putString(vipSwitch.adapter.prefs, "onlyActive7", "2");
                    } else {
                        vipSwitch.switchView.setTextColor
                                (ContextCompat.getColor(vipSwitch.adapter.context, R.color.colorWhite));
                        vipSwitch.button.setImageResource(R.drawable.vipssssss);
                        vipSwitch.button.setColorFilter
                                (ContextCompat.getColor(vipSwitch.adapter.context, R.color.colorWhite));
                        PrefsHelper.remove(vipSwitch.adapter.prefs, "onlyActive7");
                    }

                    // Both flags are written after either direction of change, but only in the
                    // branch where "vipKey" is not "0".
                    PrefsHelper.putString(vipSwitch.adapter.prefs, "getNewProfiles", "2");
                    PrefsHelper.putString(vipSwitch.adapter.prefs, "didChangeInt", "2");
                } else if (isChecked) {

                    // The adapter's listener target is cast to EditSearch, and that activity both
                    // builds the dialog and supplies its texts.
                    EventRouter router = vipSwitch.adapter.listener;
                    int maxProfileState = EditSearch.MAX_PROFILE_STATE;
                    EditSearch es = (EditSearch) router.target;
                    A6.n_2 m4_DialogBuilder = new A6.n_2(es);
                    h.e_2 m4_Dialog = m4_DialogBuilder.create();
                    m4_Dialog.setTitle(es.getString(R.string.search_29));
                    m4_Dialog.j(es.getString(R.string.search_30));
                    m4_Dialog.i(-2, es.getString(R.string.general_2), new DismissListener(8));
                    m4_Dialog.i(-1, es.getString(R.string.general_70),
                            new DialogActionListener(es, 10));
                    m4_Dialog.show();

                    // Unchecking here calls this listener again with isChecked false. Since
                    // "vipKey" is still "0", neither branch applies and that second call does
                    // nothing.
                    vipSwitch.switchView.setChecked(false);
                }



        }
    }
}
