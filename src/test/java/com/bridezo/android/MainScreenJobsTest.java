package com.bridezo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.bridezo.android.TestSupport.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupMenu;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.storage.FirebaseStorage;

import store.ChatTaskResult;

/** The main screen's jobs, each from the launcher for a signed-in user with people in the store. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    private String uid;

    @Before
    public void setUp() {
        TestSupport.newProcess();
        uid = TestSupport.signedInUser();
        // the swipe intros were seen before
        TestSupport.prefs().edit().putString("introButtons1", "2").putString("introButtons2", "2").apply();
    }

    private static Map<String, Object> profile(String name, String age, double audio) {
        Map<String, Object> p = TestSupport.map("n", name, "v", age, "w", "f", "t", new Date(),
                "f", new ArrayList<>(Arrays.asList("255", "120", "130", "120", "90", "200")), "b", name + " likes hiking");
        if (audio > 0) {
            p.put("au", audio);
        }
        return p;
    }

    /** Anna (priority 1) and Bert (priority 2, with a voice) in the store and in my people list. */
    private void seedPeople(Object... listFields) {
        TestSupport.seed("p/anna", profile("Anna", "29", 0));
        TestSupport.seed("p/bert", profile("Bert", "31", 12.0));
        Map<String, Object> list = TestSupport.map(listFields);
        list.put("d", TestSupport.map("anna", TestSupport.map("i", 1), "bert", TestSupport.map("i", 2)));
        TestSupport.seed("pL/" + uid, list);
    }

    private static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return a;
    }

    /** Lets the stand-ins answer and the card animations end. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The topmost visible card (the last drawn of the two). */
    private static ViewGroup frontCard(MainActivity a) {
        View one = a.findViewById(R.id.card1);
        View two = a.findViewById(R.id.card2);
        ViewGroup parent = (ViewGroup) one.getParent();
        View front = parent.indexOfChild(one) > parent.indexOfChild(two) ? one : two;
        if (front.getVisibility() != View.VISIBLE) {
            front = front == one ? two : one;
        }
        return front.getVisibility() == View.VISIBLE ? (ViewGroup) front : null;
    }

    private static String frontName(MainActivity a) {
        ViewGroup card = frontCard(a);
        return card == null ? null : ((TextView) card.findViewById(R.id.content_custom_title)).getText().toString();
    }

    /** A finger drag of the front card by (dx, dy), through its own touch listener. */
    private static void drag(MainActivity a, float dx, float dy) {
        View card = frontCard(a);
        long t = SystemClock.uptimeMillis();
        float x = 150, y = 200;
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private static void tap(View v) {
        assertTrue(v.isShown());
        v.performClick();
        settle();
    }

    private static void press(Dialog d, int which) {
        ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        settle();
    }

    private static String started(MainActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    private static String popupText(MainActivity a) {
        View popup = a.findViewById(R.id.popup);
        return popup.getVisibility() != View.VISIBLE ? null
                : ((TextView) a.findViewById(R.id.popup_title)).getText() + "|" + ((TextView) a.findViewById(R.id.popup_text)).getText();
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

    /** The first card shows the first person of my people list, fetched from "p". */
    @Test
    public void startShowsTheFirstPersonOfMyList() {
        seedPeople();
        MainActivity a = start();
        assertEquals("Anna", frontName(a));
        assertEquals("29", ((TextView) frontCard(a).findViewById(R.id.someInfoText)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.no_matches).getVisibility());
        // the profiles are kept for the next start
        assertTrue(TestSupport.prefs().getString("peopleDic", "").contains("Bert"));
    }

    /** Item 1: the own queries find everyone nearby; the deck holds only the women 25-35 within 60 km, in the list's order. */
    @Test
    public void deckHoldsOnlyWhoFitsTheSearchInListOrder() {
        TestSupport.prefs().edit().putString("nKoordKeyNew", "52.5").putString("eKoordKeyNew", "13.4")
                .putString("iSearchKey", "w").putString("lowerAge", "25").putString("upperAge", "35").apply();
        seedNear("anna", "Anna", "29", "w", 52.5);
        seedNear("bea", "Bea", "33", "w", 52.6);
        seedNear("otto", "Otto", "61", "m", 52.5);
        seedNear("cleo", "Cleo", "45", "w", 52.5);
        seedNear("dora", "Dora", "28", "w", 53.6);
        TestSupport.seed("pL/" + uid, TestSupport.map("d", TestSupport.map("bea", TestSupport.map("i", 1), "anna", TestSupport.map("i", 2))));
        MainActivity a = start();
        assertEquals("Bea", frontName(a));
        tap(a.findViewById(R.id.button_dislike));
        assertEquals("Anna", frontName(a));
        tap(a.findViewById(R.id.button_dislike));
        assertNull(frontName(a));
    }

    /** A profile at 13.4 degrees east, in the longitude cell "2" = "13" the own queries ask for. */
    private static void seedNear(String id, String name, String age, String gender, double latitude) {
        Map<String, Object> p = profile(name, age, 0);
        p.put("w", gender);
        p.put("l", new store.GeoCoordinates(latitude, 13.4));
        p.put("2", "13");
        TestSupport.seed("p/" + id, p);
    }

    /** A left drag dislikes the front person (the first time the left-swipe intro comes first). */
    @Test
    public void swipeLeftDislikesTheFrontPerson() {
        TestSupport.prefs().edit().remove("introButtons2").apply();
        seedPeople();
        MainActivity a = start();
        drag(a, -200, 0);
        assertTrue(texts(shownDialog()).contains(string(R.string.intro_left_title)));
        assertEquals("Anna", frontName(a));
        shownDialog().dismiss();

        drag(a, -200, 0);
        assertEquals("Bert", frontName(a));
        assertTrue(TestSupport.prefs().getString("dislikeIDs", "").contains("anna"));
        ChatTaskResult doc = TestSupport.read("iDL/" + uid + "/iDLo/anna");
        assertNotNull(doc);
        assertEquals("d", doc.get("x"));
        assertEquals(1, TestSupport.prefs().getInt("dailyDislikeInt", 0));
        // a short drag only puts the card back
        drag(a, -20, 0);
        assertEquals("Bert", frontName(a));
        assertNull(TestSupport.read("iDL/" + uid + "/iDLo/bert"));
    }

    /** A right drag likes the front person (no match: she never liked me); a typed message goes with this like only. */
    @Test
    public void swipeRightLikesTheFrontPerson() {
        seedPeople();
        MainActivity a = start();
        ((TextView) a.findViewById(R.id.message_input)).setText("Hi Anna");
        drag(a, 200, 0);
        assertEquals("Bert", frontName(a));
        assertTrue(TestSupport.prefs().getString("loveIDs", "").contains("anna"));
        assertEquals("Hi Anna", TestSupport.read("iL/" + uid + "/iLo/anna").get("m"));
        assertNull(shownDialog());
        assertNull(popupText(a));
        // the last one liked (he has a voice, but never liked me): nobody is left
        drag(a, 200, 0);
        assertNull(TestSupport.read("iL/" + uid + "/iLo/bert").get("m"));
        assertNull(popupText(a));
        assertNull(frontName(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_matches).getVisibility());
    }

    /** With today's likes used up (the server counts 25), the limit dialog shows and nothing is liked;
     *  the reminder (ReceiveAlarm) is set for when the likes are back. */
    @Test
    public void noLikesLeftShowsTheLimitDialog() {
        long back = System.currentTimeMillis() + 3600000L;
        seedPeople("l", 25, "nT", new Date(back));
        MainActivity a = start();
        android.app.AlarmManager alarms = (android.app.AlarmManager) a.getSystemService(android.content.Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(back, alarm.getTriggerAtMs());
        assertEquals(ReceiveAlarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        drag(a, 200, 0);
        Dialog d = shownDialog();
        assertTrue(texts(d).contains(string(R.string.ah_limit_title)));
        assertEquals("Anna", frontName(a));
        assertNull(TestSupport.read("iL/" + uid + "/iLo/anna"));
        press(d, Dialog.BUTTON_POSITIVE);
        assertEquals(VIP.class.getName(), started(a));
    }

    /** A downward drag of a person with a voice fetches the voice and plays it; the end resets the card. */
    @Test
    public void dragDownPlaysTheVoice() {
        TestSupport.seed("p/anna", profile("Anna", "29", 8.0));
        TestSupport.seed("pL/" + uid, TestSupport.map("d", TestSupport.map("anna", TestSupport.map("i", 1))));
        FirebaseStorage.getInstance().getReference().child("a/anna/a").putBytes(new byte[] {1, 2, 3, 4}, null);
        java.io.File cached = new java.io.File(RuntimeEnvironment.getApplication().getDir("a", Context.MODE_PRIVATE), "sound_anna.aac");
        ShadowMediaPlayer.setMediaInfoProvider(ds -> ds.equals(DataSource.toDataSource(cached.getPath())) && cached.exists()
                ? new ShadowMediaPlayer.MediaInfo(5000, 0) : null);
        MainActivity a = start();
        assertEquals(View.VISIBLE, frontCard(a).findViewById(R.id.playButton).getVisibility());
        assertNotNull(((android.widget.ImageView) frontCard(a).findViewById(R.id.playButton)).getDrawable());
        drag(a, 0, 150);
        assertTrue(cached.exists());
        assertNotNull(a.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.mediaPlayer).getState());
        assertEquals(1.0f, frontCard(a).findViewById(R.id.card_hint).getAlpha(), 0.01f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(a.mediaPlayer);
        assertEquals(0.0f, frontCard(a).findViewById(R.id.card_hint).getAlpha(), 0.01f);
        assertEquals("Anna", frontName(a));
    }

    /** The match with the person just liked pops up; "Write a message" opens the chat, marked opened. */
    @Test
    public void openTheMatchedChat() {
        seedPeople();
        MainActivity a = start();
        drag(a, 200, 0);
        push("n", "Anna", "i", "anna", "z", "m", "t", String.valueOf(System.currentTimeMillis()),
                "0", "255", "1", "120", "2", "130", "3", "120", "4", "90", "5", "200");
        assertEquals(string(R.string.match_title) + "|" + string(R.string.match_text, "Anna"), popupText(a));
        assertTrue(TestSupport.prefs().getString("notOpenedArray", "").contains("anna"));
        tap(a.findViewById(R.id.popup_button1));
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(Chat.class.getName(), chat.getComponent().getClassName());
        assertEquals("anna", chat.getStringExtra("userID"));
        assertEquals("Anna", chat.getStringExtra("userName"));
        assertFalse(TestSupport.prefs().getString("notOpenedArray", "").contains("anna"));
    }

    /** The card's options menu reports the person, or hides one without a report; neither comes back after a restart. */
    @Test
    public void reportAProfile() {
        seedPeople();
        MainActivity a = start();
        tap(frontCard(a).findViewById(R.id.card_options));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_report));
        settle();
        Dialog confirm = shownDialog();
        assertTrue(texts(confirm).contains(a.getString(R.string.report_user_title)));
        press(confirm, Dialog.BUTTON_POSITIVE);
        assertTrue(texts(shownDialog()).contains(string(R.string.dialogReportMessage)));
        assertTrue(TestSupport.prefs().getLong("report_anna", 0L) > 0L);
        assertEquals("Bert", frontName(a));

        // "hide this profile": no report, never shown again
        tap(frontCard(a).findViewById(R.id.card_options));
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_report_profile));
        settle();
        press(shownDialog(), Dialog.BUTTON_POSITIVE);
        assertTrue(texts(shownDialog()).contains(string(R.string.dialogShopDislikeMessage)));
        assertEquals(0L, TestSupport.prefs().getLong("report_bert", 0L));
        assertNull(frontName(a));
        assertNull(frontName(start()));
    }

    /** Nobody left: "Widen the search" widens radius and ages (also in pP), drops the filters and searches again; disliked people stay out. */
    @Test
    public void widenTheSearch() {
        TestSupport.prefs().edit().putString("radius", "60").putString("lowerAge", "25").putString("upperAge", "35")
                .putString("h1_s", "[\"2\"]").putString("dislikeIDs", "{\"anna\":\"1\"}").apply();
        TestSupport.seed("pL/" + uid, TestSupport.map("d", TestSupport.map()));
        MainActivity a = start();
        assertNull(frontName(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_matches).getVisibility());
        seedPeople();
        tap(a.findViewById(R.id.widen_search));
        assertEquals("80", TestSupport.prefs().getString("radius", null));
        assertEquals("22", TestSupport.prefs().getString("lowerAge", null));
        assertEquals("38", TestSupport.prefs().getString("upperAge", null));
        assertNull(TestSupport.prefs().getString("h1_s", null));
        assertEquals("Bert", frontName(a));
        ChatTaskResult search = TestSupport.read("pP/" + uid);
        assertEquals("80 22 38", search.get("md") + " " + search.get("vx") + " " + search.get("vy"));
    }

    /** The info line opens the rules, then the profile editor; an "ask me later" prompt asks, "Not now" forgets it. */
    @Test
    public void infoAndCompletionPrompts() {
        TestSupport.prefs().edit().putString("qInfo", "New rules").putInt("qInfoInt", 0)
                .putString("askEducationLaterInt", "2").putString("askHobbyLaterInt", "2").apply();
        seedPeople();
        MainActivity a = start();
        TextView info = a.findViewById(R.id.q_info_text);
        assertEquals("New rules", info.getText().toString());
        tap(info);
        Intent rules = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rules.getAction());
        assertTrue(rules.getDataString().contains("nutzungsbedingungen"));
        assertEquals(string(R.string.info_center_title), info.getText().toString());
        tap(info);
        assertEquals(EditProfile.class.getName(), started(a));

        String[] texts = a.getResources().getStringArray(R.array.prompt_texts);
        assertEquals(string(R.string.prompt_title) + "|" + texts[0], popupText(a));
        tap(a.findViewById(R.id.popup_button2));
        assertNull(popupText(a));
        assertNull(TestSupport.prefs().getString("askEducationLaterInt", null));

        MainActivity again = start();
        assertEquals(string(R.string.prompt_title) + "|" + texts[1], popupText(again));
        tap(again.findViewById(R.id.popup_button1));
        Intent edit = shadowOf(again).getNextStartedActivity();
        assertEquals(SettingsTextField.class.getName(), edit.getComponent().getClassName());
        assertEquals("j", edit.getStringExtra("whichSetting"));
    }

    /** Nobody left: change the place, show disliked people again; after some swipes the voice prompt opens Audio. */
    @Test
    public void openPlaceVoiceAndReplay() {
        TestSupport.seed("pL/" + uid, TestSupport.map("l", 0));
        MainActivity a = start();
        tap(a.findViewById(R.id.change_place));
        assertEquals(EditLocation.class.getName(), started(a));
        tap(a.findViewById(R.id.replay));
        assertEquals(ReplayUsers.class.getName(), started(a));

        seedPeople("l", 3, "dl", 2);
        MainActivity b = start();
        String[] texts = b.getResources().getStringArray(R.array.prompt_texts);
        assertEquals(string(R.string.prompt_title) + "|" + texts[4], popupText(b));
        tap(b.findViewById(R.id.popup_button1));
        assertEquals(Audio.class.getName(), started(b));
    }

    /**
     * The welcome offer shows once (closing it opens the Platinum plans); its document is read and the store's
     * discounted plans put it in the banner, whose dialog leads to VIP; the swipe limit offers VIP and the Power-Booster.
     */
    @Test
    public void offerBannerAndShopPrompts() {
        long now = System.currentTimeMillis();
        TestSupport.seed("yOffer/offer", TestSupport.map("offerStart", new Date(now - 60000L), "offerEnd", new Date(now + 3 * 3600000L),
                "offerKey", "summer", "offerTitleEN", "Summer sale", "offerV", "1,6,12"));
        TestSupport.prefs().edit().putString("introOffer", "2").apply();
        seedPeople("dl", 100);
        MainActivity a = start();
        Dialog welcome = shownDialog();
        assertTrue(texts(welcome).contains(string(R.string.intro_offer_title)));
        press(welcome, Dialog.BUTTON_POSITIVE);
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("whichInt", 0));
        assertNull(TestSupport.prefs().getString("introOffer", null));
        assertEquals(1, TestSupport.prefs().getInt("showed_summer", 0));
        View banner = a.findViewById(R.id.offer_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.offer_title)).getText().toString().startsWith("Summer sale"));
        tap(banner);
        Dialog offer = shownDialog();
        assertTrue(texts(offer).contains(string(R.string.offer_dialog_title)));
        press(offer, Dialog.BUTTON_POSITIVE);
        Intent vip = shadowOf(a).getNextStartedActivity();
        assertEquals(VIP.class.getName(), vip.getComponent().getClassName());
        assertEquals(0, vip.getIntExtra("whichInt", 0));
        assertFalse(offer.isShowing());
        assertNull(started(a));
        tap(banner);
        press(shownDialog(), Dialog.BUTTON_NEGATIVE);
        assertNull(started(a));

        drag(a, -200, 0);
        Dialog limit = shownDialog();
        assertTrue(texts(limit).contains(string(R.string.limit_title)));
        assertEquals("Anna", frontName(a));
        press(limit, Dialog.BUTTON_NEUTRAL);
        assertEquals(PowerBooster.class.getName(), started(a));
        drag(a, -200, 0);
        press(shownDialog(), Dialog.BUTTON_POSITIVE);
        assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("whichInt", 0));
    }

    /** A user without a linked account who has chats is asked once to link one; the button opens Account, linking. */
    @Test
    public void linkAnAccountFromThePrompt() {
        TestSupport.prefs().edit().putString("chatListArray", "[{\"userID\":\"carl\",\"userName\":\"Carl\",\"text\":\"Hi\",\"timeInt\":\"1\"}]").apply();
        seedPeople();
        MainActivity a = start();
        Dialog d = shownDialog();
        assertTrue(texts(d).contains(string(R.string.link_prompt_title)));
        press(d, Dialog.BUTTON_POSITIVE);
        Intent account = shadowOf(a).getNextStartedActivity();
        assertEquals(Account.class.getName(), account.getComponent().getClassName());
        assertEquals("2", TestSupport.prefs().getString("addAccount", null));
        // asked once only
        start();
        assertTrue(ShadowDialog.getLatestDialog() == d);
    }

    /** An invite link that opened the app is reported once and brings its credits; a second link none. */
    @Test
    public void referralLinkCredits() {
        seedPeople();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(Uri.parse("https://app.exampledate.example/recommend/inviter1"));
        Robolectric.buildActivity(MainActivity.class, link).setup();
        settle();
        assertEquals("inviter1", TestSupport.read("zRecommend/" + uid).get("r"));
        assertEquals("25", TestSupport.prefs().getString("extraLikes", null));
        assertEquals("25", TestSupport.prefs().getString("extraSwipes", null));
        assertEquals("3", TestSupport.prefs().getString("extraBoost", null));
        assertEquals("10", TestSupport.prefs().getString("extraMatch", null));
        assertEquals("2", TestSupport.prefs().getString("dynamicLinkKlick", null));
        assertNull(TestSupport.prefs().getString("recommendURL", null));

        Robolectric.buildActivity(MainActivity.class, new Intent(link).setData(Uri.parse("https://app.exampledate.example/recommend/inviter2"))).setup();
        settle();
        assertEquals("25", TestSupport.prefs().getString("extraLikes", null));
        assertEquals("inviter1", TestSupport.read("zRecommend/" + uid).get("r"));
    }

    // ---- AppHelper's rules through the app ----

    /** The defaults written on first start set the like limit (25); bought likes raise it; the server's next-like time lifts it. */
    @Test
    public void rules_firstStartDefaultsAndTheLikeLimit() {
        assertEquals("25", TestSupport.prefs().getString("maxLikes", null));
        assertEquals("100", TestSupport.prefs().getString("maxSwipes", null));
        TestSupport.prefs().edit().putString("extraLikes", "5").apply();
        seedPeople("l", 29);
        MainActivity a = start();
        drag(a, 200, 0);
        assertNull(shownDialog());
        assertNotNull(TestSupport.read("iL/" + uid + "/iLo/anna"));

        seedPeople("l", 30, "nT", new Date(System.currentTimeMillis() - 60000L));
        MainActivity b = start();
        assertEquals("Bert", frontName(b));
        drag(b, 200, 0);
        assertNull(shownDialog());
        assertNotNull(TestSupport.read("iL/" + uid + "/iLo/bert"));
    }

    /** A ban holds every swipe (the notice names its end) until it ends; then swiping works again. */
    @Test
    public void rules_aBanHoldsUntilItsEnd() {
        seedPeople();
        TestSupport.prefs().edit().putLong("banned", System.currentTimeMillis() + 3600000L).apply();
        MainActivity a = start();
        drag(a, 200, 0);
        assertTrue(texts(shownDialog()).contains(string(R.string.ah_banned_title)));
        shownDialog().dismiss();
        drag(a, -200, 0);
        assertTrue(texts(shownDialog()).contains(string(R.string.ah_banned_title)));
        shownDialog().dismiss();
        assertEquals("Anna", frontName(a));
        assertNull(TestSupport.read("iL/" + uid + "/iLo/anna"));
        assertNull(TestSupport.read("iDL/" + uid + "/iDLo/anna"));

        TestSupport.prefs().edit().putLong("banned", System.currentTimeMillis() - 1000L).apply();
        drag(a, 200, 0);
        assertNull(shownDialog());
        assertNotNull(TestSupport.read("iL/" + uid + "/iLo/anna"));
        assertEquals("Bert", frontName(a));
    }
}
