package com.bridezo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.bridezo.android.TestSupport.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import store.ChatTaskResult;

/** The chat list's jobs, each from the list opened as the app opens it, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ChatListJobsTest {
    private static final Gson GSON = new Gson();
    private String uid;
    private ActivityController<ChatList> controller;

    @Before
    public void setUp() {
        TestSupport.newProcess();
        uid = TestSupport.signedInUser();
    }

    // ------------------------------------------------------------------ steps

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The main screen's chats button, then the screen it starts. */
    private ChatList openFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened on its own are not ours
        }
        main.findViewById(R.id.nav_chats).performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    private ChatList open(Intent intent) {
        assertEquals(ChatList.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ChatList.class, intent).setup();
        settle();
        return controller.get();
    }

    /** A push as the system hands it to the messaging service. */
    private static void push(String... keysAndValues) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_RECEIVE);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        settle();
    }

    /** Someone likes me (a like push with a voice when au2 is given). */
    private static void like(String id, String name, String... more) {
        List<String> kv = new ArrayList<>(List.of("n", name, "i", id, "v", "28", "w", "w", "l1", "52.5", "l2", "13.4",
                "t", String.valueOf(System.currentTimeMillis()),
                "0", "255", "1", "120", "2", "130", "3", "120", "4", "90", "5", "200"));
        kv.addAll(List.of(more));
        push(kv.toArray(new String[0]));
    }

    /** A chat in my list, minutesAgo old. */
    private static void chat(String id, String name, String text, int minutesAgo) {
        List<Map<String, String>> list = GSON.fromJson(TestSupport.prefs().getString("chatListArray", "[]"),
                new TypeToken<List<Map<String, String>>>() { }.getType());
        Map<String, String> entry = new HashMap<>();
        entry.put("userID", id);
        entry.put("userName", name);
        entry.put("text", text);
        entry.put("msgID", "m_" + id);
        entry.put("timeInt", String.valueOf(System.currentTimeMillis() - minutesAgo * 60000L));
        list.add(entry);
        TestSupport.prefs().edit().putString("chatListArray", GSON.toJson(list)).apply();
    }

    private static List<String> stored(String key) {
        List<String> list = GSON.fromJson(TestSupport.prefs().getString(key, "[]"), new TypeToken<List<String>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static Map<String, Object> likes() {
        return GSON.fromJson(TestSupport.prefs().getString("likedMeDic", "{}"), new TypeToken<Map<String, Object>>() { }.getType());
    }

    /** The names of the chat rows on screen, top to bottom. */
    private static List<String> rowNames(ChatList a) {
        List<String> names = new ArrayList<>();
        RecyclerView list = a.findViewById(R.id.list_section);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.displayname);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static View row(ChatList a, String name) {
        RecyclerView list = a.findViewById(R.id.list_section);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.displayname);
            if (n != null && n.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + rowNames(a));
    }

    private static String rowText(ChatList a, String name) {
        return ((TextView) row(a, name).findViewById(R.id.time)).getText().toString();
    }

    private static TextView likesButton(ChatList a) {
        return a.findViewById(R.id.action_btn);
    }

    /** The liker at index in the likes strip (shown after a tap on the likes button). */
    private static View liker(ChatList a, int index) {
        RecyclerView strip = a.findViewById(R.id.likes_list);
        assertNotNull("likes strip shown", strip);
        return strip.getChildAt(index);
    }

    private static void tap(View v) {
        SystemClock.sleep(600);
        v.performClick();
        settle();
    }

    /** The card on top of the list (null when none). */
    private static String cardName(ChatList a) {
        View card = a.findViewById(R.id.chat_bottom);
        return card == null ? null : ((TextView) card.findViewById(R.id.name_text)).getText().toString();
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", d);
        assertTrue(d.isShowing());
        return d;
    }

    private static void press(Dialog d, int which) {
        ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        settle();
    }

    /** An item of the card's menu (the card's back arrow opens it). */
    private static void cardMenu(ChatList a, int itemId) {
        tap(a.findViewById(R.id.btn_back));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu);
        MenuItem item = menu.getMenu().findItem(itemId);
        assertNotNull("menu item", item);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        settle();
    }

    /** Anna's profile in the store, with a voice. */
    private static void annaProfile() {
        Map<String, Object> p = TestSupport.map("n", "Anna", "v", "29", "w", "w", "t", new java.util.Date(), "au", 12.0,
                "f", new ArrayList<>(List.of("255", "120", "130", "120", "90", "200")), "b", "Anna likes hiking");
        TestSupport.seed("p/anna", p);
    }

    /** Opens Anna's card from her chat row's initials button. */
    private static void openAnnaCard(ChatList a) {
        tap(row(a, "Anna").findViewById(R.id.openLike_B));
    }

    private static List<Object[]> events(Context c) {
        return FirebaseAnalytics.getInstance(c).events;
    }

    private static boolean logged(Context c, String name) {
        for (Object[] e : events(c)) {
            if (name.equals(e[0])) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ jobs

    /** The empty text when nothing is there; chats (newest first) and a match opened from its notification. */
    @Test
    public void seeChatsAndLikes() {
        ChatList empty = openFromMain();
        TextView emptyText = empty.findViewById(R.id.empty_text);
        assertEquals(View.VISIBLE, emptyText.getVisibility());
        assertEquals(empty.getString(R.string.likes_none), emptyText.getText().toString());
        assertEquals("2", TestSupport.prefs().getString("openChatList", null));
        controller.pause().stop().destroy();
        assertNull(TestSupport.prefs().getString("openChatList", null));

        chat("bert", "Bert", "See you", 120);
        like("dora", "Dora");
        push("n", "Carl", "i", "carl", "z", "m", "t", String.valueOf(System.currentTimeMillis()),
                "0", "255", "1", "120", "2", "130", "3", "120", "4", "90", "5", "200");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification match = shadowOf(nm).getAllNotifications().get(0);
        ChatList a = open(shadowOf(match.contentIntent).getSavedIntent());

        assertEquals(List.of("Carl", "Bert"), rowNames(a));
        assertEquals("See you", rowText(a, "Bert"));
        assertEquals(View.GONE, a.findViewById(R.id.empty_text).getVisibility());
        assertEquals("1", likesButton(a).getText().toString());
        // a message from a partner already in the list moves that chat to the top
        push("m", "Still there?", "t", String.valueOf(System.currentTimeMillis()), "i", "bert", "u", "Bert", "y", "b2");
        assertEquals(List.of("Bert", "Carl"), rowNames(a));
        assertEquals("Still there?", rowText(a, "Bert"));
    }

    /** A tap on a row opens that chat and the chat counts as read. */
    @Test
    public void openChat() {
        chat("anna", "Anna", "Hi", 5);
        TestSupport.prefs().edit().putString("notOpenedArray", GSON.toJson(List.of("anna"))).apply();
        ChatList a = openFromMain();

        tap(row(a, "Anna"));

        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Chat.class.getName(), started.getComponent().getClassName());
        assertEquals("anna", started.getStringExtra("userID"));
        assertEquals("Anna", started.getStringExtra("userName"));
        assertFalse(stored("notOpenedArray").contains("anna"));
    }

    /** The initials button opens the partner's card with the profile fetched from the store. */
    @Test
    public void openPartnerCard() {
        annaProfile();
        chat("anna", "Anna", "Hi", 5);
        ChatList a = openFromMain();

        openAnnaCard(a);

        assertEquals("Anna", cardName(a));
        assertEquals("29", ((TextView) a.findViewById(R.id.age_text)).getText().toString());
        assertFalse("no like-back on a partner's card", a.findViewById(R.id.ob2).isShown());
        assertNotNull("profile cached", TestSupport.prefs().getString("anna", null));
        // the card closes with its close button, and the list is back
        tap(a.findViewById(R.id.cb1));
        assertNull(cardName(a));
    }

    /** The card's voice button downloads the partner's voice, keeps it and plays it. */
    @Test
    public void playVoice() {
        annaProfile();
        chat("anna", "Anna", "Hi", 5);
        FirebaseStorage.getInstance().getReference().child("a/anna/a").putBytes(new byte[] {1, 2, 3, 4}, null);
        settle();
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getDir("a", 0), "sound_anna.aac");
        // a player that plays files that exist (a one-minute clip)
        ShadowMediaPlayer.setMediaInfoProvider(ds -> ds.equals(DataSource.toDataSource(cached.getPath())) && cached.exists()
                ? new ShadowMediaPlayer.MediaInfo(60000, 0) : null);
        ChatList a = openFromMain();
        openAnnaCard(a);

        ImageButton voice = a.findViewById(R.id.vb1);
        // frames only as the clock goes, so the clip's circle does not run the clock to its end
        ShadowChoreographer.setPaused(true);
        tap(voice);

        assertTrue(cached.exists());
        assertEquals(R.drawable.ic_pause_circle_filled_24px, shadowOf(voice.getDrawable()).getCreatedFromResId());
        tap(voice);
        assertEquals(R.drawable.ic_play_circle_filled_24px, shadowOf(voice.getDrawable()).getCreatedFromResId());
    }

    /** The row's long-press sheet marks a chat unread and read again. */
    @Test
    public void markReadUnread() {
        chat("anna", "Anna", "Hi", 5);
        ChatList a = openFromMain();

        row(a, "Anna").performLongClick();
        settle();
        Dialog sheet = dialog();
        assertTrue(texts(sheet).contains(a.getString(R.string.mark_as_unread)));
        sheet.findViewById(R.id.opt1).performClick();
        settle();
        assertFalse(sheet.isShowing());
        assertEquals(List.of("anna"), stored("notOpenedArray"));

        row(a, "Anna").performLongClick();
        settle();
        sheet = dialog();
        assertTrue(texts(sheet).contains(a.getString(R.string.mark_as_read)));
        sheet.findViewById(R.id.opt1).performClick();
        settle();
        assertEquals(List.of(), stored("notOpenedArray"));
    }

    /** Delete a chat from the sheet: confirm, the row goes, its message id is remembered as deleted. */
    @Test
    public void deleteChat() {
        chat("anna", "Anna", "Hi", 5);
        chat("bert", "Bert", "Yo", 10);
        ChatList a = openFromMain();

        row(a, "Anna").performLongClick();
        settle();
        dialog().findViewById(R.id.opt2).performClick();
        settle();
        Dialog confirm = dialog();
        assertTrue(texts(confirm).contains(a.getString(R.string.str_delete, "Anna")));
        press(confirm, Dialog.BUTTON_POSITIVE);

        assertEquals(List.of("Bert"), rowNames(a));
        assertFalse(TestSupport.prefs().getString("chatListArray", "").contains("anna"));
        assertTrue(stored("theDeletedMsgArr").contains("m_anna"));
    }

    /** Report from the card menu (text up to 400 chars, "report sent"); the blocked partner's menu. */
    @Test
    public void blockReportFromCardMenu() {
        annaProfile();
        chat("anna", "Anna", "Hi", 5);
        ChatList a = openFromMain();
        openAnnaCard(a);

        cardMenu(a, R.id.action_report);
        Dialog input = dialog();
        assertTrue(texts(input).contains(a.getString(R.string.dlg_text)));
        EditText field = findEdit(input.getWindow().getDecorView());
        field.setText(new String(new char[450]).replace('\0', 'x'));
        assertEquals(400, field.getText().length());
        press(input, Dialog.BUTTON_POSITIVE);

        assertTrue(texts(dialog()).contains(a.getString(R.string.report_sent)));
        ChatTaskResult report = firstReport();
        assertNotNull("report stored", report);
        assertEquals("anna", report.get("r"));
        assertEquals(400, String.valueOf(report.get("m")).length());
        assertNull(cardName(a));
        assertEquals(List.of("m_anna"), stored("theDeletedMsgArr"));

        // the card of a partner I blocked offers item action_block; its confirm ends the match
        chat("bert", "Bert", "Yo", 10);
        TestSupport.prefs().edit().putString("iBlockedHim_bert", "yes").putString("bert",
                GSON.toJson(TestSupport.map("n", "Bert", "v", "31", "t", String.valueOf(System.currentTimeMillis()),
                        "f", List.of("255", "120", "130", "120", "90", "200")))).apply();
        controller.pause().stop().restart().start().resume();
        settle();
        tap(row(a, "Bert").findViewById(R.id.openLike_B));
        assertEquals("Bert", cardName(a));
        cardMenu(a, R.id.action_block);
        Dialog unblock = dialog();
        assertTrue(texts(unblock).contains(a.getString(R.string.unblock_title)));
        press(unblock, Dialog.BUTTON_POSITIVE);
        assertTrue(texts(dialog()).contains(a.getString(R.string.unmatched_info)));
        assertFalse(TestSupport.prefs().getString("chatListArray", "").contains("bert"));
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The first report in the store. */
    private static ChatTaskResult firstReport() {
        com.google.android.gms.tasks.Task<?> t = com.google.firebase.firestore.FirebaseFirestore.c().collection("zReport").get();
        TestSupport.idle();
        List<?> docs = ((store.ChatTaskResultList) t.getResult()).getDocuments();
        return docs.isEmpty() ? null : (ChatTaskResult) docs.get(0);
    }

    /** A VIP opens a liker's card from the likes strip; the swipe hint shows once. */
    @Test
    public void viewLikes() {
        TestSupport.prefs().edit().putString("vipKey", "2").apply();
        like("carl", "Carl");
        like("dora", "Dora");
        ChatList a = openFromMain();
        tap(likesButton(a));

        tap(liker(a, 0));

        assertNotNull(cardName(a));
        assertTrue(texts(dialog()).contains(a.getString(R.string.swipe_hint_title)));
        assertEquals("2", TestSupport.prefs().getString("firstOpenSwipeLikes", null));
        assertEquals(1, stored("notClickedArray").size());
        // the strip stays in step with its list: the tapped item still shows the liker it opens
        tap(a.findViewById(R.id.cb1));
        String shown = ((TextView) liker(a, 0).findViewById(R.id.like_name)).getText().toString();
        tap(liker(a, 0));
        assertTrue(cardName(a).startsWith(shown));
    }

    /** Like back a liker (a chat already in the list): the intro first, then the match: a chat row, the like gone, the chat unread. */
    @Test
    public void likeBackMakesMatch() {
        TestSupport.prefs().edit().putString("vipKey", "2").apply();
        chat("bert", "Bert", "Yo", 10);
        like("carl", "Carl");
        ChatList a = openFromMain();
        tap(likesButton(a));
        tap(liker(a, 0));

        tap(a.findViewById(R.id.ob2));
        assertEquals("2", TestSupport.prefs().getString("introRelike", null));
        TextView intro = a.findViewById(R.id.intro_TextView);
        assertEquals(a.getString(R.string.able_to_see_match, "Carl"), intro.getText().toString());
        tap(a.findViewById(R.id.about));

        assertNull(a.findViewById(R.id.introContainer));
        assertNull(cardName(a));
        assertEquals(a.getString(R.string.it_s_a_match_sweet_text), rowText(a, "Carl"));
        assertFalse(likes().containsKey("carl"));
        assertTrue(stored("notOpenedArray").contains("carl"));
        assertNotNull(TestSupport.read("iL/" + uid + "/iLo/carl"));
        assertTrue(logged(a, "vipMatch"));
        // the list written by the match reads back in a new list screen
        controller.pause().stop().destroy();
        ChatList again = openFromMain();
        assertEquals(List.of("Carl", "Bert"), rowNames(again));
    }

    /** Delete a like from the liker's card menu. */
    @Test
    public void deleteLike() {
        TestSupport.prefs().edit().putString("vipKey", "2").apply();
        like("carl", "Carl");
        ChatList a = openFromMain();
        tap(likesButton(a));
        tap(liker(a, 0));

        cardMenu(a, R.id.action_delete);

        assertNull(cardName(a));
        assertFalse(likes().containsKey("carl"));
        assertFalse(stored("notClickedArray").contains("carl"));
        assertEquals(View.GONE, likesButton(a).getVisibility());
        assertTrue(logged(a, "vipDeleteLike"));
    }

    /** The likes button counts new likes in red; a tap shows the likes section, another hides it. */
    @Test
    public void likesSectionAndCounter() {
        TestSupport.prefs().edit().putString("vipKey", "2").apply();
        like("carl", "Carl");
        like("dora", "Dora");
        ChatList a = openFromMain();
        TextView button = likesButton(a);
        assertEquals("2", button.getText().toString());
        assertEquals(a.getColor(R.color.primaryColor), button.getCurrentTextColor());

        tap(button);
        assertNull(TestSupport.prefs().getString("redLikeInt", null));
        assertEquals(a.getColor(R.color.white), button.getCurrentTextColor());
        RecyclerView strip = a.findViewById(R.id.likes_list);
        assertEquals(2, strip.getChildCount());
        List<String> initials = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            initials.add(((TextView) strip.getChildAt(i).findViewById(R.id.like_name)).getText().toString());
        }
        assertTrue(initials.containsAll(List.of("Ca", "Do")));

        tap(button);
        assertNull(a.findViewById(R.id.likes_list));
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_text).getVisibility());
        // a like arriving while the list is open is counted at once
        like("emma", "Emma");
        assertEquals("3", likesButton(a).getText().toString());
    }

    /** A swipe on a liker's card shows the next liker, a swipe back the previous one. */
    @Test
    public void swipeThroughLikers() {
        TestSupport.prefs().edit().putString("vipKey", "2").apply();
        like("carl", "Carl");
        like("dora", "Dora");
        ChatList a = openFromMain();
        tap(likesButton(a));
        tap(liker(a, 0));
        String first = cardName(a);

        fling(a, -300);
        String second = cardName(a);
        assertFalse(first.equals(second));
        assertTrue(List.of("Carl", "Dora").contains(second));
        fling(a, 300);
        assertEquals(first, cardName(a));
    }

    private static void fling(ChatList a, float dx) {
        View card = a.findViewById(R.id.chat_bottom);
        long t = SystemClock.uptimeMillis();
        float x = 200, y = 300;
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y, 0));
        settle();
    }

    /** Back on the list after enough opens and chats, the app asks for a rating once for this version. */
    @Test
    public void rateTheAppPrompt() throws Exception {
        TestSupport.prefs().edit().putInt("howOftenOpen", 5).apply();
        for (String n : List.of("Anna", "Bert", "Carl", "Dora")) {
            chat(n.toLowerCase(), n, "Hi", 5);
        }
        ChatList a = openFromMain();
        assertNull(TestSupport.prefs().getString("lastPromptedVersion", null));

        tap(row(a, rowNames(a).get(0)));
        controller.pause().stop().restart().start().resume();
        settle();

        assertEquals(a.getString(R.string.nav_settings) + ": 1.0", TestSupport.prefs().getString("lastPromptedVersion", null));
        assertTrue(TestSupport.prefs().getLong("lastPromptedDate", 0) > 0);
        assertTrue(logged(a, "reviewChatList"));
    }

    /** Back closes an open card first, then leaves the list for the main screen. */
    @Test
    public void back() {
        annaProfile();
        chat("anna", "Anna", "Hi", 5);
        ChatList a = openFromMain();
        openAnnaCard(a);

        a.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertNull(cardName(a));
        assertFalse(a.isFinishing());

        a.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ rules

    /** Likes are a VIP feature: without VIP a liker's card stays closed and the dialog leads to VIP. */
    @Test
    public void likesStayLockedWithoutVip() {
        like("carl", "Carl");
        ChatList a = openFromMain();
        tap(likesButton(a));

        tap(liker(a, 0));

        assertNull(cardName(a));
        Dialog locked = dialog();
        assertTrue(texts(locked).contains(a.getString(R.string.likes_locked_title)));
        press(locked, Dialog.BUTTON_POSITIVE);
        assertEquals(VIP.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** No card for a partner who blocked me, nor for the developer's chat; no store read for either. */
    @Test
    public void noCardForBlockedPartnerOrDeveloperChat() {
        annaProfile();
        chat("anna", "Anna", "Hi", 5);
        chat("developerNoReply", "Team", "Welcome", 10);
        TestSupport.prefs().edit().putString("heBlockedMe_anna", "yes").apply();
        ChatList a = openFromMain();

        openAnnaCard(a);
        tap(row(a, "Team").findViewById(R.id.openLike_B));

        assertNull(cardName(a));
        assertNull(TestSupport.prefs().getString("anna", null));
    }

    /** A partner whose profile is gone gets no card; the chat is marked ended under the partner's id. */
    @Test
    public void partnerWithoutProfileGetsNoCard() {
        chat("anna", "Anna", "Hi", 5);
        ChatList a = openFromMain();

        openAnnaCard(a);

        assertNull(cardName(a));
        assertEquals("yes", TestSupport.prefs().getString("heBlockedMe_anna", null));
        assertTrue(TestSupport.prefs().getString("chatListArray", "").contains(a.getString(R.string.user_left_chat)));
        assertEquals(a.getString(R.string.user_left_chat), rowText(a, "Anna"));
    }

    /** The rating prompt: not with 3 chats or fewer, and once per version within 14 days. */
    @Test
    public void ratePromptNeedsChatsAndComesOncePerVersion() {
        TestSupport.prefs().edit().putInt("howOftenOpen", 5).apply();
        for (String n : List.of("Anna", "Bert", "Carl")) {
            chat(n.toLowerCase(), n, "Hi", 5);
        }
        openFromMain();
        controller.pause().stop().restart().start().resume();
        settle();
        assertNull(TestSupport.prefs().getString("lastPromptedVersion", null));

        chat("dora", "Dora", "Hi", 5);
        controller.pause().stop().restart().start().resume();
        settle();
        long first = TestSupport.prefs().getLong("lastPromptedDate", 0);
        assertTrue(first > 0);
        // a new version, but within two weeks: no prompt
        TestSupport.prefs().edit().putString("lastPromptedVersion", "old").apply();
        SystemClock.sleep(10);
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(first, TestSupport.prefs().getLong("lastPromptedDate", 0));
        assertEquals("old", TestSupport.prefs().getString("lastPromptedVersion", null));
    }
}
