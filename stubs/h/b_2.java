// Stands in for the obfuscated AlertController.AlertParams (h.b_2, also alert.DialogParams): the
// builder A6.n_2 keeps what the dialog will show here and applies it in c().
package h;

import android.content.Context;
import android.content.DialogInterface;

public final class b_2 {
    public final Context a;
    /** Title. */
    public CharSequence d;
    /** Message. */
    public CharSequence f;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    /** Neutral button text and listener (the app writes these fields itself). */
    public CharSequence k;
    public DialogInterface.OnClickListener l;
    /** List items and their listener (which = index). */
    public CharSequence[] o;
    public DialogInterface.OnClickListener q;

    public b_2(Context context) {
        this.a = context;
    }
}
