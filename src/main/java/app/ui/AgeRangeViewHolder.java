/*
 * Binds a settings row with a two-thumb age slider to the stored lowerAge/upperAge preferences.
 * The constructor reads the stored range, pulls each end back inside the allowed minAge..maxAge
 * bounds (saving any correction), and sets up the slider's bounds, step and minimum gap. Touch
 * start and touch end are forwarded to a SliderChangeListener. The static onRangeChanged rounds
 * the thumb values, updates the label, writes the new range and sets the refresh keys.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import com.bridezo.android.R;

import com.google.android.material.slider.RangeSlider;

import recycler.BaseViewHolder;

public final class AgeRangeViewHolder extends BaseViewHolder {
    public final SettingsAdapter3 adapter;
    /**
     * Current range ends as decimal strings; onRangeChanged overwrites them with the rounded thumb
     * values.
     */
    public String lowerAge;
    public String upperAge;
    public final TextView lowLabel;
    public final TextView rangeLabel;

    public AgeRangeViewHolder(SettingsAdapter3 adapter, View v) {
        super(v);

        this.adapter = adapter;
        SharedPreferences prefs = adapter.prefs;
        // If lowerAge has never been saved, the minAge preference is used, and "18" if that is
        // missing too; upperAge uses maxAge and then "99" the same way.
        lowerAge = prefs.getString("lowerAge", prefs.getString("minAge", "18"));
        upperAge = prefs.getString("upperAge", prefs.getString("maxAge", "99"));
        this.lowLabel = (TextView) v.findViewById(R.id.settings_title);
        rangeLabel = (TextView) v.findViewById(R.id.settings_value);
        int minAge = Integer.parseInt(prefs.getString("minAge", "18"));
        int maxAge = Integer.parseInt(prefs.getString("maxAge", "99"));
        float low = Float.parseFloat(lowerAge);
        float high = Float.parseFloat(upperAge);

        // Each end is clamped on its own. With minAge 18, maxAge 99 and a stored lowerAge of "15",
        // low becomes 18 and "18" is saved back as lowerAge.
        if (low < minAge) {
            prefs.edit().putString("lowerAge", prefs.getString("minAge", "18")).apply();
            low = minAge;
        } else if (low > maxAge) {
            prefs.edit().putString("lowerAge", prefs.getString("maxAge", "99")).apply();
            low = maxAge;
        }
        if (high > maxAge) {
            prefs.edit().putString("upperAge", prefs.getString("maxAge", "99")).apply();
            high = maxAge;
        } else if (high < minAge) {
            prefs.edit().putString("upperAge", prefs.getString("minAge", "18")).apply();
            high = minAge;
        }

        RangeSlider slider = (RangeSlider) v.findViewById(R.id.age_range_slider);
        slider.setValueFrom(minAge);
        slider.setValueTo(maxAge);
        slider.setStepSize(1);
        // Sets the smallest gap allowed between the two thumbs, 4 by default; with the low thumb
        // at 30 the high one cannot go below 34.
        int minDiff = Integer.parseInt(prefs.getString("minAgeDifference", "4"));
        slider.setMinSeparationValue(minDiff);
        slider.setValues(Float.valueOf(low), Float.valueOf(high));
        SliderChangeListener listener = new SliderChangeListener(this, 1);
        // Only a touch listener is registered here, so the listener is called when a drag starts
        // and when it ends, not for each value in between.
        slider.addOnSliderTouchListener(new RangeSlider.OnSliderTouchListener() {
            public void onStartTrackingTouch(RangeSlider s) { listener.onValueChanged(s); }
            public void onStopTrackingTouch(RangeSlider s) { listener.onValueCommitted(s); }
        });
    }

    /**
     * Math.round turns thumb values into whole years (24.6 gives 25). When the upper end has
     * reached maxAge the label gets a trailing "+", so 25 and 99 with maxAge 99 show "25-99+".
     */
    public static void onRangeChanged(AgeRangeViewHolder holder, RangeSlider slider) {
        int lowerVal = Math.round(((Float) slider.getValues().get(0)));
        int upperVal = Math.round(((Float) slider.getValues().get(1)));
        SettingsAdapter3 adapter = holder.adapter;
        int prefs = Integer.parseInt(adapter.prefs.getString("maxAge", "99"));
        TextView rangeLabel = holder.rangeLabel;
        if (upperVal >= prefs) {
            rangeLabel.setText(lowerVal + "-" + upperVal + "+");
        } else {
            rangeLabel.setText(lowerVal + "-" + upperVal);
        }


        holder.lowerAge = String.valueOf(lowerVal);
        holder.upperAge = String.valueOf(upperVal);
        SharedPreferences prefs2 = adapter.prefs;
        prefs2.edit().putString("lowerAge", String.valueOf(lowerVal)).apply();
        prefs2.edit().putString("upperAge", String.valueOf(upperVal)).apply();
        // After the range is saved, reloadInt, didChangeInt and getNewProfiles are set to "2" and
        // nextTimeQuery is removed. Each edit is applied separately.
        prefs2.edit().putString("reloadInt", "2").apply();
        prefs2.edit().remove("nextTimeQuery").apply();
        prefs2.edit().putString("didChangeInt", "2").apply();
        prefs2.edit().putString("getNewProfiles", "2").apply();
    }
}
