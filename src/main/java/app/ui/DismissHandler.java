/*
 * Dismiss listener whose kind selects the owner type and the follow-up. Kind 0 restarts at
 * StartIntro1 after the account-deleted dialog built by TaskSuccessHandler. Kind 1 clears the
 * Chat's dialog reference, kind 2 refreshes the options menu, and any other kind opens VIP with
 * whichInt 1.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.bridezo.android.Account;
import com.bridezo.android.Chat;
import com.bridezo.android.MainActivity;
import com.bridezo.android.StartIntro1;
import com.bridezo.android.VIP;

public final class DismissHandler implements DialogInterface.OnDismissListener {
   public final int kind;
   public final Object owner;

   public DismissHandler(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      Object owner = this.owner;
      switch (kind) {
         case 0: {
            // The Account is reached through TaskSuccessHandler's owner, a DialogActionListener
            // whose target is an AccountDialogListener.
            Context context = ((AccountDialogListener) ((DialogActionListener) ((TaskSuccessHandler) owner).owner).target).account;
            Intent intent = new Intent(context, StartIntro1.class);
            // NEW_TASK with CLEAR_TASK starts StartIntro1 in a fresh task, removing the existing
            // activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            return;
         }
         case 1:
            ((Chat) ((SendFailureListener) owner).target).dialog = null;
            return;
         case 2:
            ((ChatDialogListener2) owner).chat.invalidateOptionsMenu();
            return;
         default: {
            Context context = (MainActivity) owner;
            Intent intent = new Intent(context, VIP.class);
            intent.putExtra("whichInt", 1);
            context.startActivity(intent);
            return;
         }
      }
   }
}
