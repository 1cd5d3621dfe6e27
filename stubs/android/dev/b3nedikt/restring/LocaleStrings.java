/*
 * Part of the Restring stand-in (Restring's persistent string map): the strings of one locale, a
 * DefaultValueMap (app/cache) whose every change is written to a preferences file, each text
 * encoded with TextCodec.
 */
package dev.b3nedikt.restring;

import android.content.SharedPreferences;

import app.cache.codec.TextCodec;
import app.cache.fallback.DefaultValueMap;
import app.cache.fallback.NullDefault;

import java.util.LinkedHashMap;
import java.util.Map;

final class LocaleStrings extends DefaultValueMap<String, CharSequence> {

    private final SharedPreferences prefs;

    /** Starts with the strings stored in prefs when stored is true, else empty. */
    @SuppressWarnings("unchecked") // NullDefault is a raw Function1
    LocaleStrings(SharedPreferences prefs, boolean stored) {
        super(stored ? read(prefs) : null, NullDefault.INSTANCE);
        this.prefs = prefs;
    }

    private static Map<String, CharSequence> read(SharedPreferences prefs) {
        Map<String, CharSequence> texts = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                texts.put(entry.getKey(), (CharSequence) TextCodec.INSTANCE.decode(entry.getValue()));
            }
        }
        return texts;
    }

    private static String encode(CharSequence text) {
        return (String) TextCodec.INSTANCE.encode(text);
    }

    @Override
    public void onPut(String key, CharSequence value) {
        prefs.edit().putString(key, encode(value)).apply();
    }

    @Override
    public void onPutAll(Map<? extends String, ? extends CharSequence> map) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<? extends String, ? extends CharSequence> entry : map.entrySet()) {
            editor.putString(entry.getKey(), encode(entry.getValue()));
        }
        editor.apply();
    }

    @Override
    public void onRemove(String key) {
        prefs.edit().remove(key).apply();
    }

    @Override
    public void onClear() {
        prefs.edit().clear().apply();
    }
}
