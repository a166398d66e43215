/*
 * Handles a successful task result in one of three modes chosen by kind. Kind 0 copies a loaded
 * user document into SharedPreferences (ban flags, VIP state, boosts, block list and a discount
 * deal), and may write a deal document to Firestore or start a connection that shows the deal.
 * Kind 1 records when a report was sent, and any other kind marks a pending chat message as
 * delivered. The four Object fields are cast differently per kind, so the constructor arguments
 * must match the kind that is passed.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.bridezo.android.Chat;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import com.google.firebase.auth.FirebaseUser;
import billing.LocationCallbackHandler;
import app.graph.GraphRequestHelper;
import store.ChatTaskResult;
import util.PrefsHelper;
import time.FirestoreTimestamp;

public final class SuccessListener2 implements OnSuccessListener {
    // 0: user document loaded, 1: report sent, other: pending message delivered
    public final int kind;
    public final Object owner;
    public final Object context;
    public final Object prefs;
    public final Object extra;

    /**
     * Field roles by kind: 0 takes an AppHelper, a Context, SharedPreferences and a FirebaseUser;
     * default takes a Chat, a Gson Type for the sendTasks map, a task key String and the message
     * HashMap.
     */
    public SuccessListener2(Object owner, Object context, Object prefs, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
        this.prefs = prefs;
        this.extra = extra;
    }

    /**
     * Always builds kind 1; extra is the id appended to the report_ key. The argument order
     * differs from the general constructor.
     */
    public SuccessListener2(AppHelper owner, SharedPreferences prefs, String extra, h.g_2 context) {
        this.kind = 1;
        this.owner = owner;
        this.prefs = prefs;
        this.extra = extra;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 0: {
                ChatTaskResult document = (ChatTaskResult) result;
                Context ctx = (Context) this.context;
                AppHelper helper = (AppHelper) this.owner;
                SharedPreferences sp = (SharedPreferences) this.prefs;
                if (document.exists()) {
                    // Both ban types need the timestamp t, which is stored as epoch milliseconds
                    // in text; w maps to ban type 1 and wa to type 2, and each missing pair
                    // removes its own preference.
                    if (document.get("t") != null && document.get("w") != null) {
                        NotificationHelper.applyBan(String.valueOf(document.get("w")), String.valueOf(document.getDate("t").getTime()), 1, ctx);
                    } else {
                        PrefsHelper.remove(sp, "banned");
                    }

                    if (document.get("t") != null && document.get("wa") != null) {
                        NotificationHelper.applyBan(String.valueOf(document.get("wa")), String.valueOf(document.getDate("t").getTime()), 2, ctx);
                    } else {
                        PrefsHelper.remove(sp, "bannedAudio");
                    }

                    // Only presence matters here; if introOffer is absent, the stored value is
                    // left as it was.
                    if (document.get("introOffer") != null) {
                        PrefsHelper.putString(sp, "introOffer", "2");
                    }

                    // When pb is missing, extraBoost is reset to "0" rather than removed.
                    if (document.get("pb") != null) {
                        sp.edit().putString("extraBoost", String.valueOf(document.get("pb"))).apply();
                    } else {
                        PrefsHelper.putString(sp, "extraBoost", "0");
                    }

                    if (document.get("mail") != null) {
                        sp.edit().putString("userMail", String.valueOf(document.get("mail"))).apply();
                    } else {
                        PrefsHelper.remove(sp, "userMail");
                    }

                    // VIP precedence is v, then vtP, then vt, then none. For example, with no v
                    // and a vtP later than helper.currentDate, vipKey becomes "12"; with only a
                    // future vt it becomes "2"; a v of "0" removes the key.
                    if (document.get("v") != null) {
                        if (String.valueOf(document.get("v")).equals("0")) {
                            PrefsHelper.remove(sp, "vipKey");
                        } else {
                            sp.edit().putString("vipKey", String.valueOf(document.get("v"))).apply();
                        }

                        helper.onVipChanged(ctx, sp);
                    } else if (document.get("vtP") != null) {
                        // Expiry is compared with helper.currentDate(ctx), not with the device
                        // clock directly.
                        if (document.getDate("vtP").getTime() > helper.currentDate(ctx).getTime()) {
                            PrefsHelper.putString(sp, "vipKey", "12");
                        } else {
                            PrefsHelper.remove(sp, "vipKey");
                        }

                        helper.onVipChanged(ctx, sp);
                    } else if (document.get("vt") != null) {
                        if (document.getDate("vt").getTime() > helper.currentDate(ctx).getTime()) {
                            PrefsHelper.putString(sp, "vipKey", "2");
                        } else {
                            PrefsHelper.remove(sp, "vipKey");
                        }

                        helper.onVipChanged(ctx, sp);
                    } else {
                        // With no VIP field, onVipChanged runs only if a non-"0" value was stored
                        // before, and the VIP-only settings below are cleared.
                        String oldVip = sp.getString("vipKey", "0");
                        sp.edit().remove("vipKey").apply();
                        if (!oldVip.equals("0")) {
                            helper.onVipChanged(ctx, sp);
                        }

                        if (sp.getString("onlyActive7", (String) null) != null) {
                            PrefsHelper.remove(sp, "onlyActive7");
                        }

                        if (sp.getString("h1_s", (String) null) != null) {
                            PrefsHelper.remove(sp, "h1_s");
                        }

                        if (sp.getString("h2_s", (String) null) != null) {
                            PrefsHelper.remove(sp, "h2_s");
                        }

                        if (sp.getString("k_s", (String) null) != null) {
                            PrefsHelper.remove(sp, "k_s");
                        }

                        if (sp.getString("p_s", (String) null) != null) {
                            PrefsHelper.remove(sp, "p_s");
                        }

                        if (sp.getString("r_s", (String) null) != null) {
                            PrefsHelper.remove(sp, "r_s");
                        }

                        if (sp.getString("s_s", (String) null) != null) {
                            PrefsHelper.remove(sp, "s_s");
                        }

                        // The three platinum location keys are removed together if any one of them
                        // is set.
                        if (sp.getFloat("platinumLat", 0.0F) != 0.0F || sp.getFloat("platinumLon", 0.0F) != 0.0F || sp.getString("chosenOrt", (String) null) != null) {
                            sp.edit().remove("platinumLat").apply();
                            sp.edit().remove("platinumLon").apply();
                            sp.edit().remove("chosenOrt").apply();
                        }
                    }

                    // subscriptionID is only overwritten, never removed when vId is absent.
                    if (document.get("vId") != null) {
                        sp.edit().putString("subscriptionID", String.valueOf(document.get("vId"))).apply();
                    }

                    // This runs after the VIP branches, so the vip analytics flag reflects the
                    // state just written.
                    if (AppHelper.isVip(sp)) {
                        FirebaseAnalytics.getInstance(ctx).a.zzb("vip", "true");
                    } else {
                        FirebaseAnalytics.getInstance(ctx).a.zzb("vip", "false");
                    }

                    // For each entry in p, a value of "y" sets heBlockedMe_<key> to "yes" and any
                    // other value removes it; users missing from the map keep their stored flag.
                    if (document.get("p") != null) {
                        HashMap blockMap = (HashMap) document.get("p");

                        Objects.requireNonNull(blockMap);

                        Iterator iterator = blockMap.entrySet().iterator();

                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            if (((String) entry.getValue()).equals("y")) {
                                sp.edit().putString("heBlockedMe_" + (String) entry.getKey(), "yes").apply();
                            } else {
                                sp.edit().remove("heBlockedMe_" + (String) entry.getKey()).apply();
                            }
                        }
                    }

                    // The user's uid builds the yDeal document paths below.
                    FirebaseUser user = (FirebaseUser) this.extra;
                    if (document.get("zD") != null) {
                        HashMap deal = (HashMap) document.get("zD");
                        if (deal != null) {
                            // A deal is accepted only with k, p and at least one of dV or dP;
                            // otherwise all deal data is cleared.
                            if ((deal.get("dV") != null || deal.get("dP") != null) && deal.get("k") != null && deal.get("p") != null) {
                                long dealTime;
                                if (deal.get("dV") != null) {
                                    sp.edit().putString("dealV", String.valueOf(deal.get("dV"))).apply();
                                } else {
                                    PrefsHelper.remove(sp, "dealV");
                                }

                                if (deal.get("dP") != null) {
                                    sp.edit().putString("dealP", String.valueOf(deal.get("dP"))).apply();
                                } else {
                                    PrefsHelper.remove(sp, "dealP");
                                }

                                String dealKey = String.valueOf(deal.get("k"));
                                sp.edit().putString("dealK", dealKey).apply();
                                sp.edit().putString("dealPercent", String.valueOf(deal.get("p"))).apply();
                                if (deal.get("t") != null) {
                                    FirestoreTimestamp timestamp = (FirestoreTimestamp) deal.get("t");
                                    // Converts the timestamp to milliseconds: seconds 1000 and
                                    // nanoseconds 500000000 give 1000000 + 500 = 1000500.
                                    dealTime = new Date(timestamp.seconds * 1000 + timestamp.nanoseconds / 1000000).getTime();
                                } else {
                                    // Without t, the deal ends 86400000 ms (24 hours) from now,
                                    // and a startDeal document is written unless the user has both
                                    // a subscription and premium; dT is "p" when dP exists and "v"
                                    // otherwise.
                                    dealTime = Calendar.getInstance().getTimeInMillis() + 86400000L;
                                    if (!helper.hasSubscription(ctx, sp) || !helper.hasPremium(ctx, sp)) {
                                        HashMap dealData = new HashMap<>();
                                        dealData.put("d", "a");
                                        dealData.put("k", dealKey);
                                        dealData.put("p", String.valueOf(deal.get("p")));
                                        dealData.put("t", U4.m_2.timestamp);
                                        if (deal.get("dP") != null) {
                                            dealData.put("dT", "p");
                                        } else {
                                            dealData.put("dT", "v");
                                        }

                                        FirebaseFirestore.getInstance().a("yDeal").i(((FirebaseUser) user).info.uid).a("startDeal").h(dealData);
                                    }
                                }

                                sp.edit().putLong("dealT", dealTime).apply();
                                // Remaining time uses helper.currentDate, while dealT itself may
                                // come from the device clock.
                                long secondsLeft = (dealTime - helper.currentDate(ctx).getTime()) / 1000L;
                                int shownCount = sp.getInt("showed_" + dealKey, 0);
                                // Since && binds tighter than ||, a deal is shown when it was
                                // shown fewer than 2 times, or fewer than 4 times with under 7200
                                // s left. For example, a count of 3 with 5000 s left shows it, but
                                // a count of 3 with 10000 s left does not.
                                if (shownCount < 2 || shownCount < 4 && secondsLeft < 7200L) {
                                    GraphRequestHelper taskConfig = new GraphRequestHelper(17);
                                    I3.e_2 contextBuilder = new I3.e_2(6);
                                    // This check must run before the billing client is built with
                                    // ctx.
                                    if (ctx == null) {
                                        throw new IllegalArgumentException("Please provide a valid Context.");
                                    }

                                    // The connection's i call gets a LocationCallbackHandler that
                                    // holds the helper, the preferences, this same connection and
                                    // the context.
                                    L0.e_2 connection = new L0.e_2(contextBuilder, ctx, taskConfig);
                                    connection.i(new LocationCallbackHandler(helper, (SharedPreferences) this.prefs, connection, (Context) this.context, null));
                                }
                            } else {
                                AppHelper.clearDeal(helper, sp);
                            }
                        } else {
                            AppHelper.clearDeal(helper, sp);
                        }
                    } else {
                        // With no deal in the document, stale deal data is cleared first; a new
                        // deal is asked for only when the user lacks a subscription or premium and
                        // anfang3 has been set.
                        AppHelper.clearDeal(helper, sp);
                        long start = sp.getLong("anfang3", 0L);
                        if (helper.hasSubscription(ctx, sp) && helper.hasPremium(ctx, sp) || start == 0L) {
                            return;
                        }

                        long now = Calendar.getInstance().getTimeInMillis();
                        Calendar calendar = Calendar.getInstance();
                        // Start minus 259200000 ms plus 172800000 ms is start minus one day, so
                        // this returns while now is no later than a day before anfang3. It also
                        // returns within 1209600000 ms (14 days) of the last requestDiscount.
                        calendar.setTimeInMillis(start - 259200000L);
                        if (calendar.getTimeInMillis() + 172800000L >= now || sp.getLong("requestDiscount", 0L) + 1209600000L >= now) {
                            return;
                        }

                        // An earlier request that is still recorded also stops a new askDeal
                        // write.
                        if (AppHelper.isDealRequested(sp)) {
                            return;
                        }

                        HashMap askData = new HashMap<>();
                        askData.put("d", "a");
                        askData.put("t", U4.m_2.timestamp);
                        // On success, SuccessListener receives this listener and now.
                        FirebaseFirestore.getInstance().a("yDeal").i(((FirebaseUser) user).info.uid).a("askDeal").h(askData).addOnSuccessListener(new SuccessListener(this, now, 0));
                    }
                } else {
                    // A missing document clears both ban flags and the VIP key; other stored
                    // fields stay, and onVipChanged runs only if a VIP value was set before.
                    sp.edit().remove("banned").apply();
                    sp.edit().remove("bannedAudio").apply();
                    String oldVip = sp.getString("vipKey", "0");
                    sp.edit().remove("vipKey").apply();
                    if (!oldVip.equals("0")) {
                        helper.onVipChanged(ctx, sp);
                    }
                }
                break;
            }
            case 1: {
                ((SharedPreferences) this.prefs).edit().putLong("report_" + (String) this.extra, ((AppHelper) this.owner).currentDate((Context) this.context).getTime()).apply();
                break;
            }
            default: {
                Chat chat = (Chat) this.owner;
                // Gson returns null for a missing sendTasks string, so an empty map is used;
                // this.context supplies the map's generic Type.
                HashMap sendTasks = (HashMap) chat.gson.fromJson(chat.prefs.getString("sendTasks", null), (Type) this.context);
                if (sendTasks == null) {
                    sendTasks = new HashMap();
                }
                // Drops the delivered task by its key and writes the map back, even when the
                // message below is no longer listed.
                sendTasks.remove((String) this.prefs);
                chat.prefs.edit().putString("sendTasks", chat.gson.toJson(sendTasks)).apply();
                // The message is updated only while it is still in the list; contains and indexOf
                // compare HashMap contents.
                if (chat.messages.contains((HashMap) this.extra)) {
                    // The index is taken before s is set, because the changed map would no longer
                    // equal an unchanged copy held in the list.
                    int messageIndex = chat.messages.indexOf((HashMap) this.extra);
                    ((HashMap) this.extra).put("s", "1");
                    chat.messages.set(messageIndex, (HashMap) this.extra);
                    chat.saveMessages();
                    chat.refreshMessageList();
                    // The message is saved, the list is rebuilt and the adapter is redrawn, in
                    // that order.
                    chat.messageAdapter.refreshAll();
                    ArrayList<Object> userIds = new ArrayList();

                    // userIds is built in chatList order, so an index in userIds is also the
                    // chatList index.
                    for (int i = 0; i < chat.chatList.size(); ++i) {
                        userIds.add((String) ((HashMap) chat.chatList.get(i)).get("userID"));
                    }

                    if (userIds.contains(chat.partnerId)) {
                        int chatIndex = userIds.indexOf(chat.partnerId);
                        HashMap chatEntry = (HashMap) chat.chatList.get(userIds.indexOf(chat.partnerId));

                        // The chat entry is marked sent only when its msgID is this message's, so
                        // an entry that points to a newer message keeps its state.
                        if (((String) chatEntry.get("msgID")).equals((String) ((HashMap) this.extra).get("msgID"))) {
                            chatEntry.put("s", "1");
                            chat.chatList.set(chatIndex, chatEntry);
                            SharedPreferences.Editor editor = chat.prefs.edit();
                            PrefsHelper.saveList(chat.gson, chat.chatList, editor, "chatListArray");
                        }
                    }

                    // The dialog may not exist, so it is dismissed only when set.
                    if (chat.dialog != null) {
                        chat.dialog.dismiss();
                    }
                }
            }
        }

    }
}
