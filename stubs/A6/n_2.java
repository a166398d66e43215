// Stands in for the obfuscated MaterialAlertDialogBuilder (A6.n_2, also the app's DialogBuilder
// names): it keeps h.b_2 params and builds an h.e_2 (the AppCompat AlertDialog) from them.
package A6;

import android.content.Context;
import android.content.DialogInterface;

public final class n_2 {
    /** The params, an h.b_2. */
    public final Object c;
    private final h.b_2 params;

    public n_2(Context context) {
        this.params = new h.b_2(context);
        this.c = params;
    }

    /**
     * Copies only the title, message, three buttons and items into the dialog; unlike
     * MaterialAlertDialogBuilder.create(), it applies no Material background or insets and no
     * cancelable or dismiss settings.
     */
    public h.e_2 c() {
        h.e_2 dialog = new h.e_2(params.a);
        if (params.d != null) {
            dialog.setTitle(params.d);
        }
        if (params.f != null) {
            dialog.setMessage(params.f);
        }
        if (params.positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
        }
        if (params.k != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, params.k, params.l);
        }
        if (params.o != null) {
            dialog.setItems(params.o, params.q);
        }
        return dialog;
    }

    public h.e_2 create() {
        return c();
    }

    /** Creates and shows the dialog. */
    public h.e_2 p() {
        h.e_2 dialog = c();
        dialog.show();
        return dialog;
    }

    /**
     * These setters return nothing, unlike MaterialAlertDialogBuilder's, which return the builder
     * for chaining.
     */
    public void o(int titleId) {
        params.d = params.a.getText(titleId);
    }

    public void i(int messageId) {
        params.f = params.a.getText(messageId);
    }

    public void setMessage(int messageId) {
        i(messageId);
    }

    public void l(int textId, DialogInterface.OnClickListener listener) {
        n(params.a.getText(textId), listener);
    }

    public void n(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        n(text, listener);
    }

    public void setPositiveButton(String text) {
        n(text, null);
    }

    public void j(int textId, DialogInterface.OnClickListener listener) {
        params.negativeText = params.a.getText(textId);
        params.negativeListener = listener;
    }

    public void k(CharSequence text) {
        params.negativeText = text;
        params.negativeListener = null;
    }
}
