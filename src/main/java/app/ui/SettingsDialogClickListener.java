/*
 * Handles a dialog button for a SettingsTextField. Kind 0 calls saveValue on the field, and any
 * other kind calls finish. Neither the dialog nor the clicked button index is consulted.
 */
package app.ui;

import android.content.DialogInterface;

import com.bridezo.android.SettingsTextField;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SettingsTextField field;

    public SettingsDialogClickListener(SettingsTextField field, int kind) {
        this.kind = kind;
        this.field = field;
    }

    public final void onClick(DialogInterface dialog, int which) {
        SettingsTextField field = this.field;
        switch (this.kind) {
            case 0: {
                int defaultValue = SettingsTextField.DEFAULT_VALUE;
                field.saveValue();
                break;
            }
            default:

                field.finish();

        }
    }
}
