/*
 * Edits one profile text value, picked by the "whichSetting" extra; onCreate chooses the layout,
 * maximum length, title, description and hint for that key. For "birthday", the field shows an age
 * in years computed from a stored millisecond timestamp, and saving turns the age back into a
 * timestamp; other keys read and write a string under the key itself. The send action runs
 * saveValue, which shows a dialog for a blocked word, an empty name or an age outside 18–99, and
 * otherwise stores the value, sets "didChangeInt" to "2" and finishes. The home action runs
 * confirmDiscard, which finishes at once when nothing changed and otherwise asks first.
 */
package com.bridezo.android;

import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import app.graph.GraphRequestHelper;
import app.ui.SettingsDialogClickListener;
import input.LengthTextWatcher;
import util.PrefsHelper;

public class SettingsTextField extends h.g_2 {
	/**
	 * Set in onCreate only for "birthday", capped at 99; confirmDiscard compares the field against
	 * it.
	 */
	public int age;
	public static final int DEFAULT_VALUE = 0;
    /**
     * Starts at 2, meaning ask before leaving; confirmDiscard sets it to DEFAULT_VALUE when the
     * field is unchanged, and nothing in this class sets it back to 2.
     */
    public Integer dialogState = 2;
    public String settingKey;
    public SharedPreferences preferences;
    public AppCompatEditText editText;

	/**
	 * Compares the field with the value shown on entry: the computed age for "birthday", the
	 * stored string for other keys. With no stored value, an empty string is compared
	 * instead.
	 */
	public final void confirmDiscard() {
		if (settingKey.equals("birthday")) {

			if (String.valueOf(age).equals(String.valueOf(editText.getText()))) {
				dialogState = DEFAULT_VALUE;
			}
		} else {
			String preText = preferences.getString(settingKey, "");
			String curText = String.valueOf(editText.getText());

			if (curText.equals(preText)) {
				dialogState = DEFAULT_VALUE;
			}
		}

		if (dialogState == 2) {
			A6.n_2 builder = new A6.n_2(this);
			builder.o(R.string.discard_changes_title);
			builder.i(R.string.discard_changes_message);
			builder.l(R.string.kill_option, new SettingsDialogClickListener(this, 0));
			builder.j(R.string.discard_option, new SettingsDialogClickListener(this, 1));
			h.b_2 params = (h.b_2) builder.c;
			params.k = params.a.getText(R.string.cancel);
			params.l = null;
			builder.c().show();
		} else {
			finish();
		}
	}

