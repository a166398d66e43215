/*
 * Robolectric tests drive the app's process start, launcher routing, push handling and alarm
 * notifications, and check what lands in shared preferences, the notification shadow, analytics
 * events, stored documents and open screens. setUp clears process-wide singletons through
 * TestSupport.newProcess, and most tests then sign a user in before acting. A push is delivered
 * the way the system delivers it: the messaging service is built with a receive Intent and
 * started, and the main looper is idled so that work the service posted has finished before
 * anything is asserted. Small helpers read notification title and text, fire a notification's
 * PendingIntent to learn which screen it starts, and search a view tree for a visible text.
 */
package com.bridezo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The app's start, push messages, notifications and live updates. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Robolectric creates and starts this application before each test body runs, so its onCreate
     * has already run once, and the first assertions of startCountsOpensAndCleansStalePrefs read
     * the results of that run.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Singletons survive from one Robolectric test to the next in the same JVM, so without
        // this reset a signed-in user, stored documents or screens registered for local broadcasts
        // could carry over from an earlier test.
        TestSupport.newProcess();
    }

    private NotificationManager nm() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String title(Notification n) {
        // String.valueOf turns a missing title into the four-letter string "null" rather than
        // null, so comparing it with a real string fails the assertion instead of throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification n) {
        // Like title(), this returns "null" for a missing text, which is why
        // photoMessageIsDownloadedAndAnnouncedWithoutText reads the extras directly when it
        // expects no text.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The notifications now shown. */
    private List<Notification> shown() {
        // Only notifications that were posted and not yet cancelled are listed, so after
        // nm().cancelAll() the list is empty again.
        return shadowOf(nm()).getAllNotifications();
    }

    /** The only notification shown; asserts there is exactly one. */
    private Notification single() {
        // The list is read a second time after the size check, which is harmless because nothing
        // runs between the two calls.
        assertEquals(1, shown().size());
        return shown().get(0);
    }

    /** Taps a notification: its PendingIntent is sent, and the screen it starts is returned. */
    private Intent tap(Notification n) throws Exception {
        // send() queues the Intent that the notification holds; idling delivers it, and the shadow
        // application then records the started activity.
        n.contentIntent.send();
        TestSupport.idle();
        // getNextStartedActivity removes the Intent it returns, so each tap sees only the activity
        // started by that tap, or null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether a shown TextView under v has exactly this text. */
    static boolean shows(View v, String text) {
        // isShown is false when the view or any ancestor is hidden, so text in gone or invisible
        // layouts does not count as displayed, and the match is exact, not a substring.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        // The search is depth-first and returns at the first matching descendant, without visiting
        // the rest of the tree.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The preview text of the chat with this user in the stored chat list, null when there is none. */
    private static String chatPreview(String userId) throws JSONException {
        // The chat list is stored as one JSON array string; a missing key is read as "[]", so the
        // loop does not run and the method returns null.
        JSONArray chats = new JSONArray(TestSupport.prefs().getString("chatListArray", "[]"));
        for (int i = 0; i < chats.length(); i++) {
            // optString yields "" for an entry without a userID, so such entries are skipped;
            // getString on the matched entry throws JSONException if that entry has no text.
            if (userId.equals(chats.getJSONObject(i).optString("userID"))) {
                return chats.getJSONObject(i).getString("text");
            }
        }
        return null;
    }

    /**
     * The host's part of a process start that Robolectric leaves out: the manifest's startup
     * provider, which attaches the process lifecycle (ProcessLifecycleOwner) to the Application.
     */
    private static void startManifestProviders() {
        // The authority is the package name followed by ".androidx-startup", which is how androidx
        // startup names its provider; without this call no process lifecycle is attached, so the
        // session timer in the foreground test would never be started or stopped.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.bridezo.android.androidx-startup");
    }

    /** The platform player knows this clip (the host's media part). */
    private static void knownClip(File file) {
        // MediaInfo(5200, 0) gives a duration of 5200 ms and no preparation delay; the media
        // player shadow can only prepare and play data sources that were registered like this.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5200, 0));
    }

    /** A like/match payload: these keys and the sender's six photo slots "0"-"5". */
    private static Object[] withPhotos(Object... keysAndValues) {
        // The photo values are appended as six more key/value pairs with keys "0" to "5" and are
        // only carried through; the tests never check them.
        Object[] photos = {"0", "255", "1", "120", "2", "130", "3", "120", "4", "90", "5", "200"};
        // copyOf pads the array with nulls to the combined length, and arraycopy fills the tail;
        // for example, 10 caller entries plus 12 photo entries give 22, with the photos starting
        // at index 10.
        Object[] all = java.util.Arrays.copyOf(keysAndValues, keysAndValues.length + photos.length);
        System.arraycopy(photos, 0, all, keysAndValues.length, photos.length);
        return all;
    }

    /** A push as the system hands it in: an Intent started on the app's messaging service. */
    private static void push(Object... keysAndValues) {
        // The "from" extra and the receive action make up the shape of a delivered message; every
        // other pair becomes a String extra, so each key and value passed in must be a String or
        // the cast fails.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("from", "1234");
        // Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException on
        // the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra((String) keysAndValues[i], (String) keysAndValues[i + 1]);
        }
        // create() followed by startCommand hands the Intent to the service just as the system
        // would, using start id 1 and no flags.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // Idling runs everything the service posted to the main looper, such as notifications,
        // preference writes and local broadcasts, before the caller asserts.
        TestSupport.idle();
    }

    @Test
    public void startCountsOpensAndCleansStalePrefs() {
        SharedPreferences p = TestSupport.prefs();
        // the process start Robolectric already made was the first one
        assertEquals(1, p.getInt("howOftenOpen", 0));
        // The second start below must leave this value as it is, which is checked again after
        // onCreate runs a second time.
        assertEquals("4", p.getString("needToShowChangeInfo3", null));
        boolean firstStart = false;
        // Each recorded event is an array whose first element is compared with the event name; one
        // match anywhere in the list is enough.
        for (Object[] e : FirebaseAnalytics.getInstance(app).events) {
            firstStart |= "firstStartAndroid".equals(e[0]);
        }
        assertTrue(firstStart);
        // In the expected results, only the ids that also appear in the seeded likedMeDic ("a")
        // and chatListArray ("y") survive the trimming of notClickedArray and notOpenedArray.
        p.edit().putString("openChat", "u2").putString("openChatList", "2").putString("reloadInt", "2")
                .putString("introDone", "2")
                .putString("notClickedArray", "[\"a\",\"b\"]").putString("likedMeDic", "{\"a\":{\"n\":\"Anna\"}}")
                .putString("notOpenedArray", "[\"x\",\"y\"]").putString("chatListArray", "[{\"userID\":\"y\"}]")
                .apply();
        ((MyApplication) app).onCreate();
        // onCreate may post work, so the looper is idled before the preferences are read.
        TestSupport.idle();
        // The counter goes from 1, written by the start Robolectric made, to 2 after this second
        // onCreate.
        assertEquals(2, p.getInt("howOftenOpen", 0));
        assertEquals("4", p.getString("needToShowChangeInfo3", null));
        assertNull(p.getString("openChat", null));
        assertNull(p.getString("openChatList", null));
        assertNull(p.getString("reloadInt", null));
        assertEquals("[\"a\"]", p.getString("notClickedArray", null));
        assertEquals("[\"y\"]", p.getString("notOpenedArray", null));
        // not signed in: the intro counts as not done
        assertNull(p.getString("introDone", null));
    }

    @Test
    public void launcherRoutesNewUserToIntroAndSignedInUserToMainScreen() {
        // setup() runs create, start and resume; with no signed-in user the launcher must hand
        // over to the intro and finish itself.
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(StartIntro1.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // After signing in, a second launcher instance is expected to stay open and show its card
        // layout instead of routing away.
        TestSupport.signedInUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        assertFalse(main.isFinishing());
        assertNotNull(main.findViewById(R.id.card1));
    }

    @Test
    public void newTokenIsSaved() {
        String uid = TestSupport.signedInUser();
        // A new-token Intent goes through the same service entry point as a push, with the token
        // carried in the "token" extra.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "tok-1");
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        TestSupport.idle();
        assertEquals("tok-1", TestSupport.prefs().getString("fcmToken", null));
        assertTrue(TestSupport.prefs().getString("fcmTokenArray", "").contains("tok-1"));
        // The token must reach three places: the single preference, the preference list of tokens,
        // and the field "f" of the user's zToken document.
        assertEquals("tok-1", TestSupport.read("zToken/" + uid).get("f"));
    }

    @Test
    public void alarmPostsItsNotificationThatOpensTheMainScreen() throws Exception {
        // The receiver is called directly, so no broadcast or alarm scheduling is involved.
        new ReceiveAlarm().onReceive(app, new Intent(app, ReceiveAlarm.class));
        // The alarm notification is looked up by its id, 2, instead of through single().
        Notification n = shadowOf(nm()).getNotification(2);
        assertEquals(app.getString(R.string.alarm_title), title(n));
        assertEquals(app.getString(R.string.alarm_text), text(n));
        assertEquals("alarm", n.getChannelId());
        assertEquals(MainActivity.class.getName(), tap(n).getComponent().getClassName());
    }

    @Test
    public void foregroundCancelsNotificationsAndRunsTheSessionTimerUntilBackground() throws Exception {
        startManifestProviders();
        // Before any screen is shown the session timer must not be running; this check needs the
        // startup provider to have run first.
        assertFalse(shadowOf(((MyApplication) app).sessionTimer).hasStarted());
        TestSupport.signedInUser();
        new ReceiveAlarm().onReceive(app, new Intent(app, ReceiveAlarm.class));
        // The alarm notification is posted while no screen is open, so that the next step can show
        // that bringing the app to the foreground cancels it.
        assertEquals(1, shown().size());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle();
        // Resuming the main screen moves the process to the foreground, which is expected to
        // cancel every shown notification and start the session timer.
        assertEquals(0, shown().size());
        assertTrue(shadowOf(((MyApplication) app).sessionTimer).hasStarted());
        main.pause().stop();
        // ProcessLifecycleOwner reports the stop only after a 700 ms delay, so idling for one
        // second is enough for the background event, which stops the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(((MyApplication) app).sessionTimer).hasStarted());
    }

    @Test
    public void chatMessageIsStoredAndItsNotificationOpensTheChat() throws Exception {
        TestSupport.signedInUser();
        // The "y" values differ between the two pushes in this test, so they count as two separate
        // messages.
        push("m", "Hi there", "t", "1700000000000", "i", "u2", "u", "Anna", "y", "msg1");
        SharedPreferences p = TestSupport.prefs();
        // The message is appended to the per-sender array under the key messagesArray_ followed by
        // the "i" value, u2 here.
        assertTrue(p.getString("messagesArray_u2", "").contains("\"msgID\":\"msg1\""));
        assertTrue(p.getString("chatListArray", "").contains("\"text\":\"Hi there\""));
        assertEquals("[\"u2\"]", p.getString("notOpenedArray", null));
        assertEquals("[\"u2\"]", p.getString("receivedMsgFrom", null));
        Notification n = single();
        assertEquals("messages", n.getChannelId());
        assertEquals(app.getString(R.string.message_from) + " Anna", title(n));
        assertEquals("Hi there", text(n));
        // a later message from someone else leaves the older notification opening Anna's chat
        push("m", "Hello", "t", "1700000001000", "i", "u3", "u", "Ben", "y", "msg2");
        // Two shown notifications show that messages from different senders do not replace each
        // other.
        assertEquals(2, shown().size());
        // Tapping the older notification after the newer one was posted checks that each
        // notification still carries its own sender's extras.
        Intent opened = tap(n);
        assertEquals(Chat.class.getName(), opened.getComponent().getClassName());
        assertEquals("u2", opened.getStringExtra("userID"));
        assertEquals("Anna", opened.getStringExtra("userName"));
    }

    @Test
    public void photoMessageIsDownloadedAndAnnouncedWithoutText() throws Exception {
        String uid = TestSupport.signedInUser();
        // the sender's upload: the photo waits in Storage under my uid
        File sent = new File(app.getCacheDir(), "photo.jpg");
        // The file content is a short known string, so the downloaded copy can be compared byte
        // for byte.
        Files.write(sent.toPath(), "jpeg bytes".getBytes());
        // The upload is placed in storage at s/<uid>/img1357abc, where the photo push below
        // expects to find it.
        FirebaseStorage.a().c().a("s/" + uid + "/img1357abc").putFile(Uri.fromFile(sent), null);
        TestSupport.idle();
        // Here "m" is the storage name of the photo rather than readable text, and "d" is set to
        // "1".
        push("m", "img1357abc", "d", "1", "t", "1700000000000", "i", "u2", "u", "Anna", "y", "msg1");
        // The download is expected in the app's private directory "s", under the same name with a
        // .jpg suffix.
        File kept = new File(app.getDir("s", 0), "img1357abc.jpg");
        assertEquals("jpeg bytes", new String(Files.readAllBytes(kept.toPath())));
        assertEquals("img1357abc", chatPreview("u2"));
        Notification n = single();
        assertEquals(app.getString(R.string.photo_from) + " Anna", title(n));
        // The photo notification has a title but no text at all, so the extra itself must be null.
        assertNull(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void messageRulesIntroUndoneDuplicateAndDeletedMessage() {
        TestSupport.signedInUser();
        SharedPreferences p = TestSupport.prefs();
        // before the intro is done a message is kept but not announced
        p.edit().remove("introDone").apply();
        push("m", "Hi", "t", "1700000000000", "i", "u2", "u", "Anna", "y", "msg1");
        assertEquals(0, shown().size());
        // The stored array is kept so that the duplicate push below can be compared with it in
        // full.
        String stored = p.getString("messagesArray_u2", null);
        assertTrue(stored.contains("msg1"));
        // the same message again is not stored twice
        p.edit().putString("introDone", "2").apply();
        push("m", "Hi", "t", "1700000000000", "i", "u2", "u", "Anna", "y", "msg1");
        // Equality of the whole stored string shows that nothing was appended for the repeated "y"
        // value.
        assertEquals(stored, p.getString("messagesArray_u2", null));
        // a message I deleted is ignored
        p.edit().putString("theDeletedMsgArr", "[\"msg2\"]").apply();
        // "msg2" is listed in theDeletedMsgArr just before this push arrives, so its text must
        // reach neither the message array nor the chat list.
        push("m", "Gone", "t", "1700000001000", "i", "u2", "u", "Anna", "y", "msg2");
        assertFalse(p.getString("messagesArray_u2", "").contains("Gone"));
        assertFalse(p.getString("chatListArray", "").contains("Gone"));
    }

    @Test
    public void likeIsKeptQuietlyAndTheMatchIsAnnouncedAndOpensTheChatList() throws Exception {
        TestSupport.signedInUser();
        SharedPreferences p = TestSupport.prefs();
        // A push with "l1" and "l2" and no "z" key is stored as a like: it is kept in likedMeDic
        // and notClickedArray and sets redLikeInt, but posts no notification.
        push(withPhotos("n", "Ben", "i", "u3", "l1", "48.1", "l2", "11.5", "t", "1700000000000"));
        assertTrue(p.getString("likedMeDic", "").contains("\"u3\""));
        assertEquals("[\"u3\"]", p.getString("notClickedArray", null));
        assertEquals("2", p.getString("redLikeInt", null));
        assertEquals(0, shown().size());

        // The same sender with "z" set to "m" turns the like into a match: the sender is removed
        // from both like stores and gets a chat entry with the greeting as its preview.
        push(withPhotos("n", "Ben", "i", "u3", "z", "m", "t", "1700000001000"));
        assertFalse(p.getString("likedMeDic", "").contains("\"u3\""));
        assertEquals("[]", p.getString("notClickedArray", null));
        assertEquals(app.getString(R.string.match_say_hello), chatPreview("u3"));
        Notification n = single();
        assertEquals("match", n.getChannelId());
        assertEquals(app.getString(R.string.new_match_with, "Ben"), title(n));
        assertEquals(app.getString(R.string.write_first_message), text(n));
        assertEquals(ChatList.class.getName(), tap(n).getComponent().getClassName());
    }

    @Test
    public void blockReplacesTheChatPreviewAndUnblockLiftsIt() throws Exception {
        TestSupport.signedInUser();
        SharedPreferences p = TestSupport.prefs();
        push("m", "Hi", "t", "1700000000000", "i", "u2", "u", "Anna", "y", "msg1");
        // The message is pushed first so that a chat entry exists whose preview the block can
        // replace.
        push("b", "y", "i", "u2", "t", "1700000001000");
        assertEquals("yes", p.getString("heBlockedMe_u2", null));
        assertEquals(app.getString(R.string.user_left_chat), chatPreview("u2"));
        // Blocking also removes the sender from the unread list notOpenedArray.
        assertEquals("[]", p.getString("notOpenedArray", null));
        push("b", "n", "i", "u2");
        assertNull(p.getString("heBlockedMe_u2", null));
        // The only notification is still the one for the first message; neither the block nor the
        // unblock posts one.
        assertEquals(1, shown().size());
    }

    @Test
    public void infoVipAndCreditPushesSetTheirCounters() {
        TestSupport.signedInUser();
        SharedPreferences p = TestSupport.prefs();
        // Non-default values are seeded first so that the resets below can be seen: qInfoInt goes
        // from 3 to 0 and dislikeIDs is removed.
        p.edit().putInt("qInfoInt", 3).putString("dislikeIDs", "{\"x\":\"1\"}").apply();
        push("qInfo", "Please add a photo");
        assertEquals("Please add a photo", p.getString("qInfo", null));
        assertEquals(0, p.getInt("qInfoInt", -1));
        assertEquals("2", p.getString("showMyProfile", null));
        push("vip", "1");
        assertEquals("1", p.getString("vipKey", null));
        push("vip", "0");
        assertNull(p.getString("vipKey", null));
        // All four special keys arrive in one push; the likes and boost values are stored as
        // extraLikes and extraBoost.
        push("specialCredit", "1", "specialLikes", "5", "specialBoost", "10", "specialResetLeft", "1");
        assertEquals("5", p.getString("extraLikes", null));
        assertEquals("10", p.getString("extraBoost", null));
        assertNull(p.getString("dislikeIDs", null));
        assertEquals("2", p.getString("reloadInt", null));
        // a refunded pack is taken back once
        push("cheatPower", "4power_bridezo_android", "y", "r1");
        push("cheatPower", "4power_bridezo_android", "y", "r1");
        // Two identical pushes with the same "y" value lower extraBoost from "10" to "4" in total,
        // so the repeated "y" does not take the pack back a second time.
        assertEquals("4", p.getString("extraBoost", null));
        // None of these pushes posts a notification.
        assertEquals(0, shown().size());
    }

    @Test
    public void warningIsAnnouncedBanDeletesTheProfileAndIsLifted() throws Exception {
        String uid = TestSupport.signedInUser();
        SharedPreferences p = TestSupport.prefs();
        push("w", "w");
        assertEquals("w", p.getString("warning", null));
        Notification n = single();
        assertEquals(app.getString(R.string.push_warning_title), title(n));
        assertEquals(app.getString(R.string.push_warning_text), text(n));
        assertEquals(MainActivity.class.getName(), tap(n).getComponent().getClassName());

        // A profile document is seeded first so that the ban can be seen deleting it.
        TestSupport.seed("p/" + uid, TestSupport.map("n", "Mia"));
        push("w", "2", "t", "1000");
        // With "t" set to 1000, the ban end is 30 days in milliseconds after it: 30 × 86,400,000 +
        // 1,000 = 2,592,001,000.
        assertEquals(30L * 86400000L + 1000L, p.getLong("banned", 0));
        assertNull(TestSupport.read("p/" + uid));
        push("w", "u");
        // A "w" value of "u" resets the stored ban end to 0.
        assertEquals(0, p.getLong("banned", 0));

        File sound = new File(app.getDir("a", 0), "sound.aac");
        // The file must exist beforehand so that its absence after the "wa" push shows the push
        // deleted it.
        assertTrue(sound.createNewFile());
        push("wa", "w");
        assertEquals("w", p.getString("warningAudio", null));
        assertFalse(sound.exists());
    }

    @Test
    public void imageOpenedDeliveryAndReadReceiptsUpdateMyMessages() {
        TestSupport.signedInUser();
        SharedPreferences p = TestSupport.prefs();
        // Two messages sent by this user are seeded, an image name and a text, together with a
        // chat list entry for the image and a pending send task for m2.
        p.edit().putString("messagesArray_u2", "[{\"text\":\"img1357abc\",\"msgID\":\"m1\",\"sender\":\"me\"},"
                        + "{\"text\":\"Hi\",\"msgID\":\"m2\",\"sender\":\"me\"}]")
                .putString("chatListArray", "[{\"userID\":\"u2\",\"text\":\"img1357abc\",\"msgID\":\"m1\",\"timeInt\":\"5\"}]")
                .putString("sendTasks", "{\"m2\":{\"m\":\"Hi\"}}").apply();
        push("d", "u2", "y", "img1357abc");
        // A "d" push whose "y" names an image is expected to rewrite that image name as
        // img1357openedabc in both the messages and the chat list.
        assertTrue(p.getString("messagesArray_u2", "").contains("img1357openedabc"));
        assertTrue(p.getString("chatListArray", "").contains("img1357openedabc"));
        push("y", "m2", "i", "u2", "t", "1700000000000");
        // A push with "y" and "i" marks m2 with "s":"1" and removes its pending send task, which
        // leaves the empty object "{}".
        assertTrue(p.getString("messagesArray_u2", "").contains("\"s\":\"1\""));
        assertEquals("{}", p.getString("sendTasks", null));
        // Using the key "r" instead of "i" records m2 in heReadKey_u2.
        push("y", "m2", "t", "1700000002000", "r", "u2");
        assertTrue(p.getString("heReadKey_u2", "").contains("\"msgID\":\"m2\""));
        assertEquals(0, shown().size());
    }

    @Test
    public void likeReminderAndEventNotificationsOpenTheMainScreen() throws Exception {
        TestSupport.signedInUser();
        push("ll", "1");
        Notification like = single();
        assertEquals("like", like.getChannelId());
        assertEquals(app.getString(R.string.push_like_title), title(like));
        assertEquals(app.getString(R.string.push_like_text), text(like));
        assertEquals(MainActivity.class.getName(), tap(like).getComponent().getClassName());
        // The cancel is needed because single() asserts exactly one shown notification.
        nm().cancelAll();
        // Adding "lla" changes only the title, from push_like_title to push_likes_title.
        push("ll", "1", "lla", "1");
        assertEquals(app.getString(R.string.push_likes_title), title(single()));
        nm().cancelAll();
        push("e", "e");
        Notification event = single();
        assertEquals(app.getString(R.string.push_event_title), title(event));
        assertEquals(app.getString(R.string.push_event_text), text(event));
        assertEquals(MainActivity.class.getName(), tap(event).getComponent().getClassName());
    }

    @Test
    public void logoutFromAnotherDeviceSignsMeOut() {
        String uid = TestSupport.signedInUser();
        SharedPreferences p = TestSupport.prefs();
        // A stored token is seeded so that the real logout below can be seen clearing it.
        p.edit().putString("fcmToken", "old").apply();
        // a logout for another user is ignored
        push("logout", "someoneElse", "logoutTokenNew", "t2");
        // The field stays non-null after a logout that names a different uid.
        assertNotNull(FirebaseAuth.getInstance().f);
        push("logout", uid, "logoutTokenNew", "t2");
        assertNull(FirebaseAuth.getInstance().f);
        assertNull(p.getString("introDone", null));
        // The real logout also clears introDone and the stored FCM token.
        assertNull(p.getString("fcmToken", null));
    }

    @Test
    public void openChatShowsThePushedMessageWithoutANotification() {
        TestSupport.signedInUser();
        Chat chat = Robolectric.buildActivity(Chat.class,
                new Intent(app, Chat.class).putExtra("userID", "u2").putExtra("userName", "Anna")).setup().get();
        TestSupport.idle();
        View root = chat.getWindow().getDecorView();
        assertFalse(shows(root, "Are you free tonight?"));
        // Using the current time for "t" keeps the message recent for the open chat.
        push("m", "Are you free tonight?", "t", String.valueOf(System.currentTimeMillis()), "i", "u2", "u", "Anna", "y", "msg1");
        assertTrue(shows(root, "Are you free tonight?"));
        // A message for the chat that is open is shown on screen, and no notification is posted.
        assertEquals(0, shown().size());
        // another chat's message is announced
        push("m", "Hello", "t", String.valueOf(System.currentTimeMillis()), "i", "u3", "u", "Ben", "y", "msg2");
        assertFalse(shows(root, "Hello"));
        // The message from u3 is not shown in u2's chat and is announced with exactly one
        // notification.
        assertEquals(1, shown().size());
    }

    @Test
    public void openChatListShowsTheNewChatWithoutANotification() {
        TestSupport.signedInUser();
        ChatList list = Robolectric.buildActivity(ChatList.class, new Intent(app, ChatList.class)).setup().get();
        TestSupport.idle();
        View root = list.getWindow().getDecorView();
        push("m", "Are you free tonight?", "t", String.valueOf(System.currentTimeMillis()), "i", "u2", "u", "Anna", "y", "msg1");
        // The open list shows the new chat's preview at once, and no notification is posted.
        assertTrue(shows(root, "Are you free tonight?"));
        assertEquals(0, shown().size());
    }

    /** A voice recorded and uploaded by one user is downloaded (and cached) when another plays it. */
    @Test
    public void voiceUploadedByOneUserIsDownloadedByAnother() throws Exception {
        String ben = TestSupport.signedInUser();
        // Recording needs the microphone permission, and the shadow application grants it without
        // a dialog.
        shadowOf((Application) app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestSupport.prefs().edit().putString("firstChangeAudio", "2").apply();
        // The shared recording path is registered with the media player in advance so that playing
        // from it can be prepared.
        knownClip(new File(app.getDir("a", 0), "sound.aac"));
        Audio audio = Robolectric.buildActivity(Audio.class, new Intent(app, Audio.class)).setup().get();
        TestSupport.idle();
        audio.uploadButton.performClick();
        audio.recordButton.performClick();
        // 150 ms of looper time lets the recorder start before its output path is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // the microphone's part: the recorder's file holds the voice
        String recorded = shadowOf(audio.recorder).getOutputPath();
        byte[] voice = "Hi, I'm Ben".getBytes();
        // The recorder shadow writes no audio, so the test puts known bytes at its output path and
        // registers that file as a playable clip.
        Files.write(new File(recorded).toPath(), voice);
        knownClip(new File(recorded));
        // Five seconds of recording time pass before the second click on the record button stops
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        audio.recordButton.performClick();
        TestSupport.idle();
        audio.discardButton.performClick();
        TestSupport.idle();

        // Mia, another user, finds Ben on her main screen and plays his voice
        FirebaseAuth.getInstance().signOut();
        // Signing out and signing in again anonymously gives a second user with a different uid,
        // so the later download goes through storage and cannot reuse Ben's local file.
        String mia = TestSupport.signedInUser();
        TestSupport.prefs().edit().putString("introButtons1", "2").putString("introButtons2", "2").apply();
        // Ben's profile document is seeded with "au" set to 5.0, alongside name, photo and other
        // fields.
        TestSupport.seed("p/" + ben, TestSupport.map("n", "Ben", "v", "31", "w", "m", "t", new java.util.Date(), "au", 5.0,
                "f", new java.util.ArrayList<>(java.util.Arrays.asList("255", "120", "130", "120", "90", "200"))));
        // Mia's pL document lists Ben under "d", so his card is put on her main screen.
        TestSupport.seed("pL/" + mia, TestSupport.map("d", TestSupport.map(ben, TestSupport.map("i", 1))));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File cached = new File(app.getDir("a", 0), "sound_" + ben + ".aac");
        // The per-user cache file must be missing before play, so that its later contents can only
        // have come from a download.
        assertFalse(cached.exists());
        (main.frontCard == 2 ? main.secondCard : main.firstCard).findViewById(R.id.playButton).performClick();
        TestSupport.idle();
        // The cached file holds exactly the bytes written at Ben's recorder path, which shows that
        // the upload and the download both went through.
        assertEquals("Hi, I'm Ben", new String(Files.readAllBytes(cached.toPath())));
    }
}
