/*
 * Runs the success step of several Firebase and billing tasks, with kind choosing the step and
 * source cast to the type that step expects. Two pairs chain: kind 1 clears the stored push tokens
 * and starts an auth call whose success goes to a kind 0 listener wrapping it. Kind 3 does the
 * same ahead of kind 2. Most other kinds set or remove SharedPreferences keys on an object reached
 * through source, and kind 8 also shows a message and resets counters. A source of the wrong type
 * makes the cast throw ClassCastException.
 */
package app.ui;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.bridezo.android.Account;
import com.bridezo.android.Audio;
import com.bridezo.android.MainActivity;
import com.bridezo.android.R;
import com.bridezo.android.ReplayUsers;
import com.bridezo.android.StartIntro1;

public final class FirebaseSuccessListener
implements OnSuccessListener {
    public final Object source;
    public final int kind;

    public FirebaseSuccessListener(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 0: {
                // Kind 0 needs a kind 1 listener as its source. It walks through that listener's
                // TaskResultListener to a DialogClickListener2, whose owner must be an Account and
                // whose target an s4.d_2.
                FirebaseSuccessListener parent = (FirebaseSuccessListener) this.source;
                DialogClickListener2 dialog = (DialogClickListener2) ((TaskResultListener) parent.source).owner;
                Account.onLinkResult((Account) dialog.owner, -1, (s4.d_2) dialog.target, dialog.index);
                TaskResultListener task = (TaskResultListener) parent.source;
                util.PrefsHelper.remove(((Account) ((DialogClickListener2) task.owner).owner).prefs, "downloadLove");
                DialogClickListener2 dialog1 = (DialogClickListener2) task.owner;
                util.PrefsHelper.remove(((Account) dialog1.owner).prefs, "downloadWhoLikedMe");
                Account account = (Account) dialog1.owner;
                account.authHelper.resetSession(account.activity, account.prefs);
                Account account1 = (Account) dialog1.owner;
                account1.authHelper.scheduleReload(account1.activity, account1.prefs, 2000, 1);
                return;
            }
            case 1: {
                TaskResultListener task = (TaskResultListener) this.source;
                // The tokens are cleared before the auth call starts, so they are gone whether
                // that call succeeds or not; a failure only reaches ErrorLogFailureListener.
                util.PrefsHelper.remove(((Account) ((DialogClickListener2) task.owner).owner).prefs, "fcmToken");
                DialogClickListener2 dialog = (DialogClickListener2) task.owner;
                ((Account) dialog.owner).prefs.edit().remove("fcmTokenArray").apply();
                // Passing this as source lets the kind 0 listener reach back through it to the
                // same TaskResultListener and dialog.
                FirebaseAuth.getInstance().e((s4.d_2) dialog.target).addOnSuccessListener(new FirebaseSuccessListener(this, 0))
                        .addOnFailureListener(new ErrorLogFailureListener(1));
                return;
            }
            case 2: {
                FirebaseSuccessListener parent = (FirebaseSuccessListener) this.source;
                // Kind 2 needs a kind 3 listener as its source and reaches the
                // AccountDialogListener through that listener's TaskResultListener.
                util.PrefsHelper.remove(((AccountDialogListener) ((TaskResultListener) parent.source).owner).account.prefs, "introStarted");
                TaskResultListener task = (TaskResultListener) parent.source;
                util.PrefsHelper.remove(((AccountDialogListener) task.owner).account.prefs, "introDone");
                AccountDialogListener listener = (AccountDialogListener) task.owner;
                listener.account.prefs.edit().putString("notAnonymous", "2").apply();
                // Tells the Android backup service that this package's data changed, so a backup
                // pass gets scheduled.
                BackupManager.dataChanged("com.bridezo.android");
                Context context = listener.account;
                Intent intent = new Intent(context, StartIntro1.class);
                // NEW_TASK together with CLEAR_TASK starts the intro as the root of a fresh task
                // and drops the activities that were on the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                return;
            }
            case 3: {
                TaskResultListener task = (TaskResultListener) this.source;
                util.PrefsHelper.remove(((AccountDialogListener) task.owner).account.prefs, "fcmToken");
                AccountDialogListener listener = (AccountDialogListener) task.owner;
                listener.account.prefs.edit().remove("fcmTokenArray").apply();
                // Failures go to ErrorListener with kind 3; only success moves on to the kind 2
                // step.
                R1.d_2.a().c(listener.account.activity).addOnFailureListener(new ErrorListener(this, 3))
                        .addOnSuccessListener(new FirebaseSuccessListener(this, 2));
                return;
            }
            case 4: {
                Audio audio = (Audio) this.source;
                audio.prefs.edit().putString(audio.audioUploadKey, "2").apply();
                // The upload key is marked "2" in every case, but the audio sync is skipped when
                // introType is 2.
                if (audio.introType != 2) {
                    audio.audioHelper.syncAudio(audio.activity);
                }
                return;
            }
            case 5: {
                ((ImagePickResultCallback) this.source).chat.pendingCount = 0;
                return;
            }
            case 6: {
                EventRouter router = (EventRouter) this.source;
                util.PrefsHelper.remove(((PurchaseListener) router.target).activity.prefs, "saveTransaction");
                PurchaseListener callback = (PurchaseListener) router.target;
                util.PrefsHelper.remove(callback.activity.prefs, "needsVIPRestore");
                MainActivity activity = callback.activity;
                // The follow-up runnable is posted to the main looper, and only while the activity
                // is not finishing.
                if (!activity.isFinishing()) {
                    new Handler(activity.context.getMainLooper()).post(new RunnableTask(this, 1));
                }
                return;
            }
            case 7: {
                LogoutTokenListener helper = (LogoutTokenListener) this.source;
                util.PrefsHelper.remove(helper.prefs, "introStarted");
                SharedPreferences prefs = helper.prefs;
                prefs.edit().remove("introDone").apply();
                prefs.edit().remove("fcmToken").apply();
                prefs.edit().remove("fcmTokenArray").apply();
                return;
            }
            case 8: {
                DialogActionListener listener = (DialogActionListener) this.source;
                ReplayUsers users = ((BillingListener) listener.target).replayUsers;
                users.purchased = false;
                boolean finishing = users.isFinishing();
                BillingListener callback = (BillingListener) listener.target;
                if (!finishing) {
                    A6.n_2 builder = new A6.n_2(callback.replayUsers);
                    Object[] args = new Object[1];
                    ReplayUsers current = callback.replayUsers;
                    // The message uses the larger of the local and remote counts; for example, 3
                    // local and 5 remote give 5.
                    args[0] = Math.max(current.dislikeCount, current.remoteDislikeCount);
                    String message = current.getString(R.string.replays_shown, args);
                    ((h.b_2) builder.c).d = message;
                    builder.k("OK");
                    builder.c().show();
                }
                // The counts are zeroed only after the message has been formatted; zeroing them
                // first would show 0.
                ReplayUsers reset = callback.replayUsers;
                reset.dislikeCount = 0;
                reset.remoteDislikeCount = 0;
                // The stored dislike ids are dropped together with the counters, so the local and
                // stored state both start empty.
                util.PrefsHelper.remove(reset.preferences, "dislikeIDs");
                ReplayUsers reload = callback.replayUsers;
                reload.updateMenu();
                reload.adapter.e(2);
                util.PrefsHelper.putString(reload.preferences, "reloadInt", "2");
                util.PrefsHelper.remove(reload.preferences, "nextTimeQuery");
                return;
            }
            case 9: {
                TaskResultListener task = (TaskResultListener) this.source;
                StartIntro1 intro = (StartIntro1) task.owner;
                boolean permitted = intro.helper.hasPushPermission(intro.self);
                StartIntro1 intro1 = (StartIntro1) task.owner;
                // Without push permission the stored tokens are dropped; the intro moves on to its
                // second screen either way.
                if (!permitted) {
                    util.PrefsHelper.remove(intro1.preferences, "fcmToken");
                    util.PrefsHelper.remove(intro1.preferences, "fcmTokenArray");
                }
                intro1.openIntroTwo();
                return;
            }
            default: {
                // Any other kind expects a VipBillingListener source.
                VipBillingListener callback = (VipBillingListener) this.source;
                util.PrefsHelper.remove(callback.vip.prefs, "saveTransaction");
                util.PrefsHelper.remove(callback.vip.prefs, "needsVIPRestore");
                return;
            }
        }
    }
}
