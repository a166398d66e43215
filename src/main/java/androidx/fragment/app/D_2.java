/*
 * Handles the system back press for each screen of the app, one instance per screen, built with
 * that screen and a mode number. handleOnBackPressed switches on mode and casts e to the class
 * that mode expects, so a mode paired with the wrong screen throws ClassCastException at the first
 * back press. Most branches finish the screen behind a short debounce: the last accepted press is
 * stored on the screen itself (lastClickTime or lastBackPressTime) and compared with
 * SystemClock.elapsedRealtime(). Screens with overlays close the overlay first and return, so
 * finishing takes a second press.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import androidx.activity.OnBackPressedCallback;

import app.ui.DialogActionListener;

import com.bridezo.android.Account;
import com.bridezo.android.Audio;
import com.bridezo.android.Chat;
import com.bridezo.android.ChatList;
import com.bridezo.android.EditLocation;
import com.bridezo.android.EditProfile;
import com.bridezo.android.EditSearch;
import com.bridezo.android.MainActivity;
import com.bridezo.android.Me;
import com.bridezo.android.PowerBooster;
import com.bridezo.android.Profile;
import com.bridezo.android.R;
import com.bridezo.android.ReplayUsers;
import com.bridezo.android.SettingsTextField;
import com.bridezo.android.VIP;
import com.bridezo.android.Weiterempfehlen;

/**
 * The back-press callback of every screen; mode picks the screen. Back does what the screen's Up
 * (home) item does, after closing an open overlay. The intro screens ask before they end the intro.
 */
public final class D_2 extends OnBackPressedCallback {
    /** The screen. DialogActionListener reads it back from the dialog's button listener. */
    public final Object e;
    /**
     * Chooses the branch of handleOnBackPressed and the cast applied to e. A value without its own
     * case falls to default, which only needs e to be an Activity.
     */
    public final int mode;

    public D_2(Object activity, int mode) {
        // Passing true enables the callback as soon as it is built, so it takes every back press
        // for as long as it stays registered.
        super(true);
        this.e = activity;
        this.mode = mode;
    }

