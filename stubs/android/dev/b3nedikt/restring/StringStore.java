/*
 * Part of the Restring stand-in (Restring's persistent string repository): the locales that have
 * strings and the strings of each locale, kept in SharedPreferences with app/cache's LocaleSet,
 * PrefsValueStore, LocaleCodec and DefaultValueMap.
 */
package dev.b3nedikt.restring;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache.codec.LocaleCodec;
import app.cache.locale.LocaleSet;
import app.cache.locale.PrefsValueStore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class StringStore {

    private static final String LOCALES_PREFS = "Restring_Locales";
    private static final String LOCALES_KEY = "locales";
    private static final String STRINGS_PREFS = "Restring_Strings_";

    private final Context context;

    /** The locales that have strings, one preferences file of their own (erase clears it all). */
    private final LocaleSet locales;

    /** The strings of each locale read so far, each backed by its own preferences file. */
    private final Map<Locale, LocaleStrings> strings = new HashMap<>();

    @SuppressWarnings("unchecked") // LocaleCodec is a raw Codec of Locale and String
    StringStore(Context context) {
        this.context = context;
        this.locales = new LocaleSet(new PrefsValueStore<Locale>(
                prefs(LOCALES_PREFS), LocaleCodec.INSTANCE, LOCALES_KEY));
    }

    synchronized void putStrings(Locale locale, Map<String, ? extends CharSequence> newStrings) {
        Map<String, CharSequence> texts = new LinkedHashMap<>();
        for (Map.Entry<String, ? extends CharSequence> entry : newStrings.entrySet()) {
            // a JSON null has no text to show; the packaged string stays
            if (entry.getKey() != null && entry.getValue() != null) {
                texts.put(entry.getKey(), entry.getValue());
            }
        }
        if (!locales.contains(locale)) {
            locales.insert(locale);
        }
        stringsOf(locale).putAll(texts);
    }

    /** The text stored for name in locale, else in the locale's language alone, else null. */
    synchronized CharSequence getText(Locale locale, String name) {
        CharSequence text = stringsOf(locale).get(name);
        if (text == null && !locale.getCountry().isEmpty()) {
            text = stringsOf(new Locale(locale.getLanguage())).get(name);
        }
        return text;
    }

    private LocaleStrings stringsOf(Locale locale) {
        LocaleStrings map = strings.get(locale);
        if (map == null) {
            // a locale that never had strings has no file to read; putStrings fills the same map
            map = new LocaleStrings(prefs(STRINGS_PREFS + locale.toLanguageTag()),
                    locales.contains(locale));
            strings.put(locale, map);
        }
        return map;
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
