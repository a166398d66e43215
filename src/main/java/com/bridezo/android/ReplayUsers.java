/*
 * Shows how many liked and disliked users can be shown again, and offers a paid replay product.
 * onCreate parses JSON stored in SharedPreferences with Gson: the "loveIDs" and "dislikeIDs" maps
 * and the "chatListArray" list. It counts the liked users who have no chat, builds six text rows
 * in updateMenu and shows them through OptionsAdapter. It also creates billingClient with
 * BillingListener and starts three Firestore reads, each handled by a ReplayCountListener.
 * updateMenu uses the larger of the local and remote counts. The remote count fields start at 0
 * and are not written in this class.
 */
package com.bridezo.android;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.ui.AppHelper;
import app.ui.BillingListener;
import app.ui.DismissListener;
import app.ui.OptionsAdapter;
import app.ui.ReplayCountListener;

public class ReplayUsers extends h.g_2 {
    public static final int initialState = 0;
    public SharedPreferences preferences;
    public ReplayUsers activity;
    /**
     * Also the prefix of the cached price key, giving "replay_right_bridezo_android_price".
     */
    public String productId;
    public OptionsAdapter adapter;
    public L0.e_2 billingClient;
    public L0.s_2 productDetails;
    public long lastClickTime = 0;
    public final AppHelper helper = new AppHelper();
    public int replayableCount = 0;
    public int dislikeCount = 0;
    /**
     * Liked entries whose user already appears in the chat list, kept with their original values.
     */
    public final HashMap loveIds = new HashMap();
    public final Gson gson = new Gson();
    /**
     * The same list instance is handed to the adapter, so updateMenu's clear-and-refill changes
     * what the adapter holds.
     */
    public final ArrayList menuItems = new ArrayList();
    public boolean canPurchase = true;
    public boolean purchased = false;
    /**
     * Remote counts default to 0, so until they are set updateMenu effectively shows the local
     * counts.
     */
    public int remoteLikeCount = 0;
    public int remoteDislikeCount = 0;
    public int remoteMatchCount = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_root_recycler);
        this.preferences = getSharedPreferences("com.bridezo.android", 0);
        this.activity = this;
        // Also used as the prefix of the cached price key, giving
        // "replay_right_bridezo_android_price".
        this.productId = "replay_right_bridezo_android";
        X5.a_2 mapToken = new StringMapToken();
        // Gson returns null for an empty string, so a missing "loveIDs" falls back to an empty map
        // below.
        String string = this.preferences.getString("loveIDs", "");
        Gson gson = this.gson;
        Type type = mapToken.b;
        HashMap hashMap = (HashMap) gson.fromJson(string, type);
        if (hashMap == null) {
            hashMap = new HashMap();
        }
        HashMap hashMap2 = (HashMap) androidx.datastore.preferences.protobuf.e_2.i(type, gson, this.preferences.getString("dislikeIDs", ""));
        // Only the number of disliked entries is kept; a null parse result counts as 0.
        this.dislikeCount = (hashMap2 == null ? new HashMap() : hashMap2).size();
        X5.a_2 chatListToken = new SectionListToken();
        // The default here is null rather than "", and Gson also returns null for it, which the
        // next check replaces with an empty list.
        ArrayList arrayList = (ArrayList) gson.fromJson(this.preferences.getString("chatListArray", null), chatListToken.b);
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        ArrayList arrayList2 = new ArrayList();
        // Each chat entry is a map; its "userID" value is collected, and an entry without one adds
        // null.
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            arrayList2.add((String) ((HashMap) arrayList.get(i2)).get("userID"));
        }
        // Liked users without a chat can be shown again; the others are kept aside.
        this.replayableCount = 0;
        // Example: liked users a, b and c, with a chat existing only for a. Then replayableCount
        // is 2 and loveIds holds a.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            if (!arrayList2.contains(entry.getKey())) {
                this.replayableCount++;
            } else {
                this.loveIds.put((String) entry.getKey(), (String) entry.getValue());
            }
        }
        // Must run before the adapter is created so that menuItems already holds its six rows.
        updateMenu();
        BillingListener billingListener = new BillingListener(this);
        I3.e_2 pendingPurchases = new I3.e_2(6);
        this.billingClient = new L0.e_2(pendingPurchases, this, billingListener);
        this.billingClient.i(new BillingListener(this));
        // The string variable is reused for the title; French locales get fixed text and every
        // other locale gets show_again.
        if (Locale.getDefault().getLanguage().startsWith("fr")) {
            string = "Afficher à nouveau";
        } else {
            string = getString(R.string.show_again);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(string);
        F(toolbar);
        actionbar.TitleBar actionBar = D();
        Objects.requireNonNull(actionBar);
        actionBar.Y();
        actionbar.TitleBar actionBar2 = D();
        Objects.requireNonNull(actionBar2);
        actionBar2.W(true);
        actionbar.TitleBar actionBar3 = D();
        Objects.requireNonNull(actionBar3);
        actionBar3.X();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setVerticalScrollBarEnabled(true);
        ArrayList arrayList3 = this.menuItems;
        OptionsAdapter optionsAdapter = new OptionsAdapter(1);
        optionsAdapter.inflater = LayoutInflater.from(this);
        optionsAdapter.data = arrayList3;
        this.adapter = optionsAdapter;
        // BillingListener is set as the adapter's cache.
        optionsAdapter.cache = new BillingListener(this);
        recyclerView.setAdapter(optionsAdapter);
        String str = "iL";
        // The same document in "iL" is fetched twice, with listener codes 0 and 1, and the
        // matching document in "iDL" with code 2. Each read reports to its own
        // ReplayCountListener.
        FirebaseFirestore.c().a(str).i(((com.google.firebase.auth.FirebaseUser) FirebaseAuth.getInstance().f).b.a).b().addOnSuccessListener(new ReplayCountListener(this, 0));
        FirebaseFirestore.c().a(str).i(((com.google.firebase.auth.FirebaseUser) FirebaseAuth.getInstance().f).b.a).b().addOnSuccessListener(new ReplayCountListener(this, 1));
        FirebaseFirestore.c().a("iDL").i(((com.google.firebase.auth.FirebaseUser) FirebaseAuth.getInstance().f).b.a).b().addOnSuccessListener(new ReplayCountListener(this, 2));
        q().a(this, new androidx.fragment.app.D_2(this, 14));
    }

    public static void showErrorDialog(ReplayUsers replayUsers) {
        // Skipped once the activity is finishing, so no dialog is shown for a screen that is going
        // away.
        if (!replayUsers.isFinishing()) {
            h.e_2 dialog = new A6.n_2(replayUsers).c();
            dialog.setTitle(replayUsers.getString(R.string.purchase_error));
            dialog.j((CharSequence) null);
            // The single button uses a DismissListener and is labelled "OK".
            dialog.i(-1, "OK", new DismissListener(22));
            dialog.show();
        }
    }

    public final void updateMenu() {
        String string = getString(R.string.buy_replays);
        // Uses the larger of the local replayable count and the remote likes minus remote matches.
        // For example, local 3 with remote 10 likes and 4 matches gives max(3, 6) = 6.
        String string2 = getString(R.string.likes_replay_count, Integer.valueOf(Math.max(this.replayableCount, this.remoteLikeCount - this.remoteMatchCount)));
        // A cached price, when present, is appended to both the buy label and the count label,
        // with ".00" removed. For example, "9.00" shows as "9", while "9.50" stays "9.50".
        if (!util.PrefsHelper.h(new StringBuilder(), this.productId, "_price", this.preferences, "").equals("")) {
            StringBuilder builder = text.StringBuilders.start(string, " - ");
            SharedPreferences sharedPreferences = this.preferences;
            string = builder.append(util.PrefsHelper.h(new StringBuilder(), this.productId, "_price", sharedPreferences, "").replace(".00", "")).toString();
            StringBuilder builder2 = text.StringBuilders.start(string2, " ");
            SharedPreferences sharedPreferences2 = this.preferences;
            String price = util.PrefsHelper.h(new StringBuilder(), this.productId, "_price", sharedPreferences2, "");
            builder2.append(getString(R.string.for_price, price.replace(".00", "")));
            string2 = builder2.toString();
        }
        ArrayList arrayList = this.menuItems;
        // Cleared first so repeated calls rebuild exactly six rows in a fixed order: replay
        // header, info, dislike count, dislike header, buy label, count label.
        arrayList.clear();
        arrayList.add(getString(R.string.replay_likes_header).toUpperCase());
        arrayList.add(getString(R.string.replay_likes_info));
        // The larger of the local and remote dislike counts, in the same way as the like count.
        arrayList.add(getString(R.string.dislikes_count, Integer.valueOf(Math.max(this.dislikeCount, this.remoteDislikeCount))));
        arrayList.add(getString(R.string.replay_dislikes_header).toUpperCase());
        arrayList.add(string);
        arrayList.add(string2);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        L0.e_2 billingClient = this.billingClient;
        // Only called if the client was created, as in PowerBooster.
        if (billingClient != null) {
            billingClient.c();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // A second home press within 1000 ms returns true at once; an accepted press finishes
            // and then still falls through to the superclass handler.
            if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
                return true;
            }
            this.lastClickTime = SystemClock.elapsedRealtime();
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
