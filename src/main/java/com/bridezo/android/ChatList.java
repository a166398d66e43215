/*
 * Runs the chats screen: a list of saved conversations, a "liked me" strip above it, and a profile
 * card laid over the whole window. All of its state lives in SharedPreferences as JSON
 * (chatListArray, likedMeDic, notClickedArray, notOpenedArray). refreshChatList and refreshLikedMe
 * rebuild chatEntries and likedMeList from those keys. The lists are cleared and refilled in place
 * because ChatAdapter and ChatListAdapter hold the same instances. Each change writes prefs first,
 * then calls a refresh method, then notifies the adapters, either per row for an animation or with
 * a full data change. The card and the intro are inflated as the last child of the content view,
 * and closeChatOverlay and closeIntro remove that last child.
 */
package com.bridezo.android;

import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.D_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import actionbar.TitleBar;
import androidx.core.content.ContextCompat;
import app.receiver.MultiPurposeReceiver;
import app.ui.AppHelper;
import app.ui.AudioDownloadFailureListener;
import app.ui.ChatAdapter;
import app.ui.ChatDeleteListener;
import app.ui.ChatDialogListener;
import app.ui.ChatListAdapter;
import app.ui.ChatListClickListener2;
import app.ui.ChatListCompletionListener;
import app.ui.ChatListHolder;
import app.ui.ChatListTimer;
import app.ui.ChatMessage;
import app.ui.CircleAnimation;
import app.ui.NoOpDialogListener;
import app.ui.ChatListCompleteListener;
import app.ui.SwipeListener;
import app.ui.TaskResultListener;
import download.SoundDownloadListener;
import store.ChatTaskResult;
import review.ReviewRequester;
import reviewservice.ReviewService;
import util.PrefsHelper;
import util.MessageComparator;

public class ChatList extends h.g_2 {

    /**
     * Opened in onCreate under the package name in private mode; every persisted list, map and
     * flag below is read from and written back to it.
     */
    public SharedPreferences prefs;
    /**
     * Adapter for the liked-me strip; its items field is the likedMeList instance itself, so
     * refreshLikedMe changes what it shows without any reassignment.
     */
    public ChatAdapter chatAdapter;
    /**
     * Profile shown in the card; loadChat and openChat set it, and deleteLike, toggleSound,
     * showIntro and handleIntroOrMatch read it without a null check, so one of the setters must
     * have run first.
     */
    public ChatMessage currentChat;

    /**
     * Handed to ChatListAdapter by reference; onCreate puts "n" under showSection0 before the
     * adapter is built.
     */
    public final HashMap<String, String> sectionFlags = new HashMap<>();
    public ChatListAdapter listAdapter;
    /**
     * User ids read back from notOpenedArray; shared with ChatListAdapter, so refreshChatList
     * clears and refills it rather than replacing it.
     */
    public final ArrayList<String> notOpenedIds = new ArrayList<>();
    /**
     * When true and likedMeList is not empty, the chat rows start at adapter position 3 instead of
     * 1, and the empty-state text stays hidden even with no chats.
     */
    public boolean hasHeader = false;

    public ConstraintLayout overlayLayout;
    public AppCompatImageButton closeButton;
    public TextView footerText;

    public LinearLayout bottomBar;
    public TextView nameText;
    public TextView ageText;
    public TextView firstRowLeftText;
    public TextView secondRowLeftText;
    public TextView thirdRowLeftText;
    public TextView fourthRowLeftText;
    public TextView firstRowRightText;
    public TextView secondRowRightText;
    public TextView thirdRowRightText;

    public TextView fourthRowRightText;
    public ImageView firstRowLeftIcon;
    public ImageView secondRowLeftIcon;
    public ImageView thirdRowLeftIcon;
    public ImageView fourthRowLeftIcon;
    public ImageView firstRowRightIcon;
    public ImageView secondRowRightIcon;
    public ImageView thirdRowRightIcon;
    public ImageView fourthRowRightIcon;

    /**
     * Set to 2 while the intro window is inflated and back to 0 by closeIntro; handleIntroOrMatch
     * treats 2 like an intro already seen.
     */
    public Integer introState = 0;
    /**
     * Set to 2 by showChatOverlay and to 0 by closeChatOverlay.
     */
    public Integer uiState = 0;
    /**
     * onStart uses this to skip its refresh on the first start after onCreate, which has already
     * loaded the lists; later starts find 2 and reload.
     */
    public Integer authState = 0;
    /**
     * Liked-me entries shown by chatAdapter and passed to ChatListAdapter; refreshLikedMe puts
     * not-yet-clicked ids first.
     */
    public final ArrayList<ChatMessage> likedMeList = new ArrayList<>();
    public HashMap<?, ?> likedMeMap = new HashMap<>();
    /**
     * Chat rows built from chatListArray and sorted by MessageComparator(11); row i appears at
     * adapter position i plus 1, or plus 3 with the header.
     */
    public final ArrayList<ChatMessage> chatEntries = new ArrayList<>();
    public RecyclerView chatRecycler;
    public int pendingIndex = 0;
    /**
     * Index into likedMeList of the tapped entry; openChat reads the card from it and deleteLike
     * animates the removal at it.
     */
    public int selectedIndex = 0;
    /**
     * Index in chatAdapter where handleIntroOrMatch animates the removal of the matched like.
     */
    public Integer pendingPosition = 0;

    public AppHelper chatHelper;

    /**
     * Non-null only while a sound is loaded; every stop path calls stopSoundAnimation and then
     * sets it back to null, so toggleSound builds a fresh player next time.
     */
    public MediaPlayer mediaPlayer = null;
    public CircleAnimation voiceAnimation;
    public AppCompatImageButton backButton;
    public Circle voiceCircle;
    public AppCompatImageButton soundButton;
    public Circle soundCircle;
    public AppCompatImageButton voiceButton;
    public AppCompatImageButton hiddenButton;
    public ConstraintLayout hiddenLayout;

    public AppCompatButton likesButton;
    public Toolbar toolbar;
    public TextView titleText;
    public TextView emptyText;

    /**
     * Liked-me ids the user has not tapped yet. It is assigned in onCreate before likesAdapter
     * captures it as highlightedIds, and is only changed in place after that so the adapter keeps
     * seeing it.
     */
    public ArrayList<String> notClickedIds = new ArrayList<>();
    /**
     * Raw rows of chatListArray, one map per conversation with keys userID, text, timeInt,
     * userName, msgID and s.
     */
    public ArrayList<HashMap<String, String>> chatListData;
    /**
     * Captured in onCreate before any card or intro changes the window; closeChatOverlay and
     * closeIntro restore both values.
     */
    public int savedNavBarColor;
    public int savedUiVisibility;
    /**
     * Mode of showInputDialog that attaches the text field to the dialog.
     */
    public static final int DEFAULT_MODE = 0;

