/*
 * Keeps a collection of elements in SharedPreferences as a string set under storageKey, converting
 * each element with the serializer codec. Reads decode the stored set each time. Each write reads
 * the current elements, builds the new list, encodes it, merges equal strings with toSet and saves
 * the result with apply(), which updates memory at once and writes to disk in the background. The
 * object caches nothing.
 */
package app.cache.locale;

import android.content.SharedPreferences;

import app.cache.ValueStore;
import app.cache.codec.Codec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class PrefsValueStore<E> implements ValueStore<E> {

    public final SharedPreferences prefs;

    public final Codec<E, String> serializer;

    public final String storageKey;

    @Override
    public E find(E key) {
        String str = "it";
        // Matching parses each stored string with Locale.forLanguageTag and compares it to key
        // with equals, separately from serializer; only the first matching string is decoded. With
        // storageKey unset, the result is null.
        Set<String> locals = this.prefs.getStringSet(this.storageKey, null);
        if (locals != null) {
            String match = null;
            for (String it : locals) {
                Intrinsics.checkNotNullExpressionValue(it, str);
                Intrinsics.checkNotNullParameter(it, "locale");
                Locale locale = Locale.forLanguageTag(it);
                Intrinsics.checkNotNullExpressionValue(locale, "Locale.forLanguageTag(locale)");
                boolean b = Intrinsics.areEqual(locale, key);
                if (b) {
                    match = it;
                    break;
                }
            }
            if (match != null) {
                return serializer.decode(match);
            }
            return null;
        }
        return null;
    }

    @Override
    public void discard(E key) {
        Iterable<E> current = getAll();
        Intrinsics.checkNotNullParameter(current, "$this$minus");
        boolean find = false;
        // collectionSizeOrDefault is only a capacity hint: it gives the collection's size, or 10
        // for an iterable that is not a collection.
        Collection kept = new ArrayList(CollectionsKt.collectionSizeOrDefault(current, 10));
        // drops only the first element equal to the key
        for (Object e1 : current) {
            boolean keep;
            // Example: with en and fr stored, discard(fr) keeps only en; discarding an absent
            // element rewrites the same set.
            if (!find && Intrinsics.areEqual(e1, key)) {
                find = true;
                keep = false;
            } else {
                keep = true;
            }
            if (keep) {
                kept.add(e1);
            }
        }
        Iterable<E> remaining = (List<E>) kept;
        Collection encoded = new ArrayList(CollectionsKt.collectionSizeOrDefault(remaining, 10));
        for (Object item : remaining) {
            encoded.add(serializer.encode((E) item));
        }
        // toSet merges elements whose encodings are equal before the set replaces the stored one.
        prefs.edit().putStringSet(storageKey, CollectionsKt.toSet((Iterable) encoded)).apply();
    }

    public PrefsValueStore(SharedPreferences sharedPreferences, Codec<E, String> serializer, String stringKey) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        Intrinsics.checkNotNullParameter(stringKey, "stringKey");
        this.prefs = sharedPreferences;
        this.serializer = serializer;
        this.storageKey = stringKey;
    }

    @Override
    public void erase() {
        // clear() removes every key in these SharedPreferences, not only storageKey.
        prefs.edit().clear().apply();
    }
    @Override
    public Collection<E> getAll() {
        Set<String> strings = prefs.getStringSet(storageKey, null);
        // With nothing stored under storageKey, the result is the empty set rather than null.
        Collection collection = EmptySet.INSTANCE;
        Collection result = collection;
        if (strings != null) {
            Collection decoded = new ArrayList(CollectionsKt.collectionSizeOrDefault(strings, 10));
            for (String s : strings) {
                decoded.add(serializer.decode(s));
            }
            result = (List<E>) decoded;
        }
        return result;
    }
    @Override
    public void insert(E element) {
        // plus appends element even when it is already stored, and the toSet below merges the
        // duplicate. Example: if "en" is stored and serializer encodes element as "en", the list
        // is ["en", "en"] and is saved as {"en"}.
        Iterable combined = CollectionsKt.plus(getAll(), element);
        Collection encoded = new ArrayList(CollectionsKt.collectionSizeOrDefault(combined, 10));
        for (Object item : combined) {
            encoded.add((String) serializer.encode((E) item));
        }
        prefs.edit().putStringSet(storageKey, CollectionsKt.toSet((Iterable) encoded)).apply();
    }
    @Override
    public void insertAll(Collection<? extends E> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Follows the same steps as insert, with the whole collection appended; an empty
        // collection rewrites the current set unchanged.
        Iterable combined = CollectionsKt.plus(getAll(), elements);
        Collection encoded = new ArrayList(CollectionsKt.collectionSizeOrDefault(combined, 10));
        for (Object item : combined) {
            encoded.add(serializer.encode((E) item));
        }
        prefs.edit().putStringSet(storageKey, CollectionsKt.toSet((Iterable) encoded)).apply();
    }
}
