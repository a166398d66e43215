/*
 * Routes slider touch events to one of two view holders chosen by type: 0 for a RadiusViewHolder
 * with a Slider, any other value for an AgeRangeViewHolder with a RangeSlider. The holder and
 * slider are cast on each event, so a type that does not match the holder throws
 * ClassCastException then, not at construction.
 */
package app.ui;

import android.util.Log;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;

public final class SliderChangeListener {
    public final int type;
    public final recycler.BaseViewHolder viewHolder;

    public SliderChangeListener(recycler.BaseViewHolder obj2, int type) {
        this.type = type;
        this.viewHolder = obj2;
    }

    public final void onValueChanged(Object obj) {
        switch (this.type) {
            case 0:
                Slider slider = (Slider) obj;
                String valueOf = String.valueOf(Math.round(slider.getValue()));
                RadiusViewHolder radiusViewHolder = (RadiusViewHolder) this.viewHolder;
                // Comparing rounded strings avoids rewriting preferences while the thumb stays on
                // one whole number, e.g. 60.3 rounds to "60" and equals a stored "60".
                if (!valueOf.equals(radiusViewHolder.radiusValue)) {
                    Log.i("hallo", "is not the same");
                    RadiusViewHolder.applyRadius(radiusViewHolder, slider);
                    return;
                }
                return;
            default:
                RangeSlider rangeSlider = (RangeSlider) obj;
                // Fewer than two thumbs give no range, so nothing happens.
                if (rangeSlider.getValues().size() <= 1) {
                    return;
                }
                int round = Math.round(((Float) rangeSlider.getValues().get(0)).floatValue());
                int round2 = Math.round(((Float) rangeSlider.getValues().get(1)).floatValue());
                AgeRangeViewHolder ageRangeViewHolder = (AgeRangeViewHolder) this.viewHolder;
                // Skips only when both ends match the holder's stored strings; a change to either
                // thumb applies the whole range.
                if (String.valueOf(round).equals(ageRangeViewHolder.lowerAge) && String.valueOf(round2).equals(ageRangeViewHolder.upperAge)) {
                    return;
                }
                Log.i("hallo", "age is not the same");
                AgeRangeViewHolder.onRangeChanged(ageRangeViewHolder, rangeSlider);
                return;
        }
    }

    /**
     * Applies without comparing, so every release updates the holder, for a radius slider and for
     * a range slider with at least two thumbs.
     */
    public final void onValueCommitted(Object obj) {
        switch (this.type) {
            case 0:
                Slider slider = (Slider) obj;
                RadiusViewHolder.applyRadius((RadiusViewHolder) this.viewHolder, slider);
                return;
            default:
                RangeSlider rangeSlider = (RangeSlider) obj;
                if (rangeSlider.getValues().size() > 1) {
                    AgeRangeViewHolder.onRangeChanged((AgeRangeViewHolder) this.viewHolder, rangeSlider);
                    return;
                }
                return;
        }
    }
}
