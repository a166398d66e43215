/*
 * Robolectric tests that drive the Chat activity through the jobs a user does in it and check what
 * each job leaves behind. Each test seeds SharedPreferences and the document store through
 * TestSupport, opens Chat with an Intent carrying userID and userName, and then acts on views,
 * menu ids and dialogs. It then checks the laid-out message rows, the JSON under messagesArray_
 * and chatListArray, and documents read back by path. The helpers collect visible texts by walking
 * the view tree and lay out the message list so its rows exist. Tests share only the Gson instance
 * and uid, which setUp resets.
 */
package com.bridezo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.FileDownloadTask;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.ui.AppHelper;
import store.ChatTaskResult;

/** The chat's jobs, each from Chat opened as the chat list, the main screen and a push open it. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private static final String ANNA = "anna";
    /**
     * Milliseconds in a day: 24 × 3,600,000 = 86,400,000. The L suffix keeps the product in long
     * arithmetic, and now - DAY places a message under the previous day's header.
     */
    private static final long DAY = 24L * 3600000L;
    private final Gson gson = new Gson();
    /**
     * Id of the signed-in user, set in setUp. Tests use it as the sender of my own messages and
     * inside document and storage paths.
     */
    private String uid;

    /**
     * Each test starts from TestSupport.newProcess() and a signed-in user. It also gets the stored
     * name Max, which later shows up in the sent message document (field u) and in the rating
     * request (field n).
     */
    @Before
    public void setUp() {
        TestSupport.newProcess();
        uid = TestSupport.signedInUser();
        TestSupport.prefs().edit().putString("name", "Max").apply();
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a message in the stored map shape. Time is kept as a decimal string because every
     * value is a String, so time 1000 becomes "1000".
     */
    private static Map<String, String> msg(String sender, String text, long time, String id) {
        Map<String, String> m = new HashMap<>();
        m.put("sender", sender);
        m.put("text", text);
        m.put("time", String.valueOf(time));
        m.put("msgID", id);
        return m;
    }

    /** Stores the conversation with the partner as the inbox download leaves it. */
    private void storeChat(String partner, List<Map<String, String>> messages) {
        // The newest message becomes the single chat-list row. An empty list would throw
        // IndexOutOfBoundsException here.
        Map<String, String> last = messages.get(messages.size() - 1);
        Map<String, String> row = new HashMap<>();
        row.put("userID", partner);
        row.put("userName", "Anna");
        row.put("text", last.get("text"));
        row.put("timeInt", last.get("time"));
        row.put("msgID", last.get("msgID"));
        // Writes both keys in one edit and replaces chatListArray with this one row. apply() makes
        // the values readable at once in the same process.
        TestSupport.prefs().edit().putString("messagesArray_" + partner, gson.toJson(messages))
                .putString("chatListArray", gson.toJson(List.of(row))).apply();
    }

    /** Anna has written to me (photos may be sent). */
    private static void annaReplied() {
        // The JSON array lists partners who have written to me. The tests rely on it to allow
        // sending photos and to lift the word filter.
        TestSupport.prefs().edit().putString("receivedMsgFrom", "[\"anna\"]").apply();
    }

    /**
     * setup() takes the activity through create, start and resume. idle() then drains posted work
     * so the screen and preferences reflect anything Chat loads after resuming. The controller is
     * returned so callers can pause and stop it.
     */
    private static ActivityController<Chat> open(String partner) {
        Intent intent = new Intent(ctx(), Chat.class).putExtra("userID", partner).putExtra("userName", "Anna");
        ActivityController<Chat> c = Robolectric.buildActivity(Chat.class, intent).setup();
        TestSupport.idle();
        return c;
    }

    /** The texts the user sees in the view tree. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden view and its whole subtree add nothing, so texts in GONE or INVISIBLE children
        // are never reported.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty TextViews are skipped. The order is depth-first, with a parent's text before its
        // children's.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static RecyclerView messageList(Chat chat) {
        RecyclerView list = chat.findViewById(R.id.chat_messages);
        // A RecyclerView creates and binds child rows only after measure and layout. The fixed
        // 1080×6000 area lays out as many rows as fit, and rows beyond that height are not
        // created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** Message texts and day headers as shown (the clock times left out). */
    private static List<String> shownMessages(Chat chat) {
        List<String> out = new ArrayList<>();
        for (String t : texts(messageList(chat))) {
            // Drops any text with a digit, a colon and two digits, such as "14:05". A message text
            // like "at 9:30" would be dropped too.
            if (!t.matches(".*\\d:\\d\\d.*")) {
                out.add(t);
            }
        }
        return out;
    }

    /** The row of the message with this text. */
    private static View row(Chat chat, String text) {
        // Matches the first laid-out row whose visible texts contain exactly this text, not a
        // substring. If none matches, the error lists every visible text.
        RecyclerView list = messageList(chat);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static View rowAt(Chat chat, int position) {
        // The position is an adapter position and the row must be laid out, otherwise the view
        // holder is null. Tests pass 1 for the first message because the day header comes first.
        return messageList(chat).findViewHolderForAdapterPosition(position).itemView;
    }

    private static AlertDialog dialog() {
        // The latest dialog Robolectric saw, cast to the androidx AlertDialog. It fails if the
        // most recent dialog is a platform one.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    private static List<String> dialogTexts() {
        AlertDialog d = dialog();
        assertTrue(d.isShowing());
        // The decor view covers the title, the message and the button labels, so all of them
        // appear in the result.
        return texts(d.getWindow().getDecorView());
    }

    /**
     * which is one of DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL. idle()
     * runs whatever the click handler posts.
     */
    private static void press(int which) {
        dialog().getButton(which).performClick();
        TestSupport.idle();
    }

    /** Taps an entry of a list dialog. */
    private static void choose(String option) {
        // Uses the dialog's own list when it has one, otherwise the first ListView found in its
        // decor view.
        ListView list = (ListView) dialog().getListView() != null ? dialog().getListView()
                : findList(dialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are compared by String.valueOf, so an adapter item must render as its label.
            // The click passes the position as the row id.
            if (option.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /**
     * Depth-first search returning the first ListView, or null when the tree has none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Setting the text directly notifies the input's text watchers, which the draft test relies on
     * to see the send icon change.
     */
    private static void type(Chat chat, String text) {
        ((TextView) chat.findViewById(R.id.chat_input)).setText(text);
    }

    private static void tapSend(Chat chat) {
        chat.findViewById(R.id.chat_send).performClick();
        TestSupport.idle();
    }

    private static void menu(Chat chat, int id) {
        // Calls the activity's handler directly with a RoboMenuItem that carries only the id,
        // without going through the toolbar menu.
        chat.onOptionsItemSelected(new RoboMenuItem(id));
        TestSupport.idle();
    }

    private List<Map<String, String>> stored(String partner) {
        // A missing key parses as "[]", so the result is an empty list rather than null.
        List<Map<String, String>> l = gson.fromJson(TestSupport.prefs().getString("messagesArray_" + partner, "[]"),
                new com.google.gson.reflect.TypeToken<List<Map<String, String>>>() { }.getType());
        return l;
    }

    private List<Map<String, String>> chatRows() {
        return gson.fromJson(TestSupport.prefs().getString("chatListArray", "[]"),
                new com.google.gson.reflect.TypeToken<List<Map<String, String>>>() { }.getType());
    }

    /** A file in the Storage replacement, fetched through its API, or null. */
    private static File storageFile(String path) throws Exception {
        // The download only completes once idle() drains the task. A failed fetch returns null,
        // which tests use to prove an object is gone.
        File dest = File.createTempFile("download", ".bin");
        FileDownloadTask task = FirebaseStorage.getInstance().getReference().child(path).getFile(dest);
        TestSupport.idle();
        return task.isSuccessful() ? dest : null;
    }

    private static byte[] jpeg() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // A blank 40×30 bitmap compressed to JPEG at quality 90 gives non-empty image bytes for
        // uploads and the gallery result.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void readAConversation() {
        long now = System.currentTimeMillis();
        // now - DAY puts m1 and m2 under "Yesterday" and m3 under "Today". m2 is one second after
        // m1, which fixes their order.
        storeChat(ANNA, List.of(msg(ANNA, "Hi Max!", now - DAY, "m1"), msg(uid, "Hello Anna", now - DAY + 1000, "m2"),
                msg(ANNA, "How are you?", now, "m3")));
        // Posts notification 7 on channel c so the test can check that opening the chat clears it.
        NotificationManager nm = (NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_DEFAULT));
        nm.notify(7, new Notification.Builder(ctx(), "c").setContentTitle("Anna").setSmallIcon(android.R.drawable.ic_dialog_info).build());

        ActivityController<Chat> c = open(ANNA);
        Chat chat = c.get();

        assertEquals(List.of("Yesterday", "Hi Max!", "Hello Anna", "Today", "How are you?"), shownMessages(chat));
        assertEquals("Anna", ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        // openChat holds the partner while the chat is in the foreground, and pause plus stop
        // clear it.
        assertEquals(ANNA, TestSupport.prefs().getString("openChat", null));
        // the read marker for Anna's newest message, written once
        ChatTaskResult read = TestSupport.read("k/read_m3");
        assertNotNull(read);
        assertEquals(ANNA, read.c("q"));
        assertEquals(uid, read.c("r"));
        assertEquals("m3", TestSupport.prefs().getString("iReadKey_" + ANNA, null));
        // Adds a field to the marker document. It survives the reopen only if Chat leaves the
        // document alone, since a rewrite replacing it would drop gone.
        TestSupport.seed("k/read_m3", TestSupport.map("gone", "yes"));
        c.pause().stop();
        assertNull(TestSupport.prefs().getString("openChat", null));
        open(ANNA);
        assertEquals("yes", TestSupport.read("k/read_m3").c("gone"));

        // Signed out, the chat gives way to the intro.
        FirebaseAuth.getInstance().signOut();
        Chat signedOut = open(ANNA).get();
        assertTrue(signedOut.isFinishing());
        // getNextStartedActivity also removes the intent it returns from Robolectric's queue.
        assertEquals(StartIntro1.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendATextMessage() {
        Chat chat = open(ANNA).get();
        // a blocked word before Anna has replied is refused
        type(chat, "du Hurensohn");
        tapSend(chat);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Word not allowed"));
        // The refused text is never stored, so messagesArray_anna stays empty.
        assertEquals(0, stored(ANNA).size());
        press(DialogInterface.BUTTON_POSITIVE);

        type(chat, "Hello Anna");
        tapSend(chat);
        // The input is emptied after sending. The message is stored with s = "1", and the
        // chat-list row takes its text and partner id.
        assertEquals(List.of("Today", "Hello Anna"), shownMessages(chat));
        assertEquals("", ((TextView) chat.findViewById(R.id.chat_input)).getText().toString());
        Map<String, String> sent = stored(ANNA).get(0);
        assertEquals("Hello Anna", sent.get("text"));
        assertEquals(uid, sent.get("sender"));
        assertEquals("1", sent.get("s"));
        assertEquals("Hello Anna", chatRows().get(0).get("text"));
        assertEquals(ANNA, chatRows().get(0).get("userID"));
        // the message document, read back from the store
        ChatTaskResult doc = TestSupport.read("k/" + sent.get("msgID"));
        assertNotNull(doc);
        assertEquals("Hello Anna", doc.c("m"));
        assertEquals(uid, doc.c("i"));
        assertEquals(ANNA, doc.c("q"));
        assertEquals("Max", doc.c("u"));
        assertNotNull(doc.d("t"));
        // sendTasks ends as an empty JSON object once the send has completed.
        assertEquals("{}", TestSupport.prefs().getString("sendTasks", null));
    }

    @Test
    public void keepADraft() {
        ActivityController<Chat> c = open(ANNA);
        Chat chat = c.get();
        View send = chat.findViewById(R.id.chat_send);
        // With empty input the button shows the attach icon. Typing swaps it to the send icon,
        // checked by the resource each drawable came from.
        assertEquals(R.drawable.ic_attach, shadowOf(((android.widget.ImageView) send).getDrawable()).getCreatedFromResId());
        type(chat, "See you at");
        assertEquals(R.drawable.ic_send, shadowOf(((android.widget.ImageView) send).getDrawable()).getCreatedFromResId());
        // Back finishes the chat and stores the typed text under saveChat_ plus the partner id.
        chat.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.idle();
        assertTrue(chat.isFinishing());
        assertEquals("See you at", TestSupport.prefs().getString("saveChat_" + ANNA, null));

        Chat again = open(ANNA).get();
        // Reopening puts the draft back into the input, and because the input is not empty the
        // send icon shows at once.
        assertEquals("See you at", ((TextView) again.findViewById(R.id.chat_input)).getText().toString());
        View send2 = again.findViewById(R.id.chat_send);
        assertEquals(R.drawable.ic_send, shadowOf(((android.widget.ImageView) send2).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sendAPhoto() throws Exception {
        Chat chat = open(ANNA).get();
        // before Anna has written, no photo
        tapSend(chat);
        assertTrue(dialogTexts().contains("Not yet possible"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(chat).getNextStartedActivity());

        annaReplied();
        tapSend(chat);
        ShadowActivity.IntentForResult chooser = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // the gallery returns a photo
        File photo = new File(ctx().getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg());
        }
        // Delivers a gallery result whose data is a file Uri for the JPEG written above.
        shadowOf(chat).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.idle();
        // Chat hands the picked Uri on to imageActivity for the preview.
        ShadowActivity.IntentForResult preview = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(imageActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), preview.intent.getData());

        // the preview: "Keep" makes the photo viewable as often as Anna likes
        // (not laid out: the host JVM can't decode a file Uri through ImageDecoder without java.io opened)
        imageActivity image = Robolectric.buildActivity(imageActivity.class, preview.intent).create().start().resume().get();
        assertTrue(texts(image.getWindow().getDecorView()).contains("Anna"));
        // This menu id opens the dialog that asks whether the photo may be viewed once or as often
        // as the match likes. The positive button finishes the preview with RESULT_OK.
        image.onOptionsItemSelected(new RoboMenuItem(R.id.nav_delete_image));
        TestSupport.idle();
        assertTrue(dialogTexts().contains("Can the photo be viewed once or as often as your match likes?"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(image.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(image).getResultCode());

        // Passes the preview's result intent back to the chat, which then stores and uploads the
        // photo.
        shadowOf(chat).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(image).getResultIntent());
        TestSupport.idle();
        Map<String, String> sent = stored(ANNA).get(0);
        // The stored text starts with img1357_stay. The chat row shows the same text, and the file
        // sits in storage under s/anna/ with that text as its name.
        assertTrue(sent.get("text"), sent.get("text").startsWith("img1357_stay"));
        assertEquals(sent.get("text"), chatRows().get(0).get("text"));
        assertNotNull(storageFile("s/" + ANNA + "/" + sent.get("text")));
        // my bubble shows the photo icon
        View bubble = rowAt(chat, 1);
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.imgbtnAccept).getVisibility());
        // Anna opens it: her push re-renders my bubble with the opened icon
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent(FirebaseMessagingService.ACTION_RECEIVE)
                .putExtra("d", ANNA).putExtra("y", sent.get("text"))).create().startCommand(0, 1);
        TestSupport.idle();
        ImageView icon = rowAt(chat, 1).findViewById(R.id.imgbtnAccept);
        // After the push with d = anna and y = the photo text, the bubble's icon comes from
        // ic_image_stay_opened_sent.
        assertEquals(R.drawable.ic_image_stay_opened_sent, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Anna's view-once photo: fetched, a screenshot notice once, then shown, removed and marked opened. */
    private Chat openWithAnnasPhoto() throws Exception {
        long now = System.currentTimeMillis();
        // The message text is the photo name img1357abcdef, and its msgID is "id" followed by that
        // name.
        storeChat(ANNA, List.of(msg(ANNA, "img1357abcdef", now, "idimg1357abcdef")));
        annaReplied();
        // Uploads the photo under s/ plus my uid, the folder that openAReceivedPhotoOnce later
        // checks is emptied.
        FirebaseStorage.getInstance().getReference().child("s/" + uid + "/img1357abcdef").putBytes(jpeg(), null);
        TestSupport.idle();
        return open(ANNA).get();
    }

    @Test
    public void openAReceivedPhotoOnce() throws Exception {
        Chat chat = openWithAnnasPhoto();
        View photoButton = rowAt(chat, 1).findViewById(R.id.imgbtn);
        assertEquals(View.VISIBLE, photoButton.getVisibility());

        // not on the device yet: it is fetched
        photoButton.performClick();
        TestSupport.idle();
        // While the fetch runs, the first click shows a dialog. After idle() the photo exists in
        // the app's s directory as img1357abcdef.jpg.
        assertTrue(dialogTexts().contains("The photo cannot be loaded right now"));
        press(DialogInterface.BUTTON_POSITIVE);
        File local = new File(ctx().getDir("s", 0), "img1357abcdef.jpg");
        assertTrue(local.length() > 0);

        // first photo ever: the screenshot notice
        photoButton.performClick();
        TestSupport.idle();
        assertTrue(dialogTexts().contains("Screenshot notice"));
        press(DialogInterface.BUTTON_POSITIVE);

        photoButton.performClick();
        TestSupport.idle();
        // The third click shows the overlay. Then the local copy and the storage object are gone,
        // and document k/img1357abcdef holds d = me and q = Anna.
        View overlay = chat.findViewById(R.id.overlay);
        assertNotNull(overlay);
        assertFalse(local.exists());
        assertNull(storageFile("s/" + uid + "/img1357abcdef"));
        ChatTaskResult opened = TestSupport.read("k/img1357abcdef");
        assertEquals(uid, opened.c("d"));
        assertEquals(ANNA, opened.c("q"));
        // The stored text gets opened inserted after the marker: img1357abcdef becomes
        // img1357openedabcdef.
        assertEquals("img1357openedabcdef", stored(ANNA).get(0).get("text"));
        // it closes by itself after ten seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(chat.findViewById(R.id.overlay));

        // a second look is refused
        rowAt(chat, 1).findViewById(R.id.imgbtn).performClick();
        TestSupport.idle();
        assertTrue(dialogTexts().contains("Photo already opened"));
    }

    @Test
    public void screenshotWhileAPhotoIsOpen() throws Exception {
        Chat chat = openWithAnnasPhoto();
        // With screenshotWarning at 2, the second click opens the photo directly. The one dialog
        // pressed below is the loading one, with no screenshot notice.
        TestSupport.prefs().edit().putString("screenshotWarning", "2").apply();
        View photoButton = rowAt(chat, 1).findViewById(R.id.imgbtn);
        photoButton.performClick();
        TestSupport.idle();
        press(DialogInterface.BUTTON_POSITIVE);
        photoButton.performClick();
        TestSupport.idle();
        assertNotNull(chat.findViewById(R.id.overlay));

        // the system saves a screenshot into the media store
        ctx().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // Polls up to 200 rounds of a 10 ms sleep plus idle(), about two seconds, until a second
        // message is stored. This lets the check wait however the SCREENSHOT message is produced.
        for (int i = 0; i < 200 && stored(ANNA).size() < 2; i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        assertNull(chat.findViewById(R.id.overlay));
        // The note is stored after the photo message with text SCREENSHOT, and its document
        // carries the same text in m.
        Map<String, String> note = stored(ANNA).get(1);
        assertEquals("SCREENSHOT", note.get("text"));
        assertEquals("SCREENSHOT", TestSupport.read("k/" + note.get("msgID")).c("m"));
        assertTrue(dialogTexts().contains("A screenshot was taken. Your match will be told about it."));
    }

    @Test
    public void copyDeleteAndResendAMessage() {
        long now = System.currentTimeMillis();
        Map<String, String> failed = msg(uid, "Are you there?", now - 2000, "m2");
        // s = "2" marks m2 as not delivered. Chat shows such a message with the prefix "Not
        // delivered: ".
        failed.put("s", "2");
        storeChat(ANNA, List.of(msg(ANNA, "Hi Max!", now - 3000, "m1"), failed, msg(ANNA, "Call me", now - 1000, "m3")));
        Chat chat = open(ANNA).get();

        // A long press opens a list dialog of actions. choose taps one by its label.
        row(chat, "Hi Max!").performLongClick();
        TestSupport.idle();
        choose("Copy");
        ClipboardManager clipboard = (ClipboardManager) ctx().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hi Max!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(chat, "Call me").performLongClick();
        TestSupport.idle();
        choose("Delete");
        assertFalse(shownMessages(chat).contains("Call me"));
        // The deleted id goes into theDeletedMsgArr. With m3 gone, m2 is the newest message, so
        // the chat-list row shows its text with the prefix.
        assertEquals(List.of("m3"), gson.fromJson(TestSupport.prefs().getString("theDeletedMsgArr", null), List.class));
        assertEquals("Not delivered: Are you there?", chatRows().get(0).get("text"));

        // the failed message goes out again
        row(chat, "Not delivered: Are you there?").performLongClick();
        TestSupport.idle();
        choose("Send again");
        // The failed m2 is removed and sent again as a new last message. That leaves two messages:
        // m1, then the resent one with s = "1" and a fresh document.
        List<Map<String, String>> left = stored(ANNA);
        assertEquals(2, left.size());
        Map<String, String> again = left.get(1);
        assertEquals("Are you there?", again.get("text"));
        assertEquals("1", again.get("s"));
        assertEquals("Are you there?", TestSupport.read("k/" + again.get("msgID")).c("m"));
        assertEquals(Arrays.asList("Today", "Hi Max!", "Are you there?"), shownMessages(chat));
    }

    @Test
    public void partnersCardAndVoice() throws Exception {
        // Seeds Anna's profile document at p/anna. The card later shows field n and the text in b.
        TestSupport.seed("p/" + ANNA, TestSupport.map("n", "Anna", "v", "29", "w", "w", "t", new Date(),
                "f", new ArrayList<>(Arrays.asList("255", "120", "130", "120", "90", "200")), "b", "I like hiking", "au", 12.0));
        // Uploads a four-byte voice clip at a/anna/a. Playing it is expected to download it to
        // sound_anna.aac in the app's a directory.
        FirebaseStorage.getInstance().getReference().child("a/" + ANNA + "/a").putBytes(new byte[]{1, 2, 3, 4}, null);
        TestSupport.idle();
        File cached = new File(ctx().getDir("a", 0), "sound_" + ANNA + ".aac");
        // the device plays the clip once it is on the device
        ShadowMediaPlayer.setMediaInfoProvider(ds -> ds.equals(DataSource.toDataSource(cached.getPath())) && cached.isFile()
                ? new ShadowMediaPlayer.MediaInfo(5000, 0) : null);
        Chat chat = open(ANNA).get();

        chat.findViewById(R.id.toolbar).performClick();
        TestSupport.idle();
        View card = chat.findViewById(R.id.profileView);
        assertNotNull(card);
        List<String> shown = texts(card);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Anna")));
        assertTrue(shown.toString(), shown.contains("I like hiking"));

        // Runs main-looper tasks one at a time, up to 50, until the player exists and plays.
        card.findViewById(R.id.playButton).performClick();
        // (idle() would run the clip's progress animation to its end)
        for (int i = 0; i < 50 && (chat.mediaPlayer == null || !chat.mediaPlayer.isPlaying()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(cached.length() > 0);
        assertTrue(chat.mediaPlayer.isPlaying());
        // A second tap on the same button stops playback.
        card.findViewById(R.id.playButton).performClick();
        assertFalse(chat.mediaPlayer.isPlaying());

        // The send button in row10 closes the card and leaves the input enabled.
        card.findViewById(R.id.row10).findViewById(R.id.btnSend).performClick();
        TestSupport.idle();
        assertNull(chat.findViewById(R.id.profileView));
        assertTrue(chat.findViewById(R.id.chat_input).isEnabled());
    }

    @Test
    public void blockAndUnblock() {
        storeChat(ANNA, List.of(msg(ANNA, "Hi Max!", System.currentTimeMillis(), "m1")));
        Chat chat = open(ANNA).get();
        // Confirming the block sets iBlockedHim_anna, writes b = "y" at iB/me/iBo/anna, finishes
        // the chat and empties the chat list.
        menu(chat, R.id.action_block);
        assertTrue(dialogTexts().contains("Anna will no longer be able to write to you."));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("yes", TestSupport.prefs().getString("iBlockedHim_" + ANNA, null));
        assertEquals("y", TestSupport.read("iB/" + uid + "/iBo/" + ANNA).c("b"));
        assertTrue(chat.isFinishing());
        assertEquals(0, chatRows().size());

        // opened again (e.g. from a push): sending is refused, the menu offers to unblock
        Chat again = open(ANNA).get();
        type(again, "Sorry");
        tapSend(again);
        assertTrue(dialogTexts().contains("You blocked this user"));
        press(DialogInterface.BUTTON_POSITIVE);
        // The block item's title switches to Unblock. Confirming it shows a second dialog, then
        // removes the preference and the document.
        assertEquals("Unblock", menuItem(again, R.id.action_block).getTitle().toString());
        menu(again, R.id.action_block);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogTexts().contains("User unblocked"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(TestSupport.prefs().getString("iBlockedHim_" + ANNA, null));
        assertNull(TestSupport.read("iB/" + uid + "/iBo/" + ANNA));
        assertEquals("Block user", menuItem(again, R.id.action_block).getTitle().toString());
    }

    private static android.view.MenuItem menuItem(Chat chat, int id) {
        // Drains pending work first, so the toolbar menu reflects the current block state when its
        // title is read.
        TestSupport.idle();
        return ((androidx.appcompat.widget.Toolbar) chat.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    @Test
    public void reportThePartner() {
        storeChat(ANNA, List.of(msg(ANNA, "Send me money", System.currentTimeMillis(), "m1")));
        Chat chat = open(ANNA).get();
        menu(chat, R.id.action_report);
        assertTrue(dialogTexts().contains("Report user?"));
        // The reason goes into the first EditText in the dialog, and the positive button sends the
        // report.
        TextView reason = (TextView) findEdit(dialog().getWindow().getDecorView());
        reason.setText("asks for money");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(chat.isFinishing());
        // Queries zReport for reports about Anna. idle() lets the query finish before getResult is
        // read.
        com.google.android.gms.tasks.Task<store.ChatTaskResultList> reports = com.google.firebase.firestore.FirebaseFirestore.c()
                .collection("zReport").whereEqualTo("r", ANNA).get();
        TestSupport.idle();
        store.ChatTaskEntry report = reports.getResult().iterator().next();
        assertEquals(uid, report.c("i"));
        assertEquals("asks for money", report.c("m"));
        // Reporting also marks Anna as blocked by me.
        assertEquals("yes", TestSupport.prefs().getString("iBlockedHim_" + ANNA, null));
    }

    /**
     * Depth-first search returning the first EditText, or null when the tree has none.
     */
    private static View findEdit(View v) {
        if (v instanceof android.widget.EditText) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void deleteTheChatAfterBeingBlocked() {
        storeChat(ANNA, List.of(msg(ANNA, "Bye", System.currentTimeMillis(), "m1")));
        // heBlockedMe_anna set to yes makes Chat hide the input and show the ended-chat dialog on
        // open.
        TestSupport.prefs().edit().putString("heBlockedMe_" + ANNA, "yes").apply();
        Chat chat = open(ANNA).get();
        assertEquals(View.GONE, chat.findViewById(R.id.chat_input).getVisibility());
        assertTrue(dialogTexts().contains("This user has ended the chat"));
        // The positive button removes both the chat-list row and the stored messages, then
        // finishes the chat.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(chat.isFinishing());
        assertEquals(0, chatRows().size());
        assertEquals(0, stored(ANNA).size());
    }

    @Test
    public void readHelp() {
        Chat chat = open(ANNA).get();
        menu(chat, R.id.action_info);
        List<String> shown = dialogTexts();
        assertTrue(shown.contains("Bridezo"));
        assertTrue(shown.contains(chat.getString(R.string.chat_instructions)));
    }

    @Test
    public void leaveTheChat() {
        // notOpenedArray lists anna and bert. Opening and leaving the chat removes only anna.
        TestSupport.prefs().edit().putString("notOpenedArray", "[\"anna\",\"bert\"]").apply();
        Chat chat = open(ANNA).get();
        type(chat, "Later");
        // android.R.id.home is the toolbar's up action. It saves the draft and starts
        // MainActivity.
        menu(chat, android.R.id.home);
        assertTrue(chat.isFinishing());
        assertEquals("Later", TestSupport.prefs().getString("saveChat_" + ANNA, null));
        assertEquals("[\"bert\"]", TestSupport.prefs().getString("notOpenedArray", null));
        assertEquals(MainActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void developerChatOpensTheStorePage() {
        // For the partner id developerNoReply, Chat disables the input. Tapping the message opens
        // the app's store page through a market: Uri.
        storeChat("developerNoReply", List.of(msg("developerNoReply", "Do you like the app? Rate us!", System.currentTimeMillis(), "d1")));
        Chat chat = open("developerNoReply").get();
        assertFalse(chat.findViewById(R.id.chat_input).isEnabled());
        row(chat, "Do you like the app? Rate us!").performClick();
        Intent store = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.bridezo.android", store.getDataString());
    }

    @Test
    public void ratingRequest() {
        List<Map<String, String>> twelve = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Eleven messages with alternating senders, one second apart and all today. They give 12
        // list rows with the one day header.
        for (int i = 0; i < 11; i++) {
            twelve.add(msg(i % 2 == 0 ? ANNA : uid, "line " + i, now - 11000 + i * 1000, "m" + i));
        }
        storeChat(ANNA, twelve);
        List<Map<String, String>> rows = chatRows();
        Map<String, String> bert = new HashMap<>(rows.get(0));
        bert.put("userID", "bert");
        rows.add(bert);
        // Adds a second chat-list row for bert and sets howOftenOpen and anfang3. The test then
        // varies only the message count.
        TestSupport.prefs().edit().putString("chatListArray", gson.toJson(rows)).putInt("howOftenOpen", 3)
                .putLong("anfang3", now - 1000).apply();
        // 12 rows (one day header): not yet
        open(ANNA);
        assertNull(TestSupport.read("zBewertungMsg/" + uid));

        // A twelfth message makes 13 rows. The reopen then writes zBewertungMsg/me with n = Max
        // and sets the preference to "2".
        twelve.add(msg(ANNA, "line 11", now, "m11"));
        TestSupport.prefs().edit().putString("messagesArray_" + ANNA, gson.toJson(twelve)).apply();
        open(ANNA);
        ChatTaskResult request = TestSupport.read("zBewertungMsg/" + uid);
        assertNotNull(request);
        assertEquals("Max", request.c("n"));
        assertEquals("2", TestSupport.prefs().getString("zBewertungMsg", null));
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void sendingRules() {
        Chat chat = open(ANNA).get();
        // offline: nothing goes out
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        type(chat, "Hello");
        tapSend(chat);
        assertTrue(dialog().isShowing());
        assertEquals(0, stored(ANNA).size());
        assertEquals("Hello", ((TextView) chat.findViewById(R.id.chat_input)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        shadowOf(cm).setActiveNetworkInfo(online);
        // once Anna has replied, the word filter no longer holds
        annaReplied();
        type(chat, "du Hurensohn");
        tapSend(chat);
        assertEquals("du Hurensohn", stored(ANNA).get(0).get("text"));
        // typed text starting with the photo marker is kept apart from photos
        type(chat, "img1357 is my code");
        tapSend(chat);
        // A typed text starting with img1357 is stored with a leading space, so "img1357 is my
        // code" becomes " img1357 is my code".
        assertEquals(" img1357 is my code", stored(ANNA).get(1).get("text"));
        assertTrue(shownMessages(chat).contains(" img1357 is my code"));
    }

    @Test
    public void onlyTheNewest1000MessagesAreKept() {
        List<Map<String, String>> many = new ArrayList<>();
        long now = System.currentTimeMillis();
        // 1001 messages one millisecond apart, oldest first, all today.
        for (int i = 0; i < 1001; i++) {
            many.add(msg(uid, "line " + i, now - 1001 + i, "m" + i));
        }
        storeChat(ANNA, many);
        Chat chat = open(ANNA).get();
        List<Map<String, String>> kept = stored(ANNA);
        assertEquals(1000, kept.size());
        assertEquals("line 1", kept.get(0).get("text"));
        assertEquals(1001, chat.messageAdapter.getItemCount());
    }

    // ---------------------------------------------------------------- the inbox query

    @Test
    public void inboxQueryBringsAnnasMessagesIntoTheOpenChatOneByOne() {
        long now = System.currentTimeMillis();
        // x1 and x2 are for me from Anna, two seconds and one second old. x3 is addressed to bert
        // and must never appear.
        TestSupport.seed("k/x1", TestSupport.map("i", ANNA, "m", "First", "q", uid, "t", new Date(now - 2000), "u", "Anna"));
        TestSupport.seed("k/x2", TestSupport.map("i", ANNA, "m", "Second", "q", uid, "t", new Date(now - 1000), "u", "Anna"));
        TestSupport.seed("k/x3", TestSupport.map("i", ANNA, "m", "Not for me", "q", "bert", "t", new Date(now - 1500), "u", "Anna"));
        Chat chat = open(ANNA).get();

        // Each run brings in one message, the oldest still due, and moves msgQueryDate to that
        // message's time plus 1, here now - 2000 + 1.
        new AppHelper().scheduleQuery(chat, TestSupport.prefs(), 1, 0);
        TestSupport.idle();
        assertEquals(List.of("Today", "First"), shownMessages(chat));
        assertEquals(now - 2000 + 1, TestSupport.prefs().getLong("msgQueryDate", 0));

        new AppHelper().scheduleQuery(chat, TestSupport.prefs(), 1, 0);
        TestSupport.idle();
        assertEquals(List.of("Today", "First", "Second"), shownMessages(chat));
        // A third run finds nothing newer for me. x3 is never fetched, so the list is unchanged.
        new AppHelper().scheduleQuery(chat, TestSupport.prefs(), 1, 0);
        TestSupport.idle();
        assertEquals(List.of("Today", "First", "Second"), shownMessages(chat));
    }
}
