/*
 * Stand-in for Restring (dev.b3nedikt.restring.Restring), which is not on Maven Central: keeps the
 * strings the server sends for each locale, persisted in SharedPreferences through the tree's copy
 * of Restring's persistence (app/cache), and answers them from the Resources of wrapped contexts.
 */
package dev.b3nedikt.restring;

import android.content.Context;

import java.util.Locale;
import java.util.Map;

public final class Restring {

    private static StringStore stringStore;

    private Restring() {
    }

    /**
     * Sets up the string store in the preferences of the application. Strings put before a
     * restart are read back from there.
     */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        stringStore = new StringStore(appContext != null ? appContext : context);
    }

    /**
     * A context whose Resources answer getString/getText with the string stored for the current
     * locale under the resource's entry name, and with the packaged string otherwise.
     */
    public static Context wrapContext(Context base) {
        return new RestringContextWrapper(base);
    }

    /** Stores strings (resource entry name to text) for locale; they replace earlier ones. */
    public static void putStrings(Locale locale, Map<String, ? extends CharSequence> strings) {
        if (stringStore == null) {
            throw new IllegalStateException("Restring.init was not called");
        }
        stringStore.putStrings(locale, strings);
    }

    /** The stored text for the resource entry name in the current locale, or null. */
    static CharSequence getStoredText(String name) {
        StringStore store = stringStore;
        return store == null ? null : store.getText(Locale.getDefault(), name);
    }
}
