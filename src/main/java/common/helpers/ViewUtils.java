package common.helpers;

import android.content.SharedPreferences;
import app.session.SessionManager;

import java.util.List;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view helpers shared by the adapters.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Inflates a layout with the inflater of the parent's context. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** Stores one string preference. */
    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** The three texts joined. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** A builder that starts with the text. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends the currency symbol to the builder and returns the list's item at the position. */
    public static Object appendAndGet(SessionManager session, StringBuilder builder, List<?> list, int position) {
        builder.append(session.getCurrencySymbol());
        return list.get(position);
    }
}
