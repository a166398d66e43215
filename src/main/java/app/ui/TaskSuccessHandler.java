/*
 * Success listener for several tasks, with kind choosing how owner and payload are cast and used.
 * Kind 0 finishes an account deletion: storage and sign-out requests, local sound file removal, a
 * prefs reset that keeps the coordinates, and a dialog whose dismissal restarts at StartIntro1.
 * Kind 1 saves a changed email, and kind 2 marks an uploaded chat message sent in memory and in
 * prefs. Kind 3 records an audio re-upload, kind 4 completes a sign-in, and the default stores VIP
 * status after a purchase and acknowledges it when needed.
 */
package app.ui;

import android.app.NotificationManager;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.OnSuccessListener;
import com.bridezo.android.Account;
import com.bridezo.android.Chat;
import com.bridezo.android.MainActivity;
import com.bridezo.android.StartIntro1;
import com.bridezo.android.VIP;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import authdata.AuthResultHolder;
import com.google.firebase.auth.FirebaseUser;
import callbacks.AckCallback;
import com.bridezo.android.R;
import store.DocRef;
import params.AckRequest;
import util.PrefsHelper;

public final class TaskSuccessHandler implements OnSuccessListener {
   public final int kind;
   public final Object owner;
   public final Object payload;

   public TaskSuccessHandler(int kind, Object owner, Object payload) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }

   @Override
   public final void onSuccess(Object result) {
      switch (kind) {
         case 0: {
            Void unused = (Void) result;
            com.google.firebase.storage.StorageReference root = com.google.firebase.storage.FirebaseStorage.a().c();
            FirebaseUser user = (FirebaseUser) this.payload;
            // A Storage request on "a/<uid>/a" starts with SuccessHandler2 kind 0 and
            // ErrorLogFailureListener kind 3; nothing waits for it before the local cleanup.
            root.a("a/" + ((FirebaseUser) user).info.uid + "/a").b().addOnSuccessListener(new SuccessHandler2(0))
                  .addOnFailureListener(new ErrorLogFailureListener(3));
            boolean anonymous = user.isAnonymous();
            DialogActionListener listener = (DialogActionListener) this.owner;
            if (!anonymous) {
               R1.d_2.getInstance().signOut(((AccountDialogListener) listener.target).account.activity)
                     .addOnFailureListener(new ErrorLogFailureListener(4)).addOnSuccessListener(new SuccessHandler2(1));
            }
            File dir = new ContextWrapper(((AccountDialogListener) listener.target).account.activity).getDir("a", Context.MODE_PRIVATE);
            String soundPath = PrefsHelper.concat(new StringBuilder().append(dir), File.separator, "sound.aac");
            // The private directory "a" is resolved only to build the path; the delete result is
            // not checked, and a missing sound.aac just returns false.
            new File(soundPath).delete();
            AccountDialogListener dialogListener = (AccountDialogListener) listener.target;
            // Both coordinates are read before the clear below, which lets them survive it; the
            // default "0" is written back when none were stored.
            String north = dialogListener.account.prefs.getString("nKoordKeyNew", "0");
            Account account = dialogListener.account;
            String east = account.prefs.getString("eKoordKeyNew", "0");
            // wipe all settings but keep the stored coordinates
            account.prefs.edit().clear().apply();
            PrefsHelper.putString(account.prefs, "nKoordKeyNew", north);
            PrefsHelper.putString(account.prefs, "eKoordKeyNew", east);
            // After the clear, notAnonymous is set to "2", then initDefaults and applyDefaults
            // refill the defaults in that order.
            PrefsHelper.putString(account.prefs, "notAnonymous", "2");
            AppHelper helper = account.authHelper;
            SharedPreferences preferences = account.prefs;
            AppHelper.initDefaults(preferences);
            account.authHelper.applyDefaults(account.prefs);
            ((NotificationManager) account.getSystemService("notification")).cancelAll();
            // Cancels every notification of the app and tells the backup service that the data
            // changed.
            BackupManager.dataChanged("com.bridezo.android");
            if (!account.isFinishing()) {
               h.e_2 dialog = new A6.n_2(account.activity).create();
               dialog.setTitle(account.getString(R.string.account_deleted_title));
               dialog.setMessage(account.getString(R.string.account_deleted_message));
               dialog.setButton(-1, "OK", new DismissClickListener(7));
               // DismissHandler kind 0 receives this handler, whose owner chain leads back to the
               // Account for the restart.
               dialog.setOnDismissListener(new DismissHandler(this, 0));
               dialog.show();
            }
            return;
         }
         case 1: {
            Void unused = (Void) result;
            EmailChangeListener listener = (EmailChangeListener) this.owner;
            // payload carries the new address, stored under "userMail" before the confirmation
            // dialog.
            listener.account.prefs.edit().putString("userMail", (String) this.payload).apply();
            Account account = listener.account;
            h.e_2 dialog = new A6.n_2(account.activity).create();
            dialog.setTitle(account.getString(R.string.email_address));
            dialog.setMessage(account.getString(R.string.email_saved));
            dialog.setButton(-1, "OK", new DismissClickListener(10));
            dialog.show();
            return;
         }
         case 2: {
            com.google.firebase.storage.p_2 snapshot = (com.google.firebase.storage.p_2) result;
            ImagePickResultCallback source = (ImagePickResultCallback) this.owner;
            ArrayList messages = source.chat.messages;
            HashMap message = (HashMap) this.payload;
            // contains and indexOf compare HashMaps by content, so the first equal message is the
            // one updated; a message no longer present leaves everything unchanged.
            if (messages.contains(message)) {
               Chat chat = source.chat;
               int messageIndex = chat.messages.indexOf(message);
               // put changes the same map object, so the set call stores it back at its own index.
               message.put("s", "1");
               chat.messages.set(messageIndex, message);
               chat.saveMessages();
               chat.refreshMessageList();
               chat.messageAdapter.notifyChanged();
               // userIds mirrors chatList by index, so indexOf gives the partner's first entry in
               // chatList.
               ArrayList userIds = new ArrayList<>();
               for (int index = 0; index < chat.chatList.size(); index++) {
                  userIds.add((String) ((HashMap) chat.chatList.get(index)).get("userID"));
               }
               if (userIds.contains(chat.partnerId)) {
                  int partnerIndex = userIds.indexOf(chat.partnerId);
                  HashMap entry = (HashMap) chat.chatList.get(userIds.indexOf(chat.partnerId));
                  // The list entry is marked only when it still refers to this message's msgID;
                  // chatListArray is then rewritten from the whole list.
                  if (((String) entry.get("msgID")).equals(message.get("msgID"))) {
                     entry.put("s", "1");
                     chat.chatList.set(partnerIndex, entry);
                     SharedPreferences.Editor editor = chat.prefs.edit();
                     PrefsHelper.putJson(chat.gson, chat.chatList, editor, "chatListArray");
                  }
               }
            }
            return;
         }
         case 3: {
            com.google.firebase.storage.p_2 snapshot = (com.google.firebase.storage.p_2) result;
            Log.i("hallo", "success upload audio again");
            MainActivity activity = (MainActivity) this.owner;
            // payload is the prefs key that gets "2" before syncAudio runs.
            activity.sharedPref.edit().putString((String) this.payload, "2").apply();
            activity.audioHelper.syncAudio(activity.context);
            return;
         }
         case 4: {
            AuthResultHolder loginResult = (AuthResultHolder) result;
            R1.h_2 credential = (R1.h_2) this.payload;
            StartIntro1.handleSignInResult((StartIntro1) this.owner, -1, credential);
            return;
         }
         default: {
            DocRef cloudResult = (DocRef) result;
            VIP vip = (VIP) this.owner;
            // Both pending flags are reset before vipKey is chosen.
            PrefsHelper.resetValue(vip.prefs, "saveTransaction");
            PrefsHelper.resetValue(vip.prefs, "needsVIPRestore");
            // vipKey depends on productType and on substrings of selectedSku, with "year" tested
            // before "6months". For example, productType 1 with a "year" SKU stores "14", while
            // another type with a SKU containing neither stores "2".
            if (VIP.productType == 1) {
               if (vip.selectedSku.contains("year")) {
                  PrefsHelper.putString(vip.prefs, "vipKey", "14");
               } else if (vip.selectedSku.contains("6months")) {
                  PrefsHelper.putString(vip.prefs, "vipKey", "13");
               } else {
                  PrefsHelper.putString(vip.prefs, "vipKey", "12");
               }
            } else if (vip.selectedSku.contains("year")) {
               PrefsHelper.putString(vip.prefs, "vipKey", "4");
            } else if (vip.selectedSku.contains("6months")) {
               PrefsHelper.putString(vip.prefs, "vipKey", "3");
            } else {
               PrefsHelper.putString(vip.prefs, "vipKey", "2");
            }
            // The status update, term links and prices run only after vipKey is written.
            vip.billingHelper.updateVipStatus(vip.activity, vip.prefs);
            vip.setupTermsLinks();
            vip.updatePrices();
            Purchase purchase = (Purchase) this.payload;
            // A missing "acknowledged" flag defaults to true and skips acknowledgement; only an
            // explicit false leads to acknowledge.
            if (!purchase.c.optBoolean("acknowledged", true)) {
               String token = purchase.d();
               // A null token throws IllegalArgumentException before any request is sent.
               if (token == null) {
                  throw new IllegalArgumentException("Purchase token must be set");
               }
               AckRequest request = new AckRequest(1);
               request.token = token;
               vip.billingClient.acknowledge(request, new AckCallback(19));
            }
            return;
         }
      }
   }
}
