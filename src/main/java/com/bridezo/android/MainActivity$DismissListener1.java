/*
 * Closes the dialog whenever any of its buttons is clicked, whichever button it was.
 */
package com.bridezo.android;

import android.content.DialogInterface;

public final class MainActivity$DismissListener1 implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
