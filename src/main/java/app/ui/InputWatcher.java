/*
 * Text watcher whose behaviour is chosen by an int given at construction. Mode 0 watches a profile
 * field: free-text fields are checked against a word list, kept to 20 lines and saved to
 * preferences as the user types. The age field instead stores a birthday and derives a partner age
 * range and radius. In onTextChanged, mode 1 refreshes a chat send button, and any other non-zero
 * mode applies the same 20-line cap to a MainActivity message box.
 */
package app.ui;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

import com.bridezo.android.Chat;
import com.bridezo.android.MainActivity;

import java.util.Calendar;
import java.util.Locale;

public final class InputWatcher implements TextWatcher {

    /**
     * Cast per mode: a ProfileFieldHolder for mode 0, a Chat for mode 1, a MainActivity for the
     * other modes.
     */
    public final Object input;

    public final int error;

    public InputWatcher(Object obj, int i) {
        this.error = i;
        this.input = obj;
    }

    public final void afterTextChanged(Editable editable) {
        switch (this.error) {
            case 0:
                ProfileFieldHolder holder = (ProfileFieldHolder) this.input;
                // Type 4 is the age field; every other type takes the free-text path.
                if (((Double) holder.settings.type).doubleValue() != 4.0d) {
                    String obj = editable.toString();
                    String[] strArr = {"asshole", "ass hole", "shithead", "hueresohn", "hurensohn", "drecksau", "ashole", "nigger", "neger", "sauhund", "wixx", "wixe", "pimmel", "vagina", "sperma", "penis", "muschi ", "cuckold"};
                    String str = "";
                    int i = 0;
                    while (true) {
                        // The bound 18 must match the number of entries. The text is lowercased
                        // before the check, and only the first word found is kept. One entry ends
                        // with a space, so it matches only when followed by one.
                        if (i >= 18) {
                            break;
                        } else if (obj.toLowerCase().contains(strArr[i])) {
                            str = strArr[i];
                            break;
                        } else {
                            i++;
                        }
                    }
                    // beyond 20 lines the last typed character is removed again
                    if (holder.input.getLineCount() <= 20 || holder.input.getSelectionEnd() <= 0) {
                        // text containing a blocked word is not saved
                        if (str.equals("")) {
                            holder.settings.prefs.edit().putString(holder.settings.ownerId, editable.toString()).apply();
                            return;
                        }
                        return;
                    }
                    Editable text = holder.input.getText();
                    int selectionEnd = holder.input.getSelectionEnd();
                    // Deleting from one before the selection end to the selection start removes
                    // the character just typed when the cursor is collapsed. This edit triggers
                    // afterTextChanged again.
                    text.delete(selectionEnd - 1, holder.input.getSelectionStart());
                    return;
                }
                if (editable.toString().trim().length() > 0) {
                    int parseInt = Integer.parseInt(editable.toString());
                    if (parseInt >= 18 && parseInt <= 99) {
                        Calendar instance = Calendar.getInstance();
                        // Calendar field 1 is YEAR, so the stored birthday is the current moment
                        // moved back by the age in years.
                        instance.add(1, -parseInt);
                        holder.settings.prefs.edit().putLong("birthday", instance.getTimeInMillis()).apply();
                        // the age range around the own age widens with age
                        int i2 = 4;
                        if (parseInt > 60) {
                            i2 = 7;
                        } else if (parseInt > 50) {
                            i2 = 6;
                        } else if (parseInt > 40) {
                            i2 = 5;
                        }
                        int minAge = Integer.parseInt(holder.settings.prefs.getString("minAge", "18"));
                        int maxAge = Integer.parseInt(holder.settings.prefs.getString("maxAge", "99"));
                        SharedPreferences.Editor edit = holder.settings.prefs.edit();
                        Object[] objArr = new Object[1];
                        // Worked example for age 45: the spread is 5, lowerAge becomes min(65,
                        // max(18, 40)) = 40 and upperAge becomes min(99, 50) = 50. For age 20, the
                        // lower bound is clamped up to minAge, giving 18.
                        objArr[0] = Integer.valueOf(Math.min(65, Math.max(minAge, parseInt - i2)));
                        // Formatting with %d stores the bound as a plain decimal string, matching
                        // how minAge and maxAge are read back with Integer.parseInt.
                        edit.putString("lowerAge", String.format(Locale.GERMAN, "%d", objArr)).apply();
                        holder.settings.prefs.edit().putString("upperAge", String.format(Locale.GERMAN, "%d", Integer.valueOf(Math.min(maxAge, parseInt + i2)))).apply();
                        // The search radius goes back to defaultRadius, or to "60" when that key
                        // is absent.
                        holder.settings.prefs.edit().putString("radius", holder.settings.prefs.getString("defaultRadius", "60")).apply();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (error) {
            case 0:
                return;
            default:
                return;
        }
    }

    public final void onTextChanged(CharSequence charSequence, int cursor, int start, int end) {
        switch (error) {
            case 0:
                return;
            case 1:
                ((Chat) input).updateSendButton();
                return;
            default:
                // Same 20-line cap as in afterTextChanged: the character before the cursor is
                // removed once the message box grows past 20 lines.
                if (((MainActivity) input).messageInput.getLineCount() > 20 && ((MainActivity) input).messageInput.getSelectionEnd() > 0) {
                    Editable text = ((MainActivity) input).messageInput.getText();
                    int selectionEnd = ((MainActivity) input).messageInput.getSelectionEnd();
                    text.delete(selectionEnd - 1, ((MainActivity) input).messageInput.getSelectionStart());
                }
                return;
        }
    }

    private void onTextInserted(int start, int before, int count, CharSequence sequernce) {

    }

    private void onTextRemoved(int start, int before, int count, CharSequence sequernce) {

    }

    private void onTextModified(int start, int before, int count, CharSequence sequernce) {

    }

    private void onTextReplaced(int start, int before, int count, CharSequence sequernce) {

    }

    private void onTextCleared(Editable charSequence) {

    }

    private void onTextEdited(Editable charSequence) {

    }
}
