/*
 * Routes dialog button clicks for three callers, chosen by switching_field, and what owner and
 * argument must be depends on that value. Variant 0 expects a SwitchCheckListener and an
 * AppHelper; it stores a preference and then opens the user's profile. Variant 1 expects a Chat
 * and the report text field; it files a report and then leaves the chat. Any other value expects
 * an EditLocation and the place text field. A mismatched owner or argument fails with a
 * ClassCastException at the cast.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatEditText;

import com.bridezo.android.Chat;
import com.bridezo.android.EditLocation;
import com.bridezo.android.R;

import java.util.ArrayList;

import h.e_2;
import util.PrefsHelper;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int switching_field;
    public final Object owner;
    public final Object argument;

    public DialogClickListener(int i, Object obj, Object obj2) {
        this.switching_field = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.switching_field) {
            case 0: {
                dialogInterface.dismiss();
                SwitchCheckListener holder = (SwitchCheckListener) this.owner;
                PrefsHelper.putString(((SwitchViewHolder) holder.holder).parent.prefs, "showMyProfile", "2");
                Context context = ((SwitchViewHolder) holder.holder).parent.context;
                ((AppHelper) this.argument).openMyProfile(context);
                break;
            }
            case 1: {
                Chat chat = (Chat) this.owner;
                AppHelper appHelper = chat.chatHelper;
                String partnerId = chat.partnerId;
                Chat chatActivity = chat.chatActivity;
                String text = String.valueOf(((AppCompatEditText) this.argument).getText());
                ArrayList messages = chat.messages;
                // The report details are built from the partner id and the loaded messages;
                // afterwards the chat is updated and left. This branch does not dismiss the dialog
                // itself.
                appHelper.sendReport(partnerId, chatActivity, 0, text, AppHelper.buildReportDetails(chat.partnerId, messages));
                chat.chatHelper.updateChat(chat.chatActivity, chat.prefs, chat.getResources(), chat.partnerId);
                chat.leaveChat();
                break;
            }
            default: {
                dialogInterface.dismiss();
                String text = String.valueOf(((AppCompatEditText) this.argument).getText());
                int length = text.trim().length();
                EditLocation editLocation = (EditLocation) this.owner;
                // Whitespace-only input counts as empty after trim, so "  " shows the enter-place
                // alert instead of running the lookup.
                if (length == 0) {
                    e_2 dialog = new A6.n_2(editLocation.activity).c();
                    dialog.setTitle(R.string.enter_place);
                    // -1 is DialogInterface.BUTTON_POSITIVE, so the alert gets a single OK button.
                    dialog.i(-1, "OK", new DismissListener(4));
                    dialog.show();
                } else if (AppHelper.isNetworkAvailable(editLocation.activity)) {
                    // The lookup runs on the screen's executor with this listener and the entered
                    // text. It runs only when the network is available; otherwise an offline
                    // dialog is shown.
                    TaskRunner runnable = new TaskRunner(0, this, text);
                    editLocation.executor.execute(runnable);
                } else {
                    AppHelper.createOfflineDialog(editLocation.activity).show();
                }
                break;
            }
        }
    }
}
