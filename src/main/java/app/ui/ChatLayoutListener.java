/*
 * Keeps a chat scrolled to its newest row: every layout change of the observed view smooth-scrolls
 * the message list to the adapter's last item.
 */
package app.ui;

import android.view.View;

import com.bridezo.android.Chat;

public final class ChatLayoutListener implements View.OnLayoutChangeListener {
    public final Chat chat;

    public ChatLayoutListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Chat chat = this.chat;
        // The guard avoids scrolling to position -1 when there are no items.
        if (chat.messageAdapter.items.size() > 0) {
            chat.messageList.smoothScrollToPosition(chat.messageAdapter.items.size() - 1);
        }
    }
}