    @Override
    public void handleOnBackPressed() {
        switch (mode) {
            case 1: {
                Account account = (Account) e;
                // The debounce drops a press that comes within 1000 ms of the last accepted one.
                // Example: stored 5000, press at 5600 gives 600 < 1000, so it is ignored; a press
                // at 6100 gives 1100, so the screen finishes. elapsedRealtime keeps running when
                // the wall clock is changed, so setting the time cannot shorten or stretch the
                // window.
                if (SystemClock.elapsedRealtime() - account.lastClickTime < 1000L) {
                    return;
                }
                // The time is stored before finish() so that a press arriving while the screen is
                // closing falls inside the window.
                account.lastClickTime = SystemClock.elapsedRealtime();
                account.finish();
                return;
            }
            case 2: {
                Audio audio = (Audio) e;
                audio.pausePlayer(1);
                audio.pausePlayer(2);
                audio.finish();
                return;
            }
            case 3: {
                Chat chat = (Chat) e;
                // An open image overlay goes first; while the leave overlay is up (mode 2) back is
                // ignored, as Up is.
                if (chat.overlayCount == 2) {
                    Chat.dismissOverlay(chat);
                } else if (chat.mode != 2) {
                    chat.leaveChat();
                }
                return;
            }
            case 4: {
                ChatList chatList = (ChatList) e;
                // Each check consumes the press when it matches. The chat overlay wins over the
                // intro, and only with neither open does the list stop its sound and close.
                if (chatList.uiState == 2) {
                    chatList.closeChatOverlay();
                    return;
                }
                if (chatList.introState == 2) {
                    ChatList.closeIntro(chatList);
                    return;
                }
                if (chatList.mediaPlayer != null) {
                    chatList.stopSoundAnimation();
                    // With the field cleared, later checks of mediaPlayer on this screen see no
                    // clip in play.
                    chatList.mediaPlayer = null;
                }
                // As the only activity of the task, the list opens the main screen first.
                if (chatList.isTaskRoot()) {
                    chatList.startActivity(new Intent(chatList, MainActivity.class));
                }
                chatList.finish();
                return;
            }
            case 5: {
                EditLocation screen = (EditLocation) e;
                // The edit screens use a 500 ms window, half the one of Account. Example: stored
                // 2000, press at 2400 is ignored, press at 2500 closes.
                if (SystemClock.elapsedRealtime() - screen.lastClickTime < 500) {
                    return;
                }
                screen.lastClickTime = SystemClock.elapsedRealtime();
                screen.finish();
                return;
            }
            case 6: {
                EditProfile screen = (EditProfile) e;
                if (SystemClock.elapsedRealtime() - screen.lastClickTime < 500) {
                    return;
                }
                screen.lastClickTime = SystemClock.elapsedRealtime();
                screen.player = null;
                screen.finish();
                return;
            }
            case 7: {
                EditSearch screen = (EditSearch) e;
                if (SystemClock.elapsedRealtime() - screen.lastClickTime < 500) {
                    return;
                }
                screen.lastClickTime = SystemClock.elapsedRealtime();
                screen.finish();
                return;
            }
            case 11: {
                Me me = (Me) e;
                if (SystemClock.elapsedRealtime() - me.lastBackPressTime < 1000L) {
                    return;
                }
                me.lastBackPressTime = SystemClock.elapsedRealtime();
                me.finish();
                return;
            }
            case 12: {
                PowerBooster screen = (PowerBooster) e;
                if (SystemClock.elapsedRealtime() - screen.lastClickTime < 1000) {
                    return;
                }
                screen.lastClickTime = SystemClock.elapsedRealtime();
                screen.finish();
                return;
            }
            case 13: {
                Profile profile = (Profile) e;
                // Closing the overlay leaves lastClickTime untouched. A press right after the
                // close still finishes the screen if 500 ms have passed since the last stored
                // time.
                if (profile.overlayState == 2) {
                    Profile.closeOverlay(profile);
                    return;
                }
                if (SystemClock.elapsedRealtime() - profile.lastClickTime < 500) {
                    return;
                }
                profile.lastClickTime = SystemClock.elapsedRealtime();
                profile.finish();
                return;
            }
            case 14: {
                ReplayUsers screen = (ReplayUsers) e;
                if (SystemClock.elapsedRealtime() - screen.lastClickTime < 1000) {
                    return;
                }
                screen.lastClickTime = SystemClock.elapsedRealtime();
                screen.finish();
                return;
            }
            case 17:
                ((SettingsTextField) e).confirmDiscard();
                return;
            case 18:
            case 19: {
                // Listener 14 ends StartIntro2's intro, listener 15 StartIntro3's.
                Activity intro = (Activity) e;
                // A new dialog is built and shown on each press, so pressing back while one is
                // open stacks another on top.
                A6.n_2 builder = new A6.n_2(intro);
                builder.o(R.string.end_intro_title);
                builder.i(R.string.end_intro_message);
                builder.l(R.string.end_intro, new DialogActionListener(this, mode == 18 ? 14 : 15));
                builder.j(android.R.string.cancel, null);
                // c() builds the dialog from the title, message and buttons set above, and show()
                // puts it on screen.
                builder.c().show();
                return;
            }
            case 20: {
                VIP vip = (VIP) e;
                if (SystemClock.elapsedRealtime() - vip.lastBackPressTime < 1000) {
                    return;
                }
                vip.lastBackPressTime = SystemClock.elapsedRealtime();
                vip.finish();
                return;
            }
            case 21: {
                Weiterempfehlen screen = (Weiterempfehlen) e;
                if (SystemClock.elapsedRealtime() - screen.lastClickTime < 1000L) {
                    return;
                }
                screen.lastClickTime = SystemClock.elapsedRealtime();
                screen.finish();
                return;
            }
            default:
                // Licences (8), LicencesView (9), MainActivity (10), SettingsMain (15) and
                // SettingsSeg (16) close at once.
                ((Activity) e).finish();
        }
    }
}
