/*
 * Reacts to one of four buttons in SettingsAdapter's language row, picked by action. Code 0 only
 * sends shareRecommendation(3) to the adapter's data, cast to EventRouter. Codes 1, 2 and every
 * other value store de, en or fr under shareLanguage, restyle the three language buttons, and then
 * send shareRecommendation 0, 1 or 2.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import util.PrefsHelper;

public final class LanguageClickListener implements View.OnClickListener {
    /**
     * LanguageViewHolder wires 0 to the plain button and 1, 2 and 3 to German, English and French;
     * any value above 2 is treated as French.
     */
    public final int action;
    public final LanguageViewHolder holder;

    public LanguageClickListener(LanguageViewHolder languageViewHolder, int n) {
        this.action = n;
        this.holder = languageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ((EventRouter) this.holder.owner.data).shareRecommendation(3);
                return;
            }
            case 1: {
                LanguageViewHolder languageViewHolder = this.holder;
                String string3 = "shareLanguage";
                String string2 = "de";
                // The choice is stored before the restyling and before shareRecommendation runs,
                // so the saved value is already current when either happens.
                PrefsHelper.saveString(languageViewHolder.owner.prefs, string3, string2);
                AppCompatButton appCompatButton = languageViewHolder.germanButton;
                AppCompatButton appCompatButton2 = languageViewHolder.englishButton;
                AppCompatButton appCompatButton3 = languageViewHolder.frenchButton;
                SettingsAdapter settingsAdapter = languageViewHolder.owner;
                // styleButtonsA goes with de, styleButtonsC with en and styleButtonsB with fr, the
                // same pairing LanguageViewHolder uses on its first bind, so a fresh bind and a
                // click give matching styles.
                SettingsAdapter.styleButtonsA(settingsAdapter, appCompatButton, appCompatButton2, appCompatButton3);
                ((EventRouter) settingsAdapter.data).shareRecommendation(0);
                return;
            }
            case 2: {
                LanguageViewHolder languageViewHolder = this.holder;
                String string2 = "shareLanguage";
                String string4 = "en";
                PrefsHelper.saveString(languageViewHolder.owner.prefs, string2, string4);
                AppCompatButton appCompatButton = languageViewHolder.germanButton;
                AppCompatButton appCompatButton4 = languageViewHolder.englishButton;
                AppCompatButton appCompatButton5 = languageViewHolder.frenchButton;
                SettingsAdapter settingsAdapter = languageViewHolder.owner;
                SettingsAdapter.styleButtonsC(settingsAdapter, appCompatButton, appCompatButton4, appCompatButton5);
                ((EventRouter) settingsAdapter.data).shareRecommendation(1);
                return;
            }
            default: {
                LanguageViewHolder languageViewHolder = this.holder;
                String string5 = "shareLanguage";
                String string6 = "fr";
                PrefsHelper.saveString(languageViewHolder.owner.prefs, string5, string6);
                AppCompatButton appCompatButton = languageViewHolder.germanButton;
                AppCompatButton appCompatButton6 = languageViewHolder.englishButton;
                AppCompatButton appCompatButton7 = languageViewHolder.frenchButton;
                SettingsAdapter settingsAdapter = languageViewHolder.owner;
                SettingsAdapter.styleButtonsB(settingsAdapter, appCompatButton, appCompatButton6, appCompatButton7);
                ((EventRouter) settingsAdapter.data).shareRecommendation(2);
                return;
            }
        }
    }
}
