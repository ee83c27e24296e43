/*
 * Keeps string settings in the app_settings preference file, which is kept apart from the
 * user_data file that Constant uses.
 */
package com.raltetor.moneyking.utils.shPR;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences of the app settings; a key never set reads as "".
 */
public class PrefManager {
    private static final String PREF_NAME = "app_settings";
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        // Using the application context keeps this object from holding on to an activity passed
        // in.
        pref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return pref.getString(key, "");
    }
}
