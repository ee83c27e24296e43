/*
 * Wraps the user_data shared preferences for string reads and writes and adds small Android
 * helpers: a connectivity check, an email pattern test, keyboard hiding, an alert with only an OK
 * button and a one-shot coin sound. Every method is static and takes the context or activity it
 * works on, so the class keeps no state beyond the file name.
 */
package com.raltetor.moneyking.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raltetor.moneyking.R;

/**
 * The signed-in user's stored data (a key never set reads as "") and small shared helpers.
 */
public class Constant {
    private static final String PREF_NAME = "user_data";

    public static void setString(Context context, String key, String value) {
        // apply writes to disk in the background, but the in-memory map changes at once, so a
        // getString right after already sees the value.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network counts as offline; a network that exists but is not connected also
        // gives false.
        return info != null && info.isConnected();
    }

    public static boolean isValidEmailAddress(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInternetErrorDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void CoinSoundSection(Activity activity) {
        // create returns null when the sound cannot be prepared, hence the check; releasing on
        // completion frees each player once its sound ends.
        MediaPlayer player = MediaPlayer.create(activity, R.raw.sound_coin);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
