/*
 * Runs after a download task succeeds and hands the downloaded sound file to AppHelper.saveSound.
 * It passes a target path built from the app's private directory "a", the file separator,
 * "sound_", the user id and ".aac", joined through PrefsHelper.concat. The user id, preferences
 * and context passed to saveSound are the ones given to the constructor.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

import util.PrefsHelper;

public final class SoundDownloadListener implements OnSuccessListener {
    public final AppHelper helper;
    public final Context context;
    public final ChatMessage info;
    public final File soundFile;
    public final SharedPreferences preferences;

    public SoundDownloadListener(AppHelper helper, Context context, ChatMessage info, File soundFile,
                                 SharedPreferences preferences) {
        this.helper = helper;
        this.context = context;
        this.info = info;
        this.soundFile = soundFile;
        this.preferences = preferences;
    }

    public final void onSuccess(Object result) {
        com.google.firebase.storage.b_2 snapshot = (com.google.firebase.storage.b_2) result;
        // getDir creates the directory if it is missing and places it in the app's private
        // storage.
        File dir = (new ContextWrapper(this.context)).getDir("a", Context.MODE_PRIVATE);
        StringBuilder builder = new StringBuilder().append(dir).append(File.separator)
                .append("sound_");
        String soundFolder = PrefsHelper.concat(builder, this.info.userId, ".aac");
        helper.saveSound(soundFile, soundFolder, this.info.userId, preferences, context);
    }
}
