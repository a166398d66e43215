/*
 * Handles chat dialog buttons by the action code fixed at construction. Code 0 and any unknown
 * code dismiss the dialog, call closeChat for partnerId and then leaveChat; code 2 does the same
 * without dismissing first; code 1 unblocks the partner and shows a confirmation alert.
 */
package app.ui;

import android.content.DialogInterface;

import com.bridezo.android.Chat;
import com.bridezo.android.R;

public final class ChatDialogListener2 implements DialogInterface.OnClickListener {
	public final int action;
	public final Chat chat;

	public ChatDialogListener2(Chat chat, int action) {
		this.action = action;
		this.chat = chat;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.action) {
		case 0:
			dialog.dismiss();
			chat.chatHelper.closeChat(chat.chatActivity, chat.prefs, chat.getResources(), chat.partnerId);
			chat.leaveChat();
			break;
		case 1:
			// The unblock is written before the confirmation dialog is built.
			this.chat.chatHelper.unblock(this.chat.prefs, this.chat.partnerId);
			h.e_2 alertDialog = new A6.n_2(this.chat.chatActivity).c();
			alertDialog.setTitle(R.string.user_unblocked);
			alertDialog.i(DialogInterface.BUTTON_POSITIVE, "OK", new DialogDismissListener(alertDialog, 1));
			// Any dismissal of the confirmation, not only its OK button, reaches DismissHandler
			// with this listener and code 2.
			alertDialog.setOnDismissListener(new DismissHandler(this, 2));
			alertDialog.show();
			break;
		case 2:
			this.chat.chatHelper.closeChat(this.chat.chatActivity, this.chat.prefs, this.chat.getResources(), this.chat.partnerId);
			this.chat.leaveChat();
			break;
		default:
			dialog.dismiss();
			this.chat.chatHelper.closeChat(this.chat.chatActivity, this.chat.prefs, this.chat.getResources(), this.chat.partnerId);
			this.chat.leaveChat();
		}

	}
}
