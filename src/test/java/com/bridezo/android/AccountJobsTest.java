/*
 * Robolectric tests that reach the account screen the way a user does: most build the settings
 * screen with whichMe 2, tap its row 14 and start the account screen from the intent that tap
 * produced. Every action follows one pattern: let two seconds of main-looper time pass, perform
 * the tap or button press, then run TestSupport.idle() so posted work and callbacks finish before
 * asserting. Dialog checks read the latest shown AlertDialog through its decor view. Outcomes are
 * read back from prefs, TestSupport.read paths, the current user and the next started activity;
 * the last test covers the gender screen reached from the profile editor.
 */
package com.bridezo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.bridezo.android.TestSupport.find;
import static com.bridezo.android.TestSupport.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The account screen's jobs, the screen opened as the app opens it: Settings (Me) row 14. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Used to build intents and resolve string resources; the same application for every test in
     * the instance.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so no test depends on state an earlier one left behind.
        TestSupport.newProcess();
    }

    /** A user who signed in with a provider account (Facebook) and finished the intro; returns the uid. */
    private static String linkedUser() {
        FirebaseAuth.getInstance().e(new s4.d_2("facebook.com", "fb-mia"));
        TestSupport.idle();
        TestSupport.prefs().edit().putString("introDone", "2").apply();
        return FirebaseAuth.getInstance().f.getUid();
    }

    /** Lets time pass, so the screens' repeat-tap guards accept the next tap. */
    private static void later() {
        // idleMainLooper runs every task falling due within those two seconds while moving the
        // clock on.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static void tap(View view) {
        // The wait comes before the click so the guard accepts it; the idle after it lets the
        // click's posted work finish before the caller asserts.
        later();
        view.performClick();
        TestSupport.idle();
    }

    /** A row of the screen's list, laid out tall enough for every row to be bound. */
    private static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // An exact 1080 by 20000 measure and layout gives the list room to bind every row; without
        // it an off-screen position has no holder and the assert below fails with "row N".
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static View accountRow(Account account, int position) {
        return row(account, R.id.recycler_view, position);
    }

    /** Settings (Me, as the profile screen opens it) and its row 14, which opens the account screen. */
    private Account openAccount() {
        Me me = Robolectric.buildActivity(Me.class, new Intent(app, Me.class).putExtra("whichMe", 2)).setup().get();
        TestSupport.idle();
        tap(row(me, R.id.recycler_view, 14));
        // getNextStartedActivity takes the intent off the queue, so a second call would return the
        // next start, not this one.
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(Account.class.getName(), next.getComponent().getClassName());
        // Built from the very intent the tap produced, so any extras the settings screen put on it
        // reach the account screen.
        Account account = Robolectric.buildActivity(Account.class, next).setup().get();
        TestSupport.idle();
        return account;
    }

    private static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        // A dialog that was already dismissed fails here rather than in a later text check.
        assertTrue(d.isShowing());
        return (AlertDialog) d;
    }

    private static String dialogTexts() {
        return texts(dialog().getWindow().getDecorView());
    }

    private static void press(int button) {
        later();
        dialog().getButton(button).performClick();
        TestSupport.idle();
    }

    /** The sign-in screen the app started runs, and its result comes back to the account screen. */
    private static void signInScreenAnswers(Account account) {
        // Also taken off the queue; the started screen must be FirebaseUI's KickoffActivity.
        ShadowActivity.IntentForResult started = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(KickoffActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity signIn = Robolectric.buildActivity(KickoffActivity.class, started.intent).setup().get();
        TestSupport.idle();
        // The sign-in screen's result code and data are delivered back with the same intent, so
        // the account screen receives them as the answer to its own request.
        shadowOf(account).receiveResult(started.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        TestSupport.idle();
    }

    @Test
    public void statusAndLinkingAnAnonymousAccount() {
        String uid = TestSupport.signedInUser();
        TestSupport.prefs().edit().putString("googleID", "g1").apply();
        Account account = openAccount();
        String notLinked = app.getString(R.string.status0);
        // Row 0's whole text must equal the uppercased not-linked status plus a trailing "|".
        assertEquals(notLinked.toUpperCase() + "|", texts(accountRow(account, 0)));
        assertTrue(texts(accountRow(account, 1)).contains(notLinked));
        assertTrue(texts(accountRow(account, 3)).contains(app.getString(R.string.delete_account)));

        tap(accountRow(account, 1));
        signInScreenAnswers(account);
        // The uid taken before linking must still be the current one, now no longer anonymous.
        assertEquals(uid, FirebaseAuth.getInstance().f.getUid());
        assertFalse(FirebaseAuth.getInstance().f.isAnonymous());
        assertTrue(texts(accountRow(account, 1)).contains(app.getString(R.string.status1)));
        // Linking must clear googleID and write an entry under zMergeUser for the uid.
        assertNull(TestSupport.prefs().getString("googleID", null));
        assertNotNull(TestSupport.read("zMergeUser/" + uid));
    }

    @Test
    public void linkConflictOffersToSwitchToTheOtherAccount() {
        // the Facebook account the sign-in screen offers already belongs to another user
        FirebaseAuth.getInstance().e(new s4.d_2("facebook.com", "local:facebook.com"));
        TestSupport.idle();
        String owner = FirebaseAuth.getInstance().f.getUid();
        FirebaseAuth.getInstance().signOut();
        // The provider account's owner is signed out first, so the new anonymous user is the one
        // that tries to link it.
        String anonymous = TestSupport.signedInUser();
        Account account = openAccount();

        tap(accountRow(account, 1));
        signInScreenAnswers(account);
        // The conflict must not switch users by itself: the anonymous uid stays current until the
        // dialog is answered.
        assertEquals(anonymous, FirebaseAuth.getInstance().f.getUid());
        String shown = dialogTexts();
        assertTrue(shown, shown.contains(app.getString(R.string.account_conflict_title)));
        assertTrue(shown, shown.contains(app.getString(R.string.account_conflict_message)));
        assertTrue(shown, shown.contains(app.getString(R.string.use_other_account)));

        // Choosing the other account writes "d" under zLogUserOut for the anonymous uid and leaves
        // the owner signed in, with row 1 showing the linked status.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("d", TestSupport.read("zLogUserOut/" + anonymous).get("d"));
        assertEquals(owner, FirebaseAuth.getInstance().f.getUid());
        assertTrue(texts(accountRow(account, 1)).contains(app.getString(R.string.status1)));
    }

    @Test
    public void menuSaysWhichProviderIsLinked() {
        linkedUser();
        Account account = openAccount();
        later();
        // clickMenuItem returns true only when the screen handles the item.
        assertTrue(shadowOf(account).clickMenuItem(R.id.action_info));
        TestSupport.idle();
        // The info text is linked_with formatted with the provider label "Facebook".
        assertTrue(dialogTexts().contains(app.getString(R.string.linked_with, "Facebook")));
    }

    @Test
    public void contactEmailIsCheckedAndSaved() {
        String uid = linkedUser();
        Account account = openAccount();
        // a harmless mistake: an address without its domain
        later();
        assertTrue(shadowOf(account).clickMenuItem(R.id.action_email));
        TestSupport.idle();
        findEdit(dialog()).setText("mia@");
        press(DialogInterface.BUTTON_POSITIVE);
        // The invalid address brings up the invalid_email dialog and writes nothing to zUpdateMail
        // or prefs; the next press dismisses that dialog.
        assertTrue(dialogTexts().contains(app.getString(R.string.invalid_email)));
        assertNull(TestSupport.read("zUpdateMail/" + uid));
        assertNull(TestSupport.prefs().getString("userMail", null));
        press(DialogInterface.BUTTON_POSITIVE);

        later();
        assertTrue(shadowOf(account).clickMenuItem(R.id.action_email));
        TestSupport.idle();
        findEdit(dialog()).setText(" Mia@Example.com ");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("mia@example.com", TestSupport.read("zUpdateMail/" + uid).get("m"));
        assertEquals("mia@example.com", TestSupport.prefs().getString("userMail", null));
        String shown = dialogTexts();
        assertTrue(shown, shown.contains(app.getString(R.string.email_saved)));
    }

    private static EditText findEdit(Dialog d) {
        return find(d.getWindow().getDecorView(), EditText.class);
    }

    @Test
    public void deleteAccountAfterTwoConfirmations() {
        String uid = linkedUser();
        SharedPreferences p = TestSupport.prefs();
        // Location and name are stored before deletion so the test can show which keys survive it.
        p.edit().putString("nKoordKeyNew", "48.1").putString("eKoordKeyNew", "11.5").putString("name", "Mia").apply();
        // The alarm receiver runs once before deletion; after deletion the notification manager
        // must hold no notifications.
        new ReceiveAlarm().onReceive(app, new Intent(app, ReceiveAlarm.class));
        Account account = openAccount();

        tap(accountRow(account, 3));
        assertTrue(dialogTexts().contains(app.getString(R.string.delete_account_confirm)));
        // Two confirmations in a row: the first press answers delete_account_confirm, the second
        // delete_account_body.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogTexts().contains(app.getString(R.string.delete_account_body)));
        press(DialogInterface.BUTTON_POSITIVE);

        // Deletion writes "t" under zDelProfile, signs out, removes name and introDone, keeps both
        // coordinates and sets notAnonymous to "2".
        assertNotNull(TestSupport.read("zDelProfile/" + uid).get("t"));
        assertNull(FirebaseAuth.getInstance().f);
        assertNull(p.getString("name", null));
        assertNull(p.getString("introDone", null));
        assertEquals("48.1", p.getString("nKoordKeyNew", null));
        assertEquals("11.5", p.getString("eKoordKeyNew", null));
        assertEquals("2", p.getString("notAnonymous", null));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        String shown = dialogTexts();
        assertTrue(shown, shown.contains(app.getString(R.string.account_deleted_title)));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(StartIntro1.class.getName(), next.getComponent().getClassName());
        // Masking with both flags ignores any others, yet requires both, so the intro opens as a
        // new task with the old stack cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void logOutOfALinkedAccount() {
        String uid = linkedUser();
        SharedPreferences p = TestSupport.prefs();
        // fcmToken and introStarted are stored so their removal by the log-out can be checked.
        p.edit().putString("fcmToken", "tok").putString("introStarted", "2").apply();
        Account account = openAccount();
        assertTrue(texts(accountRow(account, 1)).contains(app.getString(R.string.status1)));

        // On a linked account, row 1 asks before replacing the sign-in; the positive button logs
        // out.
        tap(accountRow(account, 1));
        String shown = dialogTexts();
        assertTrue(shown, shown.contains(app.getString(R.string.sign_in_replace_message)));
        press(DialogInterface.BUTTON_POSITIVE);

        // Log-out writes "f" under zLogUserOut, signs out, clears both intro keys and the token,
        // and sets notAnonymous to "2".
        assertNotNull(TestSupport.read("zLogUserOut/" + uid).get("f"));
        assertNull(FirebaseAuth.getInstance().f);
        assertNull(p.getString("fcmToken", null));
        assertNull(p.getString("introDone", null));
        assertNull(p.getString("introStarted", null));
        assertEquals("2", p.getString("notAnonymous", null));
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(StartIntro1.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void genderScreenButtonShowsTheOtherChoices() {
        TestSupport.signedInUser();
        TestSupport.prefs().edit().putString("gender", "m").apply();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class, new Intent(app, EditProfile.class)).setup().get();
        TestSupport.idle();
        // Row 3 of the profile editor opens SettingsMain with the stored gender "m".
        tap(row(edit, R.id.recycler_view, 3));
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(SettingsMain.class.getName(), next.getComponent().getClassName());
        SettingsMain gender = Robolectric.buildActivity(SettingsMain.class, next).setup().get();
        TestSupport.idle();
        String man = app.getString(R.string.restodrop_spot_idea_label);
        String nonBinary = app.getString(R.string.dialog_btn_proceed);
        assertTrue(texts(row(gender, R.id.settings_recycler, 1)).contains(man));
        assertTrue(texts(row(gender, R.id.settings_recycler, 2)).contains(app.getString(R.string.page_user_message)));
        RecyclerView list = gender.findViewById(R.id.settings_recycler);
        // Before the button is tapped the list holds three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        // The first AppCompatButton inside the frame must be labelled delete_profile.
        View button = find(gender.findViewById(R.id.settings_main_frame), androidx.appcompat.widget.AppCompatButton.class);
        assertEquals(app.getString(R.string.delete_profile), ((TextView) button).getText().toString());

        // The tap hides the button and grows the list from 3 to 5 rows, adding rows 3 and 4 with
        // their labels.
        tap(button);
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(texts(row(gender, R.id.settings_recycler, 3)).contains(nonBinary));
        assertTrue(texts(row(gender, R.id.settings_recycler, 4)).contains(app.getString(R.string.common)));
    }
}
