/*
 * Static one-line helpers for SharedPreferences writes and removals, JSON-valued entries, two-part
 * string joins, exception logging and building lists of cell maps. Most names are thin forwards:
 * every string write ends in putString, every removal in remove, every JSON write in one of the
 * two putJson overloads, every builder join in concat(StringBuilder, ...) and every log call in
 * logError. Writes go through apply(), so the in-memory value changes at once and the disk write
 * happens in the background. Helpers that take a StringBuilder append to it and leave their text
 * there, so a caller reusing one builder gets its earlier content in front of the new parts.
 */
package util;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Small helpers the build split out of many methods: one-line SharedPreferences writes, a value
 * stored as JSON, string joins, logging and the cell ids of NotificationHelper. All static; each
 * write is applied at once. Several names are kept for one helper, as the callers use them.
 */
public final class PrefsHelper {
    /**
     * Private so the class is never instantiated; every member is static.
     */
    private PrefsHelper() {
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        // Each call opens its own editor, so this key is committed alone; a getString right after
        // returns the new value even before the background disk write ends.
        prefs.edit().putString(key, value).apply();
    }

    public static void put(SharedPreferences prefs, String key, String value) {
        putString(prefs, key, value);
    }

    public static void putValue(SharedPreferences prefs, String key, String value) {
        putString(prefs, key, value);
    }

    public static void saveString(SharedPreferences prefs, String key, String value) {
        putString(prefs, key, value);
    }

    public static void setPref(SharedPreferences prefs, String key, String value) {
        putString(prefs, key, value);
    }

    public static void l(SharedPreferences prefs, String key, String value) {
        putString(prefs, key, value);
    }

    /** Flags are stored as "2" (introDone, needsVIPRestore, ...). */
    public static void setFlag(SharedPreferences prefs, String key) {
        putString(prefs, key, "2");
    }

    public static void remove(SharedPreferences prefs, String key) {
        // Removing a key that is absent changes nothing and does not fail.
        prefs.edit().remove(key).apply();
    }

    public static void removeKey(SharedPreferences prefs, String key) {
        remove(prefs, key);
    }

    public static void removeValue(SharedPreferences prefs, String key) {
        remove(prefs, key);
    }

    public static void resetValue(SharedPreferences prefs, String key) {
        remove(prefs, key);
    }

    public static void clearPref(SharedPreferences prefs, String key) {
        remove(prefs, key);
    }

    public static void updateKey(SharedPreferences prefs, String key) {
        remove(prefs, key);
    }

    public static void k(SharedPreferences prefs, String key) {
        remove(prefs, key);
    }

    /** The string stored under a key built of two parts, e.g. "<productId>_price". */
    public static String h(StringBuilder builder, String first, String second, SharedPreferences prefs, String fallback) {
        // The key is whatever the builder holds plus both parts: an empty builder with "sku1" and
        // "_price" reads "sku1_price", while leftover text in the builder would change the key.
        // The fallback is returned when nothing is stored, and the key text stays in the builder.
        return prefs.getString(builder.append(first).append(second).toString(), fallback);
    }

    /** Stores value as JSON under key. */
    public static void putJson(com.google.gson.Gson gson, Object value, SharedPreferences.Editor editor, String key) {
        // apply() on the caller's editor commits every edit still pending on it, not only this
        // key.
        editor.putString(key, gson.toJson(value)).apply();
    }

    public static void putJson(com.google.gson.i gson, Object value, SharedPreferences.Editor editor, String key) {
        // Same write as the overload above, with the other serializer type; pending edits on the
        // editor are applied along with it.
        editor.putString(key, gson.h(value)).apply();
    }

    public static void putList(com.google.gson.Gson gson, Object value, SharedPreferences.Editor editor, String key) {
        putJson(gson, value, editor, key);
    }

    public static void putList(com.google.gson.i gson, Object value, SharedPreferences.Editor editor, String key) {
        putJson(gson, value, editor, key);
    }

    public static void putListJson(com.google.gson.Gson gson, Object value, SharedPreferences.Editor editor, String key) {
        putJson(gson, value, editor, key);
    }

    public static void putListJson(com.google.gson.i gson, Object value, SharedPreferences.Editor editor, String key) {
        putJson(gson, value, editor, key);
    }

    public static void saveJson(com.google.gson.Gson gson, Object value, SharedPreferences.Editor editor, String key) {
        putJson(gson, value, editor, key);
    }

    public static void saveJson(com.google.gson.i gson, Object value, SharedPreferences.Editor editor, String key) {
        putJson(gson, value, editor, key);
    }

    public static void saveList(com.google.gson.Gson gson, Object value, SharedPreferences.Editor editor, String key) {
        putJson(gson, value, editor, key);
    }

    public static void saveList(com.google.gson.i gson, Object value, SharedPreferences.Editor editor, String key) {
        putJson(gson, value, editor, key);
    }

    public static String concat(String first, String second) {
        // A null operand is joined as the text "null".
        return first + second;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        // Appends onto what the builder holds: a builder holding "a" with "b" and "c" returns
        // "abc" and keeps "abc".
        return builder.append(first).append(second).toString();
    }

    public static String append(StringBuilder builder, String first, String second) {
        return concat(builder, first, second);
    }

    public static String appendAll(StringBuilder builder, String first, String second) {
        return concat(builder, first, second);
    }

    public static String join(StringBuilder builder, String first, String second) {
        return concat(builder, first, second);
    }

    /** Logs the exception after the prefix already in builder. */
    public static void logError(Exception exception, StringBuilder builder, String tag) {
        // Logged at info level; the exception's toString() (class name and message) is appended,
        // with no stack trace.
        Log.i(tag, builder.append(exception).toString());
    }

    public static void logException(Exception exception, StringBuilder builder, String tag) {
        logError(exception, builder, tag);
    }

    public static void logFailure(Exception exception, StringBuilder builder, String tag) {
        logError(exception, builder, tag);
    }

    public static void o(Exception exception, StringBuilder builder, String tag) {
        logError(exception, builder, tag);
    }

    /** A longitude cell id: the degree and its part, e.g. 10 and "01" give "1001" under key "6". */
    public static void putCell(int degree, StringBuilder builder, String part, HashMap cell, String key) {
        // The builder should be empty so the value holds only this cell: -5 with "01" gives
        // "-501". An earlier value under the same key is replaced.
        cell.put(key, builder.append(degree).append(part).toString());
    }

    /** Adds the finished cell to the list and starts the next one. */
    public static HashMap addAndCreate(ArrayList list, HashMap cell) {
        // The caller must go on with the returned map; the old one is still referenced by the
        // list, so later changes to it would show there.
        list.add(cell);
        return new HashMap();
    }
}
