/*
 * Presents a ValueStore of locales as a mutable Set<Locale>, and also acts as a ValueStore itself.
 * It keeps no copy of the data: every query reads store.getAll() afresh, and every change goes to
 * the store's insert, insertAll, discard or erase. The set therefore always reflects what the
 * store returns at the moment of the call.
 */
package app.cache.locale;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import app.cache.ValueStore;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMutableSet;

public final class LocaleSet implements Set, ValueStore, KMutableSet {

    public final ValueStore<Locale> store;

    @Override
    public boolean add(Object element) {
        Locale element2 = (Locale)element;
        Intrinsics.checkNotNullParameter(element2, "element");
        // Returns false when the locale was already present, in which case nothing is inserted.
        boolean contains = this.find(element2) != null;
        if (!contains) {
            this.insert(element2);
        }
        return !contains;
    }
    @Override
    public boolean addAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Inserts only when at least one element is missing. The result is false when all were
        // already present.
        boolean containsAll = this.getAll().containsAll(elements);
        if (!containsAll) {
            this.insertAll(elements);
        }
        return !containsAll;
    }

    @Override
    public Object find(Object key) {
        Locale key2 = (Locale)key;
        Intrinsics.checkNotNullParameter(key2, "key");
        return this.store.find(key2);
    }
    @Override
    public void clear() {
        store.erase();
    }
    @Override
    public final boolean contains(Object o) {
        // A non-Locale argument returns false without touching the store; a Locale argument is
        // looked up in the collection from getAll.
        if (o instanceof Locale) {
            Locale locale = (Locale)o;
            Intrinsics.checkNotNullParameter(locale, "element");
            return this.getAll().contains(locale);
        }
        return false;
    }
    @Override
    public boolean containsAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        Intrinsics.checkNotNullParameter(elements, "elements");
        return this.getAll().containsAll(elements);
    }
    @Override
    public void discard(Object element) {
        Locale locale = (Locale)element;
        Intrinsics.checkNotNullParameter(locale, "element");
        store.discard(locale);
    }
    @Override
    public void insert(Object element) {
        Locale locale = (Locale)element;
        Intrinsics.checkNotNullParameter(locale, "element");
        store.insert(locale);
    }
    @Override
    public boolean isEmpty() {
        return getAll().isEmpty();
    }
    @Override
    public Iterator<Locale> iterator() {
        // The iterator walks a copy of getAll(), so Iterator.remove changes only the copy, and
        // later store changes are not seen.
        return CollectionsKt.toMutableSet(getAll()).iterator();
    }
    @Override
    public final boolean remove(Object o) {
        if (o instanceof Locale) {
            Locale locale = (Locale)o;
            Intrinsics.checkNotNullParameter(locale, "element");
            // Membership is decided by the store's find rather than by getAll, and the locale is
            // discarded only on a hit, so the result is false for an absent locale.
            boolean b = this.find(locale) != null;
            if (b) {
                this.discard(locale);
            }
            return b;
        }
        return false;
    }
    @Override
    public boolean removeAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        Intrinsics.checkNotNullParameter(elements, "elements");
        // The copy only decides whether any given element is present. When one is, discard is then
        // called for every given element, absent ones included. Example: with en and fr stored,
        // removeAll of [fr, de] returns true and discards both fr and de.
        boolean removeAll = CollectionsKt.toMutableSet(this.getAll()).removeAll(elements);
        if (removeAll) {
            Iterator iterator = elements.iterator();
            while (iterator.hasNext()) {
                discard(iterator.next());
            }
        }
        return removeAll;
    }
    @Override
    public boolean retainAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        Intrinsics.checkNotNullParameter(elements, "elements");
        Set kept = CollectionsKt.toMutableSet(getAll());
        // modified is true only if the copy lost an element, yet the store is erased and refilled
        // even when it is false. Example: with en and fr stored, retainAll([fr]) leaves fr and
        // returns true.
        boolean modified = kept.retainAll(elements);
        // The store is erased and refilled, so afterwards it holds only those of its locales that
        // are among the given elements.
        store.erase();
        insertAll(kept);
        return modified;
    }
    @Override
    public final int size() {
        return getAll().size();
    }

    public LocaleSet(ValueStore<Locale> store) {
        // The null check reports a null store under the name valueSetStore.
        Intrinsics.checkNotNullParameter(store, "valueSetStore");
        this.store = store;
    }

    @Override
    public void erase() {
        store.erase();
    }
    @Override
    public Collection<Locale> getAll() {
        return store.getAll();
    }
    @Override
    public void insertAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        store.insertAll(elements);
    }

    @Override
    public Object[] toArray() {
        // Both toArray forms build the array from size() and iterator(), so each one reads the
        // store.
        return CollectionToArray.toArray(this);
    }
    @Override
    public Object[] toArray(Object[] array) {
        return CollectionToArray.toArray(this, array);
    }
}
