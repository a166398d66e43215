/*
 * Drives the shop screens (VIP, PowerBooster, ReplayUsers) as Robolectric activities and checks
 * prices, plan selection, purchases, restore, policy links and replay resets. Results are read
 * from three places: the shared preferences, the user's Firestore collections and the purchases
 * the billing client reports as owned. Every test starts from setUp, which advances the main
 * looper, signs a user in and uses up every purchase left over. The helpers always call
 * TestSupport.idle before a result is read, so posted work and callbacks have run first.
 */
package com.bridezo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.firebase.firestore.FirebaseFirestore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import store.ChatTaskEntry;
import store.ChatTaskResultList;

/** The shops against the Play Billing stand-in, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    private Application app;
    /**
     * Id of the user signed in by setUp; docs() and the server paths in the replay tests are keyed
     * by it.
     */
    private String uid;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Runs first, before the application, the user and the preferences are fetched below.
        TestSupport.newProcess();
        // The device has been up for a while (the screens ignore taps within 500 ms of boot time 0).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app = RuntimeEnvironment.getApplication();
        uid = TestSupport.signedInUser();
        prefs = TestSupport.prefs();
        // The store keeps its purchases for the whole run: use up what an earlier test bought.
        for (Purchase owned : ownedPurchases()) {
            // A new request is built for each owned purchase and its callback ignores the outcome;
            // the one idle after the loop lets all of them finish.
            L0.k_2 consume = new L0.k_2(0);
            consume.b = owned.d();
            storeClient().b(consume, (result, token) -> {
            });
        }
        TestSupport.idle();
    }

    /**
     * Returns a new client on every call, with a purchases listener that ignores updates; the
     * tests read results from the callbacks of the individual calls instead.
     */
    private L0.e_2 storeClient() {
        return new L0.e_2(new I3.e_2(6), app, (result, purchases) -> {
        });
    }

    /** What the store account owns, both product types. */
    private List<Purchase> ownedPurchases() {
        // Both product types are queried before the single idle, and each callback adds to this
        // one list, so idling before the return lets pending callbacks fill it.
        List<Purchase> owned = new ArrayList<>();
        for (String type : new String[]{"subs", "inapp"}) {
            L0.k_2 query = new L0.k_2(1);
            query.b = type;
            storeClient().h(query.a(), (result, purchases) -> owned.addAll(purchases));
        }
        TestSupport.idle();
        return owned;
    }

    private List<ChatTaskEntry> docs(String collection) {
        // Builds the query from the signed-in user's id and the collection name; getResult()
        // throws if the task has not finished, which the idle below prevents.
        com.google.android.gms.tasks.Task<ChatTaskResultList> task = FirebaseFirestore.c().a("u").i(uid).a(collection).get();
        TestSupport.idle();
        return task.getResult().getDocuments();
    }

    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume; the idle then runs work
        // posted during startup before any assertion looks at the screen.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    private VIP openVip(int whichInt) {
        // The tests use whichInt 0 for the VIP tier and 1 for Platinum, as the toolbar titles
        // checked below show.
        return open(VIP.class, new Intent(app, VIP.class).putExtra("whichInt", whichInt));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static AlertDialog latestDialog() {
        // The cast fails with ClassCastException if the latest dialog is not an AlertDialog, and
        // gives null if no dialog has been shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        // String.valueOf turns a null title into "null" instead of throwing, so a missing title
        // fails as a plain mismatch.
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    private static String message(Dialog dialog) {
        // findViewById returns null if the dialog has no message view, and text() then throws
        // NullPointerException.
        return text(dialog.findViewById(android.R.id.message));
    }

    @Test
    public void vipAndPlatinumPlansShowTheStorePrices() {
        VIP vip = openVip(0);
        assertEquals("VIP", text(vip.findViewById(R.id.toolbarTitle)));
        assertEquals("€9.99", text(vip.monthPrice));
        assertEquals("€44.99", text(vip.sixMonthPrice));
        assertEquals("€59.99", text(vip.yearPrice));
        // The expected values fit dividing each plan price by its months and rounding: 44.99 / 6 ≈
        // 7.498 gives €7.50 and 59.99 / 12 ≈ 4.999 gives €5.00; measured against the €9.99 month,
        // these are the -25% and -50% checked next.
        assertEquals("€7.50 / month", text(vip.sixMonthPerMonth));
        assertEquals("€5.00 / month", text(vip.yearPerMonth));
        assertEquals("-25%", text(vip.sixMonthDiscount));
        assertEquals("-50%", text(vip.yearDiscount));

        VIP platinum = openVip(1);
        assertEquals("Platinum", text(platinum.findViewById(R.id.toolbarTitle)));
        assertEquals("€19.99", text(platinum.monthPrice));
        assertEquals("€89.99", text(platinum.sixMonthPrice));
        assertEquals("€119.99", text(platinum.yearPrice));
    }

    @Test
    public void choosingAPlanHighlightsItsCard() {
        VIP vip = openVip(0);
        // Before any tap the six-month card is the selected one; the selected card has weight 7
        // and the others 6, which makes it the widest.
        assertEquals(7f, ((LinearLayout.LayoutParams) vip.sixMonthCard.getLayoutParams()).weight, 0f);

        vip.monthButton.performClick();
        assertEquals(7f, ((LinearLayout.LayoutParams) vip.monthCard.getLayoutParams()).weight, 0f);
        assertEquals(6f, ((LinearLayout.LayoutParams) vip.sixMonthCard.getLayoutParams()).weight, 0f);
        assertEquals(vip.getColor(R.color.colorPrimary), vip.monthDuration.getCurrentTextColor());
        // The selected card's duration text takes colorPrimary and the unselected ones
        // textGrayMedium.
        assertEquals(vip.getColor(R.color.textGrayMedium), vip.sixMonthDuration.getCurrentTextColor());

        vip.yearButton.performClick();
        assertEquals(7f, ((LinearLayout.LayoutParams) vip.yearCard.getLayoutParams()).weight, 0f);
        assertEquals(6f, ((LinearLayout.LayoutParams) vip.monthCard.getLayoutParams()).weight, 0f);
        // The year card, once selected, shows its duration in vipCalathea instead of colorPrimary.
        assertEquals(vip.getColor(R.color.vipCalathea), vip.yearDuration.getCurrentTextColor());
    }

    @Test
    public void buyVip_unpaidGrantsNothing_paidGrantsAndRecords() {
        VIP vip = openVip(0);
        vip.yearButton.performClick();
        vip.purchaseButton.performClick();
        TestSupport.idle();
        // The store answers "not bought": no licence, nothing recorded, no thanks.
        assertEquals("2", prefs.getString("needsVIPRestore", null));
        assertEquals("0", prefs.getString("vipKey", "0"));
        assertNull(prefs.getString("purchaseToken", null));
        assertTrue(docs("vip_android").isEmpty());
        assertTrue(ownedPurchases().isEmpty());
        // Passes when no dialog was ever created or when the last one is already closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // The purchase button tapped next succeeds where the tap above did not.
        L0.e_2.succeedNextPurchase();
        vip.purchaseButton.performClick();
        TestSupport.idle();
        Dialog thanks = latestDialog();
        assertEquals(app.getString(R.string.danke), title(thanks));
        assertEquals(app.getString(R.string.textweiter), message(thanks));
        List<Purchase> owned = ownedPurchases();
        assertEquals(1, owned.size());
        String token = owned.get(0).d();
        // After the paid yearly plan vipKey reads "4", and the stored token equals the owned
        // purchase's value.
        assertEquals("4", prefs.getString("vipKey", "0"));
        assertEquals(token, prefs.getString("purchaseToken", null));
        assertNull(prefs.getString("needsVIPRestore", null));
        List<ChatTaskEntry> recorded = docs("vip_android");
        assertEquals(1, recorded.size());
        assertEquals(token, recorded.get(0).get("purchaseToken"));
        assertEquals("bridezo_vip_android16_new", recorded.get(0).get("subscriptionID"));
        assertEquals("1year_bridezo_vip_android2", recorded.get(0).get("buySKU"));
        // optBoolean gives false when the key is absent, so the purchase must carry acknowledged
        // set to true.
        assertTrue(owned.get(0).c.optBoolean("acknowledged"));
        // The card of the plan now held is marked.
        assertEquals(View.VISIBLE, vip.yearOfferBadge.getVisibility());
    }

    @Test
    public void restore() {
        VIP vip = openVip(0);
        vip.restoreButton.performClick();
        TestSupport.idle();
        // With nothing bought, restore reports no running subscription and writes no document.
        assertEquals(app.getString(R.string.no_running_abo), title(latestDialog()));
        assertEquals(app.getString(R.string.restore_hint), message(latestDialog()));
        assertTrue(docs("vip_android").isEmpty());

        // Bought on this store account, then the app's data is gone (a new install).
        L0.e_2.succeedNextPurchase();
        vip.purchaseButton.performClick();
        TestSupport.idle();
        String token = ownedPurchases().get(0).d();
        // Restoring on the account that holds it is refused.
        vip.restoreButton.performClick();
        TestSupport.idle();
        // The title is the ungueltigesabo string formatted with the tier name "VIP".
        assertEquals(app.getString(R.string.ungueltigesabo, "VIP"), title(latestDialog()));
        // apply() changes the in-memory preferences at once, so the screen opened next starts with
        // empty preferences.
        prefs.edit().clear().apply();

        VIP fresh = openVip(0);
        fresh.restoreButton.performClick();
        TestSupport.idle();
        assertEquals(app.getString(R.string.done), title(latestDialog()));
        assertEquals(app.getString(R.string.restore_done), message(latestDialog()));
        assertEquals(token, prefs.getString("purchaseToken", null));
        // The token may sit in any recorded document, so the loop ORs a check over all of them;
        // the null check skips documents without purchaseTokenArr before the cast.
        boolean restored = false;
        for (ChatTaskEntry doc : docs("vip_android")) {
            restored |= doc.get("purchaseTokenArr") != null && ((List) doc.get("purchaseTokenArr")).contains(token);
        }
        assertTrue(restored);
        // The licence comes from the server's user document, not from the restore itself.
        assertEquals("0", prefs.getString("vipKey", "0"));
    }

    @Test
    public void policyLinksOpenInTheBrowser() {
        // The screen takes the two policy URLs from the regelEN and schutzEN preferences, so they
        // are set before it opens.
        prefs.edit().putString("regelEN", "https://example.org/rules").putString("schutzEN", "https://example.org/privacy").apply();
        VIP vip = openVip(0);
        Spanned terms = (Spanned) vip.termsText.getText();
        ClickableSpan[] links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // each label opens its own page
        for (ClickableSpan link : links) {
            link.onClick(vip.termsText);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent started by its own click.
            Intent browser = shadowOf(vip).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            String label = terms.subSequence(terms.getSpanStart(link), terms.getSpanEnd(link)).toString();
            // The span whose text is the privacyPolicy string must open the schutzEN URL, and the
            // other span the regelEN URL.
            assertEquals(label.equals(app.getString(R.string.privacyPolicy)) ? "https://example.org/privacy" : "https://example.org/rules",
                    String.valueOf(browser.getData()));
        }

        // A subscriber also gets the link to the store's subscriptions page.
        prefs.edit().putString("vipKey", "2").apply();
        VIP subscriber = openVip(0);
        terms = (Spanned) subscriber.termsText.getText();
        links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        // The spans are not assumed to be in text order, so the one that starts furthest into the
        // text is found by scanning; it must be the alreadySubscribed label.
        ClickableSpan last = links[0];
        for (ClickableSpan link : links) {
            if (terms.getSpanStart(link) > terms.getSpanStart(last)) {
                last = link;
            }
        }
        assertEquals(app.getString(R.string.alreadySubscribed), terms.subSequence(terms.getSpanStart(last), terms.getSpanEnd(last)).toString());
        last.onClick(subscriber.termsText);
        // The data Uri is compared as a parsed Uri, so it must match the subscriptions page
        // exactly.
        assertEquals(Uri.parse("https://play.google.com/store/account/subscriptions"), shadowOf(subscriber).getNextStartedActivity().getData());
    }

    @Test
    public void buyPowerBoosters() {
        PowerBooster booster = open(PowerBooster.class, new Intent(app, PowerBooster.class));
        assertEquals("6", text(booster.firstCount));
        assertEquals("€4.99", text(booster.firstPrice));
        assertEquals("€14.99", text(booster.secondPrice));
        assertEquals("€24.99", text(booster.thirdPrice));
        // Against the first pack, 4.99 / 6 ≈ €0.83 a boost, €0.50 each is about 40% less, matching
        // the -40% below.
        assertEquals("€0.50 each", text(booster.secondMonthlyPrice));
        assertEquals("-40%", text(booster.secondDiscount));
        assertEquals("-50%", text(booster.thirdDiscount));

        // Unpaid: no boosts.
        booster.continueButton.performClick();
        TestSupport.idle();
        // With the store not paying, continueButton leaves extraBoost at its default and writes
        // nothing to power_android.
        assertEquals("0", prefs.getString("extraBoost", "0"));
        assertTrue(docs("power_android").isEmpty());

        L0.e_2.succeedNextPurchase();
        // The third pack is chosen before continueButton buys it; this paid purchase raises
        // extraBoost from "0" to "60".
        booster.thirdBuyButton.performClick();
        booster.continueButton.performClick();
        TestSupport.idle();
        assertEquals("60", prefs.getString("extraBoost", "0"));
        List<ChatTaskEntry> recorded = docs("power_android");
        assertEquals(1, recorded.size());
        assertEquals("6power_bridezo_android", recorded.get(0).get("p"));
        // Consumed, so the pack can be bought again.
        assertTrue(ownedPurchases().isEmpty());
        Dialog done = latestDialog();
        assertTrue(done.isShowing());
        assertEquals(app.getString(R.string.booster_added_title), title(done));
        assertEquals(app.getString(R.string.booster_added_text), message(done));
    }

    private ReplayUsers openReplay() {
        return open(ReplayUsers.class, new Intent(app, ReplayUsers.class));
    }

    private static String rowText(ReplayUsers screen, int position) {
        return text(row(screen, position).findViewById(R.id.title));
    }

    private static View row(ReplayUsers screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The list is measured and laid out in a 1080x2000 px area so that rows are bound; only a
        // bound row has a view holder, so a position outside that area fails the assertNotNull.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    @Test
    public void replayDislikedProfiles() {
        // Locally two ids are disliked, but the server map under iDL holds three, and the row
        // shows the server's count of 3.
        prefs.edit().putString("dislikeIDs", "{\"d1\":\"1\",\"d2\":\"1\"}").apply();
        TestSupport.seed("iDL/" + uid, TestSupport.map("dl", TestSupport.map("d1", 1, "d2", 1, "d3", 1)));

        // Without VIP the reset leads to the VIP shop.
        ReplayUsers screen = openReplay();
        assertEquals(app.getString(R.string.dislikes_count, 3), rowText(screen, 2));
        row(screen, 1).performClick();
        TestSupport.idle();
        // Without VIP the reset row first shows min_version, then used_more_quick_swipes, and the
        // second confirm starts the VIP screen.
        assertEquals(app.getString(R.string.min_version, 3), message(latestDialog()));
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(app.getString(R.string.used_more_quick_swipes), title(latestDialog()));
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(VIP.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Nothing is written to zResetLeft when the user is not VIP.
        assertNull(TestSupport.read("zResetLeft/" + uid));

        // A VIP asks the server to show them again.
        prefs.edit().putString("vipKey", "2").apply();
        ReplayUsers vipScreen = openReplay();
        row(vipScreen, 1).performClick();
        TestSupport.idle();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertNotNull(TestSupport.read("zResetLeft/" + uid));
        assertEquals(app.getString(R.string.replays_shown, 3), title(latestDialog()));
        assertNull(prefs.getString("dislikeIDs", null));
        assertEquals("2", prefs.getString("reloadInt", null));
        assertEquals(app.getString(R.string.dislikes_count, 0), rowText(vipScreen, 2));
    }

    @Test
    public void replayPackIsCreditedOnlyWhenBought() {
        // Of the three liked ids, m1 is also in chatListArray, so the row counts two replays (l1,
        // l2), and after the purchase loveIDs keeps only m1.
        prefs.edit().putString("loveIDs", "{\"l1\":\"1\",\"l2\":\"1\",\"m1\":\"1\"}")
                .putString("chatListArray", "[{\"userID\":\"m1\"}]").apply();
        ReplayUsers screen = openReplay();
        assertEquals(app.getString(R.string.likes_replay_count, 2) + " " + app.getString(R.string.for_price, "€2.99"),
                rowText(screen, 5));

        // This first tap is not paid for: canPurchase stays true, nothing is recorded and l1 is
        // still liked.
        row(screen, 4).performClick();
        TestSupport.idle();
        assertTrue(screen.canPurchase);
        assertTrue(docs("replay_android").isEmpty());
        assertTrue(prefs.getString("loveIDs", "").contains("l1"));

        L0.e_2.succeedNextPurchase();
        // The main looper clock moves on by one second before the same row is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(screen, 4).performClick();
        TestSupport.idle();
        assertEquals(app.getString(R.string.replays_shown, 2), title(latestDialog()));
        assertEquals("{\"m1\":\"1\"}", prefs.getString("loveIDs", null));
        List<ChatTaskEntry> recorded = docs("replay_android");
        assertEquals(1, recorded.size());
        assertEquals("replay_right_bridezo_android", recorded.get(0).get("p"));
        // The replay pack is consumed after crediting, so the store account owns nothing
        // afterwards.
        assertTrue(ownedPurchases().isEmpty());
    }
}
