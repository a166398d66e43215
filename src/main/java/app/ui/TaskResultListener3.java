/*
 * Reacts to finished tasks for one of three activities, chosen by kind. Kind 0 reads a successful
 * task's result on Chat. If b() is false or c("wH") is set, it calls handleChatUnavailable;
 * otherwise, when n is set, it checks the f list and may cache and preview the message. Kind 1
 * logs reviewChatList through FirebaseAnalytics for ChatList. Any other kind logs reviewMatch
 * through MainActivity's analytics field.
 */
package app.ui;

import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bridezo.android.Chat;
import com.bridezo.android.ChatList;
import com.bridezo.android.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class TaskResultListener3 implements OnCompleteListener {
    public final int kind;
    public final h.g_2 target;

    public TaskResultListener3(h.g_2 baseActivity, int kind) {
        this.kind = kind;
        this.target = baseActivity;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0:
                Chat chat;
                chat = (Chat) target;
                // A failed task does nothing for kind 0.
                if (task.isSuccessful()) {
                    store.ChatTaskResult chatSyncTaskResult = (store.ChatTaskResult) task.getResult();
                    if (chatSyncTaskResult.b()) {
                        // wH is checked before n. If neither is set, a true b() leads to no
                        // action.
                        if (chatSyncTaskResult.c("wH") != null) {
                            chat.chatHelper.handleChatUnavailable(chat.chatActivity, chat.prefs, chat.getResources(), chat.partnerId, chat);
                        } else if (chatSyncTaskResult.c("n") != null) {
                            // The f value must be a list of maps. requireNonNull throws
                            // NullPointerException when it is absent, before checkMembers runs.
                            ArrayList<HashMap> list = (ArrayList<HashMap>) chatSyncTaskResult.c("f");
                            Objects.requireNonNull(list);
                            // Only when checkMembers accepts the list is the message map cached
                            // under the key from e(), the name updated and the preview shown,
                            // in that order.
                            if (AppHelper.checkMembers(list)) {
                                // toMessageMap runs twice, once for the cached JSON here and once
                                // for the preview message below, so the two maps are built
                                // separately.
                                chat.prefs.edit().putString(chatSyncTaskResult.e(), chat.gson.toJson(chat.chatHelper.toMessageMap(chatSyncTaskResult, chat.chatActivity))).apply();
                                chat.updateUserName(chatSyncTaskResult);
                                ChatMessage message = chat.chatHelper.toChatMessage(chat.chatHelper.toMessageMap(chatSyncTaskResult, chat.chatActivity), chatSyncTaskResult.e(), chat.chatActivity, chat.getResources());
                                message.marker = "-";
                                chat.chatHelper.showMessagePreview(chat.overlayLayout, chat.titleText, chat.bodyText, chat.row1Title, chat.row1Subtitle, chat.row2Title, chat.row2Subtitle, chat.row3Title, chat.row3Subtitle, chat.row4Title, chat.row4Subtitle, chat.footerText, chat.headerButton, message, chat.chatActivity);
                            }
                        }
                    } else {
                        chat.chatHelper.handleChatUnavailable(chat.chatActivity, chat.prefs, chat.getResources(), chat.partnerId, chat);
                    }
                }
                break;
            case 1:
                ChatList chatList;
                chatList = (ChatList) target;
                FirebaseAnalytics.getInstance(chatList.activity).a(new Bundle(), "reviewChatList");
                break;
            default:
                MainActivity mainActivity;
                mainActivity = (MainActivity) target;
                mainActivity.analytics.a(new Bundle(), "reviewMatch");
                break;
        }
    }
}
