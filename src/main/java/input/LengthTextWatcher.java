package input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.bridezo.android.R;

/**
 * Keeps the character counter of the settings text field current: it shows how many of the
 * maxLength characters are left. The counter is null for the "birthday" key, then nothing is shown.
 */
public final class LengthTextWatcher implements TextWatcher {
    public final Context screen;
    public final TextView count;
    public final int maxLength;

    public LengthTextWatcher(Context screen, TextView count, int maxLength) {
        this.screen = screen;
        this.count = count;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With maxLength 30 and 12 characters typed, the counter reads the value for 18.
        if (count != null) {
            count.setText(screen.getString(R.string.char_count, String.valueOf(maxLength - s.length())));
        }
    }
}
