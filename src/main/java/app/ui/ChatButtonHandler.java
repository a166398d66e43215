/*
 * Handles taps on the chat screen for the partner in chat.partnerId. For kind 0 it chooses from
 * prefs: a blocked-partner dialog, a profile request when nothing is cached, or showReplyView on a
 * cached profile, with a refresh when that profile is stale. Other kinds go straight to
 * chat.attachImage.
 */
package app.ui;

import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;
import com.bridezo.android.Chat;
import com.bridezo.android.R;

import java.util.HashMap;


/**
 * Click handler for the chat screen. Kind 0 opens the partner's profile, and any other kind calls
 * attachImage (send the text, or pick an image).
 */
public final class ChatButtonHandler implements View.OnClickListener {
   public final int kind;
   public final Chat chat;

   public ChatButtonHandler(Chat chat, int kind) {
      this.kind = kind;
      this.chat = chat;
   }

   @Override
   public final void onClick(View view) {
      Chat chat = this.chat;
      switch (kind) {
         case 0:
            // Nothing happens for the partner id "developerNoReply" or while chat.mode is 2.
            if (!chat.partnerId.equals("developerNoReply") && chat.mode != 2) {
               if (chat.prefs.getString("heBlockedMe_" + chat.partnerId, "no").equals("yes")) {
                  // The dialog is built only while the activity is not finishing; its positive
                  // button goes to ChatDialogListener2 kind 3.
                  if (!chat.isFinishing()) {
                     h.e_2 dialog = new A6.n_2(chat.chatActivity).create();
                     dialog.setTitle(chat.getString(R.string.user_left_chat));
                     dialog.setButton(-1, chat.getString(R.string.delete_chat), new ChatDialogListener2(chat, 3));
                     dialog.setButton(-2, chat.getString(R.string.cancel), new DismissClickListener(24));
                     dialog.show();
                  }
               } else if (chat.prefs.getString(chat.partnerId, "").equals("")) {
                  AppHelper helper = chat.chatHelper;
                  Chat context = chat.chatActivity;
                  if (AppHelper.isOnline(context)) {
                     FirebaseFirestore.c().a("p").i(chat.partnerId).b().addOnCompleteListener(new ChatTaskListener(chat, 0));
                  }
               } else {
                  X5.a_2 typeToken = new MapTypeToken5();
                  String json = chat.prefs.getString(chat.partnerId, "a");
                  HashMap profile = (HashMap) chat.gson.fromJson(json, typeToken.type);
                  // A cached profile without "t" is neither refreshed nor shown. Example: t of
                  // 1,000,000 and a current time of 1,070,000 ms give 1,060,000 < 1,070,000, so a
                  // refresh starts, yet showReplyView still runs at once without waiting for it.
                  if (profile.get("t") != null) {
                     // the cached profile is reloaded once it is older than a minute
                     if (Long.parseLong(String.valueOf(profile.get("t"))) + 60000L < chat.chatHelper.currentTime(chat.chatActivity).getTime()) {
                        AppHelper helper = chat.chatHelper;
                        Chat context = chat.chatActivity;
                        if (AppHelper.isOnline(context)) {
                           FirebaseFirestore.c().a("p").i(chat.partnerId).b().addOnCompleteListener(new TaskResultListener3(chat, 0));
                        }
                     }
                     chat.showReplyView(chat.partnerId);
                  }
               }
            }
            return;
         default: {
            int state = Chat.DEFAULT_FLAG;
            chat.attachImage();
            return;
         }
      }
   }
}
