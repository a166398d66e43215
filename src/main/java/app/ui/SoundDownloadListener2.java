/*
 * Handles a finished sound download in one of two ways, fixed by the constructor that built the
 * listener. For a chat message it passes the downloaded file to the adapter's helper with a
 * per-message path in the app's private directory. For the intro it copies the file to sound.aac
 * in that directory itself. Only after a complete copy does it record the audio date and mark the
 * given key with "2".
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.bridezo.android.StartIntro1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class SoundDownloadListener2
implements OnSuccessListener {
    public final Object owner;
    public final Object extra;
    public final File file;
    public final int kind;

    public SoundDownloadListener2(ChatAdapter adapter, ChatMessage message, File file) {
        this.kind = 0;
        this.owner = adapter;
        this.extra = message;
        this.file = file;
    }

    public SoundDownloadListener2(ResultHandler resultHandler, File file, String key) {
        this.kind = 1;
        this.owner = resultHandler;
        this.file = file;
        this.extra = key;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 0: {
                ChatAdapter adapter = (ChatAdapter) this.owner;
                // getDir returns the app-private directory "a" and creates it if it is absent.
                File dir = new ContextWrapper(adapter.context).getDir("a", Context.MODE_PRIVATE);
                StringBuilder builder = new StringBuilder().append(dir).append(File.separator).append("sound_");
                ChatMessage message = (ChatMessage) this.extra;
                String path = util.PrefsHelper.concat(builder, message.audioId, ".aac");
                String audioId = message.audioId;
                AppHelper helper = adapter.helper;
                SharedPreferences prefs = adapter.prefs;
                // The helper receives the downloaded file, the target path, the audio id, the
                // preferences and the context; the saving itself is left to it.
                helper.saveSound(this.file, path, audioId, prefs, adapter.context);
                return;
            }
            default: {
                File file = this.file;
                String key = (String) this.extra;
                ResultHandler handler = (ResultHandler) this.owner;
                StartIntro1 intro;
                File dir = new ContextWrapper((intro = (StartIntro1) handler.owner).self).getDir("a", Context.MODE_PRIVATE);
                String path = util.PrefsHelper.concat(new StringBuilder().append(dir), File.separator, "sound.aac");
                try (InputStream input = new FileInputStream(file);
                     OutputStream output = new FileOutputStream(new File(path))) {
                    // Copies 1024 bytes at a time until read returns -1 at end of stream; for
                    // example, a 2500-byte file takes reads of 1024, 1024 and 452.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = input.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                    input.close();
                    output.close();
                    // Preferences are written only after a full copy. Any exception skips them and
                    // is only printed, which leaves the key unmarked.
                    intro.preferences.edit().putLong("audioDate", intro.helper.currentDate(intro.self).getTime()).apply();
                    intro.preferences.edit().putString(key, "2").apply();
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
        }
    }
}
