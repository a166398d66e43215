/*
 * Runs the home screen of two stacked person cards. onCreate sends a user with no signed-in
 * account, or whose "introDone" is not "2", to StartIntro1; otherwise it wires the views and
 * listeners, reads the position, radius and id lists from the shared preferences, and starts
 * loading people. Loading goes two ways at once: refreshPeople reads the server list pL/<uid>, and
 * startOwnQueries queries the profiles "p" cell by cell. finishLoading then builds the deck from
 * the stored "peopleDic", drops excluded, shown and unfitting people, sorts the rest and binds any
 * empty card. A swipe or button press records the like or dislike in the preferences, Firestore
 * and analytics, and fillBackCard moves the next deck entry onto the card that flew out.
 * frontCard, leftChat, rightChat and cardState are the shared state that the card, popup, prompt,
 * offer banner and audio code read and change.
 */
package com.bridezo.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import util.MessageComparator;
import app.receiver.MultiPurposeReceiver;
import app.ui.AppHelper;
import app.ui.ChatMessage;
import app.ui.DialogClickListener3;
import app.ui.InputWatcher;
import app.ui.LocationUpdateListener;
import app.ui.MainActionListener;
import app.ui.MainSuccessListener;
import app.ui.MainTimer;
import app.ui.NotificationHelper;
import app.ui.OfferBannerUpdater;
import app.ui.PlaybackCompletionListener;
import app.ui.PopupMenuClickListener;
import app.ui.PurchaseListener;
import app.ui.SwipeGestureListener;
import app.ui.SwipeTouchListener;
import app.ui.TaskResultListener;
import app.ui.TransitionEndListener;

/**
 * The home screen: two stacked cards of nearby people to swipe (left = dislike, right = like,
 * down = play the voice), the popups and prompts, the offer banner and the people loader. It is
 * the launcher: a user who is signed out or whose intro is not done goes to StartIntro1.
 */
public class MainActivity extends h.g_2 implements View.OnClickListener {
    public static int LAST_REQUEST = 0;
    public static int REQUEST_CODE = 1;
    public static int state = 0;

    /**
     * Once onCreate has run, both of these hold this activity. The Context, Activity and
     * SharedPreferences aliases below each hold one object too, so any alias reaches the same
     * instance.
     */
    public MainActivity context;
    public MainActivity mainActivity;
    public Context appContext;
    public Context activityContext;
    public Context host;
    public Context instance;
    public Context offerInfo;
    public Activity userState;
    public SharedPreferences prefs;
    public SharedPreferences preferences;
    public SharedPreferences sharedPref;
    public com.google.gson.i gson;
    /**
     * onCreate gives all four helper fields one shared AppHelper instance.
     */
    public AppHelper appHelper;
    public AppHelper helper;
    public AppHelper offerHelper;
    public AppHelper audioHelper;
    public FirebaseAnalytics analytics;
    public L0.e_2 billingClient;
    public L0.d_2 billing;
    /**
     * Set in onCreate to true when either "needsVIPRestore" or "saveTransaction" is stored as "2".
     */
    public boolean queryPurchasesOnConnect;
    public boolean vipRestoreChecked;

    public LinearLayout firstCard;
    public LinearLayout secondCard;
    public LinearLayout firstTabLayout;
    public ImageView firstCardIcon;
    public ImageView firstCardImage;
    public ImageView secondCardIcon;
    public ImageView secondCardImage;
    /**
     * Holds 1 or 2, the card that is on top and takes swipes. selectTab sets it together with
     * activeCard and currentTab.
     */
    public int frontCard;
    public int activeCard;
    public int currentTab;
    public int previousTab;
    public int swipedCard;
    /**
     * 0 when idle, 1 while a card is dragged (prepareCardDrag), 2 while a swipe runs
     * (prepareSwipe). Swipes are refused at 2, and resetCard, resetTab, hidePopups and
     * handleTimerEnd put it back to 0.
     */
    public int cardState;
    public int busyFlag;
    public boolean isDragging;
    public boolean cardDragged;
    /**
     * Position and center of card 1 as laid out, read after the first layout pass in onCreate.
     * resetCard and resetTab move either card back to originX/originY.
     */
    public float originX;
    public float originY;
    public float initialCenterX;
    public float initialCenterY;
    public float cardCenterX;
    public float cardCenterY;
    public DisplayMetrics displayMetrics;
    public GestureDetector gestureDetector;

    /**
     * leftChat is the person on card 1 and rightChat the person on card 2, and null means that
     * card is hidden. bindCard also writes the two alias fields that follow each one.
     */
    public ChatMessage leftChat;
    public ChatMessage firstCardItem;
    public ChatMessage firstUser;
    public ChatMessage rightChat;
    public ChatMessage secondCardItem;
    public ChatMessage secondUser;
    /**
     * currentChat holds the person of the last dislike and selectedChat the person of the last
     * like. onSwipedLeft and onSwipedRight read these fields, not the cards.
     */
    public ChatMessage currentChat;
    public ChatMessage selectedChat;
    /**
     * Snapshot taken by showOptions when the options menu opens: primaryTarget holds card 2's
     * person and secondaryTarget card 1's.
     */
    public ChatMessage primaryTarget;
    public ChatMessage secondaryTarget;
    public ChatMessage pendingTarget;
    public ChatMessage pendingItem;
    public Object pendingQuery;
    /**
     * The frontCard value when the options menu opened. setPlanChoice uses it to choose between
     * the two targets.
     */
    public int choice;
    public int pendingCount;
    /**
     * Kind of the popup on screen (a row of POPUP_BUTTONS), 0 when none is up. A non-zero value
     * makes back close the popup and keeps prompts from showing.
     */
    public int popupState;
    /**
     * Set to 2 by openCurrentChat and read in onStop.
     */
    public int chatState;
    public long lastAudioOpenTime;

    public EditText messageInput;
    public TextView searchText;
    public TextView qInfoText;
    public View banner;
    public View offerView;
    public View overlayView;
    public View loadingView;
    public View noMatchesView;
    public int overlayState;
    public int overlayCounter;
    public int defaultUiVisibility;
    public int navigationBarColor;
    /**
     * Non-null only while a voice plays. onAudioCompleted releases and clears it, and a second
     * play tap stops playback through that path.
     */
    public MediaPlayer mediaPlayer;
    public h.e_2 countdownDisplay;
    public CountDownTimer dialogTimer;
    public CountDownTimer expiryTimer;
    public CountDownTimer offerTimer;
    public CountDownTimer loadTimer;
    public CountDownTimer refreshTimer;
    public CountDownTimer retryTimer;
    public CountDownTimer sessionTimer;

