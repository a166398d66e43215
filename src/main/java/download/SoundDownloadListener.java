package download;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.bridezo.android.Chat;
import com.bridezo.android.ChatList;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.IOException;

import app.ui.AppHelper;
import util.PrefsHelper;

/**
 * Success of a voice clip download ("a/<userId>/a" into a temp file): the clip is moved to its
 * cache path and played. Kind 2 plays it on the chat list, kind 1 in a chat.
 */
public final class SoundDownloadListener implements OnSuccessListener {
    public final Object owner;
    public final File tempFile;
    public final String cachePath;
    public final String userId;
    public final int kind;

    public SoundDownloadListener(Object owner, File tempFile, String cachePath, String userId, int kind) {
        this.owner = owner;
        this.tempFile = tempFile;
        this.cachePath = cachePath;
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object snapshot) {
        Context context = (Context) this.owner;
        SharedPreferences prefs = context.getSharedPreferences("com.bridezo.android", 0);
        new AppHelper().saveSound(this.tempFile, this.cachePath, this.userId, prefs, context);
        try {
            if (this.kind == 2) {
                ChatList chatList = (ChatList) this.owner;
                // The screen may have stopped the player while the clip was loading.
                if (chatList.mediaPlayer == null) {
                    return;
                }
                MediaPlayer player = chatList.mediaPlayer;
                player.reset();
                player.setDataSource(this.cachePath);
                player.prepare();
                chatList.playSoundAnimation();
            } else {
                Chat chat = (Chat) this.owner;
                if (chat.mediaPlayer == null) {
                    return;
                }
                MediaPlayer player = chat.mediaPlayer;
                player.reset();
                player.setDataSource(this.cachePath);
                player.prepare();
                chat.startPlayer();
            }
        } catch (IOException | IllegalStateException e) {
            PrefsHelper.logError(e, new StringBuilder("error play downloaded sound "), "hallo");
        }
    }
}
