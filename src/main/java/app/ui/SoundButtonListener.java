/*
 * Click handler for a Chat's sound controls, acting by mode. Mode 0 toggles an existing player, or
 * creates one and plays sound_<partnerId>.aac from the private app directory a; if that file
 * cannot be prepared, a/<partnerId>/a is downloaded from Firebase Storage into a temp file. Any
 * other mode resets the chat's recording state.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.view.View;

import download.SoundDownloadListener;
import com.bridezo.android.Chat;

import java.io.File;
import java.io.IOException;

public final class SoundButtonListener implements View.OnClickListener {
    public final int mode;
    public final Chat chat;

    public SoundButtonListener(Chat chat, int mode) {
        this.mode = mode;
        this.chat = chat;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Play or pause the voice message, downloading it when no local copy can be played
                final String uid = chat.partnerId;
                // A player already on the chat is only toggled, with no reload.
                if (chat.mediaPlayer != null) {
                    if (chat.mediaPlayer.isPlaying()) {
                        chat.stopPlayer();
                        return;
                    } else {
                        chat.startPlayer();
                        return;
                    }
                }
                chat.mediaPlayer = new MediaPlayer();
                chat.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener2(chat, 0));

                ContextWrapper contextWrapper = new ContextWrapper(chat.chatActivity);
                File filePath = contextWrapper.getDir("a", Context.MODE_PRIVATE);
                final String fullPath = filePath + File.separator + "sound_" + uid + ".aac";

                // Any failure of setDataSource or prepare, such as a missing file, switches to the
                // download path.
                try {
                    chat.mediaPlayer.setDataSource(fullPath);
                    chat.mediaPlayer.prepare();
                    chat.startPlayer();
                } catch (Exception e) {
                    com.google.firebase.storage.StorageReference gs = com.google.firebase.storage.FirebaseStorage.a().c().a("a/" + uid + "/a");
                    File localFile = null;
                    try {
                        // If the temp file cannot be created, nothing is downloaded and the tap
                        // only leaves the new, unprepared player on the chat.
                        localFile = File.createTempFile("sound_" + uid, "aac");
                    } catch (IOException io) {
                        io.printStackTrace();
                    }
                    if (localFile != null) {
                        com.google.firebase.storage.FileDownloadTask f = gs.c(localFile);
                        // SoundDownloadListener gets both the temp file and the cache path.
                        f.b.a(null, null, new SoundDownloadListener(chat, localFile, fullPath, uid, 1));
                        f.a(new f2.a_2(2));
                    }
                }
                return;

            default:
                // Reset the recording state
                Chat.resetRecordingState(chat);
                return;
        }
    }
}
