/*
 * Completion callback for a Task started by Chat; the kind chosen at construction picks the
 * branch. Kind 0 reads a ChatTaskResult and either hands off to chatHelper when the chat is
 * unavailable, caches the partner data in the Chat's prefs and refreshes the screen, or drops the
 * cached entry and then hands off. Any other kind only records a flag in prefs. The class keeps no
 * state beyond the Chat and the kind, and it reads and writes the Chat's fields directly.
 */
package app.ui;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.bridezo.android.Chat;

import java.util.ArrayList;
import java.util.Objects;

import store.ChatTaskResult;
import util.PrefsHelper;

public final class ChatTaskListener implements OnCompleteListener {
    public final Chat chat;
    public final int kind;

    public ChatTaskListener(Chat owner, int kind) {
        this.kind = kind;
        this.chat = owner;
    }

    @Override
    public final void onComplete(Task task) {
        // Stores 2 under zBewertungMsg whatever the task's outcome.
        if (this.kind != 0) {
            PrefsHelper.putString(chat.prefs, "zBewertungMsg", "2");
            return;
        }
        // A failed task is ignored entirely.
        if (task.isSuccessful()) {
            ChatTaskResult res = (ChatTaskResult) task.getResult();

            if (res.exists()) {
                // wH is checked first, so it wins even when n is also present.
                if (res.getField("wH") != null) {
                    this.chat.chatHelper.handleUnavailableChat(
                            this.chat.chatActivity,
                            this.chat.prefs,
                            this.chat.getResources(),
                            this.chat.partnerId,
                            this.chat
                    );

                } else if (res.getField("n") != null) {
                    Object obj = res.getField("f");
                    // When n is present but f is missing, this throws a NullPointerException here
                    // instead of failing later in the cast.
                    Objects.requireNonNull(obj);
                    ArrayList list = (ArrayList) obj;

                    if (AppHelper.checkList(list)) {
                        Chat chat = this.chat;
                        SharedPreferences.Editor editor = chat.prefs.edit();
                        String id = res.getId();
                        com.google.gson.Gson gson = chat.gson;
                        Chat chatActivity = chat.chatActivity;
                        // The entry is keyed by the result's id. apply updates the in-memory
                        // preferences at once and writes to disk later, so updateUserName and
                        // showReplyView already see the new entry.
                        editor.putString(id, gson.toJson(AppHelper.toStoredChat(res, chatActivity))).apply();

                        this.chat.updateUserName(res);
                        this.chat.showReplyView(res.getId());
                    }
                }

            } else {
                SharedPreferences prefs = this.chat.prefs;
                // The cached entry under the partner id is removed before chatHelper runs.
                prefs.edit().remove(this.chat.partnerId).apply();

                this.chat.chatHelper.handleUnavailableChat(
                        this.chat.chatActivity,
                        this.chat.prefs,
                        this.chat.getResources(),
                        this.chat.partnerId,
                        this.chat
                );
            }
        }
    }
}
