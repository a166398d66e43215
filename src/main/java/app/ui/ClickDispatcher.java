/*
 * Handles clicks for many screens, list rows and dialogs through one listener, where the integer
 * kind picks the branch in onClick and target is cast to the type that branch expects. The
 * branches open a chat from the chat list, show explanation or upgrade dialogs, advance intro
 * screens, inflate a read-only profile overlay, pick a colour theme, toggle single- and
 * multi-select search preferences, start a sign-in flow and switch between distance units. State
 * is shared only through the target's fields and its SharedPreferences. Several branches write the
 * string "2" under flag keys such as "didChangeInt", "reloadInt" and "getNewProfiles" after a
 * change. A kind paired with a target of the wrong type fails with ClassCastException when the
 * click happens, not at construction.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.graph.GraphRequestHelper;
import util.PrefsHelper;
import com.google.firebase.firestore.FirebaseFirestore;
import com.bridezo.android.ChatList;
import com.bridezo.android.Circle;
import com.bridezo.android.EditSearch;
import com.bridezo.android.Profile;
import com.bridezo.android.R;
import com.bridezo.android.SettingsMain;
import com.bridezo.android.StartIntro1;
import com.bridezo.android.StartIntro2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Shared click listener; {@code kind} selects the action performed on {@code target}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 through 8 each have their own case, and any other
     * value, including a negative one, falls to the default branch, which treats target as a
     * StartIntro2.
     */
    public final int kind;
    /**
     * The object the chosen branch reads and changes. Its runtime type must match what the case
     * for kind casts it to.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second. Nothing is checked here, so a wrong pairing only
     * shows up on the first click.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the colour-theme branch sets this, and only after it has checked the stored VIP key
        // against its list.
        boolean isVip = false;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                // The view holder's adapter supplies the ChatListHolder, and through that the
                // ChatList screen whose fields this branch reads and rewrites.
                ChatItemViewHolder2 chatItemViewHolder2 = (ChatItemViewHolder2) obj;
                ChatListHolder chatListHolder = chatItemViewHolder2.adapter.placeholderItem;
                // The value from c() is used twice: shifted, it indexes chatEntries, and
                // unshifted, it is stored as selectedIndex and passed to ResultListener.
                int position = chatItemViewHolder2.c();
                ChatList chatList = chatListHolder.chatList;
                // A click is acted on only when neither uiState nor introState is 2. In every
                // other case the tap is dropped without touching the debounce timestamp.
                if (chatList.uiState.intValue() != 2 && chatList.introState.intValue() != 2) {
                    // Ignore taps within 200 ms of the previous one.
                    if (SystemClock.elapsedRealtime() - chatList.lastTimestamp < 200) {
                        return;
                    }
                    // The timestamp moves only on an accepted tap, so the 200 ms window counts
                    // from the last tap that went through. Example: taps at 1000 and 1150 ms, then
                    // 1250 ms; the second is dropped and the third is accepted.
                    chatList.lastTimestamp = SystemClock.elapsedRealtime();
                    // Rows sit above the chat entries: one by default, and three when the liked-me
                    // list is non-empty and the header is shown. Example: position 5 gives index
                    // 4, or index 2 with the header.
                    int index = position - 1;
                    if (chatList.likedMeList.size() > 0 && chatList.hasHeader) {
                        index = position - 3;
                    }
                    // Any sound playing for the previous chat is stopped and its player and button
                    // references are cleared before a new chat is chosen. This runs even if the
                    // index later turns out to be out of range.
                    chatList.stopSoundAnimation();
                    chatList.mediaPlayer = null;
                    chatList.soundButton = null;
                    chatList.pendingIndex = 2;
                    ArrayList<ChatMessage> arrayList = chatList.chatEntries;
                    // An index outside chatEntries, for example -1 from position 0, means the list
                    // and the adapter positions no longer agree. Both lists are refreshed, d() is
                    // called on both adapters, and no chat opens.
                    if (arrayList.size() <= index || index < 0) {
                        chatList.refreshLikedMe();
                        chatList.refreshChatList();
                        chatList.chatAdapter.d();
                        chatList.listAdapter.d();
                        return;
                    }
                    ChatMessage chatMessage = arrayList.get(index);
                    // An entry whose userId is the literal "developerNoReply" cannot be opened, so
                    // the click ends here after the sound reset.
                    if (chatMessage.userId.equals("developerNoReply")) {
                        return;
                    }
                    // currentChat and selectedIndex are set before the block check, so a chat that
                    // is then refused still becomes the current one.
                    chatList.currentChat = chatMessage;
                    chatList.selectedIndex = position;
                    // Block state is a per-user preference under "heBlockedMe_" plus the userId.
                    // Only the exact value "yes" stops the open, and a missing key reads as "no".
                    if (chatList.prefs.getString("heBlockedMe_".concat(chatMessage.userId), "no").equals("yes")) {
                        return;
                    }
                    // With no cached string under the userId key (missing or empty), nothing is
                    // opened here. The profile is requested from Firestore and the result goes to
                    // ResultListener with mode 0, but only while AppHelper.isActive says the
                    // activity is usable.
                    if (chatList.prefs.getString(chatMessage.userId, "").equals("")) {
                        AppHelper appHelper = chatList.chatHelper;
                        ChatList chatList2 = chatList.activity;
                        if (AppHelper.isActive(chatList2)) {
                            FirebaseFirestore.c().a("p").i(chatMessage.userId).b().addOnCompleteListener(new ResultListener(chatListHolder, chatMessage, position, 0));
                            return;
                        }
                        return;
                    }
                    String string = chatList.prefs.getString(chatMessage.userId, null);
                    Type type = new MapTypeToken2().b;
                    HashMap map = (HashMap) chatList.gson.d(string, type);
                    // A cached map without a "t" entry leads to neither a refresh nor loadChat, so
                    // the click does nothing further.
                    if (map.get("t") != null) {
                        // Cached profile older than a minute: refresh it from Firestore.
                        if (Long.parseLong(String.valueOf(map.get("t"))) + 60000L < chatList.chatHelper.getCurrentDate(chatList.activity).getTime()) {
                            // Example: t = 1000000 and a current time of 1070000 give 1060000 <
                            // 1070000, so a refresh with mode 1 starts. With t = 1030000 the sum
                            // 1090000 is not smaller, and no refresh starts.
                            AppHelper appHelper2 = chatList.chatHelper;
                            ChatList chatList3 = chatList.activity;
                            appHelper2.getClass();
                            if (AppHelper.isActive(chatList3)) {
                                FirebaseFirestore.c().a("p").i(chatMessage.userId).b().addOnCompleteListener(new ResultListener(chatListHolder, chatMessage, position, 1));
                            }
                        }
                        // The chat opens from the cached data straight away, whether or not a
                        // refresh was started. Any refresh runs at the same time and reports
                        // through ResultListener.
                        ChatList.loadChat(chatList, chatMessage.userId);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Shows a fixed explanation dialog on the EditSearch screen. The adapter's
                // listener must be an EventRouter whose target is that EditSearch.
                SwitchViewHolder2 switchViewHolder2 = (SwitchViewHolder2) obj;
                EventRouter actionCallback = switchViewHolder2.adapter.listener;
                // The position returned here is not used; this branch only shows the active-filter
                // explanation dialog.
                switchViewHolder2.c();
                EditSearch editSearch = (EditSearch) actionCallback.target;
                // The dialog is built from the EditSearch instance, and its title and message come
                // from that screen's activity strings.
                h.e_2 create = new A6.n_2(editSearch).c();
                create.setTitle(editSearch.activity.getString(R.string.gender_title));
                create.j(editSearch.activity.getString(R.string.gender_content));
                // Adds one button labelled "OK" with a DismissListener of mode 7; the dialog has
                // no other buttons.
                create.i(-1, "OK", new DismissListener(7));
                create.show();
                return;
            case 2:
                // Advances the intro flow. The result of c() is discarded, and owner.extra must be
                // an EventRouter or the cast fails.
                TitleViewHolder titleViewHolder = (TitleViewHolder) obj;
                titleViewHolder.c();
                ((EventRouter) titleViewHolder.owner.extra).openNextIntro();
                return;
            case 3:
                ButtonViewHolder buttonViewHolder = (ButtonViewHolder) obj;
                // One row sits above the menu items, so the item index is one less than the value
                // from c(). Example: 3 selects menuItems index 2, and 0 gives -1, which fails in
                // get.
                int position2 = buttonViewHolder.c() - 1;
                ChatAdapter2 chatAdapter2 = buttonViewHolder.owner;
                ((EventRouter) chatAdapter2.extra).openNextIntro();
                // The chosen menu item is stored under the owner's ownerId key. menuItems must be
                // an ArrayList of strings for both casts to succeed.
                chatAdapter2.prefs.edit().putString(chatAdapter2.ownerId, (String) ((ArrayList) chatAdapter2.menuItems).get(position2)).apply();
                return;
            case 4:
                // The adapter's items field holds the ProfileNavigator, and both the overlay and
                // its listeners are built around its profile.
                ProfileNavigator navigator2 = (ProfileNavigator) ((ButtonViewHolder2) obj).adapter.items;
                Profile profile = navigator2.profile;
                // overlayState 2 marks the profile overlay as open. Setting it before inflating
                // stops a second tap from stacking another overlay.
                if (profile.overlayState != 2) {
                    // A 500 ms debounce applies only while the overlay is closed; once
                    // overlayState is 2 every tap returns at the outer check.
                    if (SystemClock.elapsedRealtime() - profile.lastClickTime < 500) {
                        return;
                    }
                    profile.lastClickTime = SystemClock.elapsedRealtime();
                    profile.overlayState = 2;
                    // Status and navigation bars are switched to the darker grey before the
                    // overlay is inflated.
                    profile.getWindow().setStatusBarColor(ContextCompat.getColor(profile.activity, R.color.colorAppDarkerGrey));
                    // ANDing with -8193 clears bit 8192 of the decor view's system UI flags and
                    // keeps every other bit as it was.
                    profile.getWindow().getDecorView().setSystemUiVisibility(profile.getWindow().getDecorView().getSystemUiVisibility() & (-8193));
                    profile.getWindow().setNavigationBarColor(ContextCompat.getColor(profile.activity, R.color.colorAppDarkerGrey));
                    FrameLayout frameLayout = (FrameLayout) profile.findViewById(android.R.id.content);
                    // The overlay layout is inflated into the window's content frame, on top of
                    // the existing content. From here on, profile.findViewById finds views from
                    // this layout, which must contain profileView.
                    View.inflate(profile.activity, R.layout.activity_start_intro2, frameLayout);
                    LinearLayout linearLayout = (LinearLayout) profile.findViewById(R.id.profileView);
                    TextView textView = (TextView) linearLayout.findViewById(R.id.content_custom_title);
                    TextView textView2 = (TextView) linearLayout.findViewById(R.id.someInfoText);
                    // Rows 6 to 9 reuse the same child ids (titleOfInput, valueOfInput,
                    // imageInput, imageButton2), so each lookup goes through the row first to get
                    // that row's own views.
                    TextView textView3 = (TextView) linearLayout.findViewById(R.id.row6).findViewById(R.id.titleOfInput);
                    TextView textView4 = (TextView) linearLayout.findViewById(R.id.row6).findViewById(R.id.valueOfInput);
                    TextView textView5 = (TextView) linearLayout.findViewById(R.id.row7).findViewById(R.id.titleOfInput);
                    TextView textView6 = (TextView) linearLayout.findViewById(R.id.row7).findViewById(R.id.valueOfInput);
                    TextView textView7 = (TextView) linearLayout.findViewById(R.id.row8).findViewById(R.id.titleOfInput);
                    TextView textView8 = (TextView) linearLayout.findViewById(R.id.row8).findViewById(R.id.valueOfInput);
                    TextView textView9 = (TextView) linearLayout.findViewById(R.id.row9).findViewById(R.id.titleOfInput);
                    TextView textView10 = (TextView) linearLayout.findViewById(R.id.row9).findViewById(R.id.valueOfInput);
                    TextView textView11 = (TextView) linearLayout.findViewById(R.id.distanceText);
                    ImageView imageView = (ImageView) linearLayout.findViewById(R.id.row6).findViewById(R.id.imageInput);
                    ImageView imageView2 = (ImageView) linearLayout.findViewById(R.id.row6).findViewById(R.id.imageButton2);
                    ImageView imageView3 = (ImageView) linearLayout.findViewById(R.id.row7).findViewById(R.id.imageInput);
                    ImageView imageView4 = (ImageView) linearLayout.findViewById(R.id.row7).findViewById(R.id.imageButton2);
                    ImageView imageView5 = (ImageView) linearLayout.findViewById(R.id.row8).findViewById(R.id.imageInput);
                    ImageView imageView6 = (ImageView) linearLayout.findViewById(R.id.row8).findViewById(R.id.imageButton2);
                    ImageView imageView7 = (ImageView) linearLayout.findViewById(R.id.row9).findViewById(R.id.imageInput);
                    ImageView imageView8 = (ImageView) linearLayout.findViewById(R.id.row9).findViewById(R.id.imageButton2);
                    // Each row gets a pair of icons, and the content descriptions below set the
                    // spoken labels for the same eight images in the same order.
                    imageView.setImageResource(R.drawable.ic_save_content_23dp);
                    imageView2.setImageResource(R.drawable.ic_bar_chart_black_16dp);
                    imageView3.setImageResource(R.drawable.ic_reset_referral_18dp);
                    imageView4.setImageResource(R.drawable.ic_close_24dp_vector);
                    imageView5.setImageResource(R.drawable.ic_hide_content_22dp);
                    imageView6.setImageResource(R.drawable.ic_error_outline_16dp);
                    imageView7.setImageResource(R.drawable.ic_send_vector);
                    imageView8.setImageResource(R.drawable.ic_thumb_up_black_24dp);
                    imageView.setContentDescription(profile.getString(R.string.save_to_device));
                    imageView2.setContentDescription(profile.getString(R.string.chart_for_me));
                    imageView3.setContentDescription(profile.getString(R.string.reset_referral));
                    imageView4.setContentDescription(profile.getString(R.string.close));
                    imageView5.setContentDescription(profile.getString(R.string.hide_for_me));
                    imageView6.setContentDescription(profile.getString(R.string.report));
                    imageView7.setContentDescription(profile.getString(R.string.send));
                    imageView8.setContentDescription(profile.getString(R.string.like));
                    AppCompatImageButton appCompatImageButton = (AppCompatImageButton) linearLayout.findViewById(R.id.playButton);
                    // The play button is kept on the profile so that bindViews and the audio check
                    // below work with the same instance.
                    profile.playButton = appCompatImageButton;
                    // PlayClickListener is shared by two buttons: mode 0 is attached to the play
                    // button and mode 1 to the send button in row 10.
                    appCompatImageButton.setOnClickListener(new PlayClickListener(navigator2, 0));
                    profile.progressCircle = (Circle) linearLayout.findViewById(R.id.progressCircle);
                    ImageButton imageButton = (ImageButton) linearLayout.findViewById(R.id.row10).findViewById(R.id.btnSend);
                    imageButton.setOnClickListener(new PlayClickListener(navigator2, 1));
                    imageButton.setContentDescription(profile.getString(R.string.name_cancel));
                    ImageButton imageButton2 = (ImageButton) linearLayout.findViewById(R.id.row10).findViewById(R.id.btnLike);
                    ImageButton imageButton3 = (ImageButton) linearLayout.findViewById(R.id.row10).findViewById(R.id.btnDislike);
                    ConstraintLayout constraintLayout = (ConstraintLayout) linearLayout.findViewById(R.id.row10).findViewById(R.id.row3);
                    ((ImageButton) linearLayout.findViewById(R.id.btnBack2)).setVisibility(View.GONE);
                    imageButton2.setVisibility(View.GONE);
                    imageButton3.setVisibility(View.GONE);
                    constraintLayout.setVisibility(View.GONE);
                    // -2 is LayoutParams.WRAP_CONTENT for both width and height. Only the top and
                    // bottom margins are copied from the old params, so left and right margins and
                    // any weight or gravity are dropped.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageButton.getLayoutParams();
                    layoutParams.setMargins(0, layoutParams2.topMargin, 0, layoutParams2.bottomMargin);
                    imageButton.setLayoutParams(layoutParams);
                    ChatMessage chatMessage2 = profile.profileData;
                    // bindViews receives every looked-up view together with the profile's data and
                    // activity.
                    profile.helper.bindViews(linearLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, profile.playButton, chatMessage2, profile.activity);
                    // The play button is made visible only when audioTime is above zero; otherwise
                    // it keeps whatever visibility the inflated layout gives it.
                    if (profile.profileData.audioTime > 0.0d) {
                        profile.playButton.setVisibility(View.VISIBLE);
                    }
                    // The swipe handler (mode 2) is attached to the whole overlay view, not to a
                    // single child.
                    linearLayout.setOnTouchListener(new SwipeListener(navigator2, profile, 2));
                    return;
                }
                return;
            case 5:
                // Selects a colour theme in the adapter's list, storing the chosen palette under
                // "f" and moving the check mark.
                ColorThemeViewHolder colorThemeViewHolder = (ColorThemeViewHolder) obj;
                int position3 = colorThemeViewHolder.c();
                MenuAdapter selectionAdapter = colorThemeViewHolder.adapter;
                // Tapping the row that is already selected does nothing, so no preference or flag
                // is written.
                if (position3 != selectionAdapter.selectedIndex) {
                    // Rows 1 to 14 each store their own palette, converted by gson.h, under "f". A
                    // row outside 1 to 16 stores nothing, but it still sets the flag and moves the
                    // check mark below.
                    if (colorThemeViewHolder.c() == 1) {
                        selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette1)).apply();
                    } else if (colorThemeViewHolder.c() == 2) {
                        selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette2)).apply();
                    } else if (colorThemeViewHolder.c() == 3) {
                        selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette3)).apply();
                    } else if (colorThemeViewHolder.c() == 4) {
                        selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette4)).apply();
                    } else if (colorThemeViewHolder.c() == 5) {
                        selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette5)).apply();
                    } else if (colorThemeViewHolder.c() == 6) {
                        selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette6)).apply();
                    } else if (colorThemeViewHolder.c() == 7) {
                        selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette7)).apply();
                    } else if (colorThemeViewHolder.c() == 8) {
                        selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette8)).apply();
                    } else if (colorThemeViewHolder.c() == 9) {
                        selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette9)).apply();
                    } else if (colorThemeViewHolder.c() == 10) {
                        selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette10)).apply();
                    } else if (colorThemeViewHolder.c() == 11) {
                        selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette11)).apply();
                    } else if (colorThemeViewHolder.c() == 12) {
                        selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette12)).apply();
                    } else if (colorThemeViewHolder.c() == 13) {
                        selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette13)).apply();
                    } else if (colorThemeViewHolder.c() == 14) {
                        selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette14)).apply();
                    } else if (colorThemeViewHolder.c() == 15 || colorThemeViewHolder.c() == 16) {
                        // The last two themes are only available with a VIP key.
                        new com.google.gson.i();
                        // The stored vipKey must equal one of the strings "11" to "16". A missing
                        // key or any other value, for example "0", leaves isVip false; "12" makes
                        // it true.
                        String string2 = selectionAdapter.prefs.getString("vipKey", null);
                        if (string2 != null) {
                            ArrayList arrayList2 = new ArrayList();
                            arrayList2.add("11");
                            arrayList2.add("12");
                            arrayList2.add("13");
                            arrayList2.add("14");
                            arrayList2.add("15");
                            arrayList2.add("16");
                            isVip = arrayList2.contains(string2);
                        }
                        // Without VIP, a dialog offers an upgrade (DialogActionListener mode 4 on
                        // this listener) and a cancel button. The return leaves the theme and the
                        // check mark unchanged.
                        if (!isVip) {
                            h.e_2 create2 = new A6.n_2(selectionAdapter.context).c();
                            create2.setTitle(selectionAdapter.context.getString(R.string.annotate_title));
                            create2.j(selectionAdapter.context.getString(R.string.annotate_message));
                            create2.i(-1, selectionAdapter.context.getString(R.string.get_vip), new DialogActionListener(this, 4));
                            create2.i(-2, selectionAdapter.context.getString(R.string.name_cancel), new DismissClickListener(13));
                            create2.show();
                            return;
                        }
                        if (colorThemeViewHolder.c() == 15) {
                            selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette15)).apply();
                        } else if (colorThemeViewHolder.c() == 16) {
                            selectionAdapter.prefs.edit().putString("f", selectionAdapter.gson.h(colorThemeViewHolder.palette16)).apply();
                        }
                    }
                    // Reached after any theme write, and also for a row that matched no palette.
                    PrefsHelper.put(selectionAdapter.prefs, "didChangeInt", "2");
                    // The old row's check is cleared only if its view holder is currently laid
                    // out; otherwise it returns null and is left alone.
                    recycler.BaseViewHolder findViewHolder = (recycler.BaseViewHolder) selectionAdapter.recyclerView.findViewHolderForAdapterPosition(selectionAdapter.selectedIndex);
                    if (findViewHolder != null) {
                        ((ImageView) findViewHolder.a.findViewById(R.id.chkSelected)).setImageResource(R.drawable.ic_check_off_selections);
                    }
                    // selectedIndex is updated before the clicked view's icon is set, so a later
                    // click compares against the new row.
                    selectionAdapter.selectedIndex = colorThemeViewHolder.c();
                    ((ImageView) view.findViewById(R.id.chkSelected)).setImageResource(R.drawable.ic_check_on_selections);
                    return;
                }
                return;
            case 6:
                // Edits a search preference named by the adapter's type. Types containing "_s"
                // need VIP and use a multi-select list; other types use single selection.
                PreferenceItemHolder preferenceItemHolder = (PreferenceItemHolder) obj;
                // For "iSearchKey" and "gender", reloadInt is set before anything else, so it is
                // written even when the click is later refused.
                if (preferenceItemHolder.owner.type.equals("iSearchKey") || preferenceItemHolder.owner.type.equals("gender")) {
                    PrefsHelper.put(preferenceItemHolder.owner.prefs, "reloadInt", "2");
                }
                MenuAdapter selectionAdapter2 = preferenceItemHolder.owner;
                // The type decides the path: those containing "_s" continue at the VIP check
                // below, and all others stay in this block.
                if (!selectionAdapter2.type.contains("_s")) {
                    // Every type except the h1 pair is a single choice: the old row is unchecked,
                    // the clicked row is checked, and the value at c() minus spanCount is saved
                    // under the type key.
                    if (!selectionAdapter2.type.equals("h1") && !selectionAdapter2.type.equals("h1_s")) {
                        if (preferenceItemHolder.c() != selectionAdapter2.selectedIndex) {
                            recycler.BaseViewHolder findViewHolder2 = (recycler.BaseViewHolder) selectionAdapter2.recyclerView.findViewHolderForAdapterPosition(selectionAdapter2.selectedIndex);
                            if (findViewHolder2 != null) {
                                ((ImageView) findViewHolder2.a.findViewById(R.id.chkSelected)).setImageResource(R.drawable.ic_check_off_selections);
                            }
                            selectionAdapter2.selectedIndex = preferenceItemHolder.c();
                            ((ImageView) view.findViewById(R.id.chkSelected)).setImageResource(R.drawable.ic_check_on_selections);
                            selectionAdapter2.prefs.edit().putString(selectionAdapter2.type, (String) selectionAdapter2.values.get(preferenceItemHolder.c() - preferenceItemHolder.spanCount)).apply();
                        }
                    } else if (preferenceItemHolder.c() < 8) {
                        if (preferenceItemHolder.c() != selectionAdapter2.selectedIndex) {
                            recycler.BaseViewHolder findViewHolder3 = (recycler.BaseViewHolder) selectionAdapter2.recyclerView.findViewHolderForAdapterPosition(selectionAdapter2.selectedIndex);
                            if (findViewHolder3 != null) {
                                ((ImageView) findViewHolder3.a.findViewById(R.id.chkSelected)).setImageResource(R.drawable.ic_check_off_selections);
                            }
                            selectionAdapter2.selectedIndex = preferenceItemHolder.c();
                            ((ImageView) view.findViewById(R.id.chkSelected)).setImageResource(R.drawable.ic_check_on_selections);
                            if (selectionAdapter2.type.equals("h1")) {
                                // First-group values are read at c() - 1, so row 1 maps to values
                                // index 0.
                                selectionAdapter2.prefs.edit().putString("h1", (String) selectionAdapter2.values.get(preferenceItemHolder.c() - 1)).apply();
                            } else if (selectionAdapter2.type.equals("h1_s")) {
                                selectionAdapter2.prefs.edit().putString("h1_s", (String) selectionAdapter2.values.get(preferenceItemHolder.c() - 1)).apply();
                            }
                            // Row 7 and row values.size() are linked. Choosing a first-group row
                            // other than 7 while the second group sits at values.size() moves that
                            // check to values.size() + 1 and writes "na" to h2. Example: 12
                            // values, threshold 12, tap row 3: row 12 is unchecked, row 13 is
                            // checked, and h2 becomes "na".
                            if (preferenceItemHolder.c() != 7 && selectionAdapter2.threshold == selectionAdapter2.values.size()) {
                                recycler.BaseViewHolder findViewHolder4 = (recycler.BaseViewHolder) selectionAdapter2.recyclerView.findViewHolderForAdapterPosition(selectionAdapter2.threshold);
                                if (findViewHolder4 != null) {
                                    ((ImageView) findViewHolder4.a.findViewById(R.id.chkSelected)).setImageResource(R.drawable.ic_check_off_selections);
                                }
                                selectionAdapter2.threshold = selectionAdapter2.values.size() + 1;
                                recycler.BaseViewHolder findViewHolder5 = (recycler.BaseViewHolder) selectionAdapter2.recyclerView.findViewHolderForAdapterPosition(selectionAdapter2.threshold);
                                if (findViewHolder5 != null) {
                                    ((ImageView) findViewHolder5.a.findViewById(R.id.chkSelected)).setImageResource(R.drawable.ic_check_on_selections);
                                }
                                if (selectionAdapter2.type.equals("h1")) {
                                    PrefsHelper.put(selectionAdapter2.prefs, "h2", "na");
                                } else if (selectionAdapter2.type.equals("h1_s")) {
                                    PrefsHelper.put(selectionAdapter2.prefs, "h2_s", "na");
                                }
                            }
                        }
                    } else if (preferenceItemHolder.c() != selectionAdapter2.threshold) {
                        recycler.BaseViewHolder findViewHolder6 = (recycler.BaseViewHolder) selectionAdapter2.recyclerView.findViewHolderForAdapterPosition(selectionAdapter2.threshold);
                        if (findViewHolder6 != null) {
                            ImageView imageView9 = (ImageView) findViewHolder6.a.findViewById(R.id.chkSelected);
                            // Only this path null-checks the looked-up icon before changing it.
                            if (imageView9 != null) {
                                imageView9.setImageResource(R.drawable.ic_check_off_selections);
                            }
                        }
                        selectionAdapter2.threshold = preferenceItemHolder.c();
                        ((ImageView) view.findViewById(R.id.chkSelected)).setImageResource(R.drawable.ic_check_on_selections);
                        if (selectionAdapter2.type.equals("h1")) {
                            // Second-group values are read at c() minus spanCount and saved under
                            // h2 (or h2_s).
                            selectionAdapter2.prefs.edit().putString("h2", (String) selectionAdapter2.values.get(preferenceItemHolder.c() - preferenceItemHolder.spanCount)).apply();
                        } else if (selectionAdapter2.type.equals("h1_s")) {
                            selectionAdapter2.prefs.edit().putString("h2_s", (String) selectionAdapter2.values.get(preferenceItemHolder.c() - preferenceItemHolder.spanCount)).apply();
                        }
                        // The reverse link: choosing row values.size() while the first group is
                        // not at row 7 moves the first check to row 7 and writes "na" to h1.
                        if (preferenceItemHolder.c() == selectionAdapter2.values.size() && selectionAdapter2.selectedIndex != 7) {
                            recycler.BaseViewHolder findViewHolder7 = (recycler.BaseViewHolder) selectionAdapter2.recyclerView.findViewHolderForAdapterPosition(selectionAdapter2.selectedIndex);
                            if (findViewHolder7 != null) {
                                ((ImageView) findViewHolder7.a.findViewById(R.id.chkSelected)).setImageResource(R.drawable.ic_check_off_selections);
                            }
                            selectionAdapter2.selectedIndex = 7;
                            recycler.BaseViewHolder findViewHolder8 = (recycler.BaseViewHolder) selectionAdapter2.recyclerView.findViewHolderForAdapterPosition(7);
                            if (findViewHolder8 != null) {
                                ((ImageView) findViewHolder8.a.findViewById(R.id.chkSelected)).setImageResource(R.drawable.ic_check_on_selections);
                            }
                            if (selectionAdapter2.type.equals("h1")) {
                                PrefsHelper.put(selectionAdapter2.prefs, "h1", "na");
                            } else if (selectionAdapter2.type.equals("h1_s")) {
                                PrefsHelper.put(selectionAdapter2.prefs, "h1_s", "na");
                            }
                        }
                    }
                    // Single-select paths mark getNewProfiles for these two types. didChangeInt is
                    // written on every such click, even when the row was already selected.
                    if (selectionAdapter2.type.equals("iSearchKey") || selectionAdapter2.type.equals("gender")) {
                        PrefsHelper.put(selectionAdapter2.prefs, "getNewProfiles", "2");
                    }
                    PrefsHelper.put(selectionAdapter2.prefs, "didChangeInt", "2");
                    return;
                }
                // Multi-select needs a vipKey other than "0"; a missing key defaults to "0", so it
                // is refused as well. Unlike the theme branch, no list of valid keys is checked.
                if (selectionAdapter2.prefs.getString("vipKey", "0").equals("0")) {
                    EventRouter actionCallback2 = selectionAdapter2.callback;
                    actionCallback2.getClass();
                    int defaultValue = SettingsMain.DEFAULT_VALUE;
                    // The callback's target must be a SettingsMain, which supplies the strings and
                    // the upgrade action (DialogActionListener mode 13).
                    SettingsMain settingsMain = (SettingsMain) actionCallback2.target;
                    h.e_2 create3 = new A6.n_2(settingsMain).c();
                    create3.setTitle(settingsMain.getString(R.string.vip_upgrade_title));
                    create3.j(settingsMain.getString(R.string.vip_upgrade_content));
                    create3.i(-2, settingsMain.getString(R.string.name_cancel), new DismissListener(23));
                    create3.i(-1, settingsMain.getString(R.string.vip_upgrade_button), new DialogActionListener(settingsMain, 13));
                    create3.show();
                    return;
                }
                ImageView imageView10 = (ImageView) view.findViewById(R.id.chkSelected);
                // reloadInt is set and nextTimeQuery is removed before the toggle, so both happen
                // even when the limit dialog refuses the change.
                PrefsHelper.put(selectionAdapter2.prefs, "reloadInt", "2");
                PrefsHelper.remove(selectionAdapter2.prefs, "nextTimeQuery");
                // For h1_s, rows above 6 toggle entries in the separate h2_s list, with values
                // read at c() - 2.
                if (selectionAdapter2.type.equals("h1_s") && preferenceItemHolder.c() > 6) {
                    // The stored JSON is read with listType. A missing or unreadable value that
                    // leaves null is replaced by an empty list, so the contains check below is
                    // safe.
                    preferenceItemHolder.secondarySelections = (ArrayList) selectionAdapter2.gson.d(selectionAdapter2.prefs.getString("h2_s", null), preferenceItemHolder.listType);
                    if (preferenceItemHolder.secondarySelections == null) {
                        preferenceItemHolder.secondarySelections = new ArrayList<>();
                    }
                    // A toggle: an entry already present is removed, a new one is refused with the
                    // limit dialog once 3 are held, and otherwise it is added. Each change
                    // rewrites the whole list under h2_s.
                    if (preferenceItemHolder.secondarySelections.contains(selectionAdapter2.values.get(preferenceItemHolder.c() - 2))) {
                        imageView10.setImageResource(R.drawable.ic_check_off_on_selections);
                        preferenceItemHolder.secondarySelections.remove(selectionAdapter2.values.get(preferenceItemHolder.c() - 2));
                        SharedPreferences.Editor edit = selectionAdapter2.prefs.edit();
                        PrefsHelper.saveList(selectionAdapter2.gson, preferenceItemHolder.secondarySelections, edit, "h2_s");
                    } else if (preferenceItemHolder.secondarySelections.size() == 3) {
                        h.e_2 create4 = new A6.n_2(selectionAdapter2.context).c();
                        create4.setTitle(selectionAdapter2.context.getString(R.string.maxim));
                        create4.i(-1, "OK", new DismissClickListener(14));
                        create4.show();
                    } else {
                        imageView10.setImageResource(R.drawable.ic_check_on_on_selections);
                        preferenceItemHolder.secondarySelections.add((String) selectionAdapter2.values.get(preferenceItemHolder.c() - 2));
                        SharedPreferences.Editor edit2 = selectionAdapter2.prefs.edit();
                        PrefsHelper.saveList(selectionAdapter2.gson, preferenceItemHolder.secondarySelections, edit2, "h2_s");
                    }
                } else {
                    // All other rows toggle entries in the list stored under the type key itself,
                    // with values read at c() - 1.
                    preferenceItemHolder.savedValue = selectionAdapter2.prefs.getString(selectionAdapter2.type, null);
                    preferenceItemHolder.selectedItems = (ArrayList) selectionAdapter2.gson.d(preferenceItemHolder.savedValue, preferenceItemHolder.listType);
                    if (preferenceItemHolder.selectedItems == null) {
                        preferenceItemHolder.selectedItems = new ArrayList<>();
                    }
                    if (preferenceItemHolder.selectedItems.contains(selectionAdapter2.values.get(preferenceItemHolder.c() - 1))) {
                        imageView10.setImageResource(R.drawable.ic_check_off_on_selections);
                        preferenceItemHolder.selectedItems.remove(selectionAdapter2.values.get(preferenceItemHolder.c() - 1));
                        SharedPreferences.Editor edit3 = selectionAdapter2.prefs.edit();
                        PrefsHelper.saveList(selectionAdapter2.gson, preferenceItemHolder.selectedItems, edit3, selectionAdapter2.type);
                    } else if ((selectionAdapter2.type.equals("h1_s") && preferenceItemHolder.selectedItems.size() == 5) || preferenceItemHolder.selectedItems.size() + 1 == selectionAdapter2.values.size()) {
                        h.e_2 create5 = new A6.n_2(selectionAdapter2.context).c();
                        create5.setTitle(selectionAdapter2.context.getString(R.string.maxim));
                        create5.i(-1, "OK", new DismissClickListener(15));
                        create5.show();
                    } else {
                        imageView10.setImageResource(R.drawable.ic_check_on_on_selections);
                        preferenceItemHolder.selectedItems.add((String) selectionAdapter2.values.get(preferenceItemHolder.c() - 1));
                        SharedPreferences.Editor edit4 = selectionAdapter2.prefs.edit();
                        PrefsHelper.saveList(selectionAdapter2.gson, preferenceItemHolder.selectedItems, edit4, selectionAdapter2.type);
                    }
                }
                // Both flags are written after every multi-select click that passes the VIP check,
                // including one refused by a limit dialog.
                PrefsHelper.put(selectionAdapter2.prefs, "didChangeInt", "2");
                PrefsHelper.put(selectionAdapter2.prefs, "getNewProfiles", "2");
                return;
            case 7:
                ((r3.e_2) obj).cancel();
                return;
            case 8:
                // A 1000 ms debounce on lastTapTime. The cast happens inside the check, so a wrong
                // target type fails before any state is written.
                if (SystemClock.elapsedRealtime() - ((StartIntro1) obj).lastTapTime < 1000) {
                    return;
                }
                StartIntro1 startIntro1 = (StartIntro1) obj;
                startIntro1.lastTapTime = SystemClock.elapsedRealtime();
                // loginState and the sign-up attempt counter (starting from 0 when missing) are
                // written before the provider checks, so an attempt that throws below still
                // counts.
                startIntro1.loginState = 2;
                SharedPreferences.Editor edit5 = startIntro1.preferences.edit();
                edit5.putInt("trySignUpInt", startIntro1.preferences.getInt("trySignUpInt", 0) + 1).apply();
                Bundle bundle = new Bundle();
                Set<String> set = R1.d_2.c;
                // "facebook.com" must appear in either provider set, or IllegalArgumentException
                // is thrown at the end of this branch.
                if (set.contains("facebook.com") || R1.d_2.d.contains("facebook.com")) {
                    // When this flag is false, a RuntimeException is thrown instead of building
                    // the sign-in intent.
                    if (a2.d_2.b) {
                        r1.g_2.g(R1.d_2.g, "Facebook provider unconfigured. Make sure to add a `facebook_application_id` string. See the docs for more info: https://github.com/firebase/FirebaseUI-Android/blob/master/auth/README.md#facebook", R.string.facebook_application_id);
                        // A protocol scheme still equal to the literal "fbYOUR_APP_ID" only
                        // produces a warning in the log, and the flow carries on.
                        if (R1.d_2.g.getString(R.string.facebook_login_protocol_scheme).equals("fbYOUR_APP_ID")) {
                            Log.w("FacebookBuilder", "Facebook provider unconfigured for Chrome Custom Tabs.");
                        }
                        List asList = Arrays.asList("email", "public_profile");
                        // The permissions are copied into an ArrayList because putStringArrayList
                        // needs an ArrayList, and Arrays.asList does not return one.
                        bundle.putStringArrayList("extra_facebook_permissions", new ArrayList<>(asList));
                        R1.b_2 idpConfig = new R1.b_2(bundle, "facebook.com");
                        R1.b_2 build = new M7.r_2(8).m();
                        Bundle bundle2 = new Bundle();
                        // "apple.com" is checked only after the first two configurations are
                        // built; if it is absent from both sets, the click ends with
                        // IllegalArgumentException.
                        if (!set.contains("apple.com") && !R1.d_2.d.contains("apple.com")) {
                            throw new IllegalArgumentException("Unknown provider: apple.com");
                        }
                        bundle2.putString("generic_oauth_provider_id", "apple.com");
                        bundle2.putString("generic_oauth_provider_name", "Apple");
                        bundle2.putInt("generic_oauth_button_id", R.layout.apple_oauth_button);
                        // Three provider configurations are passed in this order: the
                        // "facebook.com" one, the one built from M7.r_2, and the "apple.com" one.
                        List asList2 = Arrays.asList(idpConfig, build, new R1.b_2(bundle2, "apple.com"));
                        R1.d_2 authUi = R1.d_2.a();
                        R1.c_2 idpBuilder = new R1.c_2(authUi);
                        idpBuilder.b(asList2);
                        idpBuilder.c();
                        idpBuilder.b = R.drawable.firebase_auth_120dp;
                        // This intent is always built. When second is 2 it is replaced by one
                        // built from the same providers with d and e set to false.
                        Intent intent = idpBuilder.a();
                        if (startIntro1.second == 2) {
                            R1.d_2 authUi2 = R1.d_2.a();
                            R1.c_2 idpBuilder2 = new R1.c_2(authUi2);
                            idpBuilder2.b(asList2);
                            idpBuilder2.c();
                            idpBuilder2.b = R.drawable.firebase_auth_120dp;
                            idpBuilder2.d = false;
                            idpBuilder2.e = false;
                            intent = idpBuilder2.a();
                        }
                        // The chosen intent is handed to signInLauncher, which owns the result.
                        startIntro1.signInLauncher.a(intent);
                        return;
                    }
                    throw new RuntimeException("Facebook provider cannot be configured without dependency. Did you forget to add 'com.facebook.android:facebook-login:VERSION' dependency?");
                }
                throw new IllegalArgumentException("Unknown provider: facebook.com");
            default:
                // Toggles the unit preference between "km" and "mi" and refills myDataset with
                // matching height labels. The list is cleared first so old labels never mix with
                // new ones.
                StartIntro2 startIntro2 = (StartIntro2) obj;
                startIntro2.myDataset.clear();
                // A missing distanceKeySize reads as "km", so the first tap switches to "mi" with
                // feet labels. Any value other than "mi" also switches to "mi"; only "mi" switches
                // back to "km" with centimetre labels.
                if (!startIntro2.prefs.getString("distanceKeySize", "km").equals("mi")) {
                    PrefsHelper.put(startIntro2.prefs, "distanceKey", "mi");
                    PrefsHelper.put(startIntro2.prefs, "distanceKeySize", "mi");
                    ArrayList<String> arrayList3 = startIntro2.myDataset;
                    GraphRequestHelper graphRequestHelper = startIntro2.helper;
                    Resources resources = startIntro2.getResources();
                    arrayList3.addAll(GraphRequestHelper.getHeightLabelsFt(resources));
                } else {
                    PrefsHelper.put(startIntro2.prefs, "distanceKey", "km");
                    PrefsHelper.put(startIntro2.prefs, "distanceKeySize", "km");
                    ArrayList<String> arrayList4 = startIntro2.myDataset;
                    GraphRequestHelper graphRequestHelper2 = startIntro2.helper;
                    Resources resources2 = startIntro2.getResources();
                    graphRequestHelper2.getClass();
                    arrayList4.addAll(GraphRequestHelper.getHeightLabelsCm(resources2));
                }
                // d() is called on the adapter only after myDataset has been refilled, so it never
                // sees the list in its empty state.
                startIntro2.adapter.d();
                return;
        }
    }
}
