/*
 * Builds the single BatchManager and its send state in one static init call. It starts the sender,
 * opens the events database, loads the stored rows into memory, and registers the state under a
 * fresh id before starting it. Later code reaches the result through the static instance and
 * SendState.current.
 */
package app.batch;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.base.BaseSender;
import app.graph.DbHelper;
import app.graph.ManagerCallback;
import app.init.InitTask;
import app.listener.InitListener;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

public final class BatchManager {

  public BatchConfig config;

  public boolean clearOnInit;
  public boolean resumeOnInit;

  public BaseSender scheduler;

  public HashMap<String, SendStateHolder> pendingCallbacks;

  /**
   * Assigned inside init before the sender is started, so code run from that send can already read
   * it.
   */
  public static BatchManager instance;

  public static void init(
    BaseSender scheduler,
    BaseSender sender,
    BatchConfig config,
    InitParams initParams
  ) {
    // build instance
    final BatchManager manager = new BatchManager();
    manager.pendingCallbacks = new HashMap<>();
    manager.clearOnInit = false;
    manager.resumeOnInit = false;
    manager.scheduler = scheduler;

    // setup configuration
    if (config == null) {
      // A missing config falls back to the defaults of new BatchConfig(), so instance.config is
      // never null after init.
      manager.config = new BatchConfig();
    } else {
      manager.config = config;
    }

    // set instance
    instance = manager;

    // ManagerCallback gets the finished instance, so the config must already be set at this point.
    sender.send(new ManagerCallback(instance, 13));

    // set up the event database
    final Application application = ((AppContexts) initParams.appContexts).application;
    final Context context = ((AppContexts) initParams.contexts).application;
    final EventStore store = new EventStore();
    Cursor cursor = null;
    final DbHelper helper = new DbHelper(context, "singular-batch-managerx-1.db", null, 1);
    final SQLiteDatabase database = helper.getWritableDatabase();
    helper.database = database;
    store.dbHelper = helper;
    store.context = context;
    final InitTask initTask = new InitTask(initParams, 11);
    final InitListener listener = new InitListener(initParams);

    // set up sendstate
    final SendState state = new SendState();
    // Each lock has one permit, so it allows one holder at a time, and being fair it serves
    // waiting threads in arrival order.
    state.eventLock = new Semaphore(1, true);
    state.sendLock = new Semaphore(1, true);
    state.sendReady = false;
    state.sendPaused = false;
    state.id = null;
    state.reservedKeys = new String[]{"ad_platform", "ad_currency", "pcc"};
    state.events = new ConcurrentHashMap<>();
    state.eventStore = store;
    state.initTask = initTask;
    state.listener = listener;
    // Mode 0 opens private preferences, and a missing "sendId" entry reads as 0.
    state.sendId = context.getSharedPreferences("batch_send_id", 0).getLong("sendId", 0L);
    // These two replace the false values set just above with the results of the config's
    // shouldClearOnInit and shouldResumeOnInit.
    state.sendReady = BatchManager.instance.config.shouldClearOnInit();
    state.sendPaused = BatchManager.instance.config.shouldResumeOnInit();
    state.application = application;

    // load stored events
    final HashSet<Map.Entry<String, String>> entries = new HashSet<>();
    try {
      // Any failure here is logged and loading stops, but rows read before it stay in entries and
      // are still decoded. The cursor is always closed.
      cursor = database.rawQuery("SELECT * FROM events", null);
      if (cursor != null && cursor.getCount() != 0) {
        cursor.moveToFirst();
        do {
          String eventKey = cursor.getString(cursor.getColumnIndex("eventKey"));
          String value = cursor.getString(cursor.getColumnIndex("value"));
          entries.add(new AbstractMap.SimpleEntry<>(eventKey, value));
        } while (cursor.moveToNext());
      }
    } catch (Throwable e) {
      SdkLog.logError(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    for (Map.Entry<String, String> entry : entries) {
      try {
        // Each row is decoded on its own, so a bad value is logged and skipped without losing the
        // others.
        state.events.put(entry.getKey(), EventValues.decode(entry.getValue()));
      } catch (Throwable e) {
        SdkLog.logError(e);
      }
    }

    // register the send state
    final BatchManager current = instance;
    final SendStateHolder holder = new SendStateHolder(state);
    if (current.resumeOnInit) {
      current.pendingCallbacks.remove(state.id);
      state.sendReady = instance.config.shouldClearOnInit();
      state.sendPaused = instance.config.shouldResumeOnInit();
    }
    if (current.clearOnInit) {
      instance.pendingCallbacks.remove(SendState.current.id);
    }
    // The id is a random UUID plus "_" plus the current time in milliseconds. It is stored in
    // pendingCallbacks and on the state before the state becomes SendState.current and starts.
    final String id = UUID.randomUUID().toString() + "_" + System.currentTimeMillis();
    current.pendingCallbacks.put(id, holder);
    state.id = id;
    SendState.current = state;

    state.start();
  }

}
