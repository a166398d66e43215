/*
 * Dispatches broadcasts from several unrelated sources through one BroadcastReceiver. The integer
 * type chosen at construction picks one branch of onReceive, and the untyped target is cast to the
 * object that branch works on. Types 0 and 4 react to connectivity, type 1 turns intent extras
 * into a logged event, and type 2 screens measurement trigger broadcasts. Types 7 to 9 refresh
 * chat screens or the main screen from push data. Branches that read target cast it without a type
 * check, so it must already hold the class that branch expects.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BaseBundle
import android.os.Bundle
import android.os.Handler
import android.util.Log
import u0.b_2
import app.callbacks.BroadcastCallback
import app.connectivity.NetworkStateMonitor
import app.events.AppEventsTracker
import app.graph.MeasurementFlags
import app.graph.MeasurementHost
import app.graph.MeasurementLogger
import app.graph.MeasurementScheduler
import app.requests.NetworkChangeListener
import app.runnables.TaskRunnable
import app.sdk.SdkInitState
import app.session.SessionInfo
import app.tasks.TaskRunner
import app.tracking.PendingRequests
import app.ui.ChatMessage
import app.ui.ChatAdapter2
import app.ui.ChatListAdapter
import app.ui.OfferBannerUpdater
import com.bumptech.glide.h_2
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import com.google.android.gms.internal.measurement.zzpd
import com.google.firebase.messaging.FirebaseMessaging
import com.bridezo.android.Chat
import com.bridezo.android.ChatList
import com.bridezo.android.MainActivity
import java.util.Date
import java.util.concurrent.Executors
import java.util.regex.Pattern

// One receiver class serving several broadcast sources; [type] selects the handling.
class MultiPurposeReceiver : BroadcastReceiver {
    /**
     * Fixed at construction: the no-argument constructor gives 0, the Context constructor gives 1,
     * and the others take the passed value. Any value outside 0 to 9 reaches the last branch of
     * onReceive.
     */
    val type: Int
    /**
     * Public and mutable. Branch 0 sets it to null after starting a sync, and every branch
     * re-casts it on each broadcast instead of caching a typed reference.
     */
    @JvmField
    var target: Any? = null

    companion object {
        @JvmField
        var instance: MultiPurposeReceiver? = null
    }

    /**
     * Leaves target null, so branch 0 does nothing until target is assigned a BackgroundSync.
     */
    constructor() : super() {
        this.type = 0
    }

    constructor(type: Int, target: Any?, flag: Boolean) : super() {
        this.type = type
        this.target = target
    }

    constructor(target: Any?, type: Int) : super() {
        this.type = type
        this.target = target
    }

    /**
     * Stores the application context rather than the passed one. The Context-typed branch of
     * finalize later reads it back.
     */
    constructor(context: Context) : super() {
        this.type = 1
        this.target = context.applicationContext
    }

    /**
     * Expects target to be a BackgroundSync whose messaging is a FirebaseMessaging. The receiver
     * is registered on that object's b field, which is the same object branch 0 later unregisters
     * from.
     */
    fun register() {
        // Level 3 is Log.DEBUG, so this line is written only when debug logging is enabled for the
        // tag.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        ((this.target as BackgroundSync).messaging as FirebaseMessaging).b.registerReceiver(this, filter)
    }

    protected fun finalize() {
        // Only type 1 does any work here. It casts target to Context and passes this receiver to d
        // on the object that b_2.a returns for that context.
        when (this.type) {
            1 -> {
                val broadcaster = b_2.a(this.target as Context)
                broadcaster.d(this)
            }
            else -> {
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when (this.type) {
            0 -> {
                // The sync starts only when it reports connectivity; only then is the receiver
                // unregistered and the target cleared. Without connectivity the receiver stays
                // registered and waits for the next change broadcast.
                val sync = this.target as BackgroundSync?
                if (sync != null && sync.hasConnectivity()) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    val currentSync = this.target as BackgroundSync
                    FirebaseMessaging.b(currentSync, 0L)
                    ((this.target as BackgroundSync).messaging as FirebaseMessaging).b.unregisterReceiver(this)
                    // A broadcast delivered after unregistering then sees a null sync and returns
                    // at once.
                    this.target = null
                }
                return
            }
            1 -> {
                val eventsTracker = AppEventsTracker(context, null)
                // A missing "event_name" extra is concatenated as the text "null", so the name
                // becomes "bf_null" rather than null.
                val eventName = "bf_" + intent?.getStringExtra("event_name")
                // Missing extras or a missing args bundle still produce an event, with an empty
                // bundle.
                val eventArgs: BaseBundle? = intent?.getBundleExtra("event_args")
                val bundle = Bundle()
                val keys = eventArgs?.keySet()
                if (keys != null) {
                    // For example, the key " my.key! " becomes " my-key- " after replacement and
                    // "my-key" after trimming. Two keys that sanitize to the same text keep only
                    // the later value, and a key such as "--" becomes the empty string.
                    for (key in keys) {
                        // Sanitize the key: replace invalid characters, then trim leading/trailing spaces and dashes
                        val pattern1 = Pattern.compile("[^0-9a-zA-Z _-]")
                        val replaced = pattern1.matcher(key).replaceAll("-")
                        val pattern2 = Pattern.compile("^[ -]*")
                        val trimmedStart = pattern2.matcher(replaced).replaceAll("")
                        val pattern3 = Pattern.compile("[ -]*$")
                        val sanitizedKey = pattern3.matcher(trimmedStart).replaceAll("")
                        // Each argument value is cast to String?, so any other value type throws
                        // here.
                        bundle.putString(sanitizedKey, eventArgs.get(key) as String?)
                    }
                }
                // When the SDK is not ready, the bundle is built and then dropped without being
                // logged.
                if (SdkInitState.isReady()) {
                    eventsTracker.logEvent(eventName, null, bundle, false, SessionInfo.currentId())
                }
                return
            }
            2 -> {
                val host = this.target as MeasurementHost
                // A null intent, a null action and an unrecognised action each log one warning and
                // stop.
                if (intent == null) {
                    val logger: MeasurementLogger = host.logger
                    MeasurementHost.checkInitialized(logger)
                    logger.warn.log("App receiver called with null intent")
                } else {
                    val action = intent.action
                    if (action == null) {
                        val logger: MeasurementLogger = host.logger
                        MeasurementHost.checkInitialized(logger)
                        logger.warn.log("App receiver called with null action")
                    } else if (action != "com.google.android.gms.measurement.TRIGGERS_AVAILABLE") {
                        val logger: MeasurementLogger = host.logger
                        MeasurementHost.checkInitialized(logger)
                        logger.warn.log("App receiver called with unknown action")
                    } else if (zzpd.zza() && host.config.isEnabled(null, MeasurementFlags.TRIGGERS)) {
                        // Reached only for the triggers action when zzpd.zza() and the TRIGGERS
                        // flag both hold. If either check fails, the broadcast is dropped without
                        // any log.
                        val logger: MeasurementLogger = host.logger
                        MeasurementHost.checkInitialized(logger)
                        logger.verbose.log("App receiver notified triggers are available")
                        val scheduler: MeasurementScheduler = host.scheduler
                        MeasurementHost.checkInitialized(scheduler)
                        // The task carries the host as its target and is posted to the scheduler
                        // rather than run on the receiver's thread.
                        val task = TaskRunnable(24)
                        task.target = host
                        scheduler.post(task)
                    }
                }
                return
            }
            3 -> {
                (this.target as BroadcastCallback).onBroadcast()
                return
            }
            4 -> {
                val monitor = this.target as NetworkStateMonitor
                // The previous value is read before being overwritten. For example, false before
                // and true now counts as a change, logs, and restarts pending requests; true
                // before and true now does nothing.
                val wasConnected = monitor.isConnected
                monitor.isConnected = NetworkStateMonitor.checkConnected(context)
                if (wasConnected != (this.target as NetworkStateMonitor).isConnected) {
                    if (Log.isLoggable("ConnectivityMonitor", 3)) {
                        Log.d("ConnectivityMonitor", "connectivity changed, isConnected: " + (this.target as NetworkStateMonitor).isConnected)
                    }
                    val currentMonitor = this.target as NetworkStateMonitor
                    val listener: NetworkChangeListener = currentMonitor.listener
                    if (currentMonitor.isConnected) {
                        // Pending requests restart only on a change to connected. The restart is
                        // done while holding the lock of the listener's request manager.
                        synchronized(listener.requestManager as h_2) {
                            (listener.requestTracker as PendingRequests).restartAll()
                        }
                    }
                }
                return
            }
            // The broadcast carries nothing the branch needs; its arrival alone finishes the
            // activity.
            5 -> {
                (this.target as CustomTabActivity).finish()
                return
            }
            6 -> {
                val customTabMainActivity = this.target as CustomTabMainActivity
                val intent2 = Intent(customTabMainActivity, CustomTabMainActivity::class.java)
                intent2.action = CustomTabMainActivity.p
                val urlKey = CustomTabMainActivity.f
                intent2.putExtra(urlKey, intent!!.getStringExtra(urlKey))
                // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing instance at the top
                // of the task instead of stacking a new one. The extra is copied under the same
                // key it arrived with.
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                customTabMainActivity.startActivity(intent2)
                return
            }
            7 -> {
                // Push fields are looked up by single-letter keys, and each branch tests which of
                // them are present.
                val pushMap = intent!!.getSerializableExtra("PUSH_MAP") as HashMap<*, *>
                val chatId = pushMap["d"]
                val chat = this.target as Chat
                // The first case needs "d" and "y" present and "m" absent. Only a push whose "d"
                // equals the open chat's partner reloads the messages.
                if (chatId != null && pushMap["y"] != null && pushMap["m"] == null) {
                    if ((pushMap["d"] as String) == chat.partnerId) {
                        chat.loadMessages()
                        chat.refreshMessageList()
                        val ids = ArrayList<String?>()
                        var index = 0
                        // Message texts are collected in display order, so an index in ids matches
                        // an adapter position.
                        while (index < chat.displayItems.size) {
                            ids.add((chat.displayItems[index] as ChatMessage).text)
                            index++
                        }
                        // For example, a "y" of "img135742" gives the searched text
                        // "img1357opened42".
                        val openedId = "img1357opened" + (pushMap["y"] as String).replace("img1357", "")
                        if (ids.contains(openedId)) {
                            val indexOf = ids.indexOf(openedId)
                            // Guards against the display list being longer than the adapter's
                            // items.
                            if (indexOf < chat.messageAdapter.items.size) {
                                chat.messageAdapter.notifyItemChanged(indexOf)
                            }
                        }
                    }
                } else if (pushMap["i"] == null || pushMap["t"] == null || pushMap["y"] == null || pushMap["m"] != null) {
                    // A message push only updates the chat whose partner id matches "i".
                    if (pushMap["m"] != null && pushMap["i"] != null) {
                        if ((pushMap["i"] as String) == chat.partnerId) {
                            chat.loadMessages()
                            // The size is taken after loadMessages but before refreshMessageList.
                            // For example, 10 becoming 11 animates one insert at the end, 10
                            // becoming 13 redraws everything, and an unchanged or smaller size
                            // notifies nothing.
                            val size = chat.displayItems.size
                            chat.refreshMessageList()
                            val expectedSize = size + 1
                            if (expectedSize == chat.displayItems.size) {
                                val messageAdapter: ChatAdapter2 = chat.messageAdapter
                                val lastPosition = messageAdapter.items.size - 1
                                messageAdapter.notifyItemRangeInserted(lastPosition, 1)
                            } else if (expectedSize < chat.displayItems.size) {
                                chat.messageAdapter.notifyDataSetChanged()
                            }
                        }
                    } else if (pushMap["r"] != null && pushMap["t"] != null && pushMap["y"] != null) {
                        chat.loadMessages()
                        // The read time is captured before the refresh and compared after it, so
                        // the list is redrawn only when the refresh changed it.
                        val readTime = chat.readTimes["heReadTime"] as Long
                        chat.refreshMessageList()
                        if (readTime != chat.readTimes["heReadTime"]) {
                            chat.messageAdapter.notifyDataSetChanged()
                        }
                    }
                }
                return
            }
            8 -> {
                val pushMap = intent!!.getSerializableExtra("PUSH_MAP") as HashMap<*, *>
                val message = pushMap["m"]
                val chatList = this.target as ChatList
                // With no "m", "n" or "d", an "r" push only redraws the list, while an "i" push
                // reloads entries first.
                if (message == null && pushMap["n"] == null && pushMap["d"] == null) {
                    if (pushMap["r"] != null && pushMap["t"] != null && pushMap["y"] != null) {
                        chatList.listAdapter.notifyDataSetChanged()
                    } else if (pushMap["i"] != null && pushMap["t"] != null && pushMap["y"] != null) {
                        chatList.refreshChatList()
                        chatList.listAdapter.notifyDataSetChanged()
                    }
                } else if (pushMap["m"] != null) {
                    // Sender ids and timestamps are snapshotted before refreshChatList so the old
                    // positions can be compared with the new list.
                    val senderId = pushMap["i"] as String?
                    val size = chatList.chatEntries.size
                    val ids = ArrayList<String?>()
                    val dates = ArrayList<Date?>()
                    var index = 0
                    while (index < chatList.chatEntries.size) {
                        ids.add((chatList.chatEntries[index] as ChatMessage).userId)
                        dates.add((chatList.chatEntries[index] as ChatMessage).timestamp)
                        index++
                    }
                    chatList.refreshChatList()
                    // Adapter positions are entry indexes shifted by this offset: 3 when the
                    // header and a non-empty liked-me list are shown, otherwise 1.
                    var offset = 3
                    if (chatList.likedMeList.size <= 0 || !chatList.hasHeader) {
                        offset = 1
                    }
                    // With an unchanged count, only a known sender whose stored time is older than
                    // the push time "t" is updated.
                    if (chatList.chatEntries.size == size) {
                        if (ids.contains(senderId) && (dates[ids.indexOf(senderId)] as Date).time
                                < java.lang.Long.parseLong(pushMap["t"] as String?)) {
                            // For example, with offset 3 a sender at index 2 moves from position 5
                            // to position 3. A sender already at index 0 needs no move, only the
                            // change at position offset.
                            if (ids.indexOf(senderId) != 0) {
                                val listAdapter: ChatListAdapter = chatList.listAdapter
                                val fromPosition = ids.indexOf(senderId) + offset
                                listAdapter.notifyItemMoved(fromPosition, offset)
                                chatList.listAdapter.notifyItemChanged(ids.indexOf(senderId) + offset)
                            }
                            chatList.listAdapter.notifyItemChanged(offset)
                        }
                    } else {
                        // One new entry animates an insert at the first entry position, and a
                        // larger growth redraws the whole list.
                        val expectedSize = size + 1
                        if (expectedSize == chatList.chatEntries.size) {
                            chatList.listAdapter.notifyItemRangeInserted(offset, 1)
                        } else if (chatList.chatEntries.size > expectedSize) {
                            chatList.listAdapter.notifyDataSetChanged()
                        }
                    }
                } else if (pushMap["n"] != null) {
                    // The push has stored the like: the likes and the unclicked ids are read back
                    // from prefs, and the rebuilt menu shows the new count on the likes button.
                    chatList.likedMeMap = chatList.gson.d(chatList.prefs.getString("likedMeDic", null),
                            object : X5.a_2<HashMap<String, HashMap<String, Any>>>() {}.type) ?: HashMap<Any, Any>()
                    // The ids are cleared before the re-read, so the stored list fully replaces
                    // the old contents. A missing entry in prefs leaves the list empty.
                    chatList.notClickedIds.clear()
                    chatList.notClickedIds.addAll(chatList.gson.d(chatList.prefs.getString("notClickedArray", null),
                            chatList.stringListType) ?: ArrayList<String>())
                    // The header adapter is refreshed only while the header is shown.
                    if (chatList.hasHeader) {
                        chatList.refreshLikedMe()
                        chatList.chatAdapter.notifyDataSetChanged()
                    }
                    chatList.refreshChatList()
                    chatList.listAdapter.notifyDataSetChanged()
                    // The options menu is rebuilt last, after both lists have been refreshed.
                    chatList.invalidateOptionsMenu()
                } else if (pushMap["d"] != null) {
                    // Reloads the entries and redraws the whole list.
                    chatList.refreshChatList()
                    chatList.listAdapter.notifyDataSetChanged()
                }
                return
            }
            9 -> {
                // Only the "NEW_PUSH" and "SHOW_SPECIFIC_OFFER" actions do anything; any other
                // action is ignored.
                val isNewPush = intent!!.action == "NEW_PUSH"
                val mainActivity = this.target as MainActivity
                if (isNewPush) {
                    mainActivity.handleNewPush()
                } else if (intent.action == "SHOW_SPECIFIC_OFFER") {
                    // The banner update is posted to the activity's main looper, so it runs later
                    // on the main thread rather than inside onReceive.
                    Handler(mainActivity.activityContext.mainLooper).post(OfferBannerUpdater(mainActivity, 0))
                }
                return
            }
            else -> {
                intent!!.action
                // Work starts only when there is an active network that reports being connected.
                val activeNetworkInfo: NetworkInfo? = (context.getSystemService("connectivity") as ConnectivityManager)
                    .activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    // Each qualifying broadcast creates its own single-thread executor to run the
                    // task with this receiver.
                    Executors.newSingleThreadExecutor().execute(TaskRunner(this, 5))
                }
                return
            }
        }
    }
}