	public final void saveValue() {
		// A non-empty result is treated as an error message and shown; only "" lets saving go on.
		String errorText = GraphRequestHelper.findBlockedWord(String.valueOf(editText.getText()));

		if (!(errorText.equals(""))) {
			GraphRequestHelper.createErrorDialog(this, errorText).show();
		} else if (settingKey.equals("name") && String.valueOf(editText.getText()).trim().length() == 0) {
			A6.n_2 builder = new A6.n_2(this);
			builder.o(R.string.show_error_missing);
			builder.n("OK", null);
			builder.c().show();
		} else if (settingKey.equals("birthday")) {
			// At least two characters are needed after trimming, so "7" shows the error; with the
			// two-character input limit, an accepted age has exactly two digits.
			if (String.valueOf(editText.getText()).trim().length() > 1) {
				int age = Integer.parseInt(String.valueOf(editText.getText()).trim());

				// Ages 18 to 99 inclusive pass: "17" shows the error dialog, "18" is saved.
				if (age < 18 || age > 99 || !String.valueOf(editText.getText()).trim().matches("[0-9]+")) {
					A6.n_2 builder = new A6.n_2(this);
					String errorTitle = getString(R.string.birth_year_error);
					h.b_2 params = (h.b_2) builder.c;
					params.d = errorTitle;
					params.f = getString(R.string.okay_unlock);
					builder.k("OK");
					builder.c().show();
				} else {
					// Goes back age years from now and sets the time to midnight; milliseconds are
					// left as they were. For example, age 30 on 1 March 2024 gives 1 March 1994
					// 00:00:00 local time, which onCreate reads back as 30.
					Calendar cal = Calendar.getInstance();
					cal.add(Calendar.YEAR, -age);
					cal.set(Calendar.HOUR_OF_DAY, 0);
					cal.set(Calendar.MINUTE, 0);
					cal.set(Calendar.SECOND, 0);

					preferences.edit().putLong("birthday", cal.getTimeInMillis()).apply();
					preferences.edit().putString("didChangeInt", "2").apply();
					finish();
				}
			} else {
				A6.n_2 builder = new A6.n_2(this);
				String errorTitle = getString(R.string.birth_year_error);
				h.b_2 params = (h.b_2) builder.c;
				params.d = errorTitle;
				params.f = getString(R.string.okay_unlock);
				builder.k("OK");
				builder.c().show();
			}
		} else {
			// Only "e", "j" and "b" touch their ask…LaterInt keys; "name", "o" and other keys skip
			// straight to saving.
			switch (settingKey) {
				case "e" -> PrefsHelper.updateKey(preferences, "askEducationLaterInt");
				case "j" -> PrefsHelper.updateKey(preferences, "askHobbyLaterInt");
				case "b" -> {
					PrefsHelper.updateKey(preferences, "askBeschreibungLaterInt");

					// The 20-character check uses the trimmed text, so padding spaces don't count.
					if (editText.getText().toString().trim().length() >= 20) {
						PrefsHelper.updateKey(preferences, "askImproveLaterInt");
					}
				}
			}

			PrefsHelper.putString(preferences, "didChangeInt", "2");
			// Stored trimmed, under the same key that onCreate reads back into the field.
			preferences.edit().putString(settingKey, String.valueOf(editText.getText()).trim()).apply();
			finish();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferences = getSharedPreferences("com.bridezo.android", MODE_PRIVATE);
		settingKey = getIntent().getStringExtra("whichSetting");
		int maxLength;

        // settingKey must be non-null, since a switch on a null String throws. Limits: "b" 500,
        // "name" and "o" 15, "birthday" 2, anything else 40.
        switch (settingKey) {
            case "b" -> {
                //  beschreibung
                setContentView(R.layout.settings_text_beschreibung);
                maxLength = 500;
            }
            case "name", "o" -> {
                setContentView(R.layout.settings_text_generic);
                maxLength = 15;
            }
            case "birthday" -> {
                setContentView(R.layout.settings_text_age);
                maxLength = 2;
            }
            default -> {
                setContentView(R.layout.settings_text_generic);
                maxLength = 40;
            }
        }

		Toolbar toolbar = (Toolbar)findViewById(R.id.my_awesome_toolbar);
		TextView title = (TextView)findViewById(R.id.toolbar_title);
		title.setText(getIntent().getStringExtra("whichTitle"));
		F(toolbar);
		Objects.requireNonNull(D()).Y();
		Objects.requireNonNull(D()).W(true);
		Objects.requireNonNull(D()).X();
		TextView mainTitle = findViewById(R.id.settings_tf_title);
		TextView description = findViewById(R.id.settings_tf_description);
		editText = findViewById(R.id.settings_tf_edit_text);

		//  setup title, description and hint text
        switch (settingKey) {
            case "b" -> {
                String genderText;

                // With the "m" default, an unset gender gets the male text; any value other than
                // "m" or "w" gets the neutral one.
                if (preferences.getString("gender", "m").equals("m")) {
                    genderText = getString(R.string.do_not_include_gender_male);
                } else if (preferences.getString("gender", "m").equals("w")) {
                    genderText = getString(R.string.do_not_include_gender_female);
                } else {
                    genderText = getString(R.string.do_not_include_gender_other);
                }

                mainTitle.setText(R.string.beschreibung_title);
                description.setText(genderText);
                // 5 dp converted to pixels for the rounded corners of the description field's
                // background.
                int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(radius);
                drawable.setColor(ContextCompat.getColor(this, R.color.app_ash_light));
                editText.setBackground(drawable);
            }
            case "name" -> {
                mainTitle.setText(R.string.name_title);
                description.setText(R.string.name_description);
                editText.setHint(R.string.name_description);
            }
            case "o" -> {
                mainTitle.setText(R.string.edu_title);
                description.setText(R.string.edu_description);
                editText.setHint(R.string.edu_hint);
            }
            case "j" -> {
                mainTitle.setText(R.string.hobby_title);
                description.setText(R.string.hobby_description);

                if (preferences.getString("gender", "m").equals("w")) {
                    editText.setHint(R.string.hobby_description_hint_female);
                } else {
                    editText.setHint(R.string.hobby_description_hint_male);
                }
            }
            case "e" -> {
                mainTitle.setText(R.string.job_title);
                description.setText(R.string.job_title_description);
                editText.setHint(R.string.job_title);
            }
            case "birthday" -> {
                //  transform birthday into age in years
                mainTitle.setText(R.string.birth_year_title);
                // With no stored birthday, getLong returns 0, which is a date in 1970, so the
                // computed age is large and the cap below brings it down to 99.
                Date date = new Date(preferences.getLong("birthday", 0));
                Calendar birth = Calendar.getInstance();
                birth.setTime(date);
                Calendar today = Calendar.getInstance();

                // The year difference drops by one if the birthday has not yet come this year. The
                // month and date are compared, so a leap year cannot shift the result. For
                // example, born 15 June 1995 and today 1 March 2024 gives 29 − 1 = 28.
                age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && today.get(Calendar.DATE) < birth.get(Calendar.DATE)))
                    age--;

                // The cap keeps the shown age within two digits and within the range saveValue
                // accepts.
                age = Math.min(age, 99);
                editText.setText(String.valueOf(age));
                description.setText(R.string.year_of_birth);
            }
        }

        //  set limit for input length
		InputFilter[] filterArray = new InputFilter[1];
		// One LengthFilter replaces any filters the layout set, limiting input to the maxLength
		// chosen above.
		filterArray[0] = new InputFilter.LengthFilter(maxLength);
		editText.setFilters(filterArray);

		//	set char count text to starting value
		TextView count = null;
		// For "birthday", count stays null and is passed as null to LengthTextWatcher below.
		if (!settingKey.equals("birthday")) {
			count = findViewById(R.id.settings_tf_char_count);
			count.setText(getString(R.string.char_count, String.valueOf(maxLength)));
		}

		//  get previously saved value of key and show in edittext
		if (!settingKey.equals("birthday")) {
			// Loaded before the watcher is attached, so filling in the stored text doesn't trigger
			// LengthTextWatcher; the same holds for the age set earlier.
			editText.setText(preferences.getString(settingKey, ""));
		}

		editText.addTextChangedListener(new LengthTextWatcher(this, count, maxLength));

		q().a(this, new androidx.fragment.app.D_2(this, 17));
    }

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.send_with_text, menu);
		return true;
	}

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
		// Home goes through confirmDiscard instead of finishing at once, so unsaved edits can
		// prompt a dialog; send goes through saveValue.
		switch (item.getItemId()) {
			case android.R.id.home -> {
				confirmDiscard();
				return true;
			}
			case R.id.send -> {
				saveValue();
				return true;
			}
			default -> {
			}
		}

        return super.onOptionsItemSelected(item);
    }
}
