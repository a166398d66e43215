/*
 * Binds SettingsAdapter's language row. It looks up a plain button and the German, English and
 * French buttons, styles them from the saved shareLanguage value, and gives each a
 * LanguageClickListener with codes 0 to 3.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.bridezo.android.R;

public final class LanguageViewHolder extends recycler.BaseViewHolder {
    public final AppCompatButton defaultButton;
    public final AppCompatButton englishButton;
    public final AppCompatButton frenchButton;
    public final AppCompatButton germanButton;
    public final SettingsAdapter owner;

    public LanguageViewHolder(SettingsAdapter settingsAdapter, View view) {
        super(view);
        this.owner = settingsAdapter;
        this.defaultButton = (AppCompatButton) view.findViewById(R.id.button);
        this.germanButton = (AppCompatButton) view.findViewById(R.id.language_de);
        this.englishButton = (AppCompatButton) view.findViewById(R.id.language_en);
        this.frenchButton = (AppCompatButton) view.findViewById(R.id.language_fr);
        // A missing value reads as "", so without any saved choice the row falls to styleButtonsC,
        // the English styling; only exactly "de" or "fr" select the other two.
        String string2 = settingsAdapter.prefs.getString("shareLanguage", "");
        String string3 = "de";
        boolean bl = string2.equals(string3);
        if (bl) {
            SettingsAdapter.styleButtonsA(settingsAdapter, this.germanButton, this.englishButton, this.frenchButton);
        } else {
            String string4 = settingsAdapter.prefs.getString("shareLanguage", "");
            String string5 = "fr";
            bl = string4.equals(string5);
            if (bl) {
                SettingsAdapter.styleButtonsB(settingsAdapter, this.germanButton, this.englishButton, this.frenchButton);
            } else {
                SettingsAdapter.styleButtonsC(settingsAdapter, this.germanButton, this.englishButton, this.frenchButton);
            }
        }
        // These codes must match LanguageClickListener's switch: 0 for the plain button, then 1, 2
        // and 3 for German, English and French.
        LanguageClickListener languageClickListener = new LanguageClickListener(this, 0);
        this.defaultButton.setOnClickListener((View.OnClickListener) languageClickListener);
        this.germanButton.setOnClickListener(new LanguageClickListener(this, 1));
        this.englishButton.setOnClickListener(new LanguageClickListener(this, 2));
        this.frenchButton.setOnClickListener(new LanguageClickListener(this, 3));
    }
}
