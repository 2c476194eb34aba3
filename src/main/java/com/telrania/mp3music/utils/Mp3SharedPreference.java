package com.telrania.mp3music.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wraps the default SharedPreferences. Keys are String.valueOf(key), so an enum constant is stored
 * under its name, e.g. SP_KEY_PLAYLIST under "SP_KEY_PLAYLIST".
 */
public class Mp3SharedPreference {
    static SharedPreferences sharedPreferences;

    /**
     * Values are stored under these constant names, so renaming a constant leaves values saved
     * earlier unreachable.
     */
    public static enum SharedPreferencesKey {
        SP_KEY_SEARCH_HISTORY, SP_KEY_PLAYLIST, SP_KEY_FAVORITE, SP_KEY_CURRENT_PLAYLIST,
        SP_KEY_MUSIC_CATEGORY, SP_KEY_AUDIO_CATEGORY, SP_KEY_CATEGORY_TYPE,
        SP_KEY_CATEGORY_CODE_SELECTED, SP_KEY_CATEGORY_NAME_SELECTED,
        SP_KEY_TRACK_ID_ADS, SP_KEY_TIME_SET, SP_KEY_COUNT_PLAYING
    }

    /**
     * Get a value from shared preferences with the given key; the default value is returned
     * when the key is missing or reading it throws an exception.
     *
     * @param context      : This is context application
     * @param key          : This is key of a variable
     * @param defaultValue : This is default value
     * @return the stored value or defaultValue
     */
    public static String get(Context context, Object key, String defaultValue) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // A value saved under the same key with another type throws ClassCastException, and
            // defaultValue is returned instead.
            return sharedPreferences.getString(String.valueOf(key), defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int get(Context context, Object key, int defaultValue) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            return sharedPreferences.getInt(String.valueOf(key), defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void set(Context context, Object key, String value) {
        try {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(String.valueOf(key), value);
            // commit writes synchronously on the calling thread. Its result and any exception are
            // dropped, so callers never learn that a write failed.
            edit.commit();
        } catch (Exception e) {
        }
    }

    public static void set(Context context, Object key, int value) {
        try {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt(String.valueOf(key), value);
            edit.commit();
        } catch (Exception e) {
        }
    }

    public static void set(Context context, Object key, boolean value) {
        try {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean(String.valueOf(key), value);
            edit.commit();
        } catch (Exception e) {
        }
    }
}
