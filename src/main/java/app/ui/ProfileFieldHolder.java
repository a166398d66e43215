/*
 * Row of the profile intro that edits one field, chosen by the adapter's numeric type and
 * preference key. The constructor sets a length limit for the type and wires an InputWatcher in
 * mode 0 that saves as the user types. It also wires click and editor-action handlers. saveField
 * checks the entry by type (blocked words, empty name, age range, empty education). On success it
 * calls c() and openNextIntro; otherwise it shows a dialog and stays on the field.
 */
package app.ui;

import android.text.InputFilter;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import app.graph.GraphRequestHelper;
import com.bridezo.android.R;
import util.PrefsHelper;

import java.util.Calendar;

public final class ProfileFieldHolder extends recycler.BaseViewHolder {
    public final AppCompatEditText input;
    /**
     * Source of the field type (a boxed Double), the preferences, the preference key in ownerId,
     * the context, and the EventRouter held in extra.
     */
    public final ChatAdapter2 settings;

    public ProfileFieldHolder(ChatAdapter2 adapter, View view) {
        super(view);
        this.settings = adapter;
        // Only type 14 has a password-change button to wire.
        if (((Double) adapter.type).doubleValue() == 14.0d) {
            ((AppCompatButton) view.findViewById(R.id.buttonPasswordChange)).setOnClickListener(new ClickHandler(this, 0));
        }
        AppCompatEditText appCompatEditText = (AppCompatEditText) view.findViewById(R.id.editText);
        this.input = appCompatEditText;
        appCompatEditText.setOnEditorActionListener(new EditorActionHandler(this));
        // Length limits: types 3 and 5 allow 15 characters, type 4 allows 2, types 12 and 13 keep
        // 40, and all other types allow 500.
        int i = 40;
        if (((Double) adapter.type).doubleValue() == 3.0d || ((Double) adapter.type).doubleValue() == 5.0d) {
            i = 15;
        } else if (((Double) adapter.type).doubleValue() == 4.0d) {
            i = 2;
        } else if (((Double) adapter.type).doubleValue() != 12.0d && ((Double) adapter.type).doubleValue() != 13.0d) {
            i = 500;
        }
        this.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(i)});
        this.input.addTextChangedListener(new InputWatcher(this, 0));
        ((AppCompatButton) view.findViewById(R.id.buttonWeiter)).setOnClickListener(new ClickHandler(this, 1));
    }

    public static void saveField(ProfileFieldHolder holder, View view) {

        ChatAdapter2 settings = holder.settings;

        AppCompatEditText input = holder.input;

        // An empty string means no blocked word was found; any other value is the word shown in
        // the error dialog.
        String findBlockedWord = GraphRequestHelper.findBlockedWord(input.getText().toString());
        if (!findBlockedWord.equals("")) {
            GraphRequestHelper.createErrorDialog(settings.context, findBlockedWord).show();
            return;
        }
        EventRouter navigator = (EventRouter) settings.extra;
        // The boxed Double is unboxed for the comparison, so a null type would throw here.
        if ((Double) settings.type == 3.0) {
            // The name is written before it is checked, so empty or overlong text is still stored
            // while the dialog asks for a correction.
            settings.prefs.edit().putString(settings.ownerId, input.getText().toString().trim()).apply();
            if (input.getText().toString().trim().length() < 1) {
                A6.n_2 builder = new A6.n_2(settings.context);
                builder.o(R.string.enter_name);
                builder.k("OK");
                builder.c().show();
            } else if (input.getText().length() > 15) {
                A6.n_2 builder = new A6.n_2(settings.context);
                ((h.b_2) builder.c).d = settings.context.getString(R.string.max_characters, "15");
                builder.k("OK");
                builder.c().show();
            } else {
                holder.c();
                navigator.openNextIntro();
            }
        } else if (((Double) settings.type).doubleValue() == 4.0d) {
            // A single character or a non-digit is rejected, and the length filter allows no more than two, so an
            // age needs exactly two digits.
            if (input.getText().toString().trim().length() > 1 && input.getText().toString().trim().matches("[0-9]+")) {
                // The regex has already passed, so parsing cannot fail. For example, "17" is
                // rejected by the range check, while "35" stores a birthday 35 years before now.
                int parseInt = Integer.parseInt(input.getText().toString().trim());
                if (parseInt < 18 || parseInt > 99) {
                    A6.n_2 builder = new A6.n_2(settings.context);
                    h.b_2 params = (h.b_2) builder.c;
                    params.d = settings.context.getString(R.string.invalid_age);
                    params.f = settings.context.getString(R.string.age_invalid_message);
                    builder.k("OK");
                    builder.c().show();
                    return;
                }
                Calendar instance = Calendar.getInstance();
                instance.add(1, -parseInt);
                settings.prefs.edit().putLong("birthday", instance.getTimeInMillis()).apply();
                holder.c();
                navigator.openNextIntro();
                return;
            }
            A6.n_2 builder = new A6.n_2(settings.context);
            h.b_2 params = (h.b_2) builder.c;
            params.d = settings.context.getString(R.string.invalid_age);
            params.f = settings.context.getString(R.string.age_invalid_message);
            builder.k("OK");
            builder.c().show();
        } else if (((Double) settings.type).doubleValue() == 5.0d) {
            // As with the name, the education text is saved before the empty check.
            settings.prefs.edit().putString(settings.ownerId, input.getText().toString().trim()).apply();
            if (input.getText().toString().trim().length() < 1) {
                A6.n_2 builder = new A6.n_2(settings.context);
                builder.o(R.string.enter_education);
                builder.i(R.string.enter_education_message);
                builder.k("OK");
                builder.c().show();
                return;
            }
            holder.c();
            navigator.openNextIntro();
        } else if (input.getText().toString().trim().length() < 1) {
            A6.n_2 builder = new A6.n_2(settings.context);
            builder.o(R.string.leave_empty_title);
            ((h.b_2) builder.c).f = settings.context.getString(R.string.leave_empty_message);
            builder.j(R.string.fill_in, null);
            builder.l(R.string.continue_anyway, new DialogActionListener(holder, view, 3));
            builder.c().show();
        } else {
            settings.prefs.edit().putString(settings.ownerId, input.getText().toString().trim()).apply();
            // ownerId is the preference key of the field, and it decides which follow-up reminder
            // flags are reset.
            String str = (String) settings.ownerId;
            switch (str) {
                case "b":
                    settings.prefs.edit().remove("askBeschreibungLaterInt").apply();
                    // A description under 60 trimmed characters sets askImproveLaterInt to "2",
                    // and a longer one clears it. For example, a 45-character text sets the flag.
                    if (input.getText().toString().trim().length() < 60) {
                        PrefsHelper.setPref(settings.prefs, "askImproveLaterInt", "2");
                        break;
                    } else {
                        PrefsHelper.clearPref(settings.prefs, "askImproveLaterInt");
                        break;
                    }
                case "e":
                    PrefsHelper.clearPref(settings.prefs, "askEducationLaterInt");
                    break;
                case "j":
                    PrefsHelper.clearPref(settings.prefs, "askHobbyLaterInt");
                    break;
            }
            holder.c();
            navigator.openNextIntro();
        }
    }
}
