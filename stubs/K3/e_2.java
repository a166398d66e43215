// Stands in for com.google.android.material.slider.LabelFormatter under its obfuscated name.
package K3;

import com.google.android.material.slider.LabelFormatter;

public interface e_2 extends LabelFormatter {
}
