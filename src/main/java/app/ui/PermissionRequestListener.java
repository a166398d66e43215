/*
 * Handles the grant button of the recording permission overlay: it calls restoreSystemUi on Audio,
 * then passes the activity, the permission array and the number 2 to F.e_2.a.
 */
package app.ui;

import android.view.View;

import com.bridezo.android.Audio;

public final class PermissionRequestListener implements View.OnClickListener {
    public final Audio audio;
    public final String[] permissions;

    public PermissionRequestListener(Audio audio, String[] permissions) {
        this.audio = audio;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(View view) {
        Audio audio = this.audio;
        String[] strArr = this.permissions;
        audio.restoreSystemUi();
        F.e_2.a(audio.activity, strArr, 2);
    }
}
