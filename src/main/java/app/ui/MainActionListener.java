/*
 * Handles clicks on MainActivity controls, with one listener class serving every button and popup
 * choice through actionId. Most ids close popups and call a MainActivity method. Others start
 * activities, step through an info prompt, or widen the search filters kept in SharedPreferences
 * before restarting the search. State lives on the activity and in its prefs, which several ids
 * read and update.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import com.bridezo.android.Audio;
import com.bridezo.android.Chat;
import com.bridezo.android.EditLocation;
import com.bridezo.android.EditProfile;
import com.bridezo.android.MainActivity;
import com.bridezo.android.R;
import com.bridezo.android.ReplayUsers;

import java.util.ArrayList;
import java.util.Locale;

import util.PrefsHelper;

public final class MainActionListener implements View.OnClickListener {
    public final int actionId;

    public MainActionListener(MainActivity activity, int id){
        this.actionId = id;
        this.activity = activity;
    }

    public final MainActivity activity;
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                // The selected user's id is passed to Chat and removed from the notOpenedArray
                // JSON list; the list is written back only when it actually contained the id.
                Intent in1 = new Intent(activity, Chat.class);
                in1.putExtra("userID", activity.selectedChat.userId);
                in1.putExtra("userName", activity.selectedChat.userName);
                String notOpenedList = this.activity.prefs.getString("notOpenedArray", null);
                X5.a_2 token = new StringListTypeToken2();
                activity.notOpenedIds = activity.gson.fromJson(notOpenedList, token.b);
                // Gson yields null for a missing preference, so an empty list is used instead.
                if (activity.notOpenedIds == null) {
                    activity.notOpenedIds = new ArrayList<>();
                }
                if (activity.notOpenedIds.contains(activity.selectedChat.userId)) {
                    activity.notOpenedIds.remove(activity.selectedChat.userId);
                    String json = activity.gson.toJson(activity.notOpenedIds);
                    PrefsHelper.putString(activity.prefs, "notOpenedArray", json);
                }
                // refreshTimer is cancelled before the activity is left, so it does not fire while
                // Chat is in front.
                activity.chatState = 2;
                activity.refreshTimer.cancel();
                activity.startActivity(in1);
                return;
            }
            case 1: {
                Intent in = new Intent(activity, EditLocation.class);
                activity.startActivity(in);
                return;
            }
            case 2: {
                // While qInfo is set, qInfoInt moves 0 → 1 → 2 on successive taps: 0 opens a URL,
                // 1 opens EditProfile, and 2 (also the default when unset) falls through to the
                // own-profile path, as does a missing qInfo.
                if (activity.prefs.getString("qInfo", null) != null) {
                    if (activity.prefs.getInt("qInfoInt", 2) == 0) {
                        activity.prefs.edit().putInt("qInfoInt", 1).apply();
                        activity.qInfoText.setText(activity.getString(R.string.info_center_title));
                        String lang = Locale.getDefault().getLanguage();
                        // Languages starting with "de" use the regelDE preference and all others
                        // regelEN, each with its own built-in fallback.
                        final String regelnURL = lang.startsWith("de") ? activity.prefs.getString("regelDE", "https://www.dating.example/nutzungsbedingungen") : activity.prefs.getString("regelEN", "https://en.dating.example/nutzungsbedingungen");
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(regelnURL));
                        activity.startActivity(i);
                        return;
                    }
                    if (activity.prefs.getInt("qInfoInt", 2) == 1) {
                        activity.prefs.edit().putInt("qInfoInt", 2).apply();
                        activity.qInfoText.setText(activity.getString(R.string.info_center_profile));
                        Intent in = new Intent(activity, EditProfile.class);
                        activity.startActivity(in);
                        return;
                    }
                }
                // Fallback path: clears showMyProfile, reloads the own profile and returns to tab
                // 0 before refreshing the cards.
                PrefsHelper.removeKey(activity.prefs, "showMyProfile");
                activity.appHelper.loadOwnProfile(activity.context);
                activity.currentTab = 0;
                activity.refreshCards();
                return;
            }
            case 3: {
                MainActivity.restartSearch(activity);
                return;
            }
            case 4: {
                activity.hidePopups();
                activity.confirmPopupAction();
                return;
            }
            case 5: {
                activity.hidePopups();
                activity.alternatePopupAction();
                return;
            }
            case 6:
                activity.hidePopups();
                activity.secondaryPopupAction();
                return;
            case 7: {
                activity.hidePopups();
                // The current chat opens only if it is set and is neither leftChat nor rightChat,
                // the chats on the two cards.
                if (activity.currentChat == null || activity.currentChat == activity.leftChat || activity.currentChat == activity.rightChat) {
                    return;
                }
                activity.openCurrentChat();
                return;
            }
            case 8: {
                MainActivity.editProfileField(activity, "e");
                return;
            }
            case 9: {
                activity.hidePopups();
                return;
            }
            case 10:
                // Id 10 has no return, so after removing askEducationLaterInt it falls through to
                // the hide-popups exit shared by 12, 16, 18, 19, 21 and 25.
                activity.prefs.edit().remove("askEducationLaterInt").apply();
            case 12:
            case 16:
            case 18:
            case 19:
            case 21:
            case 25: {
                activity.hidePopups();
                return;
            }
            case 11: {
                MainActivity.editProfileField(activity, "j");
                return;
            }
            case 13: {
                // The radius grows by 20 but never past maxRadius and is stored as a whole number,
                // e.g. 60 becomes 80 and 240 with max 250 becomes 250. Values are parsed as
                // floats, so a stored "60.5" gives 80.
                float r = Float.parseFloat(activity.prefs.getString("radius", "60"));
                float maxR = Float.parseFloat(activity.prefs.getString("maxRadius", "250"));
                float newR = Math.min(maxR, r + 20.0f);
                activity.prefs.edit().putString("radius", String.valueOf((int) newR)).apply();
                String minA = activity.prefs.getString("minAge", "18");
                int min = Integer.parseInt(minA);
                String maxA = activity.prefs.getString("maxAge", "99");
                int max = Integer.parseInt(maxA);
                // lowerAge and upperAge fall back to minAge and maxAge when unset.
                String la = this.activity.prefs.getString("lowerAge", this.activity.prefs.getString("minAge", "18"));
                int la1 = Integer.parseInt(la);
                String ua = this.activity.prefs.getString("upperAge", this.activity.prefs.getString("maxAge", "99"));
                int ua1 = Integer.parseInt(ua);
                // Each age bound moves 3 years outward, clamped to minAge and maxAge; e.g. 25–40
                // with limits 18–99 becomes 22–43, while a lower bound of 20 becomes 18.
                int la2 = Math.max(min, la1 - 3);
                activity.prefs.edit().putString("lowerAge", String.valueOf(la2)).apply();
                int ua2 = Math.min(max, ua1 + 3);
                activity.prefs.edit().putString("upperAge", String.valueOf(ua2)).apply();
                // These filter keys are removed so the restarted search runs without them.
                PrefsHelper.removeKey(activity.prefs, "onlyActive7");
                PrefsHelper.removeKey(activity.prefs, "h1_s");
                PrefsHelper.removeKey(activity.prefs, "h2_s");
                PrefsHelper.removeKey(activity.prefs, "k_s");
                PrefsHelper.removeKey(activity.prefs, "p_s");
                PrefsHelper.removeKey(activity.prefs, "r_s");
                this.activity.prefs.edit().remove("s_s").apply();
                MainActivity.restartSearch(activity);
                return;
            }
            case 14: {
                // Ids 14, 17 and 22 each clear their own ask…LaterInt preference and close the
                // popup, while 20 clears askImproveLaterInt and opens profile field "b" instead.
                this.activity.prefs.edit().remove("askHobbyLaterInt").apply();
                activity.hidePopups();
                return;
            }
            case 15: {
                MainActivity.editProfileField(activity, "b");
                return;
            }
            case 17: {
                this.activity.prefs.edit().remove("askBeschreibungLaterInt").apply();
                activity.hidePopups();
                return;
            }
            case 20: {
                this.activity.prefs.edit().remove("askImproveLaterInt").apply();
                MainActivity.editProfileField(activity, "b");
                return;
            }
            case 22: {
                this.activity.prefs.edit().remove("askImproveLaterInt").apply();
                activity.hidePopups();
                return;
            }
            case 23: {
                activity.hidePopups();
                // Ignore repeated taps within 300 ms
                if (SystemClock.elapsedRealtime() - activity.lastAudioOpenTime >= 300L) {
                    // The timestamp is updated only when Audio is actually started.
                    activity.lastAudioOpenTime = SystemClock.elapsedRealtime();
                    Intent in5 = new Intent(activity, Audio.class);
                    activity.startActivity(in5);
                    return;
                }
                return;
            }
            case 24: {
                MainActivity.showOptions(activity);
                return;
            }
            case 26: {
                this.activity.prefs.edit().putString("askAddAudio3", "2").apply();
                activity.hidePopups();
                return;
            }
            case 27: {
                Intent in4 = new Intent(activity, ReplayUsers.class);
                activity.startActivity(in4);
                return;
            }
            case 28: {
                activity.refreshTimer.cancel();
                activity.hidePopups();
                activity.resumeMatching();
                return;
            }
            default: {
                // Every id from 0 to 28 has its own case, so only ids outside that range reach
                // handleDefaultAction.
                MainActivity.handleDefaultAction(activity);
                return;
            }
        }
    }
}