    public Intent launchIntent;
    public int pendingCount = 0;
    /**
     * Points to this activity; listeners and dialogs are built with it as their context.
     */
    public ChatList activity;
    public final com.google.gson.i gson = new com.google.gson.i();

    /**
     * Reused to read every id list stored as JSON (notClickedArray, notOpenedArray,
     * theDeletedMsgArr).
     */
    public final Type stringListType = new StringListTypeToken().type;
    public long lastTimestamp = 0;
    /**
     * With permitted set, at most 7 profile requests are open at once (TaskResultListener counts
     * them down), and each user id is requested once.
     */
    public int requestCount = 0;
    /**
     * Ids already sent in a permitted request; with requestCount it keeps fetchUserProfile from
     * asking twice for one profile.
     */
    public final ArrayList<String> requestedUserIds = new ArrayList<>();
    /**
     * In this class only fetchUserProfile sets it; while it is true, calls without permission
     * return at once.
     */
    public boolean requestInFlight = false;
    /**
     * Registered for the NEW_PUSH action in onStart and unregistered in onStop, so it receives
     * that broadcast only while the screen is visible.
     */
    public final MultiPurposeReceiver broadcastReceiver = new MultiPurposeReceiver(8, this, false);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        activity = this;
        prefs = this.getSharedPreferences("com.bridezo.android", 0);
        chatHelper = new AppHelper();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        // A missing key or an unreadable value leaves null here, which the next check replaces
        // with an empty map, so later code can call size and remove safely.
        likedMeMap = (HashMap<?, ?>) gson.d(prefs.getString("likedMeDic", null), new NestedValueToken().type);

        if (likedMeMap == null) {
            likedMeMap = new HashMap<>();
        }

        // Must be loaded before likesAdapter is built, since the adapter keeps this instance as
        // its highlighted ids.
        notClickedIds = (ArrayList<String>) gson.d(prefs.getString("notClickedArray", null), stringListType);

        if (notClickedIds == null) {
            notClickedIds = new ArrayList<>();
        }

        sectionFlags.put("showSection0", "n");
        toolbar = this.findViewById(R.id.toolbar);
        titleText = this.findViewById(R.id.toolbar_title);

        // Must run before the D() calls below. Each of them goes through
        // requireNonNull and would throw if no toolbar were set.
        this.setSupportActionBar(toolbar);

        TitleBar actionBar = this.D();
        Objects.requireNonNull(actionBar).hideTitle();

        TitleBar actionBar2 = this.D();
        Objects.requireNonNull(actionBar2).setHomeAsUpEnabled(true);

        TitleBar actionBar3 = this.D();
        Objects.requireNonNull(actionBar3).enableHomeIcon();
        toolbar.setNavigationOnClickListener(new ChatListClickListener2(this, 5));


        // Read before any card or intro is inflated, so these are the screen's own bar colour and
        // UI flags.
        savedNavBarColor = this.getWindow().getNavigationBarColor();
        savedUiVisibility = this.getWindow().getDecorView().getSystemUiVisibility();
        emptyText = this.findViewById(R.id.empty_text);
        // Needs emptyText from the line above, because refreshChatList sets its visibility at the
        // end.
        refreshChatList();
        // The liked-me adapter shares likedMeList, notClickedIds and prefs with this activity, so
        // later refreshes show up in it without rebinding.
        ChatAdapter likesAdapter = new ChatAdapter();
        likesAdapter.helper = new AppHelper();
        likesAdapter.items = likedMeList;
        likesAdapter.inflater = LayoutInflater.from(activity);
        likesAdapter.resources = getResources();
        likesAdapter.context = activity;
        likesAdapter.prefs = prefs;
        likesAdapter.highlightedIds = notClickedIds;
        likesAdapter.chatRef = new ChatListHolder(this);
        likesAdapter.chatList = this;
        chatAdapter = likesAdapter;
        chatRecycler = this.findViewById(R.id.list_section);
        RecyclerView.LayoutManager chatMgr = new LinearLayoutManager(this, 1, false);
        chatRecycler.setLayoutManager(chatMgr);
        chatRecycler.setVerticalScrollBarEnabled(true);

        // The list adapter gets the very same chatEntries, notOpenedIds and likedMeList instances,
        // plus chatAdapter for the liked-me strip it hosts.
        listAdapter = new ChatListAdapter(this, chatEntries, notOpenedIds, likedMeList, chatAdapter, sectionFlags, getResources(), chatHelper, new ChatListHolder(this));
        listAdapter.headerItem = new ChatListHolder(this);
        listAdapter.footerItem = new ChatListHolder(this);
        chatRecycler.setAdapter(listAdapter);

