/*
 * Clickable text span for the VIP screen that opens a web page in a viewing activity, chosen by
 * the mode fixed at construction. Modes 0 and 1 read their address from the VIP screen's
 * preferences and pick a German or English version based on the device language. Any other mode
 * opens the Google Play subscriptions page.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bridezo.android.VIP;

import java.util.Locale;

public final class LinkSpan extends ClickableSpan {
    public final VIP vip;
    public final int mode;

    public LinkSpan(VIP vip, int mode) {
        this.mode = mode;
        this.vip = vip;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // A default language starting with "de" selects the regelDE key and any other
                // language selects regelEN. The built-in address is used only when that key is not
                // stored.
                String link = Locale.getDefault().getLanguage().startsWith("de") ? vip.prefs.getString("regelDE", "https://www.datingsite.example/nutzungsbedingungen") : vip.prefs.getString("regelEN", "https://en.datingsite.example/nutzungsbedingungen");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                vip.startActivity(intent);
                return;
            }
            case 1: {
                String link = Locale.getDefault().getLanguage().startsWith("de") ? vip.prefs.getString("schutzDE", "https://www.datingsite.example/datenschutzrichtlinie") : vip.prefs.getString("schutzEN", "https://en.datingsite.example/datenschutzrichtlinie");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                vip.startActivity(intent);
                return;
            }
            default: {
                // Any mode other than 0 or 1 ends here.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                vip.startActivity(intent);
            }
        }
    }
}
