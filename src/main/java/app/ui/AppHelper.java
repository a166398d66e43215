package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bridezo.android.ChatList;
import com.bridezo.android.Circle;
import com.bridezo.android.MainActivity;
import com.bridezo.android.PowerBooster;
import com.bridezo.android.R;
import com.bridezo.android.ReplayUsers;
import com.bridezo.android.VIP;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.graph.GraphRequestHelper;
import store.ChatTaskResult;
import store.GeoCoordinates;
import time.FirestoreTimestamp;
import util.PrefsHelper;

/**
 * The app's central helper: defaults in the preferences, connectivity and ban checks, the like
 * limit, VIP and offer state, the conversion of profile documents to maps and ChatMessages, the
 * own profile upload, the inbox download, reports and unmatches, and a few dialogs and view
 * helpers. Most methods read the preference file "com.bridezo.android" of the given Context.
 * Several names are kept for one behaviour, because the screens call it under different names.
 */
public class AppHelper {
    public static final String PREFS = "com.bridezo.android";

    /** The six numbers of the default card colours (top RGB, bottom RGB): the first theme SettingsMain offers. */
    public static final String[] DEFAULT_COLORS = {"44", "62", "80", "189", "195", "199"};

    /** The screen that made this helper (Me), or null. */
    public Object owner;
    /** What the owner shows: 0 the help part of Me, anything else its settings part. */
    public int mode;
    public com.google.gson.i gson = new com.google.gson.i();
    /** 1 while a full inbox download (mode 1) runs; QueryCompleteHandler sets it back to 0. */
    public int queryState = 0;

    public AppHelper() {
    }

