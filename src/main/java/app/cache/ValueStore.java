package app.cache;

import java.util.Collection;

/**
 * A persistent collection of values (Restring keeps its locales in one). Implemented by
 * PrefsValueStore; LocaleSet is a Set view over one.
 */
public interface ValueStore<E> {

    /** The stored value equal to key, or null. */
    E find(E key);

    Collection<E> getAll();

    void insert(E element);

    void insertAll(Collection<? extends E> elements);

    void discard(E element);

    /** Removes every stored value. */
    void erase();
}
