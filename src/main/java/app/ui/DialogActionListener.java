/*
 * Runs the action behind one dialog button, chosen by the kind fixed at construction. The target
 * is cast to a different type in each case, so a kind must be paired with its matching target or
 * onClick throws ClassCastException. Several kinds chain together: AccountDialogListener builds
 * kind 0, kind 12 builds kind 11 here with this listener as its target, and Firestore writes hand
 * their success and failure to TaskSuccessHandler, FirebaseSuccessListener and ErrorListener. Most
 * kinds dismiss the dialog first; kinds 2, 3, 6, 7, 12 and the default do not.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.bridezo.android.Account;
import com.bridezo.android.Audio;
import com.bridezo.android.Chat;
import com.bridezo.android.ChatList;
import com.bridezo.android.EditLocation;
import com.bridezo.android.EditSearch;
import com.bridezo.android.R;
import com.bridezo.android.SettingsMain;
import com.bridezo.android.StartIntro2;
import com.bridezo.android.StartIntro3;
import com.bridezo.android.VIP;

import java.util.HashMap;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(Object obj, View view, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    public DialogActionListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int requestKind) {
        switch (kind) {
            case 0:
                dialogInterface.dismiss();
                // Kind 0's target is the AccountDialogListener that built this confirmation, and
                // it supplies the account and its activity.
                Account account = ((AccountDialogListener) target).account;
                if (AppHelper.isOnline(account.activity)) {
                    com.google.firebase.auth.FirebaseUser currentUser = FirebaseAuth.getInstance().f;
                    // With no signed-in user nothing is written, and the press only closes the
                    // dialog.
                    if (currentUser != null) {
                        HashMap<String, Object> deleteRequest = new HashMap<>();
                        // Writes a single field, t, into the zDelProfile document named by the
                        // current user's b.a. Success goes to TaskSuccessHandler kind 0 together
                        // with the user, and failure goes to ErrorListener kind 0.
                        deleteRequest.put("t", U4.m_2.a);
                        FirebaseFirestore.c().a("zDelProfile").i(((com.google.firebase.auth.FirebaseUser) currentUser).b.a).c(deleteRequest).addOnSuccessListener(new TaskSuccessHandler(0, this, currentUser)).addOnFailureListener(new ErrorListener(this, 0));
                    }
                } else {
                    AppHelper.noConnectionDialog(account.activity).show();
                }
                break;
            // Kind 1 closes the dialog, then sets the switch in the SwitchCheckListener's holder
            // to checked.
            case 1:
                dialogInterface.dismiss();
                ((SwitchViewHolder) ((SwitchCheckListener) target).holder).switchView.setChecked(true);
                break;
            case 2:
                ClickHandler dialogState;
                dialogState = (ClickHandler) target;
                // The field is stored as an empty string, then c() and openNextIntro move on. The
                // settings extra must be an EventRouter.
                dialogState.activity.settings.prefs.edit().putString(dialogState.activity.settings.ownerId, "").apply();
                dialogState.activity.c();
                ((EventRouter) dialogState.activity.settings.extra).openNextIntro();
                break;
            case 3:
                ProfileFieldHolder fieldHolder;
                fieldHolder = (ProfileFieldHolder) target;
                // Clears the stored value under ownerId before the per-field follow-up below.
                fieldHolder.settings.prefs.edit().putString(fieldHolder.settings.ownerId, "").apply();
                // Postpone the prompt for the cleared profile field
                switch (fieldHolder.settings.ownerId) {
                    // For b, a second key, askImproveLaterInt, is also passed to PrefsHelper.k. An
                    // ownerId other than b, e or j skips this switch and still reaches c() and
                    // openNextIntro.
                    case "b":
                        util.PrefsHelper.l(fieldHolder.settings.prefs, "askBeschreibungLaterInt", "2");
                        util.PrefsHelper.k(fieldHolder.settings.prefs, "askImproveLaterInt");
                        break;
                    case "e":
                        util.PrefsHelper.l(fieldHolder.settings.prefs, "askEducationLaterInt", "2");
                        break;
                    case "j":
                        util.PrefsHelper.l(fieldHolder.settings.prefs, "askHobbyLaterInt", "2");
                        break;
                }
                fieldHolder.c();
                ((EventRouter) fieldHolder.settings.extra).openNextIntro();
                break;
            case 4:
                dialogInterface.dismiss();
                ClickDispatcher vipOfferListener = (ClickDispatcher) target;
                // The ClickDispatcher's target must be a ColorThemeViewHolder. Its adapter's
                // context opens VIP with whichInt 1.
                Context context = ((ColorThemeViewHolder) vipOfferListener.target).adapter.context;
                Intent intent2 = new Intent(context, VIP.class);
                intent2.putExtra("whichInt", 1);
                ((ColorThemeViewHolder) vipOfferListener.target).adapter.context.startActivity(intent2);
                break;
            case 5:
                dialogInterface.dismiss();
                Audio.deleteRecording(((Audio) target));
                break;
            case 6:
                SendFailureListener sendFailureListener;
                sendFailureListener = (SendFailureListener) target;
                // Removes the failed payload only if it is still in the list, then saves,
                // refreshes and calls d() on the adapter. The pending text is put back in the
                // input, and attachImage runs whether or not anything was removed.
                if (((Chat) sendFailureListener.target).messages.contains(sendFailureListener.payload)) {
                    ((Chat) sendFailureListener.target).messages.remove(sendFailureListener.payload);
                    ((Chat) sendFailureListener.target).saveMessages();
                    ((Chat) sendFailureListener.target).refreshMessageList();
                    ((Chat) sendFailureListener.target).messageAdapter.d();
                }
                ((Chat) sendFailureListener.target).inputField.setText(((Chat) sendFailureListener.target).pendingText);
                ((Chat) sendFailureListener.target).attachImage();
                break;
            case 7:
                ChatList chatList;
                chatList = (ChatList) target;
                // Unmatches the current chat's partner, then shows the unmatched_info message with
                // an OK button that has no listener.
                chatList.chatHelper.unmatch(chatList.activity, chatList.currentChat.partnerId);
                A6.n_2 builder2 = new A6.n_2(chatList);
                builder2.o(R.string.unmatched_info);
                builder2.n("OK", null);
                builder2.c().show();
                break;
            case 8:
                dialogInterface.dismiss();
                ChatListHolder chatListHolder;
                chatListHolder = (ChatListHolder) target;
                Intent intent3 = new Intent(chatListHolder.chatList, VIP.class);
                chatListHolder.chatList.startActivity(intent3);
                break;
            case 9:
                dialogInterface.dismiss();
                EditLocation editLocation;
                editLocation = (EditLocation) target;
                Intent intent4 = new Intent(editLocation, VIP.class);
                // Unlike kind 10, this VIP launch passes whichInt 1.
                intent4.putExtra("whichInt", 1);
                editLocation.startActivity(intent4);
                break;
            case 10:
                dialogInterface.dismiss();
                EditSearch editSearch;
                editSearch = (EditSearch) target;
                editSearch.startActivity(new Intent(editSearch, VIP.class));
                break;
            case 11:
                dialogInterface.dismiss();
                DialogActionListener parentListener;
                parentListener = (DialogActionListener) target;
                // Kind 11's target is the kind 12 listener, and that listener's target is the
                // BillingListener holding the replayUsers activity.
                Intent intent6 = new Intent(((BillingListener) parentListener.target).replayUsers, VIP.class);
                ((BillingListener) parentListener.target).replayUsers.startActivity(intent6);
                break;
            case 12:
                BillingListener replayListener;
                replayListener = (BillingListener) target;
                // VIP users get a reset request, with purchased set before it is sent. Others get
                // an offer whose positive button comes back here as kind 11.
                if (AppHelper.isVip(replayListener.replayUsers.preferences)) {
                    replayListener.replayUsers.purchased = true;
                    HashMap<String, Object> resetRequest = new HashMap<>();
                    resetRequest.put("t", U4.m_2.a);
                    // Success goes to FirebaseSuccessListener kind 8 and failure to ErrorListener
                    // kind 5, both with this listener attached.
                    FirebaseFirestore.c().a("zResetLeft").i(((com.google.firebase.auth.FirebaseUser) FirebaseAuth.getInstance().f).b.a).c(resetRequest).addOnSuccessListener(new FirebaseSuccessListener(this, 8)).addOnFailureListener(new ErrorListener(this, 5));
                } else {
                    // The offer's positive button wraps this listener in a kind 11
                    // DialogActionListener, and cancel uses DismissListener kind 21.
                    h.e_2 dialog = new A6.n_2(replayListener.replayUsers).c();
                    dialog.setTitle(replayListener.replayUsers.getString(R.string.used_more_quick_swipes));
                    dialog.j(replayListener.replayUsers.getString(R.string.get_vip_option));
                    dialog.i(-1, replayListener.replayUsers.getString(R.string.permanent_vip), new DialogActionListener(this, 11));
                    dialog.i(-2, replayListener.replayUsers.getString(R.string.cancel), new DismissListener(21));
                    dialog.show();
                }
                break;
            case 13:
                dialogInterface.dismiss();
                SettingsMain settingsMain;
                settingsMain = (SettingsMain) target;
                settingsMain.startActivity(new Intent(settingsMain, VIP.class));
                break;
            case 14:
                dialogInterface.dismiss();
                // The target's e field is cast to StartIntro2 and handed to finishAndComplete.
                StartIntro2.finishAndComplete((StartIntro2) ((androidx.fragment.app.D_2) target).e);
                break;
            case 15:
                dialogInterface.dismiss();
                androidx.fragment.app.D_2 introHolder;
                introHolder = (androidx.fragment.app.D_2) target;
                // Passes introDone and introStarted to PrefsHelper.k, then finishes the
                // StartIntro3 activity.
                util.PrefsHelper.k(((StartIntro3) introHolder.e).preferences, "introDone");
                util.PrefsHelper.k(((StartIntro3) introHolder.e).preferences, "introStarted");
                ((StartIntro3) introHolder.e).finish();
                break;
            // Any kind not listed, including every value above 15, treats the target as
            // StartIntro3 and opens the system location-source settings screen from its self.
            default:
                ((StartIntro3) target).self.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                break;
        }
    }
}