    public AppHelper(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, 0);
    }

    public static String myUid() {
        FirebaseUser user = FirebaseAuth.getInstance().f;
        return user == null ? null : user.getUid();
    }

    // ---------------------------------------------------------------- dates

    /** Now, from the device clock. */
    public Date currentDate(Context context) {
        return Calendar.getInstance().getTime();
    }

    public Date getCurrentDate(Context context) {
        return currentDate(context);
    }

    public Date currentTime(Context context) {
        return currentDate(context);
    }

    public Date getServerTime(Context context) {
        return currentDate(context);
    }

    /** After three empty batches in a row the people search pauses for six hours. */
    public Date nextQueryTime(Context context) {
        return new Date(currentDate(context).getTime() + 6L * 3600000L);
    }

    /** Time left of the running deal, else of the offer, as "h:mm:ss"; "0:00:00" once past. */
    public String formatOfferCountdown(Context context, SharedPreferences prefs) {
        long end = isDealActive(context, prefs) ? prefs.getLong("dealT", 0L) : prefs.getLong("offerEnd", 0L);
        long left = Math.max(0L, end - currentDate(context).getTime()) / 1000L;
        return String.format(Locale.US, "%d:%02d:%02d", left / 3600L, (left / 60L) % 60L, left % 60L);
    }

    // ---------------------------------------------------------------- connectivity

    /** An active network is connected. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isOnline(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isOnline(context);
    }

    /** Online and signed in: a server call can be made now. */
    public static boolean isActive(Context context) {
        return isOnline(context) && FirebaseAuth.getInstance().f != null;
    }

    public static boolean needsConfirm(Context context) {
        return isActive(context);
    }

    public static boolean isSignedIn(Context context) {
        return isActive(context);
    }

    public static boolean canSync(Context context) {
        return isActive(context);
    }

    public boolean shouldRefresh(Context context) {
        return isActive(context);
    }

    /** Billing needs the store, so a purchase can start only online. */
    public static boolean canPurchase(Context context) {
        return isOnline(context);
    }

    /** true: the signed-in session can be logged out on the server first (StartIntro1). */
    public static boolean canStart(Context context) {
        return isOnline(context);
    }

    /** "No connection" with an OK button; the caller shows it. */
    public static h.e_2 noConnectionDialog(Context context) {
        h.e_2 dialog = new A6.n_2(context).c();
        dialog.setTitle(context.getString(R.string.ah_no_connection_title));
        dialog.j(context.getString(R.string.ah_no_connection_text));
        dialog.i(-1, "OK", new DismissListener(0));
        return dialog;
    }

    public static h.e_2 createNoConnectionDialog(Context context) {
        return noConnectionDialog(context);
    }

    public static h.e_2 createOfflineDialog(Context context) {
        return noConnectionDialog(context);
    }

    public static h.e_2 createDialog(Context context) {
        return noConnectionDialog(context);
    }

    public static h.e_2 createSignInDialog(Context context) {
        return noConnectionDialog(context);
    }

    public static h.e_2 createErrorDialog(Context context) {
        return noConnectionDialog(context);
    }

    // ---------------------------------------------------------------- bans and limits

    /** The account ban written by NotificationHelper.applyBan ("banned", end in ms) still runs. */
    public boolean isRestricted(Context context) {
        return prefs(context).getLong("banned", 0L) > currentDate(context).getTime();
    }

    public boolean isPremium(Context context) {
        return isRestricted(context);
    }

    public boolean isBlocked(Context context) {
        return isRestricted(context);
    }

    /** The likes may be opened: a VIP feature (its dialog likes_locked_* leads to VIP). */
    public static boolean isUnlocked(SharedPreferences prefs) {
        return isVip(prefs);
    }

    /** The ban notice: "blocked until <date>" with OK; the caller shows it with p(). */
    public static A6.n_2 buildNotice(Context context) {
        A6.n_2 builder = new A6.n_2(context);
        builder.o(R.string.ah_banned_title);
        ((h.b_2) builder.c).f = getBanMessage(context, 1);
        builder.n("OK", null);
        return builder;
    }

    public static A6.n_2 createPremiumDialog(Context context) {
        return buildNotice(context);
    }

    public static A6.n_2 createBlockedDialog(Context context) {
        return buildNotice(context);
    }

    /** Type 2 names the end of the audio ban ("bannedAudio"), any other type the account ban. */
    public static String getBanMessage(Context context, int type) {
        long until = prefs(context).getLong(type == 2 ? "bannedAudio" : "banned", 0L);
        String date = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(until));
        return context.getString(type == 2 ? R.string.ah_audio_banned_text : R.string.ah_banned_text, date);
    }

    /**
     * A like is allowed while today's likes ("dailyLikeInt") stay below "maxLikes" plus the bought
     * "extraLikes". At the limit, likes are allowed again once "nextTimeLike", the time the server
     * gave for the next like, has passed.
     */
    public static boolean canLike(Context context) {
        SharedPreferences prefs = prefs(context);
        int max = parseInt(prefs.getString("maxLikes", "25"), 25) + parseInt(prefs.getString("extraLikes", "0"), 0);
        if (prefs.getInt("dailyLikeInt", 0) < max) {
            return true;
        }
        long next = prefs.getLong("nextTimeLike", 0L);
        return next != 0L && next <= Calendar.getInstance().getTimeInMillis();
    }

    /** No likes left today; the positive button opens VIP from the main screen. */
    public static h.e_2 createLimitDialog(Context context) {
        h.e_2 dialog = new A6.n_2(context).c();
        dialog.setTitle(context.getString(R.string.ah_limit_title));
        dialog.j(context.getString(R.string.ah_limit_text));
        if (context instanceof MainActivity) {
            dialog.i(-1, context.getString(R.string.ah_become_vip), new VipDialogListener((MainActivity) context, 1));
            dialog.i(-2, context.getString(R.string.cancel), new DismissListener(0));
        } else {
            dialog.i(-1, "OK", new DismissListener(0));
        }
        return dialog;
    }

    /** The location permission is granted, the intro is done and a user is signed in. */
    public static boolean isReady(Context context) {
        boolean location = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return location && prefs(context).getString("introDone", "0").equals("2") && FirebaseAuth.getInstance().f != null;
    }

    /** A phone call holds the audio, so no photo or recording can be taken now. */
    public boolean isRecordingActive(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager == null) {
            return false;
        }
        int audioMode = manager.getMode();
        return audioMode == AudioManager.MODE_IN_CALL || audioMode == AudioManager.MODE_IN_COMMUNICATION;
    }

    public static A6.n_2 createRecordingDialog(Context context) {
        A6.n_2 builder = new A6.n_2(context);
        builder.o(R.string.ah_busy_title);
        builder.i(R.string.ah_busy_text);
        builder.n("OK", null);
        return builder;
    }

    /** Before Android 10 the picked photo is read from shared storage, which needs the permission. */
    public static boolean hasStoragePermission(Context context) {
        return Build.VERSION.SDK_INT >= 29
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static h.e_2 createPermissionDialog(Context context) {
        h.e_2 dialog = new A6.n_2(context).c();
        dialog.setTitle(context.getString(R.string.ah_permission_title));
        dialog.j(context.getString(R.string.ah_permission_text));
        dialog.i(-1, "OK", new DismissListener(0));
        return dialog;
    }

    public boolean hasPushPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // ---------------------------------------------------------------- account

    /** The signed-in user is linked to a sign-in provider (Google, Facebook, ...), not anonymous. */
    public static boolean hasLinkedAccount() {
        FirebaseUser user = FirebaseAuth.getInstance().f;
        if (user == null || user.l()) {
            return false;
        }
        for (Object info : user.e) {
            String provider = ((s4.G_2) info).i();
            if (provider != null && !provider.equals("firebase")) {
                return true;
            }
        }
        return false;
    }

    /** Signing in with Google again would switch away from the linked account: warn first. */
    public static boolean needsLinkWarning() {
        return hasLinkedAccount();
    }

    public static boolean hasActiveStatus() {
        return hasLinkedAccount();
    }

    // ---------------------------------------------------------------- VIP and offers

    /** vipKey "2"/"3"/"4" are VIP for 1/6/12 months, "12"/"13"/"14" Platinum. */
    public static boolean isVip(SharedPreferences prefs) {
        return hasVipSubscription(prefs) || hasPlatinum(prefs);
    }

    public static boolean hasVip(SharedPreferences prefs) {
        return isVip(prefs);
    }

    public static boolean isVipActive(SharedPreferences prefs) {
        return isVip(prefs);
    }

    public static boolean hasPlatinum(SharedPreferences prefs) {
        String key = prefs.getString("vipKey", "0");
        return "12".equals(key) || "13".equals(key) || "14".equals(key);
    }

    public static boolean isPlatinumActive(SharedPreferences prefs) {
        return hasPlatinum(prefs);
    }

    /** The held subscription is Platinum, the top tier. */
    public static boolean hasSubscription(SharedPreferences prefs) {
        return hasPlatinum(prefs);
    }

    public static boolean hasVipSubscription(SharedPreferences prefs) {
        String key = prefs.getString("vipKey", "0");
        return "2".equals(key) || "3".equals(key) || "4".equals(key);
    }

    /** Any subscription, VIP or Platinum. */
    public boolean hasSubscription(Context context, SharedPreferences prefs) {
        return isVip(prefs);
    }

    public boolean hasPremium(Context context, SharedPreferences prefs) {
        return hasPlatinum(prefs);
    }

    /** VIP users see how many likes are still unseen. */
    public static boolean usesLikeCounter(SharedPreferences prefs) {
        return isVip(prefs);
    }

    /** Only Platinum may search from a chosen place. */
    public static boolean hasLocation(SharedPreferences prefs) {
        return hasPlatinum(prefs);
    }

    /** Read receipts are a VIP feature. */
    public static boolean isReadReceiptsEnabled(SharedPreferences prefs) {
        return isVip(prefs);
    }

    public static boolean readReceiptsEnabled(SharedPreferences prefs) {
        return isReadReceiptsEnabled(prefs);
    }

    /** Any of the VIP-only search filters is set. */
    public static boolean hasExtraFilters(SharedPreferences prefs) {
        for (String key : VIP_FILTERS) {
            if (prefs.getString(key, null) != null) {
                return true;
            }
        }
        return false;
    }

    static final String[] VIP_FILTERS = {"onlyActive7", "h1_s", "h2_s", "k_s", "p_s", "r_s", "s_s"};

    /**
     * After vipKey changed: the analytics user property follows it, a user without VIP loses the
     * VIP-only filters, and one without Platinum the chosen place. A changed search reloads the
     * people and is uploaded with the profile.
     */
    public void onVipChanged(Context context, SharedPreferences prefs) {
        FirebaseAnalytics.getInstance(context).a.zzb("vip", isVip(prefs) ? "true" : "false");
        boolean changed = false;
        if (!isVip(prefs)) {
            for (String key : VIP_FILTERS) {
                if (prefs.getString(key, null) != null) {
                    prefs.edit().remove(key).apply();
                    changed = true;
                }
            }
        }
        if (!hasPlatinum(prefs) && (prefs.getFloat("platinumLat", 0.0F) != 0.0F || prefs.getFloat("platinumLon", 0.0F) != 0.0F
                || prefs.getString("chosenOrt", null) != null)) {
            prefs.edit().remove("platinumLat").remove("platinumLon").remove("chosenOrt").apply();
            changed = true;
        }
        if (changed) {
            prefs.edit().putString("reloadInt", "2").remove("nextTimeQuery").putString("didChangeInt", "2")
                    .putString("getNewProfiles", "2").apply();
        }
    }

    public void applyVip(Context context, SharedPreferences prefs) {
        onVipChanged(context, prefs);
    }

    public void updateVipStatus(Context context, SharedPreferences prefs) {
        onVipChanged(context, prefs);
    }

    /** A deal was asked for in the last 14 days. */
    public static boolean isDealRequested(SharedPreferences prefs) {
        long asked = prefs.getLong("requestDiscount", 0L);
        return asked != 0L && asked + 1209600000L >= Calendar.getInstance().getTimeInMillis();
    }

    public static void clearDeal(AppHelper helper, SharedPreferences prefs) {
        prefs.edit().remove("dealV").remove("dealP").remove("dealK").remove("dealPercent").remove("dealT").apply();
    }

    /** A personal deal ("dealK") runs until "dealT". */
    public boolean isDealActive(Context context, SharedPreferences prefs) {
        return prefs.getString("dealK", null) != null && prefs.getLong("dealT", 0L) > currentDate(context).getTime();
    }

    /** The public offer ("offerKey") runs from "offerStart" to "offerEnd". */
    public boolean isOfferActive(Context context, SharedPreferences prefs) {
        long now = currentDate(context).getTime();
        return prefs.getString("offerKey", null) != null && prefs.getLong("offerStart", 0L) <= now && now < prefs.getLong("offerEnd", 0L);
    }

    /** The banner: a deal or offer runs, the store has a discounted plan for it, and no VIP. */
    public boolean isOfferAvailable(Object context, SharedPreferences prefs) {
        long now = Calendar.getInstance().getTimeInMillis();
        boolean deal = prefs.getString("dealK", null) != null && prefs.getLong("dealT", 0L) > now;
        boolean offer = prefs.getString("offerKey", null) != null && prefs.getLong("offerStart", 0L) <= now && now < prefs.getLong("offerEnd", 0L);
        return !isVip(prefs) && prefs.getString("offerExistsInt", null) != null && (deal || offer);
    }

    /** A personal deal runs and the store has a discounted plan for it. */
    public boolean hasSpecificOffer(Context context, SharedPreferences prefs) {
        return isDealActive(context, prefs) && prefs.getString("offerExistsInt", null) != null;
    }

    public boolean shouldShowOffer(Context context, SharedPreferences prefs) {
        return isOfferActive(context, prefs) && !isVip(prefs);
    }

    /**
     * A discounted store offer fits the stored deal or offer: its tags (or id) hold the stored
     * percent value (e.g. "percent25"), and the stored plan list (dealV/dealP/offerV/offerP, e.g.
     * "1,6,12") holds the plan's months. A plan list without numbers allows every plan.
     */
    public static boolean matchesOffer(SharedPreferences prefs, L0.r_2 offer, String months, String planKey, String percentKey) {
        String percent = prefs.getString(percentKey, null);
        String plans = prefs.getString(planKey, null);
        if (percent == null || plans == null || offer == null) {
            return false;
        }
        boolean tagged = offer.b != null && offer.b.contains(percent);
        if (offer.e != null) {
            for (Object tag : offer.e) {
                if (percent.equals(String.valueOf(tag))) {
                    tagged = true;
                }
            }
        }
        if (!tagged) {
            return false;
        }
        String[] parts = plans.split("[^0-9]+");
        boolean anyNumber = false;
        for (String part : parts) {
            if (part.length() > 0) {
                anyNumber = true;
                if (part.equals(months)) {
                    return true;
                }
            }
        }
        return !anyNumber;
    }

    /**
     * Stores the prices of the VIP / Platinum plans under the plan SKUs the VIP screen reads:
     * "<sku>_price", "<sku>_pricecalc" (micros), for 6 and 12 months "<sku>_priceMonth" and the
     * saving "<sku>_pricePercentage"; for a discounted plan of the running deal or offer
     * "<sku>_priceOffer", "<sku>_priceMonthOffer", "<sku>_pricePercentageOffer" and
     * "<sku>_pricePercentageOfferCompare", and the flags offerExistsInt / offerExistsVIPInt /
     * offerExistsPlatinumInt.
     */
    public void saveProductDetails(List list, Context context, SharedPreferences prefs) {
        if (list == null) {
            return;
        }
        boolean deal = isDealActive(context, prefs);
        boolean offerActive = isOfferActive(context, prefs);
        boolean vipOffer = false;
        boolean platinumOffer = false;
        SharedPreferences.Editor editor = prefs.edit();
        for (Object item : list) {
            L0.s_2 details = (L0.s_2) item;
            if (details.i == null) {
                continue;
            }
            boolean platinum = details.c.contains("platinum") || details.c.equals(prefs.getString("android_platinum_product_id", null));
            String[] skus = platinum
                    ? new String[]{"1month_bridezo_platinum_android", "6months_bridezo_platinum_android", "1year_bridezo_platinum_android"}
                    : new String[]{prefs.getString("vipSKUandroid", "1month_bridezo_vip_android"),
                    prefs.getString("vipSKUandroid6months", "6months_bridezo_vip_android2"),
                    prefs.getString("vipSKUandroidyear", "1year_bridezo_vip_android2")};
            String[] periods = {"P1M", "P6M", "P1Y"};
            int[] monthCounts = {1, 6, 12};
            long[] base = new long[3];
            String currency = null;
            for (int p = 0; p < 3; p++) {
                for (Object o : details.i) {
                    for (Object ph : ((L0.r_2) o).d.a) {
                        L0.p_2 phase = (L0.p_2) ph;
                        if (phase.f == 1 && phase.d.equals(periods[p]) && base[p] == 0L) {
                            base[p] = phase.b;
                            currency = phase.c;
                            editor.putString(skus[p] + "_price", phase.a);
                            editor.putLong(skus[p] + "_pricecalc", phase.b);
                        }
                    }
                }
            }
            for (int p = 1; p < 3; p++) {
                if (base[p] != 0L) {
                    editor.putString(skus[p] + "_priceMonth", formatPrice(base[p] / monthCounts[p], currency));
                    if (base[0] != 0L) {
                        editor.putLong(skus[p] + "_pricePercentage", Math.round(100.0d * (1.0d - (double) base[p] / (base[0] * monthCounts[p]))));
                    }
                }
            }
            String planKey = deal ? (platinum ? "dealP" : "dealV") : (platinum ? "offerP" : "offerV");
            String percentKey = deal ? "dealPercent" : "offerPercent";
            for (int p = 0; p < 3; p++) {
                editor.remove(skus[p] + "_priceOffer");
                if (!deal && !offerActive) {
                    continue;
                }
                for (Object o : details.i) {
                    L0.r_2 offer = (L0.r_2) o;
                    for (Object ph : offer.d.a) {
                        L0.p_2 phase = (L0.p_2) ph;
                        if (phase.f == 2 && phase.d.equals(periods[p]) && base[p] != 0L
                                && matchesOffer(prefs, offer, String.valueOf(monthCounts[p]), planKey, percentKey)) {
                            editor.putString(skus[p] + "_priceOffer", phase.a);
                            editor.putString(skus[p] + "_priceMonthOffer", formatPrice(phase.b / monthCounts[p], phase.c));
                            editor.putLong(skus[p] + "_pricePercentageOffer", Math.round(100.0d * (1.0d - (double) phase.b / base[p])));
                            long compare = base[0] != 0L ? base[0] * monthCounts[p] : base[p];
                            editor.putLong(skus[p] + "_pricePercentageOfferCompare", Math.round(100.0d * (1.0d - (double) phase.b / compare)));
                            if (platinum) {
                                platinumOffer = true;
                            } else {
                                vipOffer = true;
                            }
                        }
                    }
                }
            }
        }
        if (vipOffer || platinumOffer) {
            editor.putString("offerExistsInt", "2");
        } else {
            editor.remove("offerExistsInt");
        }
        if (vipOffer) {
            editor.putString("offerExistsVIPInt", "2");
        } else {
            editor.remove("offerExistsVIPInt");
        }
        if (platinumOffer) {
            editor.putString("offerExistsPlatinumInt", "2");
        } else {
            editor.remove("offerExistsPlatinumInt");
        }
        editor.apply();
    }

    static String formatPrice(long micros, String currency) {
        java.text.NumberFormat format = java.text.NumberFormat.getCurrencyInstance(Locale.getDefault());
        try {
            if (currency != null) {
                format.setCurrency(java.util.Currency.getInstance(currency));
            }
        } catch (IllegalArgumentException e) {
            Log.i("hallo", "unknown currency " + currency);
        }
        return format.format(micros / 1000000.0d);
    }

    /** The store gave no product: say so, and connect the screen's billing client again. */
    public static void handleMissingProductDetails(Context context, VIP vip) {
        showUnavailableProduct(context);
        vip.billingClient.i(new VipBillingListener(vip));
    }

    public static void loadProductDetails(Context context, ReplayUsers replayUsers) {
        showUnavailableProduct(context);
        replayUsers.billingClient.i(new BillingListener(replayUsers));
    }

    public static void showProductUnavailable(Context context, PowerBooster booster) {
        showUnavailableProduct(context);
        booster.billingClient.i(new PowerBoosterBillingListener(booster));
    }

    static void showUnavailableProduct(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        A6.n_2 builder = new A6.n_2(context);
        ((h.b_2) builder.c).d = context.getString(R.string.product_unavailable);
        builder.i(R.string.booster_unavailable);
        builder.k("OK");
        builder.c().show();
    }

    /**
     * A Power-Booster purchase: the transaction is kept until the server has it, the boosts are
     * added at once (6, 30 or 60 per pack), and the purchase is written to u/<uid>/power_android.
     */
    public void saveSubscription(SharedPreferences prefs, String productId, String purchaseToken, int quantity) {
        prefs.edit().putString("transactionPower", purchaseToken).putString("transactionPowerSKU", productId)
                .putString("transactionPowerQuantity", String.valueOf(quantity)).apply();
        int boosts;
        switch (productId) {
            case "4power_bridezo_android":
                boosts = 6;
                break;
            case "5power_bridezo_android":
                boosts = 30;
                break;
            case "6power_bridezo_android":
                boosts = 60;
                break;
            default:
                boosts = 0;
        }
        int current = parseInt(prefs.getString("extraBoost", "0"), 0);
        prefs.edit().putString("extraBoost", String.valueOf(current + boosts * Math.max(1, quantity))).apply();
        String uid = myUid();
        if (uid != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("purchaseToken", purchaseToken);
            data.put("p", productId);
            data.put("q", quantity);
            data.put("t", U4.m_2.a);
            FirebaseFirestore.getInstance().collection("u").document(uid).collection("power_android").add(data)
                    .addOnSuccessListener(new PrefsSuccessListener(prefs, 0))
                    .addOnFailureListener(new ErrorLogFailureListener(6));
        }
    }

    // ---------------------------------------------------------------- profile data

    /** A profile's "f" list: six entries, each a String (two RGB colours). */
    public static boolean isValid(ArrayList list) {
        if (list == null || list.size() < 6) {
            return false;
        }
        for (int index = 0; index < 6; index++) {
            if (!(list.get(index) instanceof String)) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkList(ArrayList list) {
        return isValid(list);
    }

    public static boolean checkMembers(ArrayList list) {
        return isValid(list);
    }

    public static boolean passesFilter(ArrayList list) {
        return isValid(list);
    }

    public static boolean isComplete(ArrayList list) {
        return isValid(list);
    }

    public static boolean isStringArray(ArrayList list) {
        return isValid(list);
    }

    /**
     * A profile document as a flat map that Gson can store: numbers and texts as Strings (25, not
     * 25.0), times as ms Strings, the GeoPoint "l" as "l1"/"l2", lists and maps as they are, and
     * "t" as the time this copy was made.
     */
    public static HashMap<String, Object> toMap(ChatTaskResult document, Context context) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> data = document.getData();
        if (data != null) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof GeoCoordinates) {
                    map.put(entry.getKey() + "1", String.valueOf(((GeoCoordinates) value).latitude));
                    map.put(entry.getKey() + "2", String.valueOf(((GeoCoordinates) value).longitude));
                } else if (value instanceof List) {
                    ArrayList<Object> list = new ArrayList<>();
                    for (Object element : (List) value) {
                        list.add(element instanceof Number || element instanceof Boolean ? plain(element) : element);
                    }
                    map.put(entry.getKey(), list);
                } else if (value instanceof Map) {
                    map.put(entry.getKey(), new HashMap((Map) value));
                } else if (value != null) {
                    map.put(entry.getKey(), plain(value));
                }
            }
        }
        map.put("t", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        return map;
    }

    public static HashMap<String, Object> toUserMap(ChatTaskResult document, Context context) {
        return toMap(document, context);
    }

    public static HashMap<String, Object> toStoredChat(ChatTaskResult document, Context context) {
        return toMap(document, context);
    }

    public HashMap<String, Object> toMessageMap(ChatTaskResult document, Context context) {
        return toMap(document, context);
    }

    static String plain(Object value) {
        if (value instanceof FirestoreTimestamp) {
            return String.valueOf(((FirestoreTimestamp) value).toDate().getTime());
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        if (value instanceof Double || value instanceof Float) {
            double number = ((Number) value).doubleValue();
            if (number == Math.rint(number) && !Double.isInfinite(number)) {
                return String.valueOf((long) number);
            }
            return String.valueOf(number);
        }
        return String.valueOf(value);
    }

    static String text(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : plain(value);
    }

    /**
     * A stored profile map (toMap, a push, the likes) as a ChatMessage for a card, a like or a
     * chat partner. Without a name ("n") the profile counts as not loaded: status "-".
     */
    public ChatMessage createChatMessage(HashMap map, String id, Context context, Resources resources) {
        ChatMessage message = new ChatMessage();
        message.userId = id;
        message.chatId = id;
        message.partnerId = id;
        message.chatKey = id;
        String name = text(map, "n");
        message.userName = name == null ? "" : name;
        message.displayName = message.userName;
        message.initial = message.userName;
        message.name = message.userName;
        message.status = name == null ? "-" : "";
        String age = text(map, "v");
        message.age = age == null ? "" : age;
        String gender = text(map, "w");
        message.gender = gender == null ? "na" : gender;
        message.colors = colorsOf(map == null ? null : map.get("f"));
        message.colorComponents = message.colors;
        String time = text(map, "t");
        message.timestamp = new Date(time == null ? Calendar.getInstance().getTimeInMillis() : (long) parseDouble(time, 0));
        message.time = message.timestamp;
        message.date = message.timestamp;
        double audio = parseDouble(text(map, "au"), 0.0d);
        message.audioTime = audio;
        message.audioLength = audio;
        message.score = audio;
        message.audioId = id;
        String priority = text(map, "numb");
        message.priority = priority == null ? 10 : parseInt(priority, 10);
        if (map != null && map.get("l1") != null && map.get("l2") != null) {
            message.latitude = parseDouble(text(map, "l1"), 0.0d);
            message.longitude = parseDouble(text(map, "l2"), 0.0d);
        } else if (map != null && map.get("l") instanceof List && ((List) map.get("l")).size() > 1) {
            message.latitude = parseDouble(plain(((List) map.get("l")).get(0)), 0.0d);
            message.longitude = parseDouble(plain(((List) map.get("l")).get(1)), 0.0d);
        }
        fillRows(message, map == null ? new HashMap() : map, resources, prefs(context));
        message.row2Text = message.age;
        return message;
    }

    public ChatMessage buildMessageItem(HashMap map, String id, Context context, Resources resources) {
        return createChatMessage(map, id, context, resources);
    }

    public ChatMessage buildMessage(HashMap map, String id, Context context, Resources resources) {
        return createChatMessage(map, id, context, resources);
    }

    public ChatMessage toChatMessage(HashMap map, String id, Context context, Resources resources) {
        return createChatMessage(map, id, context, resources);
    }

    /** A stored chat message map (text, time, sender, msgID, s) as a ChatMessage. */
    public static ChatMessage toMessage(HashMap map) {
        ChatMessage message = new ChatMessage();
        String text = text(map, "text");
        message.text = text == null ? "" : text;
        String time = text(map, "time");
        message.time = new Date(time == null ? 0L : (long) parseDouble(time, 0));
        message.timestamp = message.time;
        String sender = text(map, "sender");
        message.senderId = sender == null ? "" : sender;
        message.type = message.senderId;
        String id = text(map, "msgID");
        message.msgId = id;
        message.messageId = id;
        message.id = id;
        String state = text(map, "s");
        message.state = state == null ? "" : state;
        message.status = message.state;
        return message;
    }

    /** The own profile, or the search filters, from the preferences. */
    public static ChatMessage loadProfileData(SharedPreferences prefs, Resources resources, ChatMessage reuse) {
        ChatMessage message = reuse != null ? reuse : new ChatMessage();
        HashMap<String, Object> values = new HashMap<>();
        for (String key : new String[]{"b", "e", "h1", "h2", "j", "k", "o", "p", "r", "s"}) {
            values.put(key, prefs.getString(key, ""));
        }
        values.put("w", prefs.getString("gender", "na"));
        String uid = myUid();
        message.userId = uid;
        message.chatId = uid;
        message.name = prefs.getString("name", "");
        message.userName = message.name;
        message.displayName = message.name;
        message.initial = message.name;
        message.gender = prefs.getString("gender", "na");
        long birthday = prefs.getLong("birthday", 0L);
        message.age = birthday == 0L ? "" : String.valueOf(ageOf(birthday));
        message.colors = colorsOf(new com.google.gson.i().d(prefs.getString("f", null), new StringListTypeToken2().type));
        message.colorComponents = message.colors;
        fillRows(message, values, resources, prefs);
        message.row1Text = message.name;
        message.row2Text = birthday == 0L ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(birthday));
        message.audioDate = prefs.getLong("audioDate", 0L);
        message.audioTime = message.audioDate;
        message.audioLength = message.audioDate;
        message.score = message.audioDate;
        message.row12Text = message.audioDate != 0L ? resources.getString(R.string.ah_voice_recorded) : "";
        double[] position = ownPosition(prefs);
        message.latitude = position[0];
        message.longitude = position[1];
        return message;
    }

    public ChatMessage readProfile(SharedPreferences prefs, Resources resources, ChatMessage reuse) {
        return loadProfileData(prefs, resources, reuse);
    }

    /**
     * The profile texts: row1 name, row3 gender, row4 education "o", row5 height "s", row6 "k",
     * row7 "h1" and "h2", row8 "p", row9 "r", row10 job "e", row11 hobby "j", row14 the description
     * "b". Codes are shown with the labels the intro and the editor offer for them.
     */
    static void fillRows(ChatMessage message, Map values, Resources resources, SharedPreferences prefs) {
        message.row1Text = message.userName;
        message.row3Text = label(text(values, "w"), GraphRequestHelper.getSuffixTags(), GraphRequestHelper.getButtonLabels(resources));
        message.row4Text = free(text(values, "o"));
        ArrayList heights = prefs.getString("distanceKeySize", "km").equals("mi")
                ? GraphRequestHelper.getHeightLabelsFt(resources) : GraphRequestHelper.getHeightLabelsCm(resources);
        message.row5Text = label(text(values, "s"), GraphRequestHelper.getHeightValuesCm(), heights);
        message.row6Text = label(text(values, "k"), GraphRequestHelper.getRegionTags(), GraphRequestHelper.getShareLabels(resources));
        String first = label(text(values, "h1"), GraphRequestHelper.getPlatformTags(), GraphRequestHelper.getDialogLabels(resources));
        String second = label(text(values, "h2"), GraphRequestHelper.getLocaleTags(), GraphRequestHelper.getPermissionLabels(resources));
        message.row7Text = first.length() > 0 && second.length() > 0 ? first + ", " + second : first + second;
        message.row8Text = label(text(values, "p"), GraphRequestHelper.getScreenTags(), GraphRequestHelper.getProfileLabels(resources));
        message.row9Text = label(text(values, "r"), GraphRequestHelper.getDeviceTags(), GraphRequestHelper.getAgeLabels(resources));
        message.row10Text = free(text(values, "e"));
        message.row11Text = free(text(values, "j"));
        message.row12Text = "";
        message.row14Text = free(text(values, "b"));
    }

    /** The label shown for a code; "" for no answer ("na" or nothing). */
    static String label(String code, ArrayList codes, ArrayList labels) {
        if (code == null || code.equals("na") || code.length() == 0) {
            return "";
        }
        int index = codes.indexOf(code);
        return index >= 0 && index < labels.size() ? String.valueOf(labels.get(index)) : "";
    }

    static String free(String value) {
        return value == null || value.equals("na") ? "" : value;
    }

    static String[] colorsOf(Object list) {
        if (list instanceof List && ((List) list).size() >= 6) {
            String[] colors = new String[6];
            for (int index = 0; index < 6; index++) {
                colors[index] = plain(((List) list).get(index));
            }
            return colors;
        }
        return DEFAULT_COLORS.clone();
    }

    /** Whole years since the birthday (ms). */
    public static int ageOf(long birthday) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // as SettingsTextField counts it: month and date, so a leap year cannot shift the result
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH) && now.get(Calendar.DATE) < born.get(Calendar.DATE))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** The search position: the chosen Platinum place, else the last fix. */
    static double[] ownPosition(SharedPreferences prefs) {
        if (prefs.getFloat("platinumLat", 0.0F) != 0.0F || prefs.getFloat("platinumLon", 0.0F) != 0.0F) {
            return new double[]{prefs.getFloat("platinumLat", 0.0F), prefs.getFloat("platinumLon", 0.0F)};
        }
        return new double[]{parseDouble(prefs.getString("nKoordKeyNew", "0"), 0.0d), parseDouble(prefs.getString("eKoordKeyNew", "0"), 0.0d)};
    }

    /** The new chat-list entry of a match, and the like back that makes the match. */
    public void populateMatchMap(HashMap<String, String> entry, String userId, Context context) {
        entry.put("userID", userId);
        entry.put("text", "");
        entry.put("timeInt", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        entry.put("msgID", "match");
        storeIds(context, userId, "loveIDs");
        String uid = myUid();
        if (uid != null) {
            HashMap<String, Object> like = new HashMap<>();
            like.put("i", userId);
            like.put("t", U4.m_2.a);
            FirebaseFirestore.getInstance().collection("iL").document(uid).collection("iLo").document(userId).set(like)
                    .addOnFailureListener(new ErrorLogFailureListener(6));
        }
    }

    // ---------------------------------------------------------------- reports and chats

    /** The last 50 messages of a chat (ChatMessages or stored maps) for a report. */
    public static HashMap<String, Object> buildReport(String chatId, ArrayList messages) {
        HashMap<String, Object> report = new HashMap<>();
        report.put("c", chatId);
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        int start = messages == null ? 0 : Math.max(0, messages.size() - 50);
        for (int index = start; messages != null && index < messages.size(); index++) {
            Object item = messages.get(index);
            HashMap<String, Object> line = new HashMap<>();
            if (item instanceof ChatMessage) {
                ChatMessage message = (ChatMessage) item;
                line.put("m", message.text);
                line.put("i", message.senderId);
                line.put("t", message.time == null ? null : String.valueOf(message.time.getTime()));
            } else if (item instanceof Map) {
                line.put("m", text((Map) item, "text"));
                line.put("i", text((Map) item, "sender"));
                line.put("t", text((Map) item, "time"));
            }
            list.add(line);
        }
        report.put("m", list);
        return report;
    }

    public static HashMap<String, Object> buildReportDetails(String chatId, ArrayList messages) {
        return buildReport(chatId, messages);
    }

    /**
     * A report of a user to zReport (mode 0 report, 1 report and unmatch); the time is kept as
     * "report_<id>" once written.
     */
    public void sendReport(String userId, Context context, int mode, String text, HashMap details) {
        String uid = myUid();
        if (uid == null || userId == null) {
            return;
        }
        HashMap<String, Object> report = new HashMap<>();
        report.put("i", uid);
        report.put("r", userId);
        report.put("k", mode);
        if (text != null) {
            report.put("m", text);
        }
        if (details != null) {
            report.put("d", details);
        }
        report.put("t", U4.m_2.a);
        FirebaseFirestore.getInstance().collection("zReport").add(report)
                .addOnSuccessListener(new SuccessListener2(this, context, prefs(context), userId, 1))
                .addOnFailureListener(new ErrorLogFailureListener(6));
    }

    public static void reportUser(Context context, String userId) {
        new AppHelper().sendReport(userId, context, 0, null, null);
    }

    public static void reportUser(String userId, Context context) {
        reportUser(context, userId);
    }

    /**
     * Ends a chat: the messages, the chat-list entry, the unread and like marks and the cached
     * profile go, and a block of the partner is written (iBlockedHim_<id> once it is stored).
     */
    public void closeChat(Context context, SharedPreferences prefs, Resources resources, String userId) {
        dropChat(prefs, userId);
        block(prefs, userId);
    }

    public void clearChat(Context context, SharedPreferences prefs, Resources resources, String userId) {
        closeChat(context, prefs, resources, userId);
    }

    public void unmatch(Context context, String userId) {
        closeChat(context, prefs(context), context.getResources(), userId);
    }

    public static void removeChat(String userId, Context context) {
        new AppHelper().unmatch(context, userId);
    }

    /** After a report from the chat: the partner is blocked, the chat stays readable. */
    public void updateChat(Context context, Object chatInfo, Resources resources, String partnerId) {
        block(prefs(context), partnerId);
    }

    void dropChat(SharedPreferences prefs, String userId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("messagesArray_" + userId);
        editor.remove(userId);
        ArrayList chatList = (ArrayList) gson.d(prefs.getString("chatListArray", null), new MapListTypeToken().type);
        if (chatList != null) {
            for (int index = chatList.size() - 1; index >= 0; index--) {
                if (userId.equals(((Map) chatList.get(index)).get("userID"))) {
                    chatList.remove(index);
                }
            }
            editor.putString("chatListArray", gson.h(chatList));
        }
        for (String key : new String[]{"notOpenedArray", "notClickedArray", "receivedMsgFrom"}) {
            ArrayList ids = (ArrayList) gson.d(prefs.getString(key, null), new StringListTypeToken2().type);
            if (ids != null && ids.remove(userId)) {
                editor.putString(key, gson.h(ids));
            }
        }
        HashMap likedMe = (HashMap) gson.d(prefs.getString("likedMeDic", null), new MapTypeToken().type);
        if (likedMe != null && likedMe.remove(userId) != null) {
            editor.putString("likedMeDic", gson.h(likedMe));
        }
        editor.apply();
    }

    void block(SharedPreferences prefs, String userId) {
        String uid = myUid();
        if (uid == null || userId == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("i", userId);
        data.put("b", "y");
        data.put("t", U4.m_2.a);
        FirebaseFirestore.getInstance().collection("iB").document(uid).collection("iBo").document(userId).set(data)
                .addOnSuccessListener(new BlockedUserListener(prefs, userId, 0))
                .addOnFailureListener(new ErrorLogFailureListener(6));
    }

    /** Lifts my block of the partner (iBlockedHim_<id> goes once the write is done). */
    public void unblock(SharedPreferences prefs, String userId) {
        String uid = myUid();
        if (uid == null || userId == null) {
            return;
        }
        FirebaseFirestore.getInstance().collection("iB").document(uid).collection("iBo").document(userId).delete()
                .addOnSuccessListener(new BlockedUserListener(prefs, userId, 1))
                .addOnFailureListener(new ErrorLogFailureListener(6));
    }

    /**
     * The partner's profile is gone: the chat shows as ended (heBlockedMe_<id>), its preview says
     * so, the cached profile goes, and the open screen is refreshed.
     */
    public void handleChatUnavailable(Context context, SharedPreferences prefs, Resources resources, String userId, Context screen) {
        prefs.edit().putString("heBlockedMe_" + userId, "yes").remove(userId).apply();
        ArrayList chatList = (ArrayList) gson.d(prefs.getString("chatListArray", null), new MapListTypeToken().type);
        if (chatList != null) {
            for (Object item : chatList) {
                Map entry = (Map) item;
                if (userId.equals(entry.get("userID"))) {
                    entry.put("text", resources.getString(R.string.user_left_chat));
                }
            }
            prefs.edit().putString("chatListArray", gson.h(chatList)).apply();
        }
        ArrayList notOpened = (ArrayList) gson.d(prefs.getString("notOpenedArray", null), new StringListTypeToken2().type);
        if (notOpened != null && notOpened.remove(userId)) {
            prefs.edit().putString("notOpenedArray", gson.h(notOpened)).apply();
        }
        if (screen instanceof ChatList) {
            ((ChatList) screen).refreshChatList();
            ((ChatList) screen).listAdapter.notifyDataSetChanged();
        } else if (screen instanceof Activity) {
            ((Activity) screen).invalidateOptionsMenu();
        }
    }

    public void handleUnavailableChat(Context context, SharedPreferences prefs, Resources resources, String userId, Context screen) {
        handleChatUnavailable(context, prefs, resources, userId, screen);
    }

    public void showUnavailable(Context context, SharedPreferences prefs, Resources resources, String userId, Context screen) {
        handleChatUnavailable(context, prefs, resources, userId, screen);
    }

    /** The chat has been opened: it leaves "notOpenedArray". */
    public static void markChatRead(String userId, Context context) {
        new AppHelper().removeId(context, userId, "notOpenedArray");
    }

    /** The ids kept under a preference: the keys of a JSON map, or the items of a JSON list. */
    public void loadIds(String key, ArrayList<String> out, Context context) {
        String json = prefs(context).getString(key, null);
        if (json == null || json.length() == 0) {
            return;
        }
        if (json.startsWith("[")) {
            ArrayList ids = (ArrayList) gson.d(json, new StringListTypeToken2().type);
            if (ids != null) {
                out.addAll(ids);
            }
        } else {
            HashMap map = (HashMap) gson.d(json, new StringMapTypeToken().type);
            if (map != null) {
                out.addAll(map.keySet());
            }
        }
    }

    /** Adds an id with the current time to the JSON map kept under the preference. */
    public void storeIds(Context context, String userId, String key) {
        SharedPreferences prefs = prefs(context);
        HashMap map = (HashMap) gson.d(prefs.getString(key, null), new StringMapTypeToken().type);
        if (map == null) {
            map = new HashMap();
        }
        map.put(userId, String.valueOf(currentDate(context).getTime()));
        prefs.edit().putString(key, gson.h(map)).apply();
    }

    /** Removes an id from the JSON map or list kept under the preference. */
    public void removeId(Context context, String userId, String key) {
        SharedPreferences prefs = prefs(context);
        String json = prefs.getString(key, null);
        if (json == null || json.length() == 0) {
            return;
        }
        if (json.startsWith("[")) {
            ArrayList ids = (ArrayList) gson.d(json, new StringListTypeToken2().type);
            if (ids != null && ids.remove(userId)) {
                prefs.edit().putString(key, gson.h(ids)).apply();
            }
        } else {
            HashMap map = (HashMap) gson.d(json, new StringMapTypeToken().type);
            if (map != null && map.remove(userId) != null) {
                prefs.edit().putString(key, gson.h(map)).apply();
            }
        }
    }

    // ---------------------------------------------------------------- places

    /**
     * The place name of an address ("Berlin, Germany"), also kept in the saved places (and in
     * "locationsDic") as {lat, lon, ort, address, t}; null without a name.
     */
    public String resolveLocation(SharedPreferences prefs, Address address, double latitude, double longitude, HashMap locations) {
        String place = address.getLocality();
        if (place == null) {
            place = address.getSubAdminArea();
        }
        if (place == null) {
            place = address.getAdminArea();
        }
        if (place == null) {
            place = address.getFeatureName();
        }
        if (place == null) {
            return null;
        }
        String name = address.getCountryName() != null ? place + ", " + address.getCountryName() : place;
        HashMap<String, String> entry = new HashMap<>();
        entry.put("lat", String.valueOf(latitude));
        entry.put("lon", String.valueOf(longitude));
        entry.put("ort", name);
        entry.put("address", address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null ? address.getAddressLine(0) : name);
        entry.put("t", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        locations.put(latitude + "_" + longitude, entry);
        prefs.edit().putString("locationsDic", gson.h(locations)).apply();
        return name;
    }

    /** Keeps the address as a saved place and makes it the chosen search place. */
    public void saveLocation(SharedPreferences prefs, Address address, double latitude, double longitude, HashMap locations) {
        String name = resolveLocation(prefs, address, latitude, longitude, locations);
        if (name != null) {
            prefs.edit().putString("chosenOrt", name).putFloat("platinumLat", (float) latitude).putFloat("platinumLon", (float) longitude).apply();
        }
    }

    /** The first fix of the intro: its place name becomes "myOrt" (looked up off the UI thread). */
    public void onLocationFound(Context context) {
        final Context app = context.getApplicationContext();
        final SharedPreferences prefs = prefs(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    double latitude = Double.parseDouble(prefs.getString("nKoordKeyNew", "0"));
                    double longitude = Double.parseDouble(prefs.getString("eKoordKeyNew", "0"));
                    List<Address> found = new Geocoder(app, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                    if (found != null && found.size() > 0) {
                        Address address = found.get(0);
                        String place = address.getLocality() == null ? address.getFeatureName() : address.getLocality();
                        prefs.edit().putString("myOrt", place + ", " + address.getCountryName()).apply();
                    }
                } catch (IOException | RuntimeException e) {
                    Log.i("hallo", "error geocode " + e.getMessage());
                }
            }
        }).start();
    }

    // ---------------------------------------------------------------- defaults

    /**
     * Missing settings the server can change later: the search bounds, the limits, the product
     * ids and the links of the help pages. Written on the first start and whenever they are gone.
     */
    public void initFaq(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        boolean any = false;
        for (String[] pair : REMOTE_DEFAULTS) {
            if (prefs.getString(pair[0], null) == null) {
                editor.putString(pair[0], pair[1]);
                any = true;
            }
        }
        if (any) {
            editor.apply();
        }
    }

    /** The settings the server sends (Remote Config), with the values used until it does. */
    static final String[][] REMOTE_DEFAULTS = {
                {"minAge", "18"}, {"maxAge", "99"}, {"defaultRadius", "60"}, {"minRadius", "10"}, {"maxRadius", "250"},
                {"newMaxQuery", "100"}, {"minAgeDifference", "4"},
                {"maxLikes", "25"}, {"maxSwipes", "100"}, {"maxReplay", "5"},
                {"vipLikes", "200"}, {"vipSwipes", "1000"}, {"vipReplay", "50"},
                {"vipSKUandroid", "1month_bridezo_vip_android"}, {"vipSKUandroid6months", "6months_bridezo_vip_android2"},
                {"vipSKUandroidyear", "1year_bridezo_vip_android2"},
                {"android_vip_product_id", "bridezo_vip_android16_new"},
                {"android_platinum_product_id", "bridezo_platinum_android"},
                {"faqDE", "https://www.heartmatch.example/faq"}, {"faqEN", "https://en.heartmatch.example/faq-en"},
                {"schutzDE", "https://www.heartmatch.example/datenschutzrichtlinie"},
                {"schutzEN", "https://en.heartmatch.example/datenschutzrichtlinie"},
                {"regelDE", "https://www.heartmatch.example/nutzungsbedingungen"},
                {"regelEN", "https://en.heartmatch.example/nutzungsbedingungen"}};

    /**
     * On every start: missing settings get their defaults, then the server's values are fetched
     * and copied into the preferences (SuccessHandler kind 1; VIP users get the vip* limits).
     */
    public void applyPrefs(SharedPreferences prefs) {
        initFaq(prefs);
        HashMap<String, Object> defaults = new HashMap<>();
        for (String[] pair : REMOTE_DEFAULTS) {
            defaults.put(pair[0], pair[1]);
        }
        G5.b_2 remoteConfig = G5.b_2.getInstance();
        remoteConfig.setDefaultsAsync(defaults);
        remoteConfig.fetchAndActivate().addOnSuccessListener(new SuccessHandler(this, remoteConfig, prefs, 1));
    }

    public void applyDefaults(SharedPreferences prefs) {
        applyPrefs(prefs);
    }

    /** Missing own-profile and search defaults: the card colours, the age range and the radius. */
    public static void initDefaults(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getString("f", null) == null) {
            editor.putString("f", new com.google.gson.i().h(DEFAULT_COLORS));
        }
        if (prefs.getString("lowerAge", null) == null) {
            editor.putString("lowerAge", prefs.getString("minAge", "18"));
        }
        if (prefs.getString("upperAge", null) == null) {
            editor.putString("upperAge", prefs.getString("maxAge", "99"));
        }
        if (prefs.getString("radius", null) == null) {
            editor.putString("radius", prefs.getString("defaultRadius", "60"));
        }
        if (prefs.getString("iSearchKey", null) == null) {
            editor.putString("iSearchKey", "b");
        }
        editor.apply();
    }

    /** The restored profile had no usable colours: the default ones are set. */
    public void clearFilters(SharedPreferences prefs) {
        prefs.edit().putString("f", gson.h(DEFAULT_COLORS)).apply();
    }

    /** After another account's data was wiped: its cached clips and photos go, defaults come back. */
    public void restoreDefaults(Context context, SharedPreferences prefs) {
        for (String dir : new String[]{"a", "s"}) {
            File[] files = new ContextWrapper(context).getDir(dir, 0).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.getName().equals("sound.aac")) {
                        file.delete();
                    }
                }
            }
        }
        initFaq(prefs);
        initDefaults(prefs);
    }

    // ---------------------------------------------------------------- own profile and sync

    /**
     * Uploads the own profile: the full one to pP/<uid> (restored after a new sign-in) and the
     * public one to p/<uid> (read by others; only {wH, t} while the profile is hidden). On success
     * "updated1" is set and the change flags are cleared.
     */
    public void uploadProfile(Context context, SharedPreferences prefs) {
        String uid = myUid();
        if (uid == null) {
            return;
        }
        HashMap<String, Object> open = new HashMap<>();
        open.put("n", prefs.getString("name", ""));
        long birthday = prefs.getLong("birthday", 0L);
        open.put("v", birthday == 0L ? 20 : ageOf(birthday));
        open.put("w", prefs.getString("gender", "na"));
        ArrayList colors = (ArrayList) gson.d(prefs.getString("f", null), new StringListTypeToken2().type);
        open.put("f", isValid(colors) ? colors : new ArrayList<>(java.util.Arrays.asList(DEFAULT_COLORS)));
        for (String key : new String[]{"b", "e", "h1", "h2", "j", "k", "o", "p", "r", "s"}) {
            open.put(key, prefs.getString(key, key.equals("b") || key.equals("e") || key.equals("j") || key.equals("o") ? "" : "na"));
        }
        String search = prefs.getString("iSearchKey", "b");
        open.put("xM", search.equals("m") || search.equals("b") ? "y" : "n");
        open.put("xW", search.equals("w") || search.equals("b") ? "y" : "n");
        double[] position = ownPosition(prefs);
        open.put("l", new GeoCoordinates(position[0], position[1]));
        open.putAll(ownCells(position[1]));
        if (prefs.getLong("audioDate", 0L) != 0L && prefs.getString("successAudioUpload_" + uid, "0").equals("2")) {
            open.put("au", prefs.getLong("audioDate", 0L));
        }
        open.put("t", U4.m_2.a);

        HashMap<String, Object> full = new HashMap<>(open);
        full.put("vx", parseInt(prefs.getString("lowerAge", "18"), 18));
        full.put("vy", parseInt(prefs.getString("upperAge", "99"), 99));
        full.put("md", parseInt(prefs.getString("radius", "60"), 60));
        for (String key : VIP_FILTERS) {
            if (!key.equals("onlyActive7") && prefs.getString(key, null) != null) {
                full.put(key, gson.d(prefs.getString(key, null), new StringListTypeToken2().type));
            }
        }
        if (prefs.getString("onlyActive7", "0").equals("2")) {
            full.put("ao7", "y");
        }
        if (prefs.getFloat("platinumLat", 0.0F) != 0.0F || prefs.getFloat("platinumLon", 0.0F) != 0.0F) {
            full.put("tm", "y");
        }
        boolean hidden = prefs.getString("showMyProfile", "0").equals("2");
        if (!hidden) {
            full.put("ap", "y");
        }
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.collection("pP").document(uid).set(full).addOnFailureListener(new ErrorLogFailureListener(10));
        HashMap<String, Object> shown = open;
        if (hidden) {
            shown = new HashMap<>();
            shown.put("wH", "y");
            shown.put("t", U4.m_2.a);
        }
        firestore.collection("p").document(uid).set(shown)
                .addOnSuccessListener(new PrefsSuccessListener(prefs, 3))
                .addOnFailureListener(new ErrorLogFailureListener(10));
    }

    public void setupUser(Context context, SharedPreferences prefs) {
        uploadProfile(context, prefs);
    }

    /** The own longitude as the cell ids the people search asks for (keys "2" to "6"). */
    static HashMap<String, Object> ownCells(double longitude) {
        HashMap<String, Object> cells = new HashMap<>();
        int degree = (int) Math.floor(longitude);
        double part = longitude - degree;
        cells.put("2", String.valueOf(degree));
        cells.put("3", degree + String.valueOf((int) (part * 2) + 1));
        cells.put("4", degree + String.valueOf((int) (part * 4) + 1));
        cells.put("5", degree + String.valueOf((int) (part * 8) + 1));
        cells.put("6", degree + String.format(Locale.US, "%02d", (int) (part * 16) + 1));
        return cells;
    }

    /** Uploads the changed own profile (a changed field, place, voice clip or visibility). */
    public void syncChanges(Context context) {
        uploadProfile(context, prefs(context));
    }

    public void sendUpdate(Context context) {
        syncChanges(context);
    }

    public void syncAudio(Context context) {
        syncChanges(context);
    }

    public void onAudioDeleted(Context context) {
        syncChanges(context);
    }

    public void showProfile(Context context) {
        syncChanges(context);
    }

    public void loadOwnProfile(Context context) {
        syncChanges(context);
    }

    public void openMyProfile(Context context) {
        syncChanges(context);
    }

    /** Reads u/<uid>: bans, VIP, credits, blocks and deals (SuccessListener2 kind 0). */
    public void updateUser(Context context, SharedPreferences prefs) {
        FirebaseUser user = FirebaseAuth.getInstance().f;
        if (user == null) {
            return;
        }
        FirebaseFirestore.getInstance().collection("u").document(user.getUid()).get()
                .addOnSuccessListener(new SuccessListener2(this, context, prefs, user, 0))
                .addOnFailureListener(new ErrorLogFailureListener(6));
    }

    public void reloadProfile(Context context, SharedPreferences prefs, Object user) {
        if (user != null) {
            updateUser(context, prefs);
        }
    }

    public void syncUser(Context context) {
        updateUser(context, prefs(context));
    }

    /**
     * After a sign-in: the user document is read again, and the likes received are downloaded
     * unless that already happened ("downloadWhoLikedMe" "2"); the newest of them sets the first
     * deadlines (ResultHandler kinds 0 and 1).
     */
    public void resetSession(Context context, SharedPreferences prefs) {
        updateUser(context, prefs);
        String uid = myUid();
        if (uid == null) {
            return;
        }
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        if (!prefs.getString("downloadWhoLikedMe", "0").equals("2")) {
            firestore.collectionGroup("iLo").whereEqualTo("i", uid).get()
                    .addOnCompleteListener(new ResultHandler(this, context, prefs, 0));
        }
        firestore.collectionGroup("iLo").whereEqualTo("i", uid).orderBy("t", Query.Direction.DESCENDING).limit(1).get()
                .addOnCompleteListener(new ResultHandler(this, prefs, context));
    }

    public void startServices(Context context) {
        resetSession(context, prefs(context));
    }

    /**
     * Downloads the inbox from "k": mode 0 the messages to me since "msgQueryDate", mode 1 all
     * messages to me (a new sign-in; mode 2 follows), mode 2 the messages I sent. Offline, or while
     * a mode-1 download runs, it is tried again after 10 s.
     */
    public void scheduleQuery(Context context, SharedPreferences prefs, int limit, int mode) {
        String uid = myUid();
        if (uid == null) {
            return;
        }
        if (!isOnline(context) || (mode == 1 && queryState == 1)) {
            new RetryTimer(this, context, prefs, limit, mode).start();
            return;
        }
        long since = prefs.getLong("msgQueryDate", 0L);
        Query query;
        if (mode == 2) {
            query = FirebaseFirestore.getInstance().collection("k").whereEqualTo("i", uid);
        } else if (mode == 1) {
            queryState = 1;
            query = FirebaseFirestore.getInstance().collection("k").whereEqualTo("q", uid);
        } else {
            query = FirebaseFirestore.getInstance().collection("k").whereEqualTo("q", uid).whereGreaterThan("t", new Date(since));
        }
        query.orderBy("t").limit(limit).get()
                .addOnCompleteListener(new QueryCompleteHandler(this, mode, new long[]{since}, prefs, context, limit));
    }

    public void scheduleReload(Context context, SharedPreferences prefs, int limit, int mode) {
        scheduleQuery(context, prefs, limit, mode);
    }

    public void scheduleSync(Context context, SharedPreferences prefs, int limit, int mode) {
        scheduleQuery(context, prefs, limit, mode);
    }

    public void scheduleUpdate(Context context, SharedPreferences prefs, int limit, int mode) {
        scheduleQuery(context, prefs, limit, mode);
    }

    public void refresh(Context context, SharedPreferences prefs, int limit, int mode) {
        scheduleQuery(context, prefs, limit, mode);
    }

    public void retry(Context context, SharedPreferences prefs, int limit, int mode) {
        scheduleQuery(context, prefs, limit, mode);
    }

    /**
     * A new push token: written to zToken/<uid>; once stored there (or at once without a user) it
     * is kept as "fcmToken" and added to "fcmTokenArray" (SuccessHandler kind 0).
     */
    public void saveToken(SharedPreferences prefs, String token) {
        SuccessHandler store = new SuccessHandler(this, prefs, token, 0);
        String uid = myUid();
        if (uid == null) {
            store.onSuccess(null);
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("f", token);
        data.put("t", U4.m_2.a);
        FirebaseFirestore.getInstance().collection("zToken").document(uid).set(data)
                .addOnSuccessListener(store)
                .addOnFailureListener(new ErrorLogFailureListener(9));
    }

    /** A downloaded voice clip is moved to its cache path; its time is kept as audioDate_<id>. */
    public void saveSound(File downloaded, String target, String userId, SharedPreferences prefs, Context context) {
        try {
            try (InputStream input = new FileInputStream(downloaded);
                 OutputStream output = new FileOutputStream(new File(target))) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = input.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }
            }
            downloaded.delete();
            prefs.edit().putLong("audioDate_" + userId, currentDate(context).getTime()).apply();
        } catch (IOException e) {
            PrefsHelper.logError(e, new StringBuilder("error save sound "), "hallo");
        }
    }

    // ---------------------------------------------------------------- views

    /**
     * Fills a profile card: name, age, the four rows (education and height, body and habits,
     * religion and income, job and hobby), the description as footer, and the play button when
     * the person has a voice clip.
     */
    public void bindViews(LinearLayout layout, TextView title, TextView body, TextView row1Left, TextView row1Right,
                          TextView row2Left, TextView row2Right, TextView row3Left, TextView row3Right,
                          TextView row4Left, TextView row4Right, TextView footer, AppCompatImageButton play,
                          ChatMessage message, Context context) {
        set(title, message.userName != null ? message.userName : message.name);
        set(body, message.age);
        set(row1Left, message.row4Text);
        set(row1Right, message.row5Text);
        set(row2Left, message.row6Text);
        set(row2Right, message.row7Text);
        set(row3Left, message.row8Text);
        set(row3Right, message.row9Text);
        set(row4Left, message.row10Text);
        set(row4Right, message.row11Text);
        set(footer, message.row14Text);
        if (play != null) {
            play.setVisibility(message.audioTime > 0.0d ? View.VISIBLE : View.GONE);
        }
    }

    public void bindChatRow(LinearLayout layout, TextView title, TextView body, TextView row1Left, TextView row1Right,
                            TextView row2Left, TextView row2Right, TextView row3Left, TextView row3Right,
                            TextView row4Left, TextView row4Right, TextView footer, AppCompatImageButton play,
                            ChatMessage message, Context context) {
        bindViews(layout, title, body, row1Left, row1Right, row2Left, row2Right, row3Left, row3Right, row4Left, row4Right, footer, play, message, context);
    }

    public void showMessagePreview(LinearLayout layout, TextView title, TextView body, TextView row1Left, TextView row1Right,
                                   TextView row2Left, TextView row2Right, TextView row3Left, TextView row3Right,
                                   TextView row4Left, TextView row4Right, TextView footer, AppCompatImageButton play,
                                   ChatMessage message, Context context) {
        bindViews(layout, title, body, row1Left, row1Right, row2Left, row2Right, row3Left, row3Right, row4Left, row4Right, footer, play, message, context);
    }

    public void showProfile(LinearLayout layout, TextView title, TextView body, TextView row1Left, TextView row1Right,
                            TextView row2Left, TextView row2Right, TextView row3Left, TextView row3Right,
                            TextView row4Left, TextView row4Right, TextView footer, AppCompatImageButton play,
                            ChatMessage message, Context context) {
        bindViews(layout, title, body, row1Left, row1Right, row2Left, row2Right, row3Left, row3Right, row4Left, row4Right, footer, play, message, context);
    }

    static void set(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /** Plays the clip: stop icon, and the circle runs once over the clip's length. */
    public static void startAnimation(MediaPlayer player, CircleAnimation animation, Circle circle, ImageButton button, Context context, int mode) {
        if (player == null) {
            return;
        }
        player.start();
        if (button != null) {
            button.setImageResource(R.drawable.ic_pause_circle_filled_24px);
        }
        if (circle != null && animation != null) {
            animation.setDuration(Math.max(0, player.getDuration() - player.getCurrentPosition()));
            circle.startAnimation(animation);
        }
    }

    public static void startPlayback(MediaPlayer player, CircleAnimation animation, Circle circle, ImageButton button, Context context, int mode) {
        startAnimation(player, animation, circle, button, context, mode);
    }

    /** Stops the clip: the circle is cleared and the play icon comes back. */
    public static void stopAnimation(MediaPlayer player, CircleAnimation animation, Circle circle, ImageButton button, Context context, int mode) {
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
                Log.i("hallo", "player already released");
            }
        }
        if (circle != null) {
            circle.clearAnimation();
            circle.setAngle(0.0F);
            circle.requestLayout();
        }
        if (button != null) {
            button.setImageResource(R.drawable.ic_play_circle_filled_24px);
        }
    }

    public static void stopPlayback(MediaPlayer player, CircleAnimation animation, Circle circle, ImageButton button, Context context, int mode) {
        stopAnimation(player, animation, circle, button, context, mode);
    }

    public static void stopAudio(MediaPlayer player, CircleAnimation animation, Circle circle, ImageButton button, Context context, int mode) {
        stopAnimation(player, animation, circle, button, context, mode);
    }

    /** Two-part switch, first part selected (km, cm). */
    public static void highlightFirst(Context context, AppCompatButton first, AppCompatButton second) {
        first.setBackground(ContextCompat.getDrawable(context, R.drawable.segment_left_selected));
        first.setTextColor(ContextCompat.getColor(context, R.color.textDark));
        second.setBackground(ContextCompat.getDrawable(context, R.drawable.segment_right));
        second.setTextColor(ContextCompat.getColor(context, R.color.textDark));
    }

    public static void selectKilometers(Context context, AppCompatButton first, AppCompatButton second) {
        highlightFirst(context, first, second);
    }

    public static void styleKm(Context context, AppCompatButton first, AppCompatButton second) {
        highlightFirst(context, first, second);
    }

    /** Two-part switch, second part selected (mi, ft/in). */
    public static void highlightSecond(Context context, AppCompatButton first, AppCompatButton second) {
        first.setBackground(ContextCompat.getDrawable(context, R.drawable.segment_left));
        first.setTextColor(ContextCompat.getColor(context, R.color.textDark));
        second.setBackground(ContextCompat.getDrawable(context, R.drawable.segment_right_selected));
        second.setTextColor(ContextCompat.getColor(context, R.color.textDark));
    }

    public static void selectMiles(Context context, AppCompatButton first, AppCompatButton second) {
        highlightSecond(context, first, second);
    }

    public static void styleMiles(Context context, AppCompatButton first, AppCompatButton second) {
        highlightSecond(context, first, second);
    }

    /**
     * The buttons of an intro window that offers VIP: "buy" opens the VIP screen (mode 1 VIP, 2
     * Platinum: whichInt mode - 1), "no thanks" closes the window. The variant (the screen's intro
     * number) changes nothing here.
     */
    public static void setupIntroButtons(final Context context, ImageView icon, View about, AppCompatButton buy,
                                         AppCompatButton noThanks, int variant, final int mode) {
        buy.setText(context.getString(R.string.ah_become_vip));
        noThanks.setText(context.getString(R.string.ah_no_thanks));
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof ChatList) {
                    ChatList.closeIntro((ChatList) context);
                }
                context.startActivity(new Intent(context, VIP.class).putExtra("whichInt", Math.max(0, mode - 1)));
            }
        });
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof ChatList) {
                    ChatList.closeIntro((ChatList) context);
                } else if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    static final SecureRandom RANDOM = new SecureRandom();

    /** A random id of letters and digits. */
    public static String generateId(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder builder = new StringBuilder(length);
        for (int index = 0; index < length; index++) {
            builder.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return builder.toString();
    }

    public static String generateRandomKey(int length) {
        return generateId(length);
    }

    static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static double parseDouble(String value, double fallback) {
        try {
            return value == null ? fallback : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
