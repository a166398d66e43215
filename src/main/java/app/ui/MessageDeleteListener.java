/*
 * Handles a choice in a chat message's dialog: copy the text, edit it (remove the message and put
 * its text back in the input field), or delete it. Deletion removes the message from the chat's
 * stored messages and refreshes the list. It then rewrites this partner's entry in the saved
 * chatListArray from the new last message. If the partner sent the message, its id is recorded in
 * theDeletedMsgArr. The dialog is dismissed after every choice.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.bridezo.android.Chat;
import com.bridezo.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import util.PrefsHelper;

public final class MessageDeleteListener implements DialogInterface.OnClickListener {
    public final ImagePickResultCallback host;
    public final int position;
    public final ChatMessage message;
    public final String[] menuItems;

    public MessageDeleteListener(ImagePickResultCallback host, String[] menuItems, ChatMessage message, int position) {
        this.host = host;
        this.menuItems = menuItems;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String[] menuItems = this.menuItems;
        ImagePickResultCallback host = this.host;
        ChatMessage message = this.message;
        // Copy and edit need at least two menu entries; with fewer, every choice falls through to
        // deletion. The copied clip uses the text as both label and content.
        if (which == 0 && menuItems.length >= 2) {
            ClipboardManager clipboard = (ClipboardManager) host.chat.getSystemService("clipboard");
            String text = message.text;
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        } else if (which == 2 && menuItems.length >= 2) {
            // The message's index in messageItems is used to remove from messages, so the two
            // lists must share the same order.
            if (host.chat.messageItems.contains(message)) {
                Chat chat = host.chat;
                chat.loadMessages();
                chat.messages.remove(chat.messageItems.indexOf(message));
                chat.saveMessages();
                chat.messageAdapter.notifyDataSetChanged();
                chat.inputField.setText(message.text);
                chat.attachImage();
            }
        } else {
            Chat chat = host.chat;
            int flag = Chat.DEFAULT_FLAG;
            chat.loadMessages();
            // Ids are collected in message order so that indexOf below gives the position to
            // remove. A message whose id is not stored leaves messages unchanged.
            ArrayList messageIds = new ArrayList<>();
            int chatIndex = 0;
            int messageIndex = 0;
            Chat current;
            while (true) {
                current = host.chat;
                if (messageIndex >= current.messages.size()) {
                    break;
                }
                messageIds.add((String) ((HashMap) current.messages.get(messageIndex)).get("msgID"));
                messageIndex++;
            }
            if (messageIds.contains(message.messageId)) {
                current.messages.remove(messageIds.indexOf(message.messageId));
                current.saveMessages();
                current.refreshMessageList();
                if (current.messages.size() > 0) {
                    int displayCount = current.displayItems.size();
                    int position = this.position;
                    // A single-row removal is sent only while the display list still reaches the
                    // row. For example, position 5 with 6 display items notifies one removal at 5,
                    // while with 4 items the whole list is redrawn. An emptied list is always
                    // redrawn.
                    if (displayCount > position - 1) {
                        current.messageAdapter.observable.notifyItemRangeRemoved(position, 1);
                    } else {
                        current.messageAdapter.notifyDataSetChanged();
                    }
                } else {
                    current.messageAdapter.notifyDataSetChanged();
                }
            }
            // The chat list is reloaded and updated even when the message id was not found above.
            current.chatList = (ArrayList) current.gson.fromJson(current.prefs.getString("chatListArray", null), current.listType);
            if (current.chatList == null) {
                current.chatList = new ArrayList<>();
            }
            ArrayList userIds = new ArrayList<>();
            for (; chatIndex < current.chatList.size(); chatIndex++) {
                userIds.add((String) ((HashMap) current.chatList.get(chatIndex)).get("userID"));
            }
            // Only an existing entry for the partner is replaced, at the same index; nothing is
            // added when the partner has no entry.
            if (userIds.contains(current.partnerId)) {
                HashMap entry = new HashMap<>();
                entry.put("userName", current.partnerName);
                entry.put("userID", current.partnerId);
                if (current.messages.size() > 0) {
                    HashMap lastMessage = (HashMap) androidx.datastore.preferences.protobuf.e_2.h(1, current.messages);
                    entry.put("timeInt", (String) lastMessage.get("time"));
                    // The preview depends on the last message's "s" value. With none, it shows the
                    // text. "2" prefixes the not-delivered string, so text "hi" becomes that
                    // string plus "hi". "4" shows the photo-expired string. Any other value shows
                    // the text, copying "s" only when it is "1".
                    if (lastMessage.get("s") == null) {
                        entry.put("text", (String) lastMessage.get("text"));
                    } else if (((String) lastMessage.get("s")).equals("2")) {
                        entry.put("text", current.getString(R.string.not_delivered) + (String) lastMessage.get("text"));
                    } else if (((String) lastMessage.get("s")).equals("4")) {
                        entry.put("text", current.getString(R.string.photo_expired));
                    } else {
                        entry.put("text", (String) lastMessage.get("text"));
                        if (((String) lastMessage.get("s")).equals("1")) {
                            entry.put("s", "1");
                        }
                    }
                    entry.put("msgID", (String) lastMessage.get("msgID"));
                } else {
                    // With no messages left, the entry keeps the partner but gets empty text and
                    // msgID, and the current time in milliseconds as timeInt.
                    entry.put("text", "");
                    entry.put("timeInt", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                    entry.put("msgID", "");
                }
                current.chatList.set(userIds.indexOf(current.partnerId), entry);
                SharedPreferences.Editor editor = current.prefs.edit();
                PrefsHelper.saveList(current.gson, current.chatList, editor, "chatListArray");
            }
            // Only messages sent by the partner are appended to theDeletedMsgArr; a null parse
            // result starts a new list.
            if (message.senderId.equals(current.partnerId)) {
                X5.a_2 token = new StringListTypeToken5();
                ArrayList deletedIds = (ArrayList) current.gson.fromJson(current.prefs.getString("theDeletedMsgArr", null), token.type);
                if (deletedIds == null) {
                    deletedIds = new ArrayList<>();
                }
                deletedIds.add(message.messageId);
                SharedPreferences.Editor editor = current.prefs.edit();
                PrefsHelper.saveList(current.gson, deletedIds, editor, "theDeletedMsgArr");
            }
        }
        // This runs after every branch, including an edit whose message was no longer in
        // messageItems.
        dialog.dismiss();
    }
}
