/*
 * Stops the ChatList sound animation when a MediaPlayer finishes playing. Both variants make the
 * same call, so the value given to the constructor does not change behaviour.
 */
package app.ui;

import android.media.MediaPlayer;

import com.bridezo.android.ChatList;

public final class ChatListCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int switching_field;
    public final ChatList chatList;

    public ChatListCompletionListener(ChatList chatList, int i) {
        this.switching_field = i;
        this.chatList = chatList;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.switching_field) {
            case 0:
                this.chatList.stopSoundAnimation();
                break;
            default:
                this.chatList.stopSoundAnimation();
                break;
        }
    }
}
