/*
 * A mutable map over its own LinkedHashMap copy that fills missing keys from a default function.
 * After the backing map changes, it reports each put, putAll, remove and clear to the subclass
 * hooks. It also acts as a Kotlin property delegate: reading the property yields this map, and
 * assigning to it merges the new entries in.
 */
package app.cache.fallback;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMutableMap;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public abstract class DefaultValueMap<K, V> implements Map<K, V>, ReadWriteProperty<Object, Map<K, V>>, KMutableMap {

    public final Function1<K, V> defaultValue;

    public final Map<K, V> backingMap;
    @Override
    public V get(Object obj) {
        // A miss or a stored null calls defaultValue. A non-null result is cached and reported to
        // onPut; a null result is returned without storing. Example: with a default of k ->
        // k.length, get("abc") on an empty map stores and returns 3.
        V v = this.backingMap.get(obj);
        if (v == null && (v = this.defaultValue.invoke((K) obj)) != null) {
            this.backingMap.put((K) obj, v);
            onPut((K) obj, v);
        }
        return v;
    }
    @Override
    public Map<K, V> getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return this;
    }
    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        return backingMap.entrySet();
    }
    @Override
    public final Set<K> keySet() {
        return backingMap.keySet();
    }
    @Override
    public void setValue(Object thisRef, KProperty<?> property, Map<K, V> value) {
        // Assignment merges rather than replaces, so keys absent from value stay in the map.
        Map<K,V> map = value;
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(map, "value");
        putAll(map);
    }
    @Override
    public final int size() {
        return backingMap.size();
    }
    @Override
    public final Collection<V> values() {
        return backingMap.values();
    }
    public DefaultValueMap(Map<K, V> map, Function1<? super K, ? extends V> defaultValue) {
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        this.defaultValue = (Function1<K, V>) defaultValue;
        // A null map gives an empty start; otherwise the entries are copied, so later changes to
        // the caller's map are not seen here.
        Map<K, V> backingMap = new LinkedHashMap<K, V>();
        if (null != map) {
            backingMap.putAll(map);
        }
        this.backingMap = backingMap;
    }
    public abstract void onClear();
    public abstract void onPut(final K k, final V v);
    public abstract void onPutAll(final Map<? extends K, ? extends V> map);
    public abstract void onRemove(final K k);
    @Override
    public void clear() {
        backingMap.clear();
        onClear();
    }
    @Override
    public boolean containsKey(Object obj) {
        return backingMap.containsKey(obj);
    }
    @Override
    public boolean containsValue(Object obj) {
        return backingMap.containsValue(obj);
    }
    @Override
    public boolean isEmpty() {
        return this.backingMap.isEmpty();
    }
    @Override
    public V put(K k, V v) {
        // onPut runs even when the key already held an equal value.
        V put = backingMap.put(k, v);
        onPut(k, v);
        return put;
    }
    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        Intrinsics.checkNotNullParameter(map, "from");
        backingMap.putAll(map);
        onPutAll(map);
    }
    @Override
    public V remove(Object obj) {
        // onRemove runs even when the key was absent and remove returns null.
        V remove = backingMap.remove(obj);
        onRemove((K)obj);
        return remove;
    }
}
