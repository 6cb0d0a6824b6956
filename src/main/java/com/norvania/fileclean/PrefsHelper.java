/*
 * Reads and writes boolean flags through static methods, in one private SharedPreferences file
 * opened afresh on each call.
 */
package com.norvania.fileclean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags (such as KEY_IS_SCORE) in the app's single private SharedPreferences file.
 */
public class PrefsHelper {

    /**
     * Every caller uses the same file name, so all keys share one store.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("fileclean_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory value at once, so getBoolean sees it straight away, while
        // the disk write may finish later.
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
