// Stands in for the app's view of the AppCompat ActionBar (also the obfuscated r1.i), as returned
// by h.g_2.D(); each call goes to the real androidx.appcompat.app.ActionBar.
package actionbar;

import androidx.appcompat.app.ActionBar;

public class TitleBar {
    public final ActionBar bar;

    public TitleBar(ActionBar bar) {
        this.bar = bar;
    }

    public void hideTitle() {
        bar.setDisplayShowTitleEnabled(false);
    }

    public void Y() {
        hideTitle();
    }

    /** Weiterempfehlen has no toolbar of its own: its bar keeps the title. */
    public void a0() {
        bar.setDisplayShowTitleEnabled(true);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    public void W(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    public void showHomeButton() {
        bar.setDisplayShowHomeEnabled(true);
    }

    public void enableHomeIcon() {
        showHomeButton();
    }

    public void X() {
        showHomeButton();
    }
}
