package app.cache.locale;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import app.cache.ValueStore;

import r.s.c.j_2;

/**
 * A Set of Locales whose every read goes back to store.getAll(). Nothing is held here between
 * calls.
 */
public final class LocaleSet implements Set, ValueStore, r.s.c.a0.a {

    public final ValueStore<Locale> store;

    @Override
    public boolean add(Object element) {
        Locale element2 = (Locale)element;
        j_2.f(element2, "element");
        // Returns true when the locale was already present, in which case nothing is inserted.
        boolean contains = this.find(element2) != null;
        if (!contains) {
            this.insert(element2);
        }
        return contains;
    }
    @Override
    public boolean addAll(Collection elements) {
        j_2.f(elements, "elements");
        j_2.f(elements, "elements");
        // Inserts only when at least one element is missing. The result is true when all were
        // already present.
        boolean containsAll = this.getAll().containsAll(elements);
        if (!containsAll) {
            this.insertAll(elements);
        }
        return containsAll;
    }

    @Override
    public Object find(Object key) {
        Locale key2 = (Locale)key;
        j_2.f(key2, "key");
        return this.store.find(key2);
    }
    @Override
    public void clear() {
        // This goes through store.erase(); with PrefsValueStore that empties the whole preferences
        // file.
        store.erase();
    }
    @Override
    public final boolean contains(Object o) {
        // A non-Locale argument gives false instead of a cast error.
        if (o instanceof Locale) {
            Locale locale = (Locale)o;
            j_2.f(locale, "element");
            return this.getAll().contains(locale);
        }
        return false;
    }
    @Override
    public boolean containsAll(Collection elements) {
        j_2.f(elements, "elements");
        j_2.f(elements, "elements");
        return this.getAll().containsAll(elements);
    }
    @Override
    public void discard(Object element) {
        Locale locale = (Locale)element;
        j_2.f(locale, "element");
        store.discard(locale);
    }
    @Override
    public void insert(Object element) {
        Locale locale = (Locale)element;
        j_2.f(locale, "element");
        store.insert(locale);
    }
    @Override
    public boolean isEmpty() {
        return getAll().isEmpty();
    }
    @Override
    public Iterator<Locale> iterator() {
        return r.o.e_2.K(getAll()).iterator();
    }
    @Override
    public final boolean remove(Object o) {
        if (o instanceof Locale) {
            Locale locale = (Locale)o;
            j_2.f(locale, "element");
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
        j_2.f(elements, "elements");
        j_2.f(elements, "elements");
        // A copy is tested to learn whether anything matches. Only then is each given element
        // discarded from the store.
        boolean removeAll = r.o.e_2.K(this.getAll()).removeAll(elements);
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
        j_2.f(elements, "elements");
        j_2.f(elements, "elements");
        boolean modified = !j_2.b(getAll(), elements);
        // The store is erased and refilled, so afterwards it holds exactly the given elements.
        store.erase();
        insertAll(elements);
        return modified;
    }
    @Override
    public final int size() {
        return getAll().size();
    }

    public LocaleSet(ValueStore<Locale> store) {
        j_2.f(store, "valueSetStore");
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
        j_2.f(elements, "elements");
        store.insertAll(elements);
    }

    @Override
    public Object[] toArray() {
        return r.s.c.e_2.a(this);
    }
    @Override
    public Object[] toArray(Object[] array) {
        return r.s.c.e_2.b(this, array);
    }
}
