// Stands in for the obfuscated androidx.customview ViewDragHelper (e0.d_2); f() continues settling.
package e0;

import androidx.customview.widget.ViewDragHelper;

public final class d_2 {
    public final ViewDragHelper helper;

    public d_2(ViewDragHelper helper) {
        this.helper = helper;
    }

    public boolean f() {
        return helper.continueSettling(true);
    }
}
