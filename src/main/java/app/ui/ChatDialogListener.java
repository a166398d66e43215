/*
 * Handles the confirm button of a chat report dialog. It sends a report through chatHelper,
 * removes either the like and the chat or the selected message, then shows a report-sent dialog.
 * With mode 0 the report also carries the typed text and a report built from the chat's stored
 * messages.
 */
package app.ui;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatEditText;

import com.bridezo.android.ChatList;
import com.bridezo.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class ChatDialogListener implements DialogInterface.OnClickListener {
    public final ChatList chat;
    public final int mode;
    public final AppCompatEditText input;

    public ChatDialogListener(ChatList chat, int mode, AppCompatEditText input) {
        this.chat = chat;
        this.mode = mode;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        ChatList chat = this.chat;
        int mode = this.mode;
        // A missing messagesArray_<chatId> key gives null, Gson returns null for it, and the list
        // falls back to empty, so the report is built from zero messages.
        if (mode == 0) {
            int counter = ChatList.DEFAULT_MODE;
            X5.a_2 typeToken = new MapListTypeTokenAlt();
            String json = chat.prefs.getString("messagesArray_" + chat.currentChat.chatId, null);
            ArrayList storedMessages = (ArrayList) chat.gson.fromJson(json, typeToken.b);
            if (storedMessages == null) {
                storedMessages = new ArrayList<>();
            }
            ArrayList messages = new ArrayList<>();
            for (int i = 0; i < storedMessages.size(); i++) {
                HashMap map = (HashMap) storedMessages.get(i);
                messages.add(AppHelper.toMessage(map));
            }
            Collections.sort(messages, new util.MessageComparator(10));
            String chatId = chat.currentChat.chatId;
            ChatList activity = chat.activity;
            String text = String.valueOf(this.input.getText());
            chat.chatHelper.sendReport(chatId, activity, mode, text, AppHelper.buildReport(chat.currentChat.chatId, messages));
        } else {
            chat.chatHelper.sendReport(chat.currentChat.chatId, chat.activity, mode, null, null);
        }
        // Only mode 1 removes the like and the chat; every other mode, mode 0 included, deletes
        // the selected message.
        if (mode == 1) {
            chat.deleteLike();
            AppHelper.removeChat(chat.currentChat.chatId, chat.activity);
        } else {
            int selectedIndex = chat.selectedIndex;
            // The offset is 3 when likedMeList is non-empty and hasHeader is set, else 1; for
            // example selectedIndex 5 gives 2 or 4.
            int position = chat.likedMeList.size() > 0 && chat.hasHeader ? selectedIndex - 3 : selectedIndex - 1;
            chat.deleteMessage(chat.currentChat, true, chat.selectedIndex, position);
        }
        h.e_2 dialog = new A6.n_2(chat.activity).c();
        dialog.setTitle(chat.getString(R.string.report_sent));
        dialog.i(-1, "OK", new NoOpDialogListener());
        dialog.show();
    }
}
