package com.lorderix.user.lorderix;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Helpers shared by the app's screens: the local data and the message popups.
 */
public class Tools {

    /**
     * Reads a value from the app's local data (its default shared preferences); "" when absent.
     */
    public static String getLocalData(Context context, String name) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(name, "");
    }

    public static void Popup(Context context, String message) {
        show(context, "Message", message);
    }

    public static void Popup_Error(Context context, String message) {
        show(context, "Error", message);
    }

    private static void show(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
