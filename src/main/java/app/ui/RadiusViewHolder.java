/*
 * Binds a settings row where a Slider picks a search radius, with bounds and stored values read
 * from the adapter's SharedPreferences. The constructor resets an out-of-range stored radius to
 * defaultRadius and sets the slider to whole-number steps. Touch events go through a
 * SliderChangeListener of type 0, which calls applyRadius to save the rounded value and set the
 * label. radiusValue holds the last applied value as a string, and the listener compares against
 * it to skip repeats.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.bridezo.android.R;

import util.PrefsHelper;

public final class RadiusViewHolder extends recycler.BaseViewHolder {
    public final SettingsAdapter3 adapter;
    public final TextView radiusText;
    public final TextView titleText;
    public String radiusValue;

    public RadiusViewHolder(SettingsAdapter3 settingsAdapter, View v) {
        super(v);
        this.adapter = settingsAdapter;
        // Bounds are kept as strings, so they are parsed here; the defaults give a range of 10 to
        // 250.
        float minRadius = Float.parseFloat(settingsAdapter.prefs.getString("minRadius", "10"));
        float maxRadius = Float.parseFloat(settingsAdapter.prefs.getString("maxRadius", "250"));
        View viewFindViewById2 = v.findViewById(R.id.title);
        this.titleText = (TextView) viewFindViewById2;
        View viewFindViewById3 = v.findViewById(R.id.radiusIntText);
        this.radiusText = (TextView) viewFindViewById3;
        // The null check tells a missing key apart from a stored one, so the "60" fallback passed
        // to getString below is never returned.
        if (settingsAdapter.prefs.getString("radius", null) != null) {
            String string = settingsAdapter.prefs.getString("radius", "60");
            this.radiusValue = string;
            float radius = Float.parseFloat(string);
            // Example with the default bounds: a stored "300" fails this test, so defaultRadius is
            // written back under radius and used, while "60" passes; defaultRadius itself is not
            // checked against the bounds.
            if (radius < minRadius || radius > maxRadius) {
                SharedPreferences sharedPreferences = settingsAdapter.prefs;
                sharedPreferences.edit().putString("radius", sharedPreferences.getString("defaultRadius", "60")).apply();
                this.radiusValue = settingsAdapter.prefs.getString("defaultRadius", "60");
            }
        } else {
            // With no stored radius the default is only shown; nothing is written here.
            this.radiusValue = settingsAdapter.prefs.getString("defaultRadius", "60");
        }
        View viewFindViewById = v.findViewById(R.id.radiusSlider);
        ((Slider) viewFindViewById).setValueFrom(minRadius);
        ((Slider) viewFindViewById).setValueTo(maxRadius);
        ((Slider) viewFindViewById).setStepSize(1.0f);
        ((Slider) viewFindViewById).setValue(Float.parseFloat(this.radiusValue));
        // At touch start the value is applied only if it differs from radiusValue, at touch stop
        // it is always applied.
        SliderChangeListener sliderChangeListener = new SliderChangeListener(this, 0);
        ((Slider) viewFindViewById).addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            public void onStartTrackingTouch(Slider slider) { sliderChangeListener.onValueChanged(slider); }
            public void onStopTrackingTouch(Slider slider) { sliderChangeListener.onValueCommitted(slider); }
        });
        ((Slider) viewFindViewById).setLabelFormatter(new EventRouter(this, 1));
    }

    /**
     * The value is rounded to whole kilometres for both radiusValue and the stored radius.
     * Example: 80 in mi mode gives 80 / 1.60934 = 49.7, labelled 50 with " mi", while 80 is
     * stored.
     */
    public static void applyRadius(RadiusViewHolder clew, Slider seekBar) {
        int iRound = Math.round(seekBar.getValue());
        String rValue = String.valueOf(iRound);
        clew.radiusValue = rValue;
        String rType = " km";
        SettingsAdapter3 clzz = clew.adapter;
        if (clzz.prefs.getString("distanceKey", "km").equals("mi")) {
            // the stored radius stays in km, only the label is converted
            rValue = String.valueOf(Math.round(seekBar.getValue() / 1.60934));
            rType = " mi";
        }
        clew.radiusText.setText(PrefsHelper.concat(rValue, rType));
        SharedPreferences sharedPreferences = clzz.prefs;
        // Each key gets its own edit and apply; besides radius, reloadInt, didChangeInt and
        // getNewProfiles are set to "2" and nextTimeQuery is removed, even on a release that
        // leaves the value unchanged.
        sharedPreferences.edit().putString("radius", String.valueOf(iRound)).apply();
        sharedPreferences.edit().putString("reloadInt", "2").apply();
        sharedPreferences.edit().remove("nextTimeQuery").apply();
        sharedPreferences.edit().putString("didChangeInt", "2").apply();
        sharedPreferences.edit().putString("getNewProfiles", "2").apply();
    }
}
