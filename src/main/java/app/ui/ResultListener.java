/*
 * Handles completion of a profile document fetch for a ChatListHolder's ChatList; both kinds run
 * the same checks and differ only in the final step. A missing document or one carrying "wH" shows
 * the unavailable notice for the profile's userId. A document with "n" and a valid "f" list
 * updates the profile's colors, caches the document map in prefs under its id, updates the chat
 * user name and refreshes the row at index. Kind 0 then loads the chat for that id; any other kind
 * builds a message from the document and shows it in the chat list's profile panel.
 */
package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.bridezo.android.ChatList;

import store.ChatTaskResult;

import java.util.ArrayList;
import java.util.Objects;

public final class ResultListener implements OnCompleteListener {
    public final ChatListHolder holder;
    /**
     * The adapter row to refresh; a negative value skips the refresh.
     */
    public final int index;
    public final ChatMessage profile;
    public final int kind;

    public ResultListener(ChatListHolder chatListHolder, ChatMessage chatMessage, int i, int i2) {
        this.kind = i2;
        this.holder = chatListHolder;
        this.profile = chatMessage;
        this.index = i;
    }
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch (kind) {
            case 0:
                // A failed task does nothing at all, so no notice appears and the row keeps its
                // previous data.
                if (task.isSuccessful()) {
                    ChatTaskResult result = (ChatTaskResult) task.getResult();
                    if (result.exists()) {
                        Object wh = result.get("wH");
                        // The "wH" check comes first, so such a document counts as unavailable
                        // even if it also holds "n" and "f".
                        if (wh != null) {
                            ChatList chatList = this.holder.chatList;
                            chatList.chatHelper.showUnavailable(chatList.activity, chatList.prefs, chatList.getResources(), this.profile.userId, this.holder.chatList);
                        } else if (result.get("n") != null) {
                            Object f = result.get("f");
                            // Throws NullPointerException when "n" is present but "f" is absent.
                            Objects.requireNonNull(f);
                            if (AppHelper.isValid((ArrayList) f)) {
                                ChatList chatList = this.holder.chatList;
                                // colors is built from the string form of the same "f" value that
                                // isValid just accepted.
                                this.profile.colors = (String[]) chatList.gson.b(String[].class, String.valueOf(result.get("f")));
                                // The cache key is the document id, the same id passed to loadChat
                                // below.
                                chatList.prefs.edit().putString(result.getId(), chatList.gson.h(AppHelper.toMap(result, chatList.activity))).apply();
                                ChatList.updateChatUserName(chatList, this.profile, result);
                                int i = this.index;
                                if (i >= 0) chatList.listAdapter.refreshItem(i);
                                ChatList.loadChat(chatList, result.getId());
                            }
                        }
                    } else {
                        ChatList chatList = this.holder.chatList;
                        chatList.chatHelper.showUnavailable(chatList.activity, chatList.prefs, chatList.getResources(), this.profile.userId, this.holder.chatList);
                    }
                }
                break;
            default:
                // Same checks and updates as kind 0; only the last step differs, showing the
                // profile panel instead of loading the chat.
                if (task.isSuccessful()) {
                    ChatTaskResult result = (ChatTaskResult) task.getResult();
                    if (result.exists()) {
                        Object wh = result.get("wH");
                        if (wh != null) {
                            ChatList chatList = this.holder.chatList;
                            chatList.chatHelper.showUnavailable(chatList.activity, chatList.prefs, chatList.getResources(), this.profile.userId, this.holder.chatList);
                        } else if (result.get("n") != null) {
                            Object f = result.get("f");
                            Objects.requireNonNull(f);
                            if (AppHelper.isValid((ArrayList) f)) {
                                ChatList chatList = this.holder.chatList;
                                this.profile.colors = (String[]) chatList.gson.b(String[].class, String.valueOf(result.get("f")));
                                chatList.prefs.edit().putString(result.getId(), chatList.gson.h(AppHelper.toMap(result, chatList.activity))).apply();
                                ChatList.updateChatUserName(chatList, this.profile, result);
                                int i = this.index;
                                if (i >= 0) chatList.listAdapter.refreshItem(i);
                                ChatMessage chatMessage = chatList.chatHelper.buildMessage(AppHelper.toMap(result, chatList.activity), result.getId(), chatList.activity, chatList.getResources());
                                // Set after buildMessage returns, so showProfile receives the
                                // message with label "-" regardless of what buildMessage set.
                                chatMessage.label = "-";
                                chatList.chatHelper.showProfile(chatList.bottomBar, chatList.nameText, chatList.ageText, chatList.firstRowLeftText, chatList.firstRowRightText, chatList.secondRowLeftText, chatList.secondRowRightText, chatList.thirdRowLeftText, chatList.thirdRowRightText, chatList.fourthRowLeftText, chatList.fourthRowRightText, chatList.footerText, chatList.voiceButton, chatMessage, chatList.activity);
                            }
                        }
                    } else {
                        // A missing document shows the same unavailable notice as one carrying
                        // "wH".
                        ChatList chatList = this.holder.chatList;
                        chatList.chatHelper.showUnavailable(chatList.activity, chatList.prefs, chatList.getResources(), this.profile.userId, this.holder.chatList);
                    }
                }
                break;
        }
    }
}
