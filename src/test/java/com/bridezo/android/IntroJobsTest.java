/*
 * Robolectric tests that drive onboarding end to end: the launcher opens StartIntro1, the sign-in
 * screen's result comes back to it, StartIntro2 runs the question steps, Audio records a voice,
 * StartIntro3 asks for permissions, and MainActivity opens last. Each screen is built from an
 * intent whose double extra "currentVCDouble" picks the step, so one test can open any single
 * step. Tests check the preferences, remote documents and storage objects those screens write,
 * read back through TestSupport. The helpers advance the main looper after each tap. They read
 * started intents, dialogs and permission requests from Robolectric shadows.
 */
package com.bridezo.android;

import static com.bridezo.android.TestSupport.idle;
import static com.bridezo.android.TestSupport.map;
import static com.bridezo.android.TestSupport.prefs;
import static com.bridezo.android.TestSupport.read;
import static com.bridezo.android.TestSupport.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Sign-in and intro jobs, from the launcher through StartIntro1–3 and the voice intro. */
@RunWith(RobolectricTestRunner.class)
public class IntroJobsTest {
    /**
     * Application of the current test process, refreshed in setUp and used to build intents and
     * find the app's private "a" directory.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before each test, so no test sees the preferences or sign-in left by another.
        TestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    // ------------------------------------------------------------------ steps

    /** Lets time pass (taps closer than a second apart are dropped by the screens). */
    private static void later() {
        // 1100 ms is a little more than the one-second window, so the next tap counts even when
        // scheduled right at its edge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The app's start: the launcher sends a new user on to StartIntro1. */
    private static StartIntro1 launch() {
        // setup() runs the activity through create, start and resume, and the activity it starts
        // is recorded by the shadow.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StartIntro1.class.getName(), next.getComponent().getClassName());
        // Uses the launcher's own intent, so any extras it set reach StartIntro1.
        StartIntro1 intro = Robolectric.buildActivity(StartIntro1.class, next).setup().get();
        // Lets work the screen posted while starting finish before the caller inspects it.
        idle();
        return intro;
    }

    /** Taps "sign in"; the sign-in screen runs and its result comes back as the system returns it. */
    private static void signIn(StartIntro1 intro) {
        // Waits first, since the caller usually has just launched the screen and a tap inside the
        // window would be ignored.
        later();
        intro.nextButton.performClick();
        // The sign-in is started for a result, so it is taken from the for-result queue rather
        // than the plain started-activity queue.
        ShadowActivity.IntentForResult request = shadowOf(intro).getNextStartedActivityForResult();
        KickoffActivity screen = Robolectric.buildActivity(KickoffActivity.class, request.intent).setup().get();
        idle();
        // The sign-in screen must have finished on its own, which means it has set the result that
        // is forwarded next.
        assertTrue(screen.isFinishing());
        // Hands the sign-in screen's result code and data back to StartIntro1, as the system would
        // on its return.
        shadowOf(intro).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /**
     * Signs in without going through StartIntro1 and returns the uid, for tests that open a later
     * step directly and then check paths keyed by that uid.
     */
    private static String signedInMidIntro() {
        FirebaseAuth.getInstance().signInAnonymously();
        idle();
        return FirebaseAuth.getInstance().f.getUid();
    }

    /**
     * Builds the screen and waits, so the test's first tap on it is not dropped.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        later();
        return activity;
    }

    private StartIntro2 step(double step) {
        // Step numbers are doubles because the screens read the extra with getDoubleExtra; for
        // example, 4.0 opens the age question.
        return open(StartIntro2.class, new Intent(app, StartIntro2.class).putExtra("currentVCDouble", step));
    }

    private StartIntro3 step3(double step) {
        return open(StartIntro3.class, new Intent(app, StartIntro3.class).putExtra("currentVCDouble", step));
    }

    private static View row(StartIntro2 screen, int position) {
        // The row must already be laid out; for an unbound position the holder lookup returns null
        // and this line throws.
        return screen.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View view) {
        view.performClick();
        later();
    }

    /** Types into the field of an input row and taps its "next" button. */
    private static void answer(StartIntro2 screen, String text) {
        ((EditText) row(screen, 1).findViewById(R.id.editText)).setText(text);
        // Row 1 holds the text field and its button on every free-text step used here (name, age,
        // last question).
        tap(row(screen, 1).findViewById(R.id.buttonWeiter));
    }

    private static Intent started(Activity activity, Class<?> type) {
        // Each call takes the next started intent off the shadow's queue, so two calls see two
        // successive starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The step the started intro screen shows. */
    private static double stepOf(Intent intent) {
        // -1 is returned when the extra is missing, so a missing step cannot be mistaken for step
        // 0.
        return intent.getDoubleExtra("currentVCDouble", -1);
    }

    /** All texts a shown dialog displays. */
    private static String dialogText() {
        // Only the most recent dialog is checked, and it must still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue(dialog.isShowing());
        StringBuilder text = new StringBuilder();
        // Walks the dialog's whole view tree depth first, so titles, messages and button labels
        // all end up in one newline-separated string.
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Only the view's own visibility is checked; the walk still enters groups whatever their
        // visibility.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The stored object's bytes, downloaded from the storage replacement, or null. */
    private static byte[] stored(String path) throws Exception {
        // A temporary file serves as the download target, so the bytes can be read back after the
        // task ends.
        File copy = File.createTempFile("stored", ".bin");
        FileDownloadTask task = FirebaseStorage.getInstance().getReference().child(path).getFile(copy);
        idle();
        // A failed download, for example when nothing was stored at the path, yields null instead
        // of bytes.
        return task.isSuccessful() ? Files.readAllBytes(copy.toPath()) : null;
    }

    /** The system's answer to the screen's last permission request. */
    private static void answerPermission(Activity screen, String permission, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertNotNull("no permission asked", request);
        // Only the first permission of the request is compared.
        assertEquals(permission, request.requestedPermissions[0]);
        if (granted) {
            // The grant is also made in the application shadow, so a later self-check of the
            // permission agrees with the answer passed below.
            shadowOf((Application) screen.getApplicationContext()).grantPermissions(permission);
        }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{granted ? 0 : -1});
        later();
    }

    // ------------------------------------------------------------------ jobs

    /** The two links of the welcome text open the terms and the privacy policy. */
    @Test
    public void policyLinksOpenTermsAndPrivacy() {
        StartIntro1 intro = launch();
        Spanned text = (Spanned) intro.policyText.getText();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // The text under the span tells which link this is.
            String shown = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            link.onClick(intro.policyText);
            // Each click starts exactly one activity, taken here, so the next iteration sees its
            // own intent.
            Intent view = shadowOf(intro).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // the addresses the app keeps in its settings (English locale)
            if (shown.equals(intro.getString(R.string.terms_of_use))) {
                assertEquals(prefs().getString("regelEN", null), view.getDataString());
                // The terms address must at least be an https link.
                assertTrue(view.getDataString().startsWith("https://"));
            } else {
                // Any span that is not the terms link must be the privacy link.
                assertEquals(intro.getString(R.string.privacy_policy), shown);
                assertEquals(prefs().getString("schutzEN", null), view.getDataString());
            }
        }
        // Exactly two spans, so the loop above has checked both links and nothing else.
        assertEquals(2, text.getSpans(0, text.length(), ClickableSpan.class).length);
    }

    /** Signing in through the sign-in screen stores the uid as googleID; a new user starts the intro. */
    @Test
    public void signInStoresTheUserAndStartsANewProfile() {
        StartIntro1 intro = launch();
        signIn(intro);
        assertNotNull(FirebaseAuth.getInstance().f);
        // The uid of the signed-in account is what ends up under "googleID".
        assertEquals(FirebaseAuth.getInstance().f.getUid(), prefs().getString("googleID", null));
        // "2" under "introStarted" marks the intro as begun for this user.
        assertEquals("2", prefs().getString("introStarted", null));
        // Step 0 is the welcome step.
        assertEquals(0.0, stepOf(started(intro, StartIntro2.class)), 0);
        // The progress bar shown during sign-in is hidden once the result has been handled.
        assertEquals(View.GONE, intro.progressBar.getVisibility());

        // signed out later (e.g. logged out): the sign-in button works again, same account
        String uid = FirebaseAuth.getInstance().f.getUid();
        FirebaseAuth.getInstance().signOut();
        StartIntro1 again = launch();
        signIn(again);
        // Signing in again gives the same uid, and it overwrites "googleID" with the same value.
        assertEquals(uid, prefs().getString("googleID", null));
        assertEquals(0.0, stepOf(started(again, StartIntro2.class)), 0);
    }

    /** A returning user's profile document and voice are restored; the intro goes on with location. */
    @Test
    public void returningUserIsRestored() throws Exception {
        // The first sign-in only creates the account whose uid the rest of the test seeds data
        // for.
        signIn(launch());
        String uid = FirebaseAuth.getInstance().f.getUid();
        // the same account on a new device
        FirebaseAuth.getInstance().signOut();
        // Clearing all preferences leaves nothing local, so everything asserted below must come
        // from the seeded document and file.
        prefs().edit().clear().commit();
        // Worked example: "v" 30 becomes a birthday 30 years back; "xM" "y" with "xW" "n" becomes
        // "iSearchKey" "m"; "md" 100L becomes the string "100" under "radius".
        seed("pP/" + uid, map("n", "Mara", "f", new ArrayList<>(Arrays.asList("#112233", "#445566")), "v", 30L, "w", "w",
                "xM", "y", "xW", "n", "md", 100L, "o", "Hamburg"));
        // The voice is stored under a/<uid>/a and must come back as sound.aac in the app's private
        // "a" directory.
        FirebaseStorage.getInstance().getReference().child("a/" + uid + "/a")
                .putBytes("voice".getBytes(StandardCharsets.UTF_8), null);
        idle();

        StartIntro1 intro = launch();
        signIn(intro);
        assertEquals("Mara", prefs().getString("name", null));
        assertEquals("w", prefs().getString("gender", null));
        assertEquals("m", prefs().getString("iSearchKey", null));
        assertEquals("100", prefs().getString("radius", null));
        assertEquals("Hamburg", prefs().getString("o", null));
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(prefs().getLong("birthday", 0));
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 30, birthday.get(Calendar.YEAR));
        assertEquals("voice", new String(Files.readAllBytes(
                new File(app.getDir("a", Context.MODE_PRIVATE), "sound.aac").toPath()), StandardCharsets.UTF_8));
        // no location permission yet: the location step comes next
        assertEquals(16.0, stepOf(started(intro, StartIntro3.class)), 0);
        assertEquals("2", prefs().getString("onlyLocIntro", null));
    }

    /** Signing in with another account wipes the old account's local data. */
    @Test
    public void anotherAccountWipesTheOldData() throws Exception {
        // An account id different from the one the sign-in will produce, with a name, a chat list
        // and one partner's messages under "messagesArray_" plus the partner id.
        prefs().edit().putString("googleID", "formerAccount").putString("name", "Old")
                .putString("chatListArray", "[{\"userID\":\"partner1\"}]")
                .putString("messagesArray_partner1", "[{\"text\":\"hi\"}]").commit();
        File sound = new File(app.getDir("a", Context.MODE_PRIVATE), "sound.aac");
        // A local voice file that must be deleted with the rest.
        Files.write(sound.toPath(), new byte[]{1, 2, 3});

        signIn(launch());
        assertEquals(FirebaseAuth.getInstance().f.getUid(), prefs().getString("googleID", null));
        assertNull(prefs().getString("name", null));
        assertNull(prefs().getString("chatListArray", null));
        assertNull(prefs().getString("messagesArray_partner1", null));
        // The sound file is removed too, not only the preference keys.
        assertFalse(sound.exists());
    }

    /** A signed-in user whose intro was interrupted goes straight back to it. */
    @Test
    public void interruptedIntroResumes() {
        String uid = signedInMidIntro();
        // With a user already signed in, "introStarted" set to "2" makes the launch skip the
        // sign-in button and go to step 0.
        prefs().edit().putString("introStarted", "2").commit();
        // launch() still passes through StartIntro1, which then forwards to StartIntro2.
        assertEquals(0.0, stepOf(started(launch(), StartIntro2.class)), 0);

        // signed in, intro not started yet: the push token is handed in, then the intro starts
        prefs().edit().remove("introStarted").commit();
        StartIntro1 intro = launch();
        // Only the presence of field "f" in the zLogUserOut document of this uid is checked.
        assertNotNull(read("zLogUserOut/" + uid).getValue("f"));
        assertEquals(0.0, stepOf(started(intro, StartIntro2.class)), 0);
    }

    /** The welcome step's start button opens the first question. */
    @Test
    public void welcomeStepStartsTheQuestions() {
        StartIntro2 welcome = step(0);
        // Row 0 of step 0 carries both the welcome title and the start button.
        assertEquals(welcome.getString(R.string.intro_welcome_title),
                ((TextView) row(welcome, 0).findViewById(R.id.intro_title)).getText().toString());
        tap(row(welcome, 0).findViewById(R.id.intro_button));
        assertEquals(1.0, stepOf(started(welcome, StartIntro2.class)), 0);
    }

    /** Tapping an option stores its tag and opens the next question. */
    @Test
    public void choiceAnswerIsStored() {
        StartIntro2 screen = step(2);
        // Step 2's progress bar reads 17.
        assertEquals(17, ((ProgressBar) screen.findViewById(R.id.progressBar2)).getProgress());
        // Row 2 of step 2 is the option whose tag "w" is stored under "iSearchKey".
        tap(row(screen, 2).findViewById(R.id.intro_button));
        assertEquals("w", prefs().getString("iSearchKey", null));
        assertEquals(3.0, stepOf(started(screen, StartIntro2.class)), 0);
    }

    /** A typed age is stored as a birthday and the next question opens. */
    @Test
    public void freeTextAnswerIsStored() {
        StartIntro2 screen = step(4);
        answer(screen, "30");
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(prefs().getLong("birthday", 0));
        // Only the birthday's year is compared: this year minus the typed 30.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 30, birthday.get(Calendar.YEAR));
        assertEquals(5.0, stepOf(started(screen, StartIntro2.class)), 0);
    }

    /** Mistakes: an age under 18, an empty name and a blocked word are refused with a dialog. */
    @Test
    public void wrongAnswersAreRefused() {
        StartIntro2 age = step(4);
        // 16 is under 18, so the age is refused.
        answer(age, "16");
        assertTrue(dialogText().contains(age.getString(R.string.invalid_age)));
        // The birthday stays at the default 0, so nothing was stored.
        assertEquals(0L, prefs().getLong("birthday", 0));
        assertNull(shadowOf(age).getNextStartedActivity());

        StartIntro2 name = step(3);
        // Only spaces count as an empty name.
        answer(name, "  ");
        assertTrue(dialogText().contains(name.getString(R.string.enter_name)));
        answer(name, "Cuckold");
        String shown = dialogText();
        assertTrue(shown, shown.contains(name.getString(R.string.popup_err)));
        // The refusal names the blocked word in lower case, though it was typed as "Cuckold".
        assertTrue(shown, shown.contains(name.getString(R.string.popup_ten, "cuckold")));
        assertFalse("Cuckold".equals(prefs().getString("name", "")));
        // A refused answer starts no next step.
        assertNull(shadowOf(name).getNextStartedActivity());
    }

    /** "Not listed" on the gender step offers the other genders; choosing one stores it. */
    @Test
    public void otherGenderCanBeChosen() {
        StartIntro2 screen = step(1);
        // Step 1 starts with 3 rows.
        assertEquals(3, screen.adapter.getItemCount());
        LinearLayout bottom = screen.findViewById(R.id.bottomArea);
        // The "not listed" button is the last child of the bottom area.
        View notListed = bottom.getChildAt(bottom.getChildCount() - 1);
        assertEquals(screen.getString(R.string.gender_not_listed), ((TextView) notListed).getText().toString());
        tap(notListed);
        assertEquals(View.GONE, notListed.getVisibility());
        // Tapping it hides itself and adds 2 rows, so 3 becomes 5.
        assertEquals(5, screen.adapter.getItemCount());
        // Row 3 is the first added option, whose tag "o" is stored as gender.
        tap(row(screen, 3).findViewById(R.id.intro_button));
        assertEquals("o", prefs().getString("gender", null));
        assertEquals(2.0, stepOf(started(screen, StartIntro2.class)), 0);
    }

    /** The height step's unit button switches between centimetres and feet. */
    @Test
    public void heightUnitSwitches() {
        StartIntro2 screen = step(6);
        // Row 1 holds the first height option.
        TextView first = row(screen, 1).findViewById(R.id.intro_button);
        assertEquals("< 140 cm", first.getText().toString());
        // On this step the skip button toggles the unit; each tap rewrites both distance keys.
        tap(screen.findViewById(R.id.skipButton));
        assertEquals("mi", prefs().getString("distanceKeySize", null));
        assertEquals("mi", prefs().getString("distanceKey", null));
        // 140 cm is about 55.1 inches, shown as 4 feet 7 inches.
        assertEquals("< 4' 7\"", ((TextView) row(screen, 1).findViewById(R.id.intro_button)).getText().toString());
        tap(screen.findViewById(R.id.skipButton));
        assertEquals("km", prefs().getString("distanceKeySize", null));
        // A second tap switches back to centimetres; only "distanceKeySize" is checked here.
        assertEquals("< 140 cm", ((TextView) row(screen, 1).findViewById(R.id.intro_button)).getText().toString());
    }

    /** After the last question a voice intro is recorded and uploaded; the location step follows. */
    @Test
    public void voiceIntroIsRecordedAndUploaded() throws Exception {
        String uid = signedInMidIntro();
        // Step 14 is the last question, so answering it starts Audio instead of another
        // StartIntro2 step.
        StartIntro2 last = step(14);
        answer(last, "I like long walks by the sea.");
        Intent next = started(last, Audio.class);
        // introInt 2 is what Audio receives when opened from the intro.
        assertEquals(2, next.getIntExtra("introInt", 0));

        // Granted before the screen opens, so this test never answers a request on the Audio
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Audio audio = open(Audio.class, next);
        File clip = new File(app.getDir("a", Context.MODE_PRIVATE), "sound.aac");
        // the device's part: what the microphone records and how long it plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // The accept button must be tapped before recording can start.
        tap(audio.acceptButton);
        tap(audio.recordButton);
        assertTrue(audio.isRecording);
        // The test writes the clip's bytes itself while recording is on; the upload later must
        // carry exactly these bytes.
        Files.write(clip.toPath(), "clip".getBytes(StandardCharsets.UTF_8));
        // Three seconds of recording pass before the stop tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(audio.recordButton);
        assertFalse(audio.isRecording);
        // The button shown once recording stops is the one tapped next.
        assertEquals(View.VISIBLE, audio.discardButton.getVisibility());

        // Tapping it stores a positive "audioDate" and uploads the clip to a/<uid>/a.
        tap(audio.discardButton);
        assertTrue(prefs().getLong("audioDate", 0) > 0);
        assertEquals("clip", new String(stored("a/" + uid + "/a"), StandardCharsets.UTF_8));
        // After the upload the intro goes on at step 16, the location step.
        assertEquals(16.0, stepOf(started(audio, StartIntro3.class)), 0);
    }

    /** Granting location stores the position, finishes the profile and uploads it. */
    @Test
    public void grantingLocationUploadsTheProfile() {
        String uid = signedInMidIntro();
        // Name and gender are set beforehand, so the uploaded profile document has fields to
        // check.
        prefs().edit().putString("name", "Mara").putString("gender", "w").commit();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(52.5);
        here.setLongitude(13.25);
        // With location on and the network provider enabled, this last known fix is what the
        // screen reads after the grant.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        StartIntro3 screen = step3(16);
        assertEquals(screen.getString(R.string.intro_location_title), screen.titleText.getText().toString());
        tap(screen.nextButton);
        answerPermission(screen, Manifest.permission.ACCESS_FINE_LOCATION, true);
        // Coordinates are stored as strings: 52.5 and 13.25.
        assertEquals("52.5", prefs().getString("nKoordKeyNew", null));
        assertEquals("13.25", prefs().getString("eKoordKeyNew", null));
        // "introDone" set to "2" marks the profile as finished.
        assertEquals("2", prefs().getString("introDone", null));
        assertEquals("Mara", read("pP/" + uid).getValue("n"));
        // Step 17 follows, the notification step.
        assertEquals(17.0, stepOf(started(screen, StartIntro3.class)), 0);
    }

    /** Location denied: the first denial explains, the second offers the location settings. */
    @Test
    public void deniedLocationOffersTheSettings() {
        signedInMidIntro();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // No last known location is set here, since no grant ever reads it.
        StartIntro3 screen = step3(16);
        tap(screen.nextButton);
        answerPermission(screen, Manifest.permission.ACCESS_FINE_LOCATION, false);
        // After the first denial the screen shows this view instead of a dialog.
        View askAgain = screen.findViewById(R.id.onBackPressedButton);
        assertNotNull("no explanation shown", askAgain);
        tap(askAgain);
        // The second denial leads to the dialog pointing to the location settings.
        answerPermission(screen, Manifest.permission.ACCESS_FINE_LOCATION, false);
        assertTrue(dialogText().contains(screen.getString(R.string.location_off_title)));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Denied location leaves the intro unfinished.
        assertNull(prefs().getString("introDone", null));
    }

    /** The notification step asks for the permission and goes on whatever the answer. */
    @Test
    public void notificationStepAsksAndGoesOn() {
        StartIntro3 screen = step3(17);
        assertEquals(screen.getString(R.string.intro_notifications_title), screen.titleText.getText().toString());
        tap(screen.nextButton);
        // Denied here, yet step 18 still follows.
        answerPermission(screen, Manifest.permission.POST_NOTIFICATIONS, false);
        assertEquals(18.0, stepOf(started(screen, StartIntro3.class)), 0);
    }

    /** The last step opens the main screen in a new task. */
    @Test
    public void finishingTheIntroOpensTheMainScreen() {
        // A signed-in user is needed, so MainActivity built below stays open instead of sending
        // the user back to the intro.
        TestSupport.signedInUser();
        StartIntro3 screen = step3(18);
        assertEquals(screen.getString(R.string.intro_final_title), screen.titleText.getText().toString());
        tap(screen.nextButton);
        Intent main = started(screen, MainActivity.class);
        // The whole flag set is compared: exactly NEW_TASK with CLEAR_TASK, so the intro screens
        // are gone from the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, main).setup();
        idle();
        // MainActivity stays open for a finished intro, rather than finishing and forwarding to
        // StartIntro1.
        assertFalse(shown.get().isFinishing());
    }
}
