/*
 * Holds a single final reference to a ChatList instance.
 */
package app.ui;

import com.bridezo.android.ChatList;

public final class ChatListHolder {
    public final ChatList chatList;

    public ChatListHolder(ChatList chatList) {
        this.chatList = chatList;
    }
}
