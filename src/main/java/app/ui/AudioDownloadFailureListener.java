/*
 * Handles a failed audio download for a chat by removing the stale "au" entry from the stored chat
 * data and refreshing the chat's sound control. The ChatList's pendingIndex decides where that
 * entry lives. With 1 it is in a shared map kept as JSON under "likedMeDic", and with 2 it is in a
 * separate JSON map stored under the chat's key. In both modes the updated map is written back to
 * the preferences. Then the sound button is hidden or, if there is none, the whole row is rebound.
 * The exception is cast to StorageException before its code is read.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageException;
import com.google.gson.Gson;
import com.bridezo.android.ChatList;

import java.util.HashMap;

import util.PrefsHelper;

public final class AudioDownloadFailureListener implements OnFailureListener {
    public final ChatList chatList;
    public final String key;

    public AudioDownloadFailureListener(ChatList chatList, String str) {
        this.chatList = chatList;
        this.key = str;
    }

    @Override
    public final void onFailure(Exception exc) {
        ChatList chatList = this.chatList;
        // -13010: the audio file no longer exists in storage, so drop the stored reference
        if (((StorageException) exc).getErrorCode() == -13010) {
            int listMode = chatList.pendingIndex;
            com.google.gson.i gson = chatList.gson;
            String key = this.key;
            if (listMode == 1) {
                // The map is reloaded from preferences rather than taken from memory, so the write
                // below starts from stored data. A missing entry parses to null and is replaced by
                // an empty map, in which case nothing further changes.
                if ((chatList.likedMeMap = (HashMap) gson.fromJson(chatList.prefs.getString("likedMeDic", null), new NestedMapTypeToken().b)) == null) {
                    chatList.likedMeMap = new HashMap<>();
                }
                if (chatList.likedMeMap.containsKey(key)) {
                    HashMap map = (HashMap) chatList.likedMeMap.get(key);
                    map.remove("au");
                    ((HashMap) chatList.likedMeMap).put(key, map);
                    chatList.prefs.edit().putString("likedMeDic", gson.toJson(chatList.likedMeMap)).apply();
                    ChatMessage selectedChat = chatList.currentChat;
                    // Zeroing audioTime keeps the in-memory chat consistent with the removed "au"
                    // entry.
                    selectedChat.audioTime = 0L;
                    View view = chatList.soundButton;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    } else {
                        // Without a sound button view, the row is rebound from currentChat so its
                        // audio control reflects the removal.
                        chatList.chatHelper.bindChatRow(chatList.bottomBar, chatList.nameText, chatList.ageText, chatList.firstRowLeftText, chatList.firstRowRightText, chatList.secondRowLeftText, chatList.secondRowRightText, chatList.thirdRowLeftText, chatList.thirdRowRightText, chatList.fourthRowLeftText, chatList.fourthRowRightText, chatList.footerText, chatList.voiceButton, selectedChat, chatList);
                    }
                }
            } else if (listMode == 2) {
                // In mode 2 the chat's data is its own JSON map under key; if that entry is absent
                // or parses to null, nothing is changed. Modes other than 1 and 2 change nothing.
                String string = chatList.prefs.getString(key, null);
                if (string != null) {
                    HashMap map = (HashMap) gson.fromJson(string, new StringMapTypeToken3().b);
                    if (map != null) {
                        map.remove("au");
                        chatList.prefs.edit().putString(key, gson.toJson(map)).apply();
                        View view = chatList.soundButton;
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        } else {
                            chatList.chatHelper.bindChatRow(chatList.bottomBar, chatList.nameText, chatList.ageText, chatList.firstRowLeftText, chatList.firstRowRightText, chatList.secondRowLeftText, chatList.secondRowRightText, chatList.thirdRowLeftText, chatList.thirdRowRightText, chatList.fourthRowLeftText, chatList.fourthRowRightText, chatList.footerText, chatList.voiceButton, chatList.currentChat, chatList);
                        }
                    }
                }
            }
        }
        // Logging runs for every failure, including failures whose code is not handled above.
        PrefsHelper.logError(exc, new StringBuilder("error download audio "), "hallo");
    }
}
