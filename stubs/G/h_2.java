// Stands in for androidx.core.content.ContextCompat under its obfuscated name; its static helpers
// (getDrawable, getColor, checkSelfPermission) are inherited from the real class.
package G;

import androidx.core.content.ContextCompat;

public class h_2 extends ContextCompat {
    protected h_2() {
    }
}
