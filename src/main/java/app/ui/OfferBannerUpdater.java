/*
 * Runnable that updates the offer banner on MainActivity. It hides the banner when offerHelper
 * reports no offer and shows it otherwise. Unless the activity is finishing, it also calls
 * showOffer. Mode 0 passes the default deal title with key "dealK". Other modes pass a title that
 * may come from preferences, with key "offerKey".
 */
package app.ui;

import android.view.View;
import com.bridezo.android.MainActivity;
import com.bridezo.android.R;

import java.util.Locale;

public final class OfferBannerUpdater implements Runnable {
    public final int error;
    public final MainActivity activity;

    public OfferBannerUpdater(MainActivity mainActivity, int i) {

        this.error = i;
        this.activity = mainActivity;
    }

    public final void run() {
        switch (this.error) {
            case 0:
                if (!this.activity.offerHelper.isOfferAvailable(this.activity.offerInfo, this.activity.preferences)) {
                    this.activity.offerView.setVisibility(View.GONE);
                    return;
                } else {
                    this.activity.offerView.setVisibility(View.VISIBLE);
                    // showOffer is skipped while the activity is finishing, though the banner is
                    // still made visible.
                    if (!this.activity.isFinishing()) {
                        this.activity.showOffer(this.activity.getString(R.string.deal_title), "dealK");
                        return;
                    } else {
                        return;
                    }
                }
            default:
                if (!this.activity.offerHelper.isOfferAvailable(this.activity.offerInfo, this.activity.preferences)) {
                    this.activity.offerView.setVisibility(View.GONE);
                    return;
                } else {
                    this.activity.offerView.setVisibility(View.VISIBLE);
                    if (!this.activity.isFinishing()) {
                        // a localized offer title from the preferences replaces the default one
                        String string = this.activity.getString(R.string.deal_title);
                        if (this.activity.preferences.getString("offerTitleEN", null) != null) {
                            string = this.activity.preferences.getString("offerTitleEN", null);
                        }
                        // Order matters. The English title from preferences replaces the default
                        // first, then a German or French title overrides it when the device
                        // language starts with that code and the title exists. For example, on a
                        // French device with only offerTitleEN set, the English title is shown.
                        if (Locale.getDefault().getLanguage().startsWith("de")) {
                            if (this.activity.preferences.getString("offerTitleDE", null) != null) {
                                string = this.activity.preferences.getString("offerTitleDE", null);
                            }
                        } else if (Locale.getDefault().getLanguage().startsWith("fr") && this.activity.preferences.getString("offerTitleFR", null) != null) {
                            string = this.activity.preferences.getString("offerTitleFR", null);
                        }
                        this.activity.showOffer(string, "offerKey");
                        return;
                    } else {
                        return;
                    }
                }
        }
    }
}
