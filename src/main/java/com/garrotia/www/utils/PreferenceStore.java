/*
 * Lazily created, process-wide wrapper over the private "share_data" SharedPreferences file.
 * Getters return false, 0 or an empty string for absent keys, and every put commits at once
 * through one shared editor.
 */
package com.garrotia.www.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;
    private static volatile PreferenceStore instance;

    private PreferenceStore(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Double-checked locking with the volatile field creates one instance even under concurrent
     * first calls; contexts passed on later calls are ignored.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
        }
        return instance;
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread, so each put blocks until it is
        // stored.
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