        getOnBackPressedDispatcher().addCallback(this, new D_2(this, 4));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_chat_theme, menu);

        MenuItem mSettingsMenuItem = menu.findItem(R.id.action_settings);
        View view = mSettingsMenuItem.getActionView();
        likesButton = view.findViewById(R.id.action_btn);
        this.updateLikesButton();

        // Code 6 of ChatListClickListener2 handles taps on the likes button; the menu item itself
        // only returns true.
        likesButton.setOnClickListener(new ChatListClickListener2(this, 6));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Up navigation first stops any sound and then leaves. When this screen is the task root,
        // MainActivity is started first so that leaving does not close the app.
        if (item.getItemId() == android.R.id.home) {

            if (mediaPlayer != null) {
                stopSoundAnimation();
                mediaPlayer = null;
            }

            if (isTaskRoot()) {

                Intent startActivity = new Intent(this, MainActivity.class);
                this.startActivity(startActivity);
                this.finish();
            } else {
                this.finish();
            }
            return true;

        } else if (item.getItemId() == R.id.action_settings) {

            return true;

        } else {

            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        IntentFilter topicsFilter = new IntentFilter();
        topicsFilter.addAction("NEW_PUSH");
        u0.b_2.a(this).b(broadcastReceiver, topicsFilter);

        // The "2" marker stays in prefs only while the screen is started; onStop removes it.
        prefs.edit().putString("openChatList", "2").apply();

        if (FirebaseAuth.getInstance().f == null) {
            Intent intent = new Intent(activity, StartIntro1.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);

            return;
        }

        // On the first start authState is 0, so it becomes 2 and the reload is skipped because
        // onCreate just did it; from the second start on, the lists are rebuilt.
        if (authState != 2) {
            authState = 2;
            return;
        }

        refreshChatList();
        listAdapter.notifyDataSetChanged();
        String versionString;

        // The version string is the nav_settings label, ": " and versionName. It falls back to an
        // empty string when the package cannot be found.
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            final String versionLabel = getString(R.string.nav_settings);
            versionString = versionLabel + ": " + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionString = "";
        }

        // Only the size of this stored list matters below; null becomes an empty list, so a fresh
        // install counts 0 chats.
        ArrayList<?> storedChatEntries = (ArrayList<?>) gson.d(prefs.getString("chatListArray", null), new BlockListToken().type);

        if (storedChatEntries == null) {
            storedChatEntries = new ArrayList<>();
        }

        // A review is asked for only when all of these hold: opened more than 3 times, more than 3
        // stored chats, this version not asked before, signed in, the two-week gap, and the
        // anfang3 time reached. For example, 4 opens and 4 chats on a version never prompted pass
        // the first check.
        int openCount = prefs.getInt("howOftenOpen", 0);
        if (openCount > 3 && storedChatEntries.size() > 3
                && !prefs.getString("lastPromptedVersion", "0.0").equals(versionString)) {

            if (AppHelper.isSignedIn(activity)) {

                // at most one review prompt every two weeks
                boolean twoWeeksPassed = prefs.getLong("lastPromptedDate", 0) + 1209600000L < Calendar.getInstance().getTimeInMillis();
                // A stored anfang3 time still in the future holds the prompt back; when the key is
                // missing, 0 lets it pass.
                boolean anfang3Ready = prefs.getLong("anfang3", 0) <= Calendar.getInstance().getTimeInMillis();

                if (twoWeeksPassed && anfang3Ready) {
                    // Version and date are saved before the flow starts, so this version is not
                    // asked again even if the review request fails.
                    PrefsHelper.put(prefs, "lastPromptedVersion", versionString);
                    prefs.edit().putLong("lastPromptedDate", Calendar.getInstance().getTimeInMillis()).apply();
                    // The application context is preferred for ReviewService, and the activity is
                    // used when that is null.
                    Context appContext = activity.getApplicationContext();
                    if (appContext == null) {
                        appContext = activity;
                    }

                    ReviewRequester reviewManager = new ReviewRequester(new ReviewService(appContext));

                    reviewManager.requestFlow().addOnCompleteListener(new ChatListCompleteListener(this, reviewManager, 0));
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Undoes the registration made in onStart, keeping the two calls paired across each start
        // and stop.
        u0.b_2.a(this).d(broadcastReceiver);

        PrefsHelper.remove(prefs, "openChatList");

        if (mediaPlayer != null) {
            stopSoundAnimation();
            mediaPlayer = null;
        }

        // With soundButton null, the next toggleSound and the animation methods use the card's
        // voice button.
        soundButton = null;
    }

    /**
     * Rebuilds likedMeList in place from likedMeMap. Not-yet-clicked ids come first, sorted by
     * MessageComparator(12), and the rest follow sorted by MessageComparator(13). For example, a
     * map with a, b and c and notClickedIds [b] gives b first, then a and c in comparator 13
     * order.
     */
    public final void refreshLikedMe() {
        ArrayList<ChatMessage> notSeenEntries = new ArrayList<>();
        likedMeList.clear();
        Iterator<?> iterator = likedMeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry localEntry = (Map.Entry) iterator.next();
            HashMap<?, ?> entryData = (HashMap<?, ?>) localEntry.getValue();
            ChatMessage chatMessage = chatHelper.createChatMessage(entryData, (String) localEntry.getKey(), this, getResources());
            if (notClickedIds.contains(localEntry.getKey())) {
                likedMeList.add(chatMessage);
            } else {
                notSeenEntries.add(chatMessage);
            }
        }

        Collections.sort(likedMeList, new MessageComparator(12));

        Collections.sort(notSeenEntries, new MessageComparator(13));

        likedMeList.addAll(notSeenEntries);
    }

    /**
     * Reloads chatListArray into chatEntries and notOpenedIds and updates the empty-state text;
     * callers notify the adapters themselves afterwards.
     */
    public final void refreshChatList() {

        chatListData = (ArrayList<HashMap<String, String>>) gson.d(prefs.getString("chatListArray", null), new SectionListToken().type);

        if (chatListData == null) {
            chatListData = new ArrayList<>();
        }
        HashMap<String, String> entryMap;
        String storedFlags;
        final Type valueMapToken = new ValueMapToken().type;
        chatEntries.clear();

        for (int idx = 0; idx < chatListData.size(); ++idx) {
            entryMap = chatListData.get(idx);
            final ChatMessage chatData = new ChatMessage();
            chatData.userId = entryMap.get("userID");
            chatData.text = entryMap.get("text");
            final Calendar timeCalendar = Calendar.getInstance();
            // A row without timeInt gets the current time, so it sorts as the newest chat.
            long num = (entryMap.get("timeInt") != null ? Long.parseLong(entryMap.get("timeInt")) : Calendar.getInstance().getTimeInMillis());
            timeCalendar.setTimeInMillis(num);
            chatData.timestamp = timeCalendar.getTime();
            chatData.userName = entryMap.get("userName");

            if (entryMap.get("msgID") != null) {
                chatData.msgId = entryMap.get("msgID");
            } else {
                // A row without msgID gets the fixed id "abc".
                chatData.msgId = "abc";
            }

            if (entryMap.get("s") != null) {
                chatData.extra = entryMap.get("s");
            } else {
                chatData.extra = "";
            }
            // The row adapter reads the same values under its own names.
            chatData.senderId = chatData.userId;
            chatData.initial = chatData.userName;
            chatData.flag = chatData.extra;
            chatData.messageId = chatData.msgId;

            // Under the user's id, prefs may hold a JSON map whose "f" field is read into the
            // colour strings; without it, the developerNoReply chat gets six fixed values and
            // every other user six "11"s.
            storedFlags = prefs.getString(chatData.userId, null);

            if (storedFlags != null) {
                chatData.colors = (String[]) gson.b(String[].class, ((HashMap<?, ?>) gson.d(storedFlags, valueMapToken)).get("f").toString());
            } else if (chatData.userId.equals("developerNoReply")) {
                chatData.colors = new String[]{"255", "195", "113", "255", "90", "103"};
            } else {
                chatData.colors = new String[]{"11", "11", "11", "11", "11", "11"};
            }

            chatEntries.add(chatData);
        }

        // Sorting happens before deleteMessage and handleIntroOrMatch look up indexes, so those
        // indexes refer to the sorted order.
        Collections.sort(chatEntries, new MessageComparator(11));
        final ArrayList<String> storedOpened = (ArrayList<String>) gson.d(prefs.getString("notOpenedArray", null), stringListType);
        notOpenedIds.clear();

        if (storedOpened != null) {
            notOpenedIds.addAll(storedOpened);
        }

        // && binds tighter than ||. The text is hidden when there are chats, or when the liked
        // section is shown with entries. For example, 0 chats and 2 likes with hasHeader false
        // shows the empty text.
        if (likedMeList.size() != 0 && hasHeader || chatEntries.size() != 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the tapped adapter position to a chatEntries index and opens a delete dialog for that
     * chat; the confirm button runs ChatDeleteListener with both positions.
     */
    public static void showDeleteDialog(ChatList context, final int holderPosition, final boolean isLiked) {

        // Three header rows come before the chats when the liked section is shown, otherwise one.
        // For example, holder position 4 with the header gives index 1, and without it gives index
        // 3.
        int adjustedPosition = (context.likedMeList.size() > 0 && context.hasHeader) ? holderPosition - 3 : holderPosition - 1;

        // An index past the end returns without a dialog, which covers a tap that arrives after
        // the list shrank.
        if (context.chatEntries.size() <= adjustedPosition) {
            return;
        }

        final ChatMessage chatEntry = context.chatEntries.get(adjustedPosition);
        final h.e_2 deleteDialog = new A6.n_2(context.activity).create();
        String deleteTitle = context.getString(R.string.str_delete_user);
        String deleteMessage = context.getString(R.string.str_delete, chatEntry.userName);

        // For the developerNoReply chat or a user marked heBlockedMe_ "yes", the dialog uses the
        // str_delete_this_user title and shows no message.
        if (chatEntry.userId.equals("developerNoReply") || context.prefs.getString("heBlockedMe_" + chatEntry.userId, "no").equals("yes")) {
            deleteTitle = context.getString(R.string.str_delete_this_user);
            deleteMessage = null;
        }
        deleteDialog.setTitle(deleteTitle);
        deleteDialog.setMessage(deleteMessage);

        // -1 and -2 are AlertDialog's positive and negative button ids.
        deleteDialog.setButton(-1, deleteTitle, new ChatDeleteListener(context, chatEntry, isLiked, holderPosition, adjustedPosition));

        deleteDialog.setButton(-2, context.getString(R.string.str_cancel), new NoOpDialogListener());
        deleteDialog.show();
    }

    /**
     * Clears the chat with AppHelper.clearChat, records its msgId in theDeletedMsgArr, reloads the
     * list, and animates the row away only when the positions from the dialog still match.
     */
    public final void deleteMessage(final ChatMessage mostRecentMsg, final boolean isLiked, final int itemPosition, final int deletedPosition) {

        if (isLiked) {
            closeChatOverlay();
        }

        chatHelper.clearChat(activity, prefs, this.getResources(), mostRecentMsg.userId);
        final int scoreTrue;

        // The index is taken before refreshChatList rebuilds chatEntries. 9999999 marks a message
        // that is no longer in the list, and it sends the code to the full refresh below.
        if (chatEntries.contains(mostRecentMsg)) {
            scoreTrue = chatEntries.indexOf(mostRecentMsg);
        } else {
            scoreTrue = 9999999;
        }

        ArrayList<String> deletedMsgs = (ArrayList<String>) gson.d(prefs.getString("theDeletedMsgArr", null), stringListType);

        if (deletedMsgs == null) {
            deletedMsgs = new ArrayList<>();
        }

        deletedMsgs.add(mostRecentMsg.msgId);

        prefs.edit().putString("theDeletedMsgArr", gson.h(deletedMsgs)).apply();
        refreshChatList();

        // When the entry's old index differs from the one the dialog computed, the list moved
        // after the tap, so a full refresh replaces the single-row animation.
        if (scoreTrue != deletedPosition) {

            listAdapter.notifyDataSetChanged();
        } else if (itemPosition >= 0 && listAdapter.getItemCount() >= itemPosition) {
            listAdapter.notifyItemRangeRemoved(itemPosition, 1);
            int adjustedOffset = 1;
            if (likedMeList.size() > 0 && hasHeader) {
                adjustedOffset = 3;
            }

            // When the removed row was the last one, the row now last is redrawn too. For example,
            // offset 1 and 4 rows left after deleting position 5 notifies position 4.
            if (itemPosition == chatListData.size() + adjustedOffset) {
                listAdapter.notifyItemChanged(adjustedOffset - 1 + chatListData.size());
            }
        } else {

            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the card's user from the liked-me data, re-reading notClickedArray and likedMeDic
     * from prefs before editing them, then refreshes both lists and the likes button.
     */
    public final void deleteLike() {
        closeChatOverlay();
        ArrayList<String> storedUnscored = (ArrayList<String>) gson.d(prefs.getString("notClickedArray", null), stringListType);
        notClickedIds.clear();

        if (storedUnscored != null) {
            notClickedIds.addAll(storedUnscored);
        }

        if (notClickedIds.contains(currentChat.userId)) {
            notClickedIds.remove(currentChat.userId);
            SharedPreferences.Editor tempEdit = prefs.edit();
            PrefsHelper.putList(gson, notClickedIds, tempEdit, "notClickedArray");
        }

        // A card with a positive score is also marked read through AppHelper.markChatRead.
        if (currentChat.score > 0.0) {
            AppHelper.markChatRead(currentChat.userId, activity);
        }

        likedMeMap = (HashMap<?, ?>) gson.d(prefs.getString("likedMeDic", null), new NestedSettingsToken().type);

        if (likedMeMap == null) {
            likedMeMap = new HashMap<>();
        }

        // Remove this user from the likes list
        likedMeMap.remove(currentChat.userId);
        PrefsHelper.put(prefs, "likedMeDic", gson.h(likedMeMap));
        // The count is taken before refreshLikedMe. Exactly one fewer entry afterwards means only
        // this like went, so it can be animated out at selectedIndex; anything else falls back to
        // a full refresh.
        final int initialLikesCount = chatAdapter.items.size();
        refreshLikedMe();
        refreshChatList();

        if (likedMeList.size() + 1 == initialLikesCount && selectedIndex >= 0) {

            if (chatAdapter.items.size() >= selectedIndex) {

                chatAdapter.notifyItemRangeRemoved(selectedIndex, 1);
                // ChatListTimer(this, 0) starts after the removal animation has been queued.
                new ChatListTimer(this, 0).start();
            } else {
                chatAdapter.notifyDataSetChanged();
            }
        } else {
            chatAdapter.notifyDataSetChanged();
        }

        // With no likes left, the first two rows of the list adapter are removed; they hold the
        // liked section.
        if (likedMeList.size() == 0) {
            listAdapter.notifyItemRangeRemoved(0, 2);
        }

        this.updateLikesButton();
        FirebaseAnalytics.getInstance(activity).a(new Bundle(), "vipDeleteLike");
    }

    /**
     * Requests one profile document for userId. Permitted calls share a budget of 7 and skip ids
     * already asked for; other calls are limited to one open request through requestInFlight. The
     * result goes to TaskResultListener with the same permitted flag.
     */
    public final void fetchUserProfile(String userId, Boolean permitted) {

        if (permitted) {
            if (requestCount >= 7 || requestedUserIds.contains(userId)) {
                return;
            }

            requestedUserIds.add(userId);
            requestCount = requestCount + 1;
        } else {
            if (requestInFlight) {
                return;
            }

            requestInFlight = true;
        }

        // Each call that gets past the checks starts exactly one request.
        FirebaseFirestore.c().a("p").i(userId).b().addOnCompleteListener(new TaskResultListener(0, this, permitted));
    }

    /**
     * Writes the name from the task's "n" field into the first stored row whose userID matches,
     * saves chatListArray, and reloads chatEntries. When no row matches, nothing is written.
     * Adapters are not notified here.
     */
    public static void updateChatUserName(ChatList context, ChatMessage chatData, ChatTaskResult task) {
        String existingData = context.prefs.getString("chatListArray", null);
        Type entryListType = new EntryListToken().type;
        ArrayList<HashMap<String, String>> chatEntries = (ArrayList<HashMap<String, String>>) context.gson.d(existingData, entryListType);

        if (chatEntries == null) {
            chatEntries = new ArrayList<>();
        }

        ArrayList<String> userIds = new ArrayList<>();
        for (int i = 0; i < chatEntries.size(); i++) {
            HashMap<String, String> entryMap = chatEntries.get(i);
            userIds.add(entryMap.get("userID"));
        }

        if (userIds.contains(chatData.userId)) {

            int indexToUpdate = userIds.indexOf(chatData.userId);

            HashMap<String, String> entryMap = chatEntries.get(indexToUpdate);
            String updatedName = task.get("n").toString();
            entryMap.put("userName", updatedName);

            chatEntries.set(indexToUpdate, entryMap);

            String json = context.gson.h(chatEntries);

            context.prefs.edit().putString("chatListArray", json).apply();
            context.refreshChatList();
        }
    }

    public final void updateLikesButton() {

        int colorRes;
        int drawableRes;

        // A stored redLikeInt of "2" selects the red text and background; any other value,
        // including a missing one, selects white.
        if (prefs.getString("redLikeInt", "0").equals("2")) {
            colorRes = R.color.primaryColor;
            drawableRes = R.drawable.design_new_button_rounded_transparent_red;
        } else {
            colorRes = R.color.white;
            drawableRes = R.drawable.design_new_button_rounded_transparent_red_white;
        }

        int textColor = ContextCompat.getColor(activity, colorRes);
        likesButton.setTextColor(textColor);
        likesButton.setBackground(ContextCompat.getDrawable(activity, drawableRes));
        likesButton.setContentDescription("Likes");

        // Without the like counter, the button shows how many users liked this one, capped at
        // "99+". For example, 150 likes shows "99+" at 11sp. With the counter, it shows the number
        // of unclicked likes, "0" when there are none, at 11sp above 99 and 8sp above 999.
        if (!AppHelper.usesLikeCounter(prefs)) {

            if (likedMeMap.size() == 0) {

                likesButton.setVisibility(View.GONE);
            } else {
                String likeLabel = likedMeMap.size() < 100 ? String.valueOf(likedMeMap.size()) : "99+";
                likesButton.setText(likeLabel);

                if (likedMeMap.size() > 99) {
                    likesButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                }
            }

        } else if (likedMeMap.size() == 0) {

            likesButton.setVisibility(View.GONE);
        } else if (notClickedIds.size() == 0) {
            likesButton.setText("0");
        } else {
            likesButton.setText(String.valueOf(notClickedIds.size()));

            if (notClickedIds.size() > 999) {
                likesButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0F);
            } else if (notClickedIds.size() > 99) {
                likesButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            }
        }
    }

    /**
     * Plays or pauses the card user's voice sound. Nothing happens when that user is marked
     * heBlockedMe_ "yes". An existing player without soundButton is toggled; otherwise a new
     * player loads the cached file, and when that fails the file is downloaded from storage.
     */
    public static void toggleSound(ChatList context) {

        final String userId = context.currentChat.userId;
        boolean userBlocked = context.prefs.getString("heBlockedMe_" + userId, "no").equals("yes");

        if (userBlocked) {
            return;
        }

        // A player is reused only on the card's voice-button path; when soundButton is set, a
        // fresh player is built.
        if (context.mediaPlayer != null && context.soundButton == null) {
            if (context.mediaPlayer.isPlaying()) {
                context.stopSoundAnimation();
            } else {
                context.playSoundAnimation();
            }
        } else {
            context.mediaPlayer = new MediaPlayer();
            context.mediaPlayer.setOnCompletionListener(new ChatListCompletionListener(context, 0));

            ContextWrapper contextWrapper = new ContextWrapper(context.activity);
            File dir = contextWrapper.getDir("a", Context.MODE_PRIVATE);
            // The cached file is sound_<userId>.aac in the app's private "a" directory, and
            // SoundDownloadListener receives this path along with the temporary download file.
            final String audioPath = dir + File.separator + "sound_" + userId + ".aac";

            try {
                context.mediaPlayer.setDataSource(audioPath);
                context.mediaPlayer.prepare();
                context.playSoundAnimation();
            } catch (Exception prepareException) {
                // not cached locally: download the sound file
                StorageReference curlRef = FirebaseStorage.getInstance().getReference().child("a/" + userId + "/a");

                File audioFile = null;

                try {
                    // If no temp file can be created, the download is skipped and nothing plays.
                    audioFile = File.createTempFile("sound_" + userId, "aac");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (audioFile != null) {
                    FileDownloadTask downloadTask = curlRef.getFile(audioFile);
                    final File localFile = audioFile;

                    downloadTask.b.a(null, null, new SoundDownloadListener(context, localFile, audioPath, userId, 2));

                    downloadTask.a(new AudioDownloadFailureListener(context, userId));
                }

            }
        }
    }

    /**
     * Shows the card for userId from the profile map stored under that id; "ok" is the fallback
     * when the key is missing. currentChat must already hold the tapped row, since its msgId is
     * carried over.
     */
    public static void loadChat(ChatList context, String userId) {
        String chatJson = context.prefs.getString(userId, "ok");
        ConfigMapToken tokenType = new ConfigMapToken();
        HashMap<?, ?> chatMap = (HashMap<?, ?>) context.gson.d(chatJson, tokenType.type);
        ChatMessage chatRow = context.currentChat;
        context.currentChat = context.chatHelper.createChatMessage(chatMap, userId, context, context.getResources());
        // The card replaces the tapped chat row, whose last message id a report's delete stores.
        context.currentChat.msgId = chatRow.msgId;
        // The card opens with loadState "-", and ov2 is hidden right after the card is inflated.
        context.currentChat.loadState = "-";
        context.showChatOverlay();
        context.overlayLayout.setVisibility(View.GONE);
    }

    /**
     * Asks for a message of up to 400 characters and sends it through ChatDialogListener. A user
     * who is not signed in gets the sign-in dialog instead.
     */
    public static void showInputDialog(ChatList context, int mode) {

        boolean hasPremium = AppHelper.isSignedIn(context);

        if (!hasPremium) {
            AppHelper.createSignInDialog(context.activity).show();
            return;
        }

        h.e_2 inputPrompt = new A6.n_2(context.activity).create();
        inputPrompt.setTitle(context.getString(R.string.dlg_text));
        inputPrompt.setMessage(context.getString(R.string.str_max_lngth));

        AppCompatEditText inputField = new AppCompatEditText(context.activity, null);

        if (mode == DEFAULT_MODE) {
            // 20dp converted to pixels and rounded by adding 0.5 and truncating; at density 2.0,
            // 40.5 becomes 40.
            int dialogLeftPadding = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
            inputField.setInputType(InputType.TYPE_CLASS_TEXT);
            inputField.setHint(context.getString(R.string.dlg_text_hint));
            inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});

            // Only in DEFAULT_MODE is the field handed to the dialog's f controller with this
            // padding; in other modes ChatDialogListener still receives the field, but it is not
            // placed in the dialog.
            h.d_2 controller = inputPrompt.f;
            controller.h = inputField;
            controller.i = 0;
            controller.n = true;
            controller.j = dialogLeftPadding;
            controller.k = 0;
            controller.l = dialogLeftPadding;
            controller.m = 0;
        }

        final int inputMode = mode;
        inputPrompt.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.modal_send_message), new ChatDialogListener(context, inputMode, inputField));
        inputPrompt.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.str_cancel), new NoOpDialogListener());
        inputPrompt.show();
    }

    /**
     * Starts the circle animation on whichever button owns the sound. soundButton comes with
     * soundCircle, or voiceCircle when that is missing, and parameter 2; otherwise voiceButton
     * with voiceCircle and parameter 0. Nothing happens when either view is missing.
     */
    public final void playSoundAnimation() {

        AppCompatImageButton buttonView = null;
        Circle circleView = null;
        int animationParams = 0;

        if (soundButton != null) {
            buttonView = soundButton;
            circleView = soundCircle == null ? this.voiceCircle : soundCircle;
            animationParams = 2;
        } else {
            buttonView = voiceButton;
            circleView = voiceCircle;
        }

        if (buttonView != null && circleView != null) {
            this.voiceAnimation = new CircleAnimation(circleView);
            AppHelper.startAnimation(mediaPlayer, voiceAnimation, circleView, buttonView, activity, animationParams);
        }
    }

    /**
     * Makes the same choice of views as playSoundAnimation, so it stops the animation that method
     * started; voiceAnimation is the one created there.
     */
    public final void stopSoundAnimation() {

        AppCompatImageButton buttonView = null;
        Circle circleView = null;
        int animationParams = 0;

        if (soundButton != null) {
            buttonView = soundButton;
            circleView = soundCircle == null ? this.voiceCircle : soundCircle;
            animationParams = 2;
        } else {
            buttonView = voiceButton;
            circleView = voiceCircle;
        }

        if ((buttonView == null) || (circleView == null)) {
            return;
        }

        AppHelper.stopAnimation(mediaPlayer, voiceAnimation, circleView, buttonView, activity, animationParams);
    }

    /**
     * Opens the card for likedMeList[selectedIndex], so selectedIndex must be in range. The id is
     * removed from the unclicked list and saved, and that row is redrawn. The card's views must
     * already exist, because bindChatRow writes into them.
     */
    public static void openChat(ChatList context) {

        if (context.mediaPlayer != null) {
            context.stopSoundAnimation();
            context.mediaPlayer = null;
        }
        context.currentChat = context.likedMeList.get(context.selectedIndex);
        // Unlike the other reads of notClickedArray, this one falls back to an empty string
        // instead of null, and the null check below still guards the result.
        ArrayList<String> unscoredEntries = (ArrayList<String>) context.gson.d(context.prefs.getString("notClickedArray", ""), new IdListToken().type);
        context.notClickedIds.clear();

        if (unscoredEntries != null) {
            context.notClickedIds.addAll(unscoredEntries);
        }
        if (context.notClickedIds.contains(context.currentChat.userId)) {

            context.notClickedIds.remove(context.currentChat.userId);
            SharedPreferences.Editor tempEdit = context.prefs.edit();
            PrefsHelper.putList(context.gson, context.notClickedIds, tempEdit, "notClickedArray");
            context.chatAdapter.notifyItemChanged(context.selectedIndex);
        }

        // An empty name with status "-" means the profile is not loaded yet, so a single
        // non-permitted fetch is started and the card is closed instead of being filled.
        if (context.currentChat.userName.equals("") && context.currentChat.status.equals("-")) {
            context.fetchUserProfile(context.currentChat.userId, false);
            context.closeChatOverlay();
        } else {
            context.chatHelper.bindChatRow(context.bottomBar, context.nameText, context.ageText, context.firstRowLeftText, context.firstRowRightText, context.secondRowLeftText, context.secondRowRightText, context.thirdRowLeftText, context.thirdRowRightText, context.fourthRowLeftText, context.fourthRowRightText, context.footerText, context.voiceButton, context.currentChat, context);
        }
    }

    /**
     * Inflates activity_chat_front on top of the content view, darkens both system bars, and
     * clears the light-status flag so the icons stay visible on the dark bar. It then binds every
     * field and button to currentChat, which must be set first.
     */
    public final void showChatOverlay() {
        uiState = 2;
        getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.dark));
        int decorView = this.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(decorView);
        getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.dark));
        View.inflate(this, R.layout.activity_chat_front, (FrameLayout) this.findViewById(android.R.id.content));
        bottomBar = this.findViewById(R.id.chat_bottom);
        nameText = bottomBar.findViewById(R.id.name_text);
        ageText = bottomBar.findViewById(R.id.age_text);
        // Each of the four rows holds the same left and right ids, so every row is found through
        // its own container first.
        firstRowLeftText = bottomBar.findViewById(R.id.first_row).findViewById(R.id.left_text);
        firstRowRightText = bottomBar.findViewById(R.id.first_row).findViewById(R.id.right_text);
        secondRowLeftText = bottomBar.findViewById(R.id.second_row).findViewById(R.id.left_text);

        secondRowRightText = bottomBar.findViewById(R.id.second_row).findViewById(R.id.right_text);
        thirdRowLeftText = bottomBar.findViewById(R.id.third_row).findViewById(R.id.left_text);
        thirdRowRightText = bottomBar.findViewById(R.id.third_row).findViewById(R.id.right_text);
        fourthRowLeftText = bottomBar.findViewById(R.id.fourth_row).findViewById(R.id.left_text);
        fourthRowRightText = bottomBar.findViewById(R.id.fourth_row).findViewById(R.id.right_text);
        footerText = bottomBar.findViewById(R.id.bottom_text);
        firstRowLeftIcon = bottomBar.findViewById(R.id.first_row).findViewById(R.id.left_icon);
        firstRowRightIcon = bottomBar.findViewById(R.id.first_row).findViewById(R.id.right_icon);
        secondRowLeftIcon = bottomBar.findViewById(R.id.second_row).findViewById(R.id.left_icon);
        secondRowRightIcon = bottomBar.findViewById(R.id.second_row).findViewById(R.id.right_icon);
        thirdRowLeftIcon = bottomBar.findViewById(R.id.third_row).findViewById(R.id.left_icon);

        thirdRowRightIcon = bottomBar.findViewById(R.id.third_row).findViewById(R.id.right_icon);
        fourthRowLeftIcon = bottomBar.findViewById(R.id.fourth_row).findViewById(R.id.left_icon);
        fourthRowRightIcon = bottomBar.findViewById(R.id.fourth_row).findViewById(R.id.right_icon);

        firstRowLeftIcon.setImageResource(R.drawable.ic_home_inactive);
        firstRowRightIcon.setImageResource(R.drawable.ic_star_filled);
        secondRowLeftIcon.setImageResource(R.drawable.ic_lifestyle);
        secondRowRightIcon.setImageResource(R.drawable.ic_glass_filled);
        thirdRowLeftIcon.setImageResource(R.drawable.ic_paw_inactive);
        thirdRowRightIcon.setImageResource(R.drawable.ic_heart_filled);
        fourthRowLeftIcon.setImageResource(R.drawable.ic_job);
        fourthRowRightIcon.setImageResource(R.drawable.ic_book_filled);

        firstRowLeftIcon.setContentDescription(getString(R.string.vip_move_in));
        firstRowRightIcon.setContentDescription(getString(R.string.str_stars));
        secondRowLeftIcon.setContentDescription(getString(R.string.str_lifestyle));
        secondRowRightIcon.setContentDescription(getString(R.string.str_education));
        thirdRowLeftIcon.setContentDescription(getString(R.string.str_pets));
        thirdRowRightIcon.setContentDescription(getString(R.string.str_eye_color));
        fourthRowLeftIcon.setContentDescription(getString(R.string.chatlist_intro_smoking));
        fourthRowRightIcon.setContentDescription(getString(R.string.str_vocation));

        voiceButton = bottomBar.findViewById(R.id.vb1);
        // The number passed to ChatListClickListener2 selects the action: 1 voice, 2 show overlay,
        // 3 back, 4 close.
        voiceButton.setOnClickListener(new ChatListClickListener2(this, 1));

        voiceCircle = bottomBar.findViewById(R.id.vc1);
        hiddenButton = bottomBar.findViewById(R.id.hidden_button).findViewById(R.id.vb3);
        hiddenLayout = bottomBar.findViewById(R.id.hidden_button).findViewById(R.id.ov3);

        // vb3 and ov3 start hidden, and ov2 holds the ob2 button that shows the overlay again.
        hiddenButton.setVisibility(View.GONE);
        hiddenLayout.setVisibility(View.GONE);

        AppCompatImageButton overlayShowButton = bottomBar.findViewById(R.id.hidden_button).findViewById(R.id.ob2);
        overlayShowButton.setOnClickListener(new ChatListClickListener2(this, 2));

        overlayLayout = bottomBar.findViewById(R.id.hidden_button).findViewById(R.id.ov2);
        TextView otherUserNameText = bottomBar.findViewById(R.id.hidden_button).findViewById(R.id.fullname);
        backButton = bottomBar.findViewById(R.id.btn_back);
        backButton.setOnClickListener(new ChatListClickListener2(this, 3));

        closeButton = bottomBar.findViewById(R.id.hidden_button).findViewById(R.id.cb1);
        closeButton.setOnClickListener(new ChatListClickListener2(this, 4));
        closeButton.setContentDescription(getString(R.string.str_cancel));

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // use the right margin on both sides
        LinearLayout.LayoutParams existingParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
        buttonParams.setMargins(existingParams.rightMargin, existingParams.topMargin, existingParams.rightMargin, existingParams.bottomMargin);
        closeButton.setLayoutParams(buttonParams);

        // The card's views must be assigned before this call, since bindChatRow fills them from
        // currentChat.
        chatHelper.bindChatRow(bottomBar, nameText, ageText, firstRowLeftText, firstRowRightText, secondRowLeftText, secondRowRightText, thirdRowLeftText, thirdRowRightText, fourthRowLeftText, fourthRowRightText, footerText, voiceButton, currentChat, this);

        // SwipeListener mode 1 on the bottom bar handles swipes on the card.
        bottomBar.setOnTouchListener(new SwipeListener(this, this, 1));
    }

    /**
     * Stops any sound, restores the saved bar colours and UI flags, and removes the content view's
     * last child. It assumes the card is that topmost child.
     */
    public final void closeChatOverlay() {
        if (mediaPlayer != null) {
            stopSoundAnimation();
            mediaPlayer = null;
        }
        uiState = 0;
        getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
        getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.darkPrimary));
        getWindow().setNavigationBarColor(savedNavBarColor);
        ViewGroup rootLayout = this.findViewById(android.R.id.content);
        rootLayout.removeViewAt(rootLayout.getChildCount() - 1);
    }

    /**
     * Undoes showIntro in the same way closeChatOverlay undoes the card: restores the saved bar
     * values and removes the content view's topmost child.
     */
    public static void closeIntro(ChatList context) {
        context.introState = 0;
        context.getWindow().getDecorView().setSystemUiVisibility(context.savedUiVisibility);
        context.getWindow().setStatusBarColor(ContextCompat.getColor(context.activity, R.color.darkPrimary));
        context.getWindow().setNavigationBarColor(context.savedNavBarColor);
        ViewGroup rootLayout = context.findViewById(android.R.id.content);
        rootLayout.removeViewAt(rootLayout.getChildCount() - 1);
    }

    /**
     * Inflates cl_intro_window over the content with stellaCol bars and a text naming
     * currentChat's user, and sets introState to 2 so the intro is not shown twice.
     */
    private void showIntro() {
        introState = 2;
        getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.stellaCol));
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.stellaCol));
        View.inflate(this, R.layout.cl_intro_window, (FrameLayout) this.findViewById(android.R.id.content));
        LinearLayout introContainer = this.findViewById(R.id.introContainer);
        TextView introText = introContainer.findViewById(R.id.intro_TextView);
        ImageView introicon = introContainer.findViewById(R.id.intro_Icon);
        AppCompatButton infoButton = introContainer.findViewById(R.id.about);
        AppCompatButton buyButton = introContainer.findViewById(R.id.buy);
        AppCompatButton nothanksButton = introContainer.findViewById(R.id.noThanks);

        // AppHelper.setupIntroButtons is called with mode values 6 and 1, and the info button then
        // gets listener code 0.
        AppHelper.setupIntroButtons(this, introicon, infoButton, buyButton, nothanksButton, 6, 1);

        introText.setText(getString(R.string.able_to_see_match, currentChat.userName));
        infoButton.setOnClickListener(new ChatListClickListener2(this, 0));
    }

    /**
     * Premium users get the premium dialog. Otherwise, once the intro has been seen or is open, a
     * signed-in user turns the card's like into a match; a user who has not seen it gets the intro
     * first, and the flag is saved so the next tap goes straight to the match.
     */
    public static void handleIntroOrMatch(ChatList context) {

        if (context.chatHelper.isPremium(context.activity)) {
            AppHelper.createPremiumDialog(context.activity).p();
        } else if (context.prefs.getString("introRelike", "0").equals("2") || context.introState == 2) {

            if (AppHelper.isSignedIn(context)) {
                context.closeChatOverlay();

                final HashMap<String, String> chatEntry = new HashMap<>();
                // The match row stored below is built in entryMap; chatEntry only receives what
                // populateMatchMap puts in it.
                context.chatHelper.populateMatchMap(chatEntry, context.currentChat.userId, context);
                String theAddedList = context.prefs.getString("chatListArray", null);
                context.chatListData = (ArrayList<HashMap<String, String>>) context.gson.d(theAddedList, new SectionListToken().type);

                if (context.chatListData == null) {
                    context.chatListData = new ArrayList<>();
                }

                final String userId = context.currentChat.userId;
                final String msgID = userId;
                final String timeFormatted = String.valueOf(Calendar.getInstance().getTimeInMillis());
                final String userName = context.currentChat.userName;

                // The new row uses the user id as userID, the current time, the card's name, and
                // the fixed msgID "match", so it sorts as the newest chat.
                final HashMap<String, String> entryMap = new HashMap<>();
                entryMap.put("userID", msgID);
                entryMap.put("text", context.getString(R.string.it_s_a_match_sweet_text));
                entryMap.put("timeInt", timeFormatted);
                entryMap.put("userName", userName);
                entryMap.put("msgID", "match");

                ArrayList<String> idList = new ArrayList<>();

                for (int i = 0; i < context.chatListData.size(); i++) {

                    HashMap<String, String> existingEntry = context.chatListData.get(i);
                    idList.add(existingEntry.get("userID"));
                }

                // 999999 marks a newly added chat entry
                int matchedIndex = 999999;
                // An existing row for this user is replaced. matchedIndex is the last chatEntries
                // index with that id, taken before refreshChatList re-sorts the list.
                if (idList.contains(msgID)) {
                    int entryIndex = idList.indexOf(msgID);
                    context.chatListData.set(entryIndex, entryMap);
                    int offset = 0;

                    while (offset < context.chatEntries.size()) {
                        if (context.chatEntries.get(offset).userId.equals(msgID)) {
                            matchedIndex = offset;
                        }

                        ++offset;
                    }
                } else {

                    context.chatListData.add(entryMap);
                }

                String json = context.gson.h(context.chatListData);
                PrefsHelper.put(context.prefs, "chatListArray", json);

                // Taken from the in-memory map before it is reloaded; when present, the entry
                // loses its "l" field and is saved under the user id as that user's profile.
                HashMap<?, ?> likedEntry = (HashMap<?, ?>) context.likedMeMap.get(msgID);

                if (likedEntry != null) {

                    likedEntry.remove("l");
                    String chatJson = context.gson.h(likedEntry);
                    PrefsHelper.put(context.prefs, msgID, chatJson);
                }

                context.likedMeMap = (HashMap<?, ?>) context.gson.d(context.prefs.getString("likedMeDic", null), new NestedValueToken().type);

                if (context.likedMeMap == null) {

                    context.likedMeMap = new HashMap<>();
                }

                context.likedMeMap.remove(msgID);
                String jsonString = context.gson.h(context.likedMeMap);
                PrefsHelper.put(context.prefs, "likedMeDic", jsonString);
                // As in deleteLike, exactly one fewer like means only this entry left, so it can
                // be animated out at pendingPosition when that position is in range.
                final int currentSize = context.likedMeList.size();
                context.refreshLikedMe();
                context.refreshChatList();

                // A new match is added to the not-opened ids once and saved to notOpenedArray.
                if (!context.notOpenedIds.contains(msgID)) {
                    context.notOpenedIds.add(msgID);
                    String theJson = context.gson.h(context.notOpenedIds);
                    PrefsHelper.put(context.prefs, "notOpenedArray", theJson);
                }

                if (currentSize == context.likedMeList.size() + 1 && context.pendingPosition >= 0 && context.chatAdapter.items.size() >= context.pendingPosition) {

                    context.chatAdapter.notifyItemRangeRemoved(context.pendingPosition, 1);
                    new ChatListTimer(context, 1).start();
                } else {
                    context.chatAdapter.notifyDataSetChanged();
                }

                // A new chat is inserted at position 3, right after the three header rows. A
                // replaced one redraws 3 rows from 3 plus its index, so index 2 notifies positions
                // 5 to 7. Either way, the two liked-section rows are removed when no likes are
                // left.
                if (matchedIndex == 999999) {
                    context.listAdapter.notifyItemRangeInserted(3, 1);
                    if (context.likedMeList.size() == 0) {
                        context.listAdapter.notifyItemRangeRemoved(0, 2);
                    }
                } else {
                    context.listAdapter.notifyItemRangeChanged(3 + matchedIndex, 3);

                    if (context.likedMeList.size() == 0) {

                        context.listAdapter.notifyItemRangeRemoved(0, 2);
                    }
                }

                context.updateLikesButton();
                FirebaseAnalytics.getInstance(context.activity).a(new Bundle(), "vipMatch");
            } else {
                AppHelper.createSignInDialog(context.activity).show();
            }

        } else {
            PrefsHelper.put(context.prefs, "introRelike", "2");

            if (context.introState != 2) {
                context.showIntro();
            }

            // The intro comes up while the card stays open, so any playing sound is stopped and
            // the player dropped.
            if (context.mediaPlayer != null) {

                context.stopSoundAnimation();
                context.mediaPlayer = null;
            }
        }
    }

}
