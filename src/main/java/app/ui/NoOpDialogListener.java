package app.ui;

import android.content.DialogInterface;

import com.bridezo.android.ChatList;

/**
 * Reads ChatList.DEFAULT_MODE and does nothing else, so the dialog simply closes.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int n = ChatList.DEFAULT_MODE;
    }
}
