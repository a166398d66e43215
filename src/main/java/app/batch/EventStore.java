/*
 * Writes single rows to the "events" table through the helper's database. Each method first asks
 * containsEvent, so insert only adds new keys, and remove and replace only touch keys that already
 * exist. Each returns true only when the database call succeeds.
 */
package app.batch;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.graph.DbHelper;
import app.graph.LogTag;

public final class EventStore implements EventStorage {

  public DbHelper dbHelper;

  public Context context;

  @Override
  public boolean insertEvent(String eventKey, String value) {
    final DbHelper helper = dbHelper;
    boolean inserted = false;
    // only keys that are not stored yet are inserted
    if (!helper.containsEvent(eventKey)) {
      ContentValues values = new ContentValues();
      values.put("eventKey", eventKey);
      values.put("value", value);
      // insert returns -1 on failure, so only a real row id counts as success.
      if (((SQLiteDatabase) helper.database).insert("events", null, values) != -1L) {
        inserted = true;
      }
    }
    return inserted;
  }

  @Override
  public boolean removeEvent(String eventKey) {
    final DbHelper helper = dbHelper;
    boolean removed = false;
    if (helper.containsEvent(eventKey)) {
      String[] args = {eventKey};
      // Success needs exactly one deleted row. If duplicate keys exist and two rows go, the method
      // still returns false.
      if (((SQLiteDatabase) helper.database).delete("events", "eventKey =?", args) == 1) {
        removed = true;
      }
    }
    return removed;
  }

  @Override
  public boolean replaceEvent(String eventKey, String value) {
    final DbHelper helper = dbHelper;
    boolean replaced = false;
    // only keys that are already stored are replaced
    if (helper.containsEvent(eventKey)) {
      ContentValues values = new ContentValues();
      values.put("eventKey", eventKey);
      values.put("value", value);
      // replace deletes the old row and inserts a new one, so a -1 row id means the write failed.
      if (((SQLiteDatabase) helper.database).replace("events", null, values) != -1L) {
        replaced = true;
      }
    }
    return replaced;
  }

  private static final String TAG = EventStore.class.getSimpleName();

  public static final int VERSION = 0;

  private static final LogTag log = new LogTag(TAG);
}
