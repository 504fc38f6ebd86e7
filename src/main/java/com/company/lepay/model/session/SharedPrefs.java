/*
 * Wraps one private SharedPreferences file. Each put writes one key and commits it with apply(),
 * and each get reads a key back with a default value. Objects are turned into JSON with one shared
 * Gson, and a caller gets them back by passing the Type to rebuild.
 */
package com.company.lepay.model.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * A named SharedPreferences file; objects are kept as JSON.
 */
final class SharedPrefs {
    /**
     * One Gson instance is shared by every wrapper, and Gson instances are safe to share across
     * threads.
     */
    private static final Gson GSON = new Gson();
    private final SharedPreferences prefs;

    private SharedPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * With MODE_PRIVATE, only this app can read the file. The same name always maps to the same
     * file, so two wrappers with one name see the same keys.
     */
    static SharedPrefs of(Context context, String name) {
        return new SharedPrefs(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    void put(String key, String value) {
        // apply() updates memory at once and writes to disk later. A get right after sees the new
        // value, but a process crash before the write can lose it.
        prefs.edit().putString(key, value).apply();
    }

    void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    void putObject(String key, Object value) {
        prefs.edit().putString(key, GSON.toJson(value)).apply();
    }

    String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    int get(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    boolean get(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    Object get(String key, Type type) {
        // A missing key gives null rather than an exception. A key that was stored as an int or a
        // boolean would make getString throw ClassCastException.
        String json = prefs.getString(key, null);
        // The result is a plain Object, so the caller must cast it to the type it asked for.
        return json == null ? null : GSON.fromJson(json, type);
    }

    void clear() {
        // Removes every key in this file, including keys written by any other code that uses the
        // same name.
        prefs.edit().clear().apply();
    }
}
