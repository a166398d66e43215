/*
 * Handles clicks inside a dialog opened for one ChatList row, using the row position it was
 * created with. For the unread toggle, the set of unopened chat ids is kept in step with the JSON
 * list stored under "notOpenedArray". The list is reloaded from storage, the current chat's id is
 * flipped, and the list is saved again. Then the position is passed to the list adapter.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.bridezo.android.ChatList;

import java.util.ArrayList;

import r3.e_2;
import util.PrefsHelper;

/**
 * Variant 0 asks to delete the chat at position; any other value toggles that chat's unread
 * mark. In both cases the dialog is closed first.
 */
public final class ChatListClickListener implements View.OnClickListener {
    public final int switching_field;
    public final e_2 dialog;
    public final int position;
    public final ChatList chatList;

    public ChatListClickListener(ChatList chatList, e_2 dialog, int i, int i2) {
        this.switching_field = i2;
        this.chatList = chatList;
        this.dialog = dialog;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                this.dialog.cancel();
                ChatList.showDeleteDialog(this.chatList, this.position, false);
                break;
            default:
                this.dialog.cancel();
                ChatList chatList = this.chatList;
                // Clearing and refilling from preferences makes the in-memory set match what is
                // stored. A missing list parses to null and leaves the set empty before the
                // toggle.
                ArrayList list = (ArrayList) chatList.gson.fromJson(chatList.prefs.getString("notOpenedArray", null), chatList.stringListType);
                chatList.notOpenedIds.clear();
                if (list != null) {
                    chatList.notOpenedIds.addAll(list);
                }
                // Toggle the unread mark of the selected chat
                if (chatList.notOpenedIds.contains(chatList.currentChat.userId)) {
                    chatList.notOpenedIds.remove(chatList.currentChat.userId);
                } else {
                    chatList.notOpenedIds.add(chatList.currentChat.userId);
                }
                SharedPreferences.Editor editor = chatList.prefs.edit();
                PrefsHelper.putJson(chatList.gson, chatList.notOpenedIds, editor, "notOpenedArray");
                // position is used only for this adapter call; the toggled id comes from
                // currentChat, not from the item at position.
                chatList.listAdapter.e(this.position);
                break;
        }
    }
}
