/*
 * Routes callbacks from billing, activity-result, slider and click sources to one target object,
 * picking behaviour by the kind given at construction and casting target to the type that
 * behaviour expects. The product-details callback a branches on kind: 2 saves details and shows a
 * public or specific offer, 6 stores the three power-booster prices and derives monthly prices and
 * savings, 7 prices one replay product, and any other kind records a VIP product. The purchases
 * callback c keeps the purchase with the greatest c() value, saves its token locally and writes it
 * to Firestore. openNextIntro and shareRecommendation drop taps that come less than one second
 * after the last accepted one. A target that does not match the branch taken fails with a
 * ClassCastException.
 */
package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import billing.LocationCallbackHandler;
import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.bridezo.android.Audio;
import com.bridezo.android.MainActivity;
import com.bridezo.android.PowerBooster;
import com.bridezo.android.R;
import com.bridezo.android.StartIntro1;
import com.bridezo.android.StartIntro2;
import com.bridezo.android.Weiterempfehlen;
import text.StringBuilders;
import util.PrefsHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Holds only the target and kind; the same instance is handed to several callback interfaces, so
 * which methods can be called depends on what target is.
 */
public final class EventRouter implements K3.e_2, L0.t_2, L0.v_2, androidx.activity.result.b_2 {

    /**
     * Read only by a(); every other method ignores it and relies on target alone.
     */
    public final int kind;
    public final Object target;

    public EventRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Label of the radius slider (kind 1, target a RadiusViewHolder): the radius in km, or in
     * miles when "distanceKey" is "mi", as RadiusViewHolder.applyRadius shows it.
     */
    @Override
    public String getFormattedValue(float value) {
        RadiusViewHolder holder = (RadiusViewHolder) target;
        if (holder.adapter.prefs.getString("distanceKey", "km").equals("mi")) {
            // Miles come from dividing by 1.60934 before rounding, e.g. 50 km gives 31.07, shown
            // as "31 mi".
            return Math.round(value / 1.60934) + " mi";
        }
        return Math.round(value) + " km";
    }

