/*
 * A clickable text span on StartIntro1 that opens a legal page through an ACTION_VIEW intent. Type
 * 0 opens the terms of use, and any other type opens the privacy policy. The address is read from
 * preferences. It uses a German key and fallback when the default locale's language starts with
 * de, and an English key and fallback otherwise.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bridezo.android.StartIntro1;

import java.util.Locale;

public final class PolicyLinkSpan extends ClickableSpan {
    // 0 opens the terms of use, anything else the privacy policy.
    public final int type;
    public final StartIntro1 intro;

    public PolicyLinkSpan(StartIntro1 startIntro1, int i) {
        this.type = i;
        this.intro = startIntro1;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Only the default locale's language is checked, so a de-AT or de-CH device also
                // gets the German page. A missing stored value falls back to the built-in address.
                if (Locale.getDefault().getLanguage().startsWith("de")) {
                    this.intro.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.intro.preferences.getString("regelDE", "https://www.datingapp.example/nutzungsbedingungen"))));
                    break;
                } else {
                    this.intro.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.intro.preferences.getString("regelEN", "https://en.datingapp.example/nutzungsbedingungen"))));
                    break;
                }
            // Both branches of case 0 break, so a type 0 click never reaches the privacy policy
            // code.
            default:
                if (Locale.getDefault().getLanguage().startsWith("de")) {
                    this.intro.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.intro.preferences.getString("schutzDE", "https://www.datingapp.example/datenschutzrichtlinie"))));
                    break;
                } else {
                    this.intro.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.intro.preferences.getString("schutzEN", "https://en.datingapp.example/datenschutzrichtlinie"))));
                    break;
                }
        }
    }
}