    /**
     * Search center: the stored Platinum place when one exists, else the saved coordinates.
     * myLatitude and myLongitude copy it, and the distance checks and cell queries use those
     * copies.
     */
    public double latitude;
    public double myLatitude;
    public double longitude;
    public double myLongitude;
    public Integer locationStatus = 0;
    /**
     * Search radius in kilometres, read from "radius" (default "60"). fitsSearch compares it with
     * metres divided by 1000.
     */
    public float maxDistance;
    public int queryType;
    /**
     * startOwnQueries sets this to the number of cell lists and zeroes completedQueries,
     * resultCount and matchCount for each new round.
     */
    public int activeQueries;
    public int completedQueries;
    public int matchCount;
    public int fallbackCount;
    public int emptyCounter;
    public Integer resultCount = 0;
    /**
     * Ids never put on a card: the disliked and liked ids, plus people removed through the options
     * menu. add does not check for an existing entry, so an id can appear twice.
     */
    public ArrayList<String> excludedIds = new ArrayList<>();
    public ArrayList<String> likedIds = new ArrayList<>();
    public ArrayList<String> notOpenedIds = new ArrayList<>();
    /**
     * Server list entries by id. When an entry is a map, finishLoading takes the person's priority
     * from its "i" value.
     */
    public HashMap<String, Object> peopleUid = new HashMap<>();
    /**
     * Profiles read from "peopleDic" by reloadPeople. finishLoading builds the deck from this map.
     */
    public HashMap<String, Object> peopleCache = new HashMap<>();
    /**
     * startOwnQueries resets it to a copy of peopleCache at the start of each round.
     */
    public HashMap<String, Object> peopleMap = new HashMap<>();
    public ArrayList<ChatMessage> peopleList = new ArrayList<>();
    public int peopleCount;
    public int visibleCount;
    /**
     * Becomes true in resetLoadState. refreshPeople skips the server list only while this is true
     * and peopleUid is empty.
     */
    public boolean listLoaded;
    /**
     * Set on a failed server read or by updateServerState. handleTimerEnd reloads people only
     * while it is set.
     */
    public boolean loadError;
    public int retryAttempts;
    public int retryCount;

    /** People of the current batch not shown yet, in order. */
    public final ArrayList<ChatMessage> deck = new ArrayList<>();
    /**
     * Registered in onStart for NEW_PUSH and SHOW_SPECIFIC_OFFER, then unregistered and cleared in
     * onStop.
     */
    public MultiPurposeReceiver receiver;
    LocationUpdateListener locationListener;
    public TextView popupTitle;
    public TextView popupText;
    public TextView[] popupButtons;
    public View popupView;
    public TextView offerTitle;
    /** What the offer banner shows: "dealK" (a deal) or "offerKey" (the public offer). */
    String bannerKey;
    /**
     * Stays false until showPrompt actually shows something, so refreshUi keeps trying until then.
     * After that this instance shows no further prompt.
     */
    public boolean promptShown;