    /**
     * Product-details result handler; kinds 2 and 6 check for response code 0, while kind 7 and
     * the default branch process the list whatever the code is.
     */
    @Override
    public void a(L0.j billingResult, List list) {
        switch (kind) {
            case 2:
                int responseCode = billingResult.a;
                LocationCallbackHandler handler = (LocationCallbackHandler) target;
                // Details are saved only on success with a non-null list, but the billing client's
                // c() below runs for every response.
                if (responseCode == 0 && list != null) {
                    handler.appHelper.saveProductDetails(list, handler.context, handler.prefs);
                    AppHelper helper = handler.appHelper;
                    MainActivity mainActivity = handler.mainActivity;
                    // With an activity, the public offer banner is posted only when no specific
                    // offer applies; without one, a specific offer is announced by an intent with
                    // action SHOW_SPECIFIC_OFFER handed to u0.b_2.
                    if (mainActivity != null) {
                        if (!helper.hasSpecificOffer(handler.context, handler.prefs)) {
                            Log.i("hallo", "show public offer");
                            // Posted to the activity's main looper so OfferBannerUpdater runs on
                            // the UI thread.
                            new Handler(mainActivity.appContext.getMainLooper()).post(new OfferBannerUpdater(mainActivity, 1));
                        }
                    } else if (helper.hasSpecificOffer(handler.context, handler.prefs)) {
                        Intent intent2 = new Intent();
                        intent2.setAction("SHOW_SPECIFIC_OFFER");
                        u0.b_2.a(handler.context).c(intent2);
                    }
                }
                // Runs after the offer handling on every path through kind 2; a null client is
                // skipped.
                L0.d_2 callback2 = handler.billingClient;
                if (callback2 != null) {
                    callback2.c();
                    return;
                }
                return;
            case 6:
                // On any other response, or a null list, nothing is stored and no refresh is
                // posted.
                if (billingResult.a == 0 && list != null) {
                    PowerBooster booster = ((PowerBoosterBillingListener) target).booster;
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        L0.s_2 productDetails2 = (L0.s_2) it2.next();
                        String productId2 = productDetails2.c;
                        L0.o_2 pricing2 = productDetails2.a();
                        // A product with no pricing ends the whole handler: later products are not
                        // stored, no derived prices are written and no refresh is posted.
                        if (pricing2 == null) {
                            return;
                        }
                        // Each product keeps its display price under <id>_price and its micro
                        // amount under <id>_pricecalc, which the derivation below reads back.
                        booster.preferences.edit().putString(PrefsHelper.concat(productId2, "_price"), pricing2.a).apply();
                        booster.preferences.edit().putLong(PrefsHelper.concat(productId2, "_pricecalc"), pricing2.b).apply();
                        // Only the three known ids are kept in the booster's fields; any other id
                        // is priced but not kept.
                        if ("4power_bridezo_android".equals(productId2)) {
                            booster.firstProduct = productDetails2;
                        } else if ("5power_bridezo_android".equals(productId2)) {
                            booster.secondProduct = productDetails2;
                        } else if ("6power_bridezo_android".equals(productId2)) {
                            booster.thirdProduct = productDetails2;
                        }
                    }
                    // Derive per-month prices and savings percentages from the stored micro amounts
                    double price4 = (double) booster.preferences.getLong("4power_bridezo_android_pricecalc", 0);
                    double price5 = (double) booster.preferences.getLong("5power_bridezo_android_pricecalc", 0);
                    double price6 = (double) booster.preferences.getLong("6power_bridezo_android_pricecalc", 0);
                    // A missing price reads as 0, so a pair with either price at 0 is skipped,
                    // which also keeps the divisions below away from zero.
                    if (!(price4 == 0.0d || price5 == 0.0d)) {
                        // Compares product 5 spread over 30 units against product 4 spread over 6;
                        // e.g. price4 6,000,000 and price5 20,000,000 give 20 * 6 / 6 / 30 =
                        // 0.667, so 1 - 0.667 rounds to 33 percent.
                        double percentage5 = Math.round(100.0d * (1.0d - (((price5 * 6.0d) / price4) / 30.0d)));
                        booster.preferences.edit().putLong("5power_bridezo_android_pricePercentage", (long) percentage5).apply();
                        // Micros are divided by units and by 10000, rounded up, then by 100, so
                        // the monthly figure is rounded up to the cent; e.g. 5,990,000 / 6 / 10000
                        // = 99.83, ceil 100, giving 1.00.
                        double monthly4 = Math.ceil(price4 / 6.0d / 10000.0d) / 100.0d;
                        double monthly5 = Math.ceil(price5 / 30.0d / 10000.0d) / 100.0d;
                        String priceText4 = booster.preferences.getString("4power_bridezo_android_price", "abc");
                        // The micro amount is turned back into text so it can be found inside the
                        // display price; a whole amount such as 6.0 is padded to 6.00 to match a
                        // two-decimal price string.
                        String amount4 = String.valueOf(price4 / 1000000.0d);
                        if (amount4.endsWith(".0") || amount4.endsWith(",0")) {
                            amount4 = amount4.concat("0");
                        }
                        // Swaps the amount inside the display price for the monthly figure,
                        // keeping the currency text; when nothing was replaced the search is
                        // repeated with the dot turned into a comma, e.g. "5.99" not found in
                        // "5,99 €" becomes "5,99", giving "1,00 €".
                        String monthText4 = priceText4.replace(amount4, String.format(Locale.getDefault(), "%.2f", Double.valueOf(monthly4)));
                        if (monthText4.equals(priceText4)) {
                            monthText4 = monthText4.replace(amount4.replace(".", ","), String.format(Locale.getDefault(), "%.2f", Double.valueOf(monthly4)));
                        }
                        PrefsHelper.putString(booster.preferences, "4power_bridezo_android_priceMonth", monthText4);
                        // Same substitution for product 5, whose monthly figure divides by 30.
                        String priceText5 = booster.preferences.getString("5power_bridezo_android_price", "abc");
                        String amount5 = String.valueOf(price5 / 1000000.0d);
                        if (amount5.endsWith(".0") || amount5.endsWith(",0")) {
                            amount5 = amount5.concat("0");
                        }
                        String monthText5 = priceText5.replace(amount5, String.format(Locale.getDefault(), "%.2f", Double.valueOf(monthly5)));
                        if (monthText5.equals(priceText5)) {
                            monthText5 = monthText5.replace(amount5.replace(".", ","), String.format(Locale.getDefault(), "%.2f", Double.valueOf(monthly5)));
                        }
                        PrefsHelper.putString(booster.preferences, "5power_bridezo_android_priceMonth", monthText5);
                    }
                    // Product 6 is spread over 60 units; e.g. price4 6,000,000 and price6
                    // 30,000,000 give 30 * 6 / 6 / 60 = 0.5, so 50 percent.
                    if (price4 != 0.0d && price6 != 0.0d) {
                        double percentage6 = Math.round(100.0d * (1.0d - (((price6 * 6.0d) / price4) / 60.0d)));
                        booster.preferences.edit().putLong("6power_bridezo_android_pricePercentage", (long) percentage6).apply();
                        double monthly6 = Math.ceil(price6 / 60.0d / 10000.0d) / 100.0d;
                        String priceText6 = booster.preferences.getString("6power_bridezo_android_price", "abc");
                        String amount6 = String.valueOf(price6 / 1000000.0d);
                        if (amount6.endsWith(".0") || amount6.endsWith(",0")) {
                            amount6 = amount6.concat("0");
                        }
                        String monthText6 = priceText6.replace(amount6, String.format(Locale.getDefault(), "%.2f", Double.valueOf(monthly6)));
                        if (monthText6.equals(priceText6)) {
                            monthText6 = monthText6.replace(amount6.replace(".", ","), String.format(Locale.getDefault(), "%.2f", Double.valueOf(monthly6)));
                        }
                        PrefsHelper.putString(booster.preferences, "6power_bridezo_android_priceMonth", monthText6);
                    }
                    // Posted to the main looper whenever the list was fully processed, even when
                    // one or both derivations were skipped for a zero price.
                    new Handler(booster.activity.getMainLooper()).post(new RunnableTask(booster, 3));
                    return;
                }
                return;
            // Runs whatever the response code; the list must be non-null. Only the product equal
            // to productId is kept and priced.
            case 7:
                Iterator it3 = list.iterator();
                while (true) {
                    if (it3.hasNext()) {
                        L0.s_2 productDetails3 = (L0.s_2) it3.next();
                        String productId3 = productDetails3.c;
                        L0.o_2 pricing3 = productDetails3.a();
                        // As in kind 6, a product without pricing stops the loop before the
                        // refresh is posted.
                        if (pricing3 == null) {
                            return;
                        }
                        // Only the detail whose id equals replayUsers.productId is kept and has
                        // its price stored; if several match, the last one wins.
                        if (((BillingListener) target).replayUsers.productId.equals(productId3)) {
                            ((BillingListener) target).replayUsers.productDetails = productDetails3;
                            ((BillingListener) target).replayUsers.preferences.edit().putString(PrefsHelper.concat(productId3, "_price"), pricing3.a).apply();
                        }
                    } else {
                        // Unlike the other branches, RunnableTask here receives this router rather
                        // than the target's owner.
                        new Handler(((BillingListener) target).replayUsers.activity.getMainLooper()).post(new RunnableTask(this, 5));
                        return;
                    }
                }
            default:
                // Reached for any kind other than 2, 6 and 7, with target a VipBillingListener; a
                // null list throws here.
                Iterator it4 = list.iterator();
                while (true) {
                    if (it4.hasNext()) {
                        L0.s_2 productDetails4 = (L0.s_2) it4.next();
                        // Keeps the last detail whose id equals vip.productId; a list without it
                        // leaves productDetails as it was.
                        if (productDetails4.c.equals(((VipBillingListener) target).vip.productId)) {
                            ((VipBillingListener) target).vip.productDetails = productDetails4;
                        }
                    } else {
                        ((VipBillingListener) target).vip.billingHelper.saveProductDetails(list, ((VipBillingListener) target).vip.activity, ((VipBillingListener) target).vip.prefs);
                        // All details, not just the matching one, are saved first; then
                        // RunnableTask 8 is posted to the activity's main looper.
                        new Handler(((VipBillingListener) target).vip.activity.getMainLooper()).post(new RunnableTask(((VipBillingListener) target).vip, 8));
                        return;
                    }
                }
        }
    }

    /**
     * Converts the result's b with R1.h_2.b and passes it, together with result.a, to
     * StartIntro1.handleSignInResult.
     */
    @Override
    public void f(Object obj) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        R1.h_2 msg = R1.h_2.b(result.b);
        StartIntro1.handleSignInResult((StartIntro1) target, result.a, msg);
    }

    /**
     * The timestamp moves only when a tap is accepted, so repeated fast taps stay blocked until
     * 1000 ms after the last accepted one.
     */
    public void openNextIntro() {
        if (SystemClock.elapsedRealtime() - ((StartIntro2) target).lastTapTime >= 1000) {
            ((StartIntro2) target).lastTapTime = SystemClock.elapsedRealtime();
            Intent intro;
            // Step 14 leads to Audio with introInt 2, any other step to another StartIntro2;
            // either way the next screen gets currentStep + 1 in currentVCDouble, e.g. 14 becomes
            // 15.
            if (((StartIntro2) target).currentStep.doubleValue() == 14.0) {
                intro = new Intent(((StartIntro2) target), Audio.class);
                intro.putExtra("introInt", 2);
            } else {
                intro = new Intent(((StartIntro2) target), StartIntro2.class);
            }
            intro.putExtra("currentVCDouble", ((StartIntro2) target).currentStep.doubleValue() + 1.0);
            ((StartIntro2) target).startActivity(intro);
        }
    }

    /**
     * Purchases query result: vipRestoreChecked is set first and the billing client's c() runs
     * last on every path.
     */
    @Override
    public void c(L0.j billingResult, List list) {
        ((PurchaseListener) this.target).activity.vipRestoreChecked = true;
        // A failed query or an empty list sets needsVIPRestore instead of writing anything.
        if (billingResult.a == 0) {
            if (!list.isEmpty()) {
                Purchase purchase = null;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Purchase p2 = (Purchase) it.next();
                    // Keeps the purchase with the largest c(); on a tie the earlier one stays
                    // because the comparison is strict. The list is non-empty here, so purchase is
                    // set before use.
                    if (purchase == null || purchase.c() < p2.c()) {
                        purchase = p2;
                    }
                }
                String token = purchase.d();
                ((PurchaseListener) this.target).activity.prefs.edit().putString("purchaseToken", token).apply();
                // Only the first entry of a() is stored as subscriptionID; an empty a() leaves any
                // earlier value in place.
                if (!purchase.a().isEmpty()) {
                    PrefsHelper.putString(((PurchaseListener) this.target).activity.prefs, "subscriptionID", (String) purchase.a().get(0));
                }
                HashMap hashMap = new HashMap();
                hashMap.put("purchaseToken", token);
                // Falls back to the one-month VIP id when no subscriptionID has been stored.
                hashMap.put("subscriptionID", ((PurchaseListener) this.target).activity.prefs.getString("subscriptionID", "1month_bridezo_vip_android"));
                hashMap.put("t", U4.m_2.a);
                // buySKU falls back to vipSKUandroid, and that in turn to the one-month VIP id.
                hashMap.put("buySKU", ((PurchaseListener) this.target).activity.prefs.getString("buySKU", ((PurchaseListener) this.target).activity.prefs.getString("vipSKUandroid", "1month_bridezo_vip_android")));
                // Writes the map to document vip_android under the signed-in user's document in
                // collection u; success goes to FirebaseSuccessListener kind 6 and failure to
                // ErrorLogFailureListener 11.
                FirebaseFirestore.c().a("u").i(((com.google.firebase.auth.FirebaseUser) FirebaseAuth.getInstance().f).b.a).a("vip_android").h(hashMap).addOnSuccessListener(new FirebaseSuccessListener(this, 6)).addOnFailureListener(new ErrorLogFailureListener(11));
            } else {
                PrefsHelper.setFlag(((PurchaseListener) this.target).activity.prefs, "needsVIPRestore");
            }
        } else {
            PrefsHelper.setFlag(((PurchaseListener) this.target).activity.prefs, "needsVIPRestore");
        }
        ((PurchaseListener) this.target).activity.billingClient.c();
    }

    /**
     * A choice below 3 creates a new share link; a higher choice shares the stored shortUrl, or
     * shows a dialog when none is stored yet.
     */
    public void shareRecommendation(int choice) {
        if (SystemClock.elapsedRealtime() - ((Weiterempfehlen) target).lastClickTime >= 1000) {
            ((Weiterempfehlen) target).lastClickTime = SystemClock.elapsedRealtime();
            if (choice < 3) {
                ((Weiterempfehlen) target).createShareLink();
            } else if (!((Weiterempfehlen) target).prefs.getString("shortUrl", "").equals("")) {
                String text;
                // Text language follows shareLanguage: de and fr have their own text and any other
                // value, including none, gets English.
                if (((Weiterempfehlen) target).prefs.getString("shareLanguage", "").equals("de")) {
                    text = "Ich empfehle dir Bridezo. Bridezo ist die erste Dating App OHNE FOTO im Profil. Lerne neue Leute anhand zahlreicher Kriterien und ihrer Beschreibung kennen. Wenn ihr ein Match habt, könnt ihr im Privat-Chat Nachrichten und Bilder senden." + "\n" + "\n" + "Lade die App über nachfolgenden Link kostenlos herunter, erstelle dein Profil und wir erhalten beide folgendes Geschenk " + Weiterempfehlen.codePointToString(127873) + ":\n" + "• 25 Extra Likes " + Weiterempfehlen.codePointToString(128147) + "\n" + "• 25 Extra Swipes " + Weiterempfehlen.codePointToString(127786) + "\n" + "• 3 Extra Power-Booster " + Weiterempfehlen.codePointToString(128640);
                } else if (((Weiterempfehlen) target).prefs.getString("shareLanguage", "").equals("fr")) {
                    text = "Bridezo est la première application de rencontre SANS PHOTO sur le profil. Apprends à connaître de nouvelles personnes en utilisant de nombreux critères et leur description. Si vous avez un match, vous pouvez envoyer des messages et des photos dans le chat privé.\n\nTéléchargez gratuitement l'application via le lien suivant, créez votre profil et nous recevrons tous les deux le cadeau suivant " + Weiterempfehlen.codePointToString(127873) + ":\n• 25 Likes en plus " + Weiterempfehlen.codePointToString(128147) + "\n• 25 Swipes en plus " + Weiterempfehlen.codePointToString(127786) + "\n• 3 Power-Boosters en plus " + Weiterempfehlen.codePointToString(128640);
                } else {
                    text = "Bridezo is the first dating app WITHOUT PICTURE on the profile. Get to know new people by using numerous criteria and their description. If you have a match, you can send messages and images in the private chat.\n" + "\n" + "Download the app for free via the following link, create your profile and we will both receive the following gift " + Weiterempfehlen.codePointToString(127873) + ":\n" + "• 25 Extra Likes " + Weiterempfehlen.codePointToString(128147) + "\n" + "• 25 Extra Swipes " + Weiterempfehlen.codePointToString(127786) + "\n" + "• 3 Extra Power-Boosters " + Weiterempfehlen.codePointToString(128640);
                }
                // The short URL goes after a blank line at the end of the message.
                text = StringBuilders.start(text, "\n\n").append(((Weiterempfehlen) target).prefs.getString("shortUrl", "")).toString();
                // Plain-text share intent, opened through a chooser with an empty title.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "Bridezo");
                intent.putExtra("android.intent.extra.TEXT", text);
                ((Weiterempfehlen) target).startActivity(Intent.createChooser(intent, ""));
            } else {
                // Without a stored shortUrl, a dialog titled link_not_ready with a single OK
                // button is shown.
                h.e_2 aVar = new A6.n_2(((Weiterempfehlen) target)).c();
                aVar.setTitle(R.string.link_not_ready);
                aVar.i(-1, "OK", new DismissListener(26));
                aVar.show();
            }
        }
    }
}
