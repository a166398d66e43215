/*
 * Watches content changes for an open Chat and posts RunnableTask code 0 to the UI thread, which
 * sends a screenshot message and shows an alert.
 */
package app.ui;

import android.database.ContentObserver;
import android.net.Uri;

import com.bridezo.android.Chat;

public final class ChatObserver extends ContentObserver {
    public final Chat chat;

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Reacts only when overlayCount is 2 and placeholder is set and lacks "_stay"; a null
        // placeholder blocks it instead of throwing.
        if (chat.overlayCount == 2 && chat.placeholder != null && !chat.placeholder.contains("_stay")) {
            chat.runOnUiThread(new RunnableTask(this, 0));
        }

    }

    public ChatObserver(Chat activity, TaskHandler handler) {
        super(handler);
        this.chat = activity;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }
}