    // Popup kinds and the MainActionListener ids of their three buttons (0 = button hidden)
    static final int POPUP_MATCH = 1;
    /**
     * The row index is the popup kind: 1 is the match popup, 2 to 5 the four "ask later" prompts,
     * 6 the add-audio prompt. showPopup reads entries 0 and 1 of a row for its two buttons, and no
     * kind 0 is ever passed.
     */
    static final int[][] POPUP_BUTTONS = {{}, {0, 28}, {8, 10}, {11, 14}, {15, 17}, {20, 22}, {23, 26}};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three preference fields name the one file opened here, so a write through any of
        // them is visible through the others.
        prefs = preferences = sharedPref = getSharedPreferences("com.bridezo.android", 0);
        // When f is null or "introDone" is not "2", the flags replace the whole task so back
        // cannot return here. finish and return then skip all the setup below.
        if (FirebaseAuth.getInstance().f == null || !"2".equals(prefs.getString("introDone", "0"))) {
            startActivity(new Intent(this, StartIntro1.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        context = mainActivity = this;
        appContext = activityContext = host = instance = offerInfo = this;
        userState = this;
        gson = new com.google.gson.i();
        appHelper = helper = offerHelper = audioHelper = new AppHelper();
        analytics = FirebaseAnalytics.getInstance(this);
        displayMetrics = getResources().getDisplayMetrics();
        defaultUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        navigationBarColor = getWindow().getNavigationBarColor();

        firstCard = firstTabLayout = findViewById(R.id.card1);
        secondCard = findViewById(R.id.card2);
        firstCardIcon = firstCardImage = firstCard.findViewById(R.id.card_hint);
        secondCardIcon = secondCardImage = secondCard.findViewById(R.id.card_hint);
        messageInput = findViewById(R.id.message_input);
        // searchText and messageInput are the same EditText.
        searchText = messageInput;
        qInfoText = findViewById(R.id.q_info_text);
        banner = offerView = findViewById(R.id.offer_banner);
        offerTitle = findViewById(R.id.offer_title);
        overlayView = findViewById(R.id.overlay);
        loadingView = findViewById(R.id.loading);
        noMatchesView = findViewById(R.id.no_matches);
        popupView = findViewById(R.id.popup);
        popupTitle = findViewById(R.id.popup_title);
        popupText = findViewById(R.id.popup_text);
        popupButtons = new TextView[]{findViewById(R.id.popup_button1), findViewById(R.id.popup_button2)};
        // Card 1 starts on top.
        frontCard = activeCard = currentTab = 1;

        gestureDetector = new GestureDetector(this, new SwipeGestureListener(this, 0));
        firstCard.setOnTouchListener(new SwipeTouchListener(this, 1));
        secondCard.setOnTouchListener(new SwipeTouchListener(this, 1));
        // Both cards share one handler setup: the options button goes to MainActionListener 24,
        // and a touch goes to SwipeTouchListener 1.
        firstCard.findViewById(R.id.card_options).setOnClickListener(new MainActionListener(this, 24));
        secondCard.findViewById(R.id.card_options).setOnClickListener(new MainActionListener(this, 24));
        // The play button does the same as the downward swipe: onSwipedUp plays or stops the front
        // card's voice.
        firstCard.findViewById(R.id.playButton).setOnClickListener(v -> onSwipedUp());
        secondCard.findViewById(R.id.playButton).setOnClickListener(v -> onSwipedUp());
        findViewById(R.id.button_dislike).setOnClickListener(this);
        findViewById(R.id.button_like).setOnClickListener(this);
        messageInput.addTextChangedListener(new InputWatcher(this, 2));
        qInfoText.setOnClickListener(new MainActionListener(this, 2));
        findViewById(R.id.widen_search).setOnClickListener(new MainActionListener(this, 13));
        findViewById(R.id.change_place).setOnClickListener(new MainActionListener(this, 1));
        findViewById(R.id.replay).setOnClickListener(new MainActionListener(this, 27));
        findViewById(R.id.nav_chats).setOnClickListener(new MainActionListener(this, 29));
        findViewById(R.id.nav_profile).setOnClickListener(this);
        findViewById(R.id.nav_recommend).setOnClickListener(this);
        offerView.setOnClickListener(this);
        // Card geometry is known only after layout, so origin and center are read in a posted
        // runnable. Until it runs they stay 0.
        firstCard.post(() -> {
            originX = firstCard.getX();
            originY = firstCard.getY();
            initialCenterX = cardCenterX = originX + firstCard.getWidth() / 2.0f;
            initialCenterY = cardCenterY = originY + firstCard.getHeight() / 2.0f;
        });
        refreshTimer = new MainTimer(this, 3);

        // A stored Platinum latitude of 0.0 counts as no Platinum place. Otherwise the coordinates
        // come as strings from "nKoordKeyNew" and "eKoordKeyNew", both defaulting to "0".
        if (prefs.getFloat("platinumLat", 0.0F) != 0.0F) {
            latitude = prefs.getFloat("platinumLat", 0.0F);
            longitude = prefs.getFloat("platinumLon", 0.0F);
        } else {
            latitude = Double.parseDouble(prefs.getString("nKoordKeyNew", "0"));
            longitude = Double.parseDouble(prefs.getString("eKoordKeyNew", "0"));
        }
        myLatitude = latitude;
        myLongitude = longitude;
        maxDistance = Float.parseFloat(prefs.getString("radius", "60"));
        queryType = prefs.getInt("queryTypeInt", 1);
        // peopleCache must be loaded before the id lists, because onStart may build the deck from
        // it straight away.
        reloadPeople();
        excludedIds = readIds("dislikeIDs");
        likedIds = readIds("loveIDs");
        // people already liked are not shown again either
        excludedIds.addAll(likedIds);
        // When the parse gives null, notOpenedIds keeps its empty list.
        ArrayList<String> notOpened = gson.fromJson(prefs.getString("notOpenedArray", null), new MainActivity$StringListType1().b);
        if (notOpened != null) {
            notOpenedIds = notOpened;
        }
        // The view is visible whenever "qInfo" is stored at all, so a stored empty string gives an
        // empty view that still shows.
        qInfoText.setText(prefs.getString("qInfo", ""));
        qInfoText.setVisibility(prefs.getString("qInfo", null) != null ? View.VISIBLE : View.GONE);

        // VIP restore: the purchase query runs when the client connects
        queryPurchasesOnConnect = "2".equals(prefs.getString("needsVIPRestore", "0")) || "2".equals(prefs.getString("saveTransaction", "0"));
        PurchaseListener purchaseListener = new PurchaseListener(this);
        billingClient = new L0.e_2(new I3.e_2(6), this, new MainActivity$PurchaseListener1());
        billingClient.i(purchaseListener);
        // The banner starts in the mode offerMode picks: 0 while a deal runs, else 1.
        new OfferBannerUpdater(this, offerMode()).run();
        // the welcome offer (user-status "introOffer") shows once; closing it opens the Platinum plans
        if ("2".equals(prefs.getString("introOffer", "0"))) {
            // The flag is removed before the dialog shows, so the welcome offer appears once even
            // if the activity is recreated.
            prefs.edit().remove("introOffer").apply();
            // the offer itself (times, key, titles, plans) is read from its document; TaskResultListener2 1 checks it
            FirebaseFirestore.c().a("yOffer").i("offer").b().addOnCompleteListener(new app.ui.TaskResultListener2(this, 1));
            A6.n_2 builder = new A6.n_2(this);
            builder.o(R.string.intro_offer_title);
            builder.i(R.string.intro_offer_text);
            builder.l(R.string.ok, null);
            h.e_2 dialog = builder.c();
            dialog.setOnDismissListener(new app.ui.DismissHandler(this, 3));
            dialog.show();
        }

        // an invite or upload link that opened the app is kept (MainSuccessListener 2) and reported once
        M4.a_2.a().getDynamicLink(getIntent()).addOnSuccessListener(new MainSuccessListener(this, 2))
                .addOnSuccessListener(result -> sendLinkRewards());
    }

    /** Reports a kept link; once written, the upload link is done (0) and the invite credits are added (1). */
    void sendLinkRewards() {
        // Each stored URL is written to its own collection under my uid with a server timestamp.
        // The two writes do not depend on each other, and a link that is not stored is skipped.
        if (prefs.getString("uploadURL", null) != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("l", prefs.getString("uploadURL", null));
            map.put("t", U4.m_2.serverTimestamp);
            FirebaseFirestore.c().a("zDynamicLink").i(myUid()).c(map).addOnSuccessListener(new MainSuccessListener(this, 0));
        }
        if (prefs.getString("recommendURL", null) != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("r", prefs.getString("recommendURL", null));
            map.put("t", U4.m_2.serverTimestamp);
            FirebaseFirestore.c().a("zRecommend").i(myUid()).c(map).addOnSuccessListener(new MainSuccessListener(this, 1));
        }
    }

    /** Ids of a stored id map ("loveIDs", "dislikeIDs"). */
    private ArrayList<String> readIds(String key) {
        // Only the map's keys are kept and its values are ignored. A missing entry gives a new
        // empty list that the caller may add to.
        HashMap<String, String> map = gson.fromJson(prefs.getString(key, null), new MainActivity$StringMapType().b);
        return map == null ? new ArrayList<>() : new ArrayList<>(map.keySet());
    }

    /**
     * Dereferences f directly. onCreate checks it before any call on that path, and refreshPeople
     * checks it again.
     */
    static String myUid() {
        return FirebaseAuth.getInstance().f.getUid();
    }

    @Override
    public void onStart() {
        super.onStart();
        // isFinishing is true after onCreate sent the user to StartIntro1. The views and fields
        // were never set up then, so everything below is skipped.
        if (isFinishing()) {
            return;
        }
        receiver = new MultiPurposeReceiver(9, this, false);
        IntentFilter filter = new IntentFilter("NEW_PUSH");
        filter.addAction("SHOW_SPECIFIC_OFFER");
        u0.b_2.a(this).b(receiver, filter);
        try {
            android.location.LocationManager lm = (android.location.LocationManager) getSystemService(LOCATION_SERVICE);
            // A result of 0 is PERMISSION_GRANTED. The network provider then reports at most every
            // 300000 ms (5 minutes) and only after a move of 1000 m.
            if (checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0 && lm != null) {
                locationListener = new LocationUpdateListener(this, 0);
                lm.requestLocationUpdates("network", 300000L, 1000.0f, locationListener);
            }
        } catch (RuntimeException e) {
            Log.i("hallo", "no location updates", e);
        }
        // A pending reload or "getNewProfiles" restarts the search from scratch. "getNewProfiles"
        // is cleared here, while restartSearch sets "reloadInt" again and refreshState clears it.
        if ("2".equals(prefs.getString("reloadInt", "0")) || "2".equals(prefs.getString("getNewProfiles", "0"))) {
            prefs.edit().remove("getNewProfiles").apply();
            restartSearch(this);
        } else if (leftChat == null && rightChat == null) {
            // Cached people are shown at once, before the network answers.
            if (!deck.isEmpty() || !peopleCache.isEmpty()) {
                finishLoading(this);
            }
            refreshPeople();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // the chat opened from the match popup (chatState 2) is on top: the popup is done
        if (chatState == 2) {
            chatState = 0;
            hidePopups();
        }
        // Pushes are no longer handled once the screen is stopped. onStart registers a new
        // receiver.
        if (receiver != null) {
            u0.b_2.a(this).d(receiver);
            receiver = null;
        }
        // Voice playback stops when the screen leaves.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // refreshTimer is only cancelled, not cleared, because resumeMatching, showRetry and
        // scheduleRefresh start the same instance again.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (offerTimer != null) {
            offerTimer.cancel();
        }
        if (locationListener != null) {
            android.location.LocationManager lm = (android.location.LocationManager) getSystemService(LOCATION_SERVICE);
            if (lm != null) {
                lm.removeUpdates(locationListener);
            }
            locationListener = null;
        }
        cancelSessionTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // billingClient is still null when onCreate returned early for StartIntro1.
        if (billingClient != null) {
            billingClient.c();
        }
    }

    @Override
    public void onBackPressed() {
        // While a popup is up, back closes it and the activity stays.
        if (popupState != 0) {
            hidePopups();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.nav_profile) {
            openProfile(this);
        } else if (id == R.id.nav_recommend) {
            startActivity(new Intent(this, Weiterempfehlen.class));
        } else if (id == R.id.offer_banner) {
            showOfferDialog();
        } else if (id == R.id.button_like || id == R.id.button_dislike) {
            // The like button gives a like; the dislike button gives a dislike.
            swipeByButton(id == R.id.button_like);
        } else {
            handleDefaultAction(this);
        }
    }

    /** Like / dislike without a drag: the front card flies out as after a swipe. */
    void swipeByButton(boolean like) {
        // The card, the other card, the hint and the person are all picked by frontCard: 2 means
        // card 2 is on top.
        LinearLayout card = frontCard == 2 ? secondCard : firstCard;
        LinearLayout other = frontCard == 2 ? firstCard : secondCard;
        ImageView hint = frontCard == 2 ? secondCardImage : firstCardImage;
        ChatMessage person = frontCard == 2 ? rightChat : leftChat;
        // With no person, or a swipe already running (cardState 2), the tap does nothing, so a
        // double tap cannot swipe twice.
        if (person == null || cardState == 2) {
            return;
        }
        // Checks run in order: the restriction notice first, then the like limit for likes. The
        // dislike cap is checked inside prepareSwipe.
        if (appHelper.isRestricted(this)) {
            AppHelper.buildNotice(this).p();
            return;
        }
        if (like && !AppHelper.canLike(this)) {
            AppHelper.createLimitDialog(this).show();
            return;
        }
        // prepareSwipe gets left = !like. On success it sets cardState to 2, which blocks further
        // swipes until a reset.
        if (!prepareSwipe(!like)) {
            onSwipeDenied();
            return;
        }
        // Names the card that will be on top once this one leaves: with frontCard 1 it is 2, and
        // the other way round.
        swipedCard = frontCard == 1 ? 2 : 1;
        // The person goes into selectedChat or currentChat first, because onSwipedRight and
        // onSwipedLeft read those fields, not the card.
        if (like) {
            selectedChat = person;
            onSwipedRight();
        } else {
            currentChat = person;
            onSwipedLeft();
        }
        // 1.5 screen widths takes the card fully off screen. On a 1080 px wide screen a like
        // slides to +1620 px in 300 ms, then TransitionEndListener takes over with mode 1 for a
        // like and 2 for a dislike.
        float width = displayMetrics.widthPixels;
        card.animate().translationX(like ? width * 1.5f : -width * 1.5f).setDuration(300L)
                .setListener(new TransitionEndListener(this, other, card, hint, like ? 1 : 2));
    }

    // ---- card deck ----

    public void prepareCardDrag(LinearLayout card) {
        // Cancels a running return or fly-out animation, so the finger alone moves the card.
        card.animate().cancel();
        cardState = 1;
        // isDragging is the same flag as cardDragged (set by SwipeGestureListener): the drop on ACTION_UP reads it
        isDragging = true;
        (card == firstCard ? firstCardIcon : secondCardIcon).setVisibility(View.VISIBLE);
        // The dragged card is drawn above the other card.
        card.bringToFront();
    }

    public static void resetCard(MainActivity a, LinearLayout card, ImageView hint) {
        // Moves the card back to the stored origin in 200 ms. setListener(null) removes a fly-out
        // listener left on the view's animator, so it does not run again at the end of this move.
        card.animate().x(a.originX).y(a.originY).rotation(0.0f).setDuration(200L).setListener(null).start();
        hint.setAlpha(0.0f);
        a.isDragging = false;
        a.cardDragged = false;
        a.cardState = 0;
    }

    public static void resetTab(MainActivity a, LinearLayout card, ImageView hint) {
        // Puts the card back at once, without animation, and clears the same drag state as
        // resetCard.
        card.setTranslationX(0.0f);
        card.setTranslationY(0.0f);
        card.setX(a.originX);
        card.setY(a.originY);
        card.setRotation(0.0f);
        hint.setAlpha(0.0f);
        a.isDragging = false;
        a.cardDragged = false;
        a.cardState = 0;
    }

    public static void resetTabLayout(MainActivity a, LinearLayout card, ImageView hint) {
        resetTab(a, card, hint);
    }

    public boolean prepareSwipe(boolean left) {
        ChatMessage person = frontCard == 2 ? rightChat : leftChat;
        if (person == null || cardState == 2) {
            return false;
        }
        // Only dislikes by non-VIP users count against the daily cap, "maxSwipes" (default 100)
        // plus "extraSwipes" (default 0). For example, with 100 + 20 the cap is 120: when
        // dailyDislikeInt already is 120, the next dislike is refused.
        if (left && !AppHelper.isVip(prefs)) {
            int max = Integer.parseInt(prefs.getString("maxSwipes", "100")) + Integer.parseInt(prefs.getString("extraSwipes", "0"));
            if (prefs.getInt("dailyDislikeInt", 0) >= max) {
                return false;
            }
        }
        // The swipe state is set only after every check passes; a false return leaves cardState
        // unchanged.
        cardState = 2;
        return true;
    }

    public void onSwipedLeft() {
        ChatMessage person = currentChat;
        if (person == null) {
            return;
        }
        // The id is added in memory at once, so finishLoading leaves this person out before the
        // stored list is read again.
        excludedIds.add(person.userId);
        appHelper.storeIds(this, person.userId, "dislikeIDs");
        // Daily counter read by prepareSwipe's cap and by the audio prompt in showPrompt.
        prefs.edit().putInt("dailyDislikeInt", prefs.getInt("dailyDislikeInt", 0) + 1).apply();
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", person.userId);
        map.put("t", U4.m_2.serverTimestamp);
        map.put("x", "d");
        // The dislike is stored at iDL/<my uid>/iDLo/<their uid>; "x" = "d" marks its kind, the
        // same value the analytics event carries.
        FirebaseFirestore.c().a("iDL").i(myUid()).a("iDLo").i(person.userId).c(map);
        Bundle bundle = new Bundle();
        bundle.putString("x", "d");
        analytics.a(bundle, "swipe");
        pendingItem = person;
    }

    public void onSwipedRight() {
        ChatMessage person = selectedChat;
        if (person == null) {
            return;
        }
        // A liked id goes into both lists: excludedIds keeps it off the cards, and likedIds lets
        // restartSearch, which reads only the dislikes again, still leave it out.
        excludedIds.add(person.userId);
        likedIds.add(person.userId);
        appHelper.storeIds(this, person.userId, "loveIDs");
        prefs.edit().putInt("dailyLikeInt", prefs.getInt("dailyLikeInt", 0) + 1).apply();
        HashMap<String, Object> map = new HashMap<>();
        map.put("i", person.userId);
        map.put("t", U4.m_2.serverTimestamp);
        // Typed text goes with the like as "m". Blank or whitespace-only text adds nothing.
        String text = messageInput.getText().toString().trim();
        if (!text.isEmpty()) {
            map.put("m", text);
        }
        // the message goes with this like only
        messageInput.setText("");
        // The like is stored at iL/<my uid>/iLo/<their uid>.
        FirebaseFirestore.c().a("iL").i(myUid()).a("iLo").i(person.userId).c(map);
        Bundle bundle = new Bundle();
        bundle.putString("x", "l");
        analytics.a(bundle, "swipe");
        // the person liked me before: it's a match
        HashMap<String, HashMap<String, Object>> likedMe = gson.fromJson(prefs.getString("likedMeDic", null), new MainActivity$NestedMapType2().b);
        // The stored map's keys are the ids of people who liked me. A null map means no match.
        if (likedMe != null && likedMe.containsKey(person.userId)) {
            showPopup(POPUP_MATCH, getString(R.string.match_title), getString(R.string.match_text, person.userName));
        }
    }

    public void onSwipedUp() {
        ChatMessage person = frontCard == 2 ? rightChat : leftChat;
        ImageView hint = frontCard == 2 ? secondCardIcon : firstCardIcon;
        if (person == null) {
            return;
        }
        // A tap while a voice plays stops it instead of starting a second player.
        if (mediaPlayer != null) {
            onAudioCompleted();
            return;
        }
        // Each voice is kept per user in the private directory "a" as sound_<uid>.aac.
        File file = new File(getDir("a", Context.MODE_PRIVATE), "sound_" + person.userId + ".aac");
        try {
            if (!file.exists()) {
                // not cached: download it, then it plays
                File tmp = File.createTempFile("sound_" + person.userId, "aac");
                com.google.firebase.storage.FileDownloadTask task = com.google.firebase.storage.FirebaseStorage.getInstance()
                        .getReference().child("a/" + person.userId + "/a").getFile(tmp);
                task.addOnSuccessListener(new app.ui.SoundDownloadListener(appHelper, this, person, tmp, prefs));
                task.addOnSuccessListener(result -> {
                    if (file.exists()) {
                        onSwipedUp();
                    }
                });
                return;
            }
            // Any failure while the player is set up or started falls to the catch, which releases
            // the player and hides the hints.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, 0));
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The hint shows the speaker icon at full opacity for as long as the voice plays.
            hint.setImageResource(R.drawable.ic_dspeaker);
            hint.setAlpha(1.0f);
        } catch (IOException | RuntimeException e) {
            Log.i("hallo", "audio not playable", e);
            onAudioCompleted();
        }
    }

    public void onSwipeDenied() {
        A6.n_2 builder = new A6.n_2(this);
        builder.o(R.string.limit_title);
        builder.i(R.string.limit_swipes);
        // The limit dialog offers VIP (DialogClickListener3 2), the Power Booster (4) or cancel.
        builder.l(R.string.become_vip, new DialogClickListener3(this, 2));
        builder.k(getString(R.string.cancel));
        h.e_2 dialog = builder.c();
        dialog.i(-3, getString(R.string.power_booster), new DialogClickListener3(this, 4));
        dialog.show();
    }

    public void showLeftSwipeIntro() {
        // The left-swipe intro is marked as seen before it shows.
        prefs.edit().putString("introButtons2", "2").apply();
        showNotice(this, R.string.intro_left_title, R.string.intro_left_text, new MainActivity$DismissListener1());
    }

    public void showRightSwipeIntro() {
        prefs.edit().putString("introButtons1", "2").apply();
        showNotice(this, R.string.intro_right_title, R.string.intro_right_text, new MainActivity$DismissListener2());
    }

    public void selectTab(int n) {
        // Sets all three top-card fields to one value.
        frontCard = activeCard = currentTab = n;
    }

    /**
     * Each of these four tab methods does the same thing: it refills the back card.
     */
    public void showFirstTab() {
        fillBackCard();
    }

    public void showSecondTab() {
        fillBackCard();
    }

    public void onFirstTabSelected() {
        fillBackCard();
    }

    public void onSecondTabSelected() {
        fillBackCard();
    }

    /** The card that flew out is now at the back: give it the next person, or hide it. */
    void fillBackCard() {
        // The back card is the one not on top, which is the card that just flew out.
        int back = frontCard == 1 ? 2 : 1;
        // Takes the head of the deck. An empty deck gives null, and bindCard then hides the card.
        ChatMessage next = deck.isEmpty() ? null : deck.remove(0);
        bindCard(back, next);
        // The front card can be empty too, once the deck ran dry earlier. The refilled card then
        // comes to the front and the other card gets the next entry. For example, with frontCard 1
        // and card 1 empty, card 2 is refilled, becomes front, and card 1 takes the next person.
        if (frontCard == 1 ? leftChat == null : rightChat == null) {
            // the front card is empty too: the other one comes to the front
            if (next != null) {
                selectTab(back);
                (back == 1 ? firstCard : secondCard).bringToFront();
                bindCard(frontCard == 1 ? 2 : 1, deck.isEmpty() ? null : deck.remove(0));
            }
        }
        refreshUi();
        // With both cards empty, another round of loading starts.
        if (leftChat == null && rightChat == null) {
            refreshPeople();
        }
    }

    void bindCard(int n, ChatMessage person) {
        // n = 1 means card 1; any other value means card 2.
        LinearLayout card = n == 1 ? firstCard : secondCard;
        if (n == 1) {
            leftChat = firstCardItem = firstUser = person;
        } else {
            rightChat = secondCardItem = secondUser = person;
        }
        // A null person hides the card with INVISIBLE, which keeps its layout space, and skips the
        // binding.
        if (person == null) {
            card.setVisibility(View.INVISIBLE);
            return;
        }
        card.setVisibility(View.VISIBLE);
        AppCompatImageButton play = card.findViewById(R.id.playButton);
        // Rows 6 to 9 each reuse the same inner ids, so each title and value view is found through
        // its row first.
        appHelper.bindViews(card, card.findViewById(R.id.content_custom_title), card.findViewById(R.id.someInfoText),
                card.findViewById(R.id.row6).findViewById(R.id.titleOfInput), card.findViewById(R.id.row6).findViewById(R.id.valueOfInput),
                card.findViewById(R.id.row7).findViewById(R.id.titleOfInput), card.findViewById(R.id.row7).findViewById(R.id.valueOfInput),
                card.findViewById(R.id.row8).findViewById(R.id.titleOfInput), card.findViewById(R.id.row8).findViewById(R.id.valueOfInput),
                card.findViewById(R.id.row9).findViewById(R.id.titleOfInput), card.findViewById(R.id.row9).findViewById(R.id.valueOfInput),
                card.findViewById(R.id.distanceText), play, person, this);
        // The play button shows only when the person's voice length is above 0.
        play.setVisibility(person.audioTime > 0.0 ? View.VISIBLE : View.GONE);
    }

    public void refreshCards() {
        bindCard(1, leftChat);
        bindCard(2, rightChat);
        // Once both cards are rebound and still empty, the deck is built from the cache.
        if (leftChat == null && rightChat == null) {
            finishLoading(this);
        }
    }

    public static void step(MainActivity a) {
        View v = a.loadingView;
        // Each call turns the loading view 6 degrees, so 60 calls make a full turn; the modulo
        // keeps the angle within 0 to 360.
        v.setRotation((v.getRotation() + 6.0f) % 360.0f);
    }

    // ---- popups ----

    void showPopup(int kind, String title, String text) {
        // Labels come from popup_buttons at kind*2 and kind*2+1, and the click ids from
        // POPUP_BUTTONS[kind]. For example, kind 3 uses labels 6 and 7 with ids 11 and 14.
        popupState = kind;
        popupTitle.setText(title);
        popupText.setText(text);
        String[] labels = getResources().getStringArray(R.array.popup_buttons);
        for (int i = 0; i < 2; i++) {
            popupButtons[i].setText(labels[kind * 2 + i]);
            popupButtons[i].setOnClickListener(new MainActionListener(this, POPUP_BUTTONS[kind][i]));
        }
        popupView.setVisibility(View.VISIBLE);
        // The popup is brought to the front so a dragged card cannot cover it.
        popupView.bringToFront();
    }

    public void hidePopups() {
        popupView.setVisibility(View.GONE);
        popupState = 0;
        // Also clears cardState, so a swipe that was blocked while the popup was up works again.
        cardState = 0;
    }

    public void confirmPopupAction() {
        startActivity(new Intent(this, VIP.class));
    }

    public void alternatePopupAction() {
        startActivity(new Intent(this, PowerBooster.class));
    }

    public void secondaryPopupAction() {
        startActivity(new Intent(this, ReplayUsers.class));
    }

    public void openCurrentChat() {
        chatState = 2;
        startActivity(new Intent(this, Chat.class).putExtra("userID", currentChat.userId).putExtra("userName", currentChat.userName));
    }

    public static void editProfileField(MainActivity a, String key) {
        // The popup that offered the edit closes before the settings screen opens.
        a.hidePopups();
        // the toolbar shows the field's name: "e" the job, "j" the hobbies, "b" the description
        int title = key.equals("e") ? R.string.job_title : key.equals("j") ? R.string.hobby_title : R.string.beschreibung_title;
        a.startActivity(new Intent(a, SettingsTextField.class).putExtra("whichSetting", key).putExtra("whichTitle", a.getString(title)));
    }

    public static void restartSearch(MainActivity a) {
        // people liked or disliked stay out of the new search
        a.excludedIds = a.readIds("dislikeIDs");
        a.excludedIds.addAll(a.likedIds);
        // the search (radius, ages) reaches pP/<uid>, so the server's list follows it
        a.appHelper.syncChanges(a);
        // "reloadInt" = "2" marks a reload; refreshState and onStart read it. "nextTimeQuery" is
        // removed in the same edit.
        a.prefs.edit().putString("reloadInt", "2").remove("nextTimeQuery").apply();
        // With listLoaded false, refreshPeople reads the server list again.
        a.listLoaded = false;
        a.maxDistance = Float.parseFloat(a.prefs.getString("radius", "60"));
        // Cache, deck and both cards are emptied, so nothing from the old search stays on screen.
        a.peopleCache.clear();
        a.deck.clear();
        a.bindCard(1, null);
        a.bindCard(2, null);
        // The loading view shows until the answers come in.
        setLoading(a, false);
        a.refreshPeople();
    }

    public static void showOptions(MainActivity a) {
        // Stores which card was on top and both people, so a later menu choice acts on the people
        // that were shown when the menu opened.
        a.choice = a.frontCard;
        a.primaryTarget = a.rightChat;
        a.secondaryTarget = a.leftChat;
        LinearLayout card = a.frontCard == 2 ? a.secondCard : a.firstCard;
        PopupMenu menu = new PopupMenu(a, card.findViewById(R.id.card_options));
        menu.getMenuInflater().inflate(R.menu.main_card_options, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenuClickListener(a, 3));
        menu.show();
    }

    public void resumeMatching() {
        refreshTimer.start();
    }

    public static void handleDefaultAction(MainActivity a) {
        a.startActivity(new Intent(a, ChatList.class));
    }

    public static void openProfile(MainActivity a) {
        a.startActivity(new Intent(a, Profile.class));
    }

    /**
     * The person of the opened card leaves the deck for good, like a dislike without animation: after
     * a report or a hide (mode 1) as after a dislike (mode 2), the id is kept in "dislikeIDs".
     */
    public static void setPlanChoice(MainActivity a, int mode) {
        // choice 2 means card 2 was on top, and primaryTarget holds card 2's person; any other
        // value picks card 1's person.
        ChatMessage person = a.choice == 2 ? a.primaryTarget : a.secondaryTarget;
        if (person == null) {
            return;
        }
        a.excludedIds.add(person.userId);
        a.appHelper.storeIds(a, person.userId, "dislikeIDs");
        a.fillCardAfterRemoval(person);
    }

    void fillCardAfterRemoval(ChatMessage person) {
        // Compares object identity: if the cards changed since the menu opened and neither still
        // holds this exact person, neither card is refilled.
        if (person == leftChat) {
            bindCard(1, deck.isEmpty() ? null : deck.remove(0));
        } else if (person == rightChat) {
            bindCard(2, deck.isEmpty() ? null : deck.remove(0));
        }
        // an emptied front card gives way to the other one
        if ((frontCard == 2 ? rightChat : leftChat) == null && (frontCard == 2 ? leftChat : rightChat) != null) {
            selectTab(frontCard == 2 ? 1 : 2);
            (frontCard == 2 ? secondCard : firstCard).bringToFront();
        }
        refreshUi();
    }

    public boolean canShowOffer(boolean afterReport) {
        return afterReport && appHelper.shouldShowOffer(this, prefs);
    }

    public void applyOffer() {
        new OfferBannerUpdater(this, offerMode()).run();
    }

    // ---- loading people ----

    public void refreshPeople() {
        // With no signed-in user there is nothing to load, and myUid below would dereference a
        // null f.
        if (FirebaseAuth.getInstance().f == null) {
            return;
        }
        // The loading view shows while the reads run.
        setLoading(this, false);
        // an empty server list was just read (MainSuccessListener asks again): only the own queries look now
        if (!listLoaded || !peopleUid.isEmpty()) {
            FirebaseFirestore.c().a("pL").i(myUid()).b()
                    .addOnSuccessListener(new MainSuccessListener(this, 3))
                    .addOnFailureListener(e -> {
                        loadError = true;
                        setLoading(this, true);
                        showRetry(this);
                    });
        }
        // The own queries run on every call, alongside the server read.
        startOwnQueries();
    }

    /** Own queries of the profiles "p" in the longitude cells around my position. */
    void startOwnQueries() {
        // Each element of the list is a map of field to value, and each of its entries becomes one
        // equality query on the collection "p".
        ArrayList cells = NotificationHelper.getLongitudeCells(myLatitude, myLongitude, maxDistance);
        ArrayList<Object> queries = new ArrayList<>();
        activeQueries = cells.size();
        completedQueries = 0;
        resultCount = 0;
        matchCount = 0;
        // This round starts from a copy of the current cache.
        peopleMap = new HashMap<>(peopleCache);
        for (Object c : cells) {
            for (Map.Entry<?, ?> cell : ((HashMap<?, ?>) c).entrySet()) {
                queries.add(cell);
            }
        }
        for (Object q : queries) {
            // Every query's listener receives the full list of entries.
            Map.Entry<?, ?> cell = (Map.Entry<?, ?>) q;
            FirebaseFirestore.c().collection("p").whereEqualTo((String) cell.getKey(), cell.getValue()).get()
                    .addOnCompleteListener(new TaskResultListener(4, this, queries));
        }
    }

    public void prepareList() {
        peopleCount = 0;
    }

    public void resetLoadState() {
        // Marks the server list as read and clears the failure flag and the retry count.
        listLoaded = true;
        retryAttempts = 0;
        loadError = false;
    }

    /** Builds the people of the batch from "peopleDic" and fills the empty cards. */
    public static void finishLoading(MainActivity a) {
        // "peopleDic" is read again first, so the deck reflects what is stored now rather than the
        // map already in memory.
        a.reloadPeople();
        ArrayList<ChatMessage> found = new ArrayList<>();
        for (Map.Entry<String, Object> e : a.peopleCache.entrySet()) {
            String id = e.getKey();
            // Skips excluded ids, my own profile, people already on a card and entries that are
            // not maps.
            if (a.excludedIds.contains(id) || id.equals(myUid()) || a.isShown(id) || !(e.getValue() instanceof HashMap)) {
                continue;
            }
            HashMap<?, ?> user = (HashMap<?, ?>) e.getValue();
            ChatMessage person = a.appHelper.createChatMessage(user, id, a, a.getResources());
            // the cache holds every profile the own queries found: only those that fit the search are shown
            if (!a.fitsSearch(person, (HashMap<String, Object>) user)) {
                continue;
            }
            // the server list's priority ("i") orders the deck; the own queries' copies carry none
            Object numb = a.peopleUid.get(id) instanceof HashMap ? ((HashMap<?, ?>) a.peopleUid.get(id)).get("i") : user.get("numb");
            // A server "i" comes first, then the profile's "numb", and with neither the priority
            // is 10. For example, "i" = 3 gives 3 and no value gives 10.
            person.priority = numb != null ? Integer.parseInt(String.valueOf(numb)) : 10;
            found.add(person);
        }
        Collections.sort(found, new MessageComparator(15));
        // The deck is rebuilt whole each time. People already on cards are not in it, because
        // isShown left them out.
        a.deck.clear();
        a.deck.addAll(found);
        // Card 1 is filled first and put on top. If only card 2 ends up with a person, card 2
        // comes to the front.
        if (a.leftChat == null && !a.deck.isEmpty()) {
            a.bindCard(1, a.deck.remove(0));
            a.selectTab(1);
            a.firstCard.bringToFront();
        }
        if (a.rightChat == null && !a.deck.isEmpty()) {
            a.bindCard(2, a.deck.remove(0));
        }
        if (a.leftChat == null && a.rightChat != null) {
            a.selectTab(2);
            a.secondCard.bringToFront();
        }
        a.refreshUi();
    }

    /** The search's checks (as TaskResultListener 4 counts a match): age range, distance, searched gender, extra filters. */
    boolean fitsSearch(ChatMessage person, HashMap<String, Object> user) {
        // The age comes from the profile's "v".
        int age = Integer.parseInt(String.valueOf(user.get("v")));
        float[] distance = new float[1];
        android.location.Location.distanceBetween(myLatitude, myLongitude, person.latitude, person.longitude, distance);
        // "b" accepts any gender; any other stored value must equal person.gender.
        String search = prefs.getString("iSearchKey", "b");
        // "lowerAge" and "upperAge" take precedence over "minAge" and "maxAge" (defaults 18 and
        // 99), and both bounds are inclusive.
        return age >= Integer.parseInt(prefs.getString("lowerAge", prefs.getString("minAge", "18")))
                && age <= Integer.parseInt(prefs.getString("upperAge", prefs.getString("maxAge", "99")))
                && maxDistance >= distance[0] / 1000.0f && (search.equals("b") || search.equals(person.gender))
                && (!AppHelper.hasExtraFilters(prefs) || matchesFilters(user));
    }

    boolean isShown(String id) {
        return (leftChat != null && leftChat.userId.equals(id)) || (rightChat != null && rightChat.userId.equals(id));
    }

    public static void setLoading(MainActivity a, boolean done) {
        // done = true hides the loading view; false shows it.
        a.loadingView.setVisibility(done ? View.GONE : View.VISIBLE);
    }

    public static void showPeople(MainActivity a) {
        finishLoading(a);
    }

    public static void setPeopleReady(MainActivity a, boolean done) {
        setLoading(a, done);
    }

    public void reloadPeople() {
        HashMap<String, Object> cache = gson.fromJson(prefs.getString("peopleDic", null), new MainActivity$NestedMapType1().b);
        // A missing store gives an empty map instead of null.
        peopleCache = cache != null ? cache : new HashMap<>();
    }

    public static void showRetry(MainActivity a) {
        // No dialog is shown for a closing activity.
        if (a.isFinishing()) {
            return;
        }
        A6.n_2 builder = new A6.n_2(a);
        builder.o(R.string.load_failed_title);
        builder.i(R.string.load_failed_text);
        builder.l(R.string.retry, new DialogClickListener3(a, 5));
        builder.j(R.string.cancel, new DialogClickListener3(a, 6));
        builder.c().show();
        // The retry count is reset, and the refresh timer runs while the dialog is up.
        a.retryAttempts = 0;
        a.refreshTimer.start();
    }

    public void cancelSessionTimer() {
        if (sessionTimer != null) {
            sessionTimer.cancel();
            // Cleared after cancel, so the next call does nothing until a new timer is set.
            sessionTimer = null;
        }
    }

    public void onQueriesDone() {
        // Loading ends. The deck is rebuilt only when a card is empty, so people already on the
        // cards stay.
        setLoading(this, true);
        if (leftChat == null || rightChat == null) {
            finishLoading(this);
        }
    }

    /** The extra filters ("onlyActive7", "h1_s", ... stored as JSON lists of accepted values). */
    public boolean matchesFilters(HashMap<String, Object> user) {
        // When "onlyActive7" is stored, a profile with no "t", or a "t" more than 7 × 86400000 =
        // 604800000 ms in the past, is dropped.
        if (prefs.getString("onlyActive7", null) != null) {
            Object t = user.get("t");
            if (t == null || Long.parseLong(String.valueOf(t)) + 7L * 86400000L < Calendar.getInstance().getTimeInMillis()) {
                return false;
            }
        }
        // For each key k, "<k>_s" holds the accepted values. A missing or empty list accepts
        // everything; otherwise the profile's value as a string must be in the list, so a missing
        // field compares as "null".
        for (String key : new String[]{"h1", "h2", "k", "p", "r", "s"}) {
            ArrayList<String> accepted = gson.fromJson(prefs.getString(key + "_s", null), new MainActivity$StringListType2().b);
            if (accepted != null && !accepted.isEmpty() && !accepted.contains(String.valueOf(user.get(key)))) {
                return false;
            }
        }
        return true;
    }

    public void refreshUi() {
        boolean empty = leftChat == null && rightChat == null;
        // The no-matches view shows only when both cards are empty and loading has finished
        // (loading view GONE).
        noMatchesView.setVisibility(empty && loadingView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        // Prompts wait until a person is on a card and no popup is up.
        if (!empty && !promptShown && popupState == 0) {
            showPrompt();
        }
    }

    /** One "you asked to be reminded" prompt per visit. */
    void showPrompt() {
        // The order sets priority: the first key stored as "2" wins, with popup kinds 2 to 5 and
        // texts 0 to 3.
        String[] keys = {"askEducationLaterInt", "askHobbyLaterInt", "askBeschreibungLaterInt", "askImproveLaterInt"};
        String[] texts = getResources().getStringArray(R.array.prompt_texts);
        for (int i = 0; i < keys.length; i++) {
            if ("2".equals(prefs.getString(keys[i], null))) {
                promptShown = true;
                showPopup(2 + i, getString(R.string.prompt_title), texts[i]);
                return;
            }
        }
        // The audio prompt (kind 6, text 4) needs no stored "audioDate", "askAddAudio3" not yet
        // "2", and at least 5 swipes today, for example 3 likes and 2 dislikes.
        if (prefs.getLong("audioDate", 0L) == 0L && !"2".equals(prefs.getString("askAddAudio3", "0"))
                && prefs.getInt("dailyLikeInt", 0) + prefs.getInt("dailyDislikeInt", 0) >= 5) {
            promptShown = true;
            showPopup(6, getString(R.string.prompt_title), texts[4]);
            return;
        }
        // a user without a linked account who has chats is asked once to link one (Account starts linking)
        if (!AppHelper.hasLinkedAccount() && !"2".equals(prefs.getString("askLinkAccount", "0"))
                && prefs.getString("chatListArray", "[]").length() > 2) {
            promptShown = true;
            // The flag is saved before the dialog shows, so the prompt appears once.
            prefs.edit().putString("askLinkAccount", "2").apply();
            A6.n_2 builder = new A6.n_2(this);
            builder.o(R.string.link_prompt_title);
            builder.i(R.string.link_prompt_text);
            builder.l(R.string.link_prompt_button, new DialogClickListener3(this, 8));
            builder.k(getString(R.string.cancel));
            builder.c().show();
        }
    }

    static void showNotice(MainActivity a, int title, int text, android.content.DialogInterface.OnClickListener ok) {
        A6.n_2 builder = new A6.n_2(a);
        builder.o(title);
        builder.i(text);
        builder.l(R.string.ok, ok);
        builder.c().show();
    }

    public static void scheduleRefresh(MainActivity a) {
        // Cancel and then start restart the countdown from its full length.
        a.refreshTimer.cancel();
        a.refreshTimer.start();
    }

    public static void showWaitAlert(MainActivity a) {
        showNotice(a, R.string.wait_title, R.string.wait_text, new MainActivity$DismissListener3());
    }

    public void scheduleNextLike() {
        long next = prefs.getLong("nextTimeLike", 0L);
        long wait = next - Calendar.getInstance().getTimeInMillis();
        // Only a wait that is still ahead and shorter than 24 hours is scheduled. For example, a
        // "nextTimeLike" 2 hours ahead gives 7200000 ms; a past time or one more than a day ahead
        // does nothing.
        if (wait > 0 && wait < 86400000L) {
            new MainTimer(this, wait, wait, 9).start();
            // the reminder (ReceiveAlarm) when the likes are back
            ((android.app.AlarmManager) getSystemService(ALARM_SERVICE)).set(android.app.AlarmManager.RTC, next,
                    android.app.PendingIntent.getBroadcast(this, 2, new Intent(this, ReceiveAlarm.class), 67108864 | 134217728));
        }
    }

    public void refreshState() {
        // Drops the session timer reference, finishes a pending reload (loading only when both
        // cards are empty), then redraws the banner.
        sessionTimer = null;
        if ("2".equals(prefs.getString("reloadInt", "0"))) {
            prefs.edit().remove("reloadInt").apply();
            if (leftChat == null && rightChat == null) {
                refreshPeople();
            }
        }
        new OfferBannerUpdater(this, offerMode()).run();
    }

    public void refreshViews() {
        refreshCards();
    }

    public static void handleTimerEnd(MainActivity a) {
        // Frees swiping again, and loads people again only after a failure.
        a.cardState = 0;
        if (a.loadError) {
            a.refreshPeople();
        }
    }

    public static void handleDelayEnd(MainActivity a) {
        a.firstCardIcon.setAlpha(0.0f);
        a.secondCardIcon.setAlpha(0.0f);
    }

    public static void updateServerState(MainActivity a, boolean reachable) {
        // Both outcomes set loadError, so the next timer end reloads; only the log text differs.
        a.loadError = true;
        setLoading(a, true);
        Log.i("hallo", reachable ? "server error" : "server unavailable");
    }

    // ---- offer ----

    /** The banner's mode: 0 while a deal runs (counted as "showed_<dealK>"), else 1, the public offer ("showed_<offerKey>"). */
    int offerMode() {
        return appHelper.isDealActive(this, prefs) ? 0 : 1;
    }

    public void showOffer(String title, String prefKey) {
        bannerKey = prefKey;
        offerTitle.setText(title);
        // Showings are counted per offer: the counter key is "showed_" plus the value currently
        // stored under prefKey.
        String shown = "showed_" + prefs.getString(prefKey, "");
        prefs.edit().putInt(shown, prefs.getInt(shown, 0) + 1).apply();
        // The old countdown is cancelled, so only one timer writes the title.
        if (offerTimer != null) {
            offerTimer.cancel();
        }
        // At least 1 s even when the end has passed, so onFinish runs soon and OfferBannerUpdater
        // can switch or hide the banner.
        offerTimer = new CountDownTimer(Math.max(offerEnd() - System.currentTimeMillis(), 1000L), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                offerTitle.setText(title + " " + countdownValue());
            }

            @Override
            public void onFinish() {
                new OfferBannerUpdater(MainActivity.this, offerMode()).run();
            }
        }.start();
    }

    /**
     * The offer banner's dialog: the time left ticks in its message; "become VIP" opens VIP for a deal
     * (1), and for the public offer the plans the offer is for (7: VIP, or Platinum).
     */
    void showOfferDialog() {
        A6.n_2 builder = new A6.n_2(this);
        builder.o(R.string.offer_dialog_title);
        builder.i(R.string.offer_ends_soon);
        builder.l(R.string.become_vip, new DialogClickListener3(this, "offerKey".equals(bannerKey) ? 7 : 1));
        builder.j(R.string.cancel, new DialogClickListener3(this, 0));
        countdownDisplay = builder.c();
        countdownDisplay.show();
        // The message is replaced after show with the live countdown text.
        countdownDisplay.j(countdownText());
        dialogTimer = new MainTimer(this, 1).start();
        expiryTimer = new app.ui.ExpiryTimer(this, countdownDisplay).start();
    }

    long offerEnd() {
        // The later of the deal end and the offer end, in milliseconds; 0 when neither is stored.
        return Math.max(prefs.getLong("dealT", 0L), prefs.getLong("offerEnd", 0L));
    }

    public String countdownText() {
        long left = offerEnd() - System.currentTimeMillis();
        // With under a minute left, or the end already past, the "ends soon" text replaces the
        // clock.
        return left < 60000L ? getString(R.string.offer_ends_soon) : countdownValue();
    }

    public String countdownValue() {
        // For example, 3725 s left gives 01:02:05. A past end clamps to 00:00:00, and hours do not
        // wrap, so 30 h shows 30:00:00.
        long left = Math.max(0L, offerEnd() - System.currentTimeMillis()) / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
    }

    public static void showErrorDialog(MainActivity a) {
        if (!a.isFinishing()) {
            showNotice(a, R.string.error_title, R.string.error_text, new MainActivity$DismissListener4());
        }
    }

    // ---- overlay, audio, push ----

    public void onOverlayHidden() {
        // Once the overlay is gone, the popup state clears and prompts or the no-matches view can
        // show again.
        popupState = 0;
        refreshUi();
    }

    public void onAudioCompleted() {
        // Also runs with no player; it then only hides both card hints.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        firstCardIcon.setAlpha(0.0f);
        secondCardIcon.setAlpha(0.0f);
    }

    public void handleNewPush() {
        // The liked ids are read again because a push can change them while the screen is open.
        likedIds = readIds("loveIDs");
        // a match with the person just liked: the push added the chat, not opened yet (a prompt gives way)
        ChatMessage person = selectedChat;
        // Runs only when the match popup is not already up and the person's id appears quoted in
        // "notOpenedArray"; the quotes keep a short id from matching inside a longer one.
        if (person != null && popupState != POPUP_MATCH && prefs.getString("notOpenedArray", "").contains("\"" + person.userId + "\"")) {
            ArrayList<HashMap<String, String>> chats = gson.fromJson(prefs.getString("chatListArray", null), new MainActivity$MapListType1().b);
            if (chats != null) {
                // The popup shows only if the stored chat list also has an entry whose "userID" is
                // this person's.
                for (HashMap<String, String> chat : chats) {
                    if (person.userId.equals(chat.get("userID")) && SystemClock.elapsedRealtime() > 0) {
                        selectedChat = person;
                        showPopup(POPUP_MATCH, getString(R.string.match_title), getString(R.string.match_text, person.userName));
                        return;
                    }
                }
            }
        }
    }
}
