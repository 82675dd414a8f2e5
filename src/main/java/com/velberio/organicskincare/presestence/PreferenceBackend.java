/*
 * Static helpers that read and write single values in the app's default SharedPreferences, with
 * public constants naming the keys used elsewhere. Each getter returns the supplied default when
 * the key is absent, and each store method opens an editor, puts one value and commits it.
 */
package com.velberio.organicskincare.presestence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceBackend {

    private static final String TAG = PreferenceBackend.class.getSimpleName();

    public static final String B_KEY_IS_FIRST_TIME = "is_first_time";
    public static final String B_KEY_IS_DB_INIT = "is_db_init";
    public static final String B_KEY_NO_THANKS = "no_thanks";


    public static final String I_KEY_APP_LAUNCH_COUNT = "app_launch_count";
    public static final String I_KEY_AD_SHOW_COUNT = "ad_show_count";
    public static final String I_KEY_SELECTED_TAB_POSItION = "selected_tab_position";

    public static final String L_KEY_APP_FIRST_LAUNCH_DATE = "app_first_launch_date";

    /**
     * Every helper goes through this, so they all share the one default preferences file of the
     * given context.
     */
    public static synchronized SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBooleanValueOf(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        // Reading a key stored under a different type throws ClassCastException, so each key must
        // be read and written with the matching pair of methods.
        return preferences.getBoolean(key, defaultValue);
    }

    public static void storeBooleanValueTo(Context context, String key, boolean value) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        // commit writes to disk synchronously before returning; its boolean result is discarded.
        prefs.putBoolean(key, value).commit();
    }

    public static String getStringValueOf(Context context, String key, String defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(key, defaultValue);
    }

    public static void storeStringValueTo(Context context, String key, String value) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putString(key, value).commit();
    }

    public static int getIntValueOf(Context context, String key, int defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(key, defaultValue);
    }

    public static void storeIntValueTo(Context context, String key, int value) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putInt(key, value).commit();
    }





    public static long getLongValueOf(Context context, String key, long defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong(key, defaultValue);
    }

    public static void storeLongValueTo(Context context, String key, long value) {
        SharedPreferences.Editor prefs = getPreferences(context).edit();
        prefs.putLong(key, value).commit();
    }
}
