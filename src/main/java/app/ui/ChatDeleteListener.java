package app.ui;

import android.content.DialogInterface;

import com.bridezo.android.ChatList;

/**
 * Positive button of the chat list's delete dialog: closes the dialog and deletes the chat of the
 * chosen row.
 */
public final class ChatDeleteListener implements DialogInterface.OnClickListener {
    public final ChatList chatList;
    public final ChatMessage entry;
    public final boolean isLiked;
    public final int holderPosition;
    public final int adjustedPosition;

    public ChatDeleteListener(ChatList chatList, ChatMessage entry, boolean isLiked, int holderPosition, int adjustedPosition) {
        this.chatList = chatList;
        this.entry = entry;
        this.isLiked = isLiked;
        this.holderPosition = holderPosition;
        this.adjustedPosition = adjustedPosition;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.chatList.deleteMessage(this.entry, this.isLiked, this.holderPosition, this.adjustedPosition);
    }
}
