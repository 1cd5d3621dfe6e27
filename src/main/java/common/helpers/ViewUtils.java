package common.helpers;

import android.content.SharedPreferences;

/** Small helpers the adapters share. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Stores one string preference. */
    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
