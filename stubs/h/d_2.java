// Stands in for the custom-view fields of the obfuscated AlertController (h.d_2, also
// base.PromptController): h.e_2 shows view h with spacing j, k, l, m when n is set.
package h;

import android.view.View;

public final class d_2 {
    public View h;
    public int i;
    public int j;
    public int k;
    public int l;
    public int m;
    public boolean n;
}
