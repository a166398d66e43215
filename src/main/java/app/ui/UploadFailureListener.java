/*
 * Failure listener for a chat image upload. It logs the exception and, when the StorageException's
 * a field is -13010, calls Chat.updateMessage for chatId and position with 2. In every case it
 * then sets the chat's pendingCount to 0.
 */
package app.ui;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageException;
import com.bridezo.android.Chat;

import util.PrefsHelper;

public final class UploadFailureListener implements OnFailureListener {
    public final ImagePickResultCallback parent;
    public final int position;
    public final String chatId;

    public UploadFailureListener(ImagePickResultCallback imagePickResultCallback, String str, int i) {
        this.parent = imagePickResultCallback;
        this.chatId = str;
        this.position = i;
    }

    @Override
    public final void onFailure(Exception exception) {
        PrefsHelper.logException(exception, new StringBuilder("there is an error download image chat "), "hallo");
        // The cast assumes a StorageException, so any other exception type throws
        // ClassCastException here, after it has been logged.
        StorageException storageException = (StorageException) exception;
        ImagePickResultCallback imagePickResultCallback = this.parent;
        if (storageException.a == -13010) {
            Chat.updateMessage(imagePickResultCallback.chat, this.chatId, this.position, 2);
        }
        imagePickResultCallback.chat.pendingCount = 0;
    }
}
