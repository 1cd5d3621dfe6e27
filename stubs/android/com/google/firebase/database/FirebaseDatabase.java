/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, which is a
 * server and is not served here). The database is an in-memory tree inside this process: every
 * reference from getInstance() reads and writes the same tree, a value listener attached to a path
 * is told the value there at once and again after every write that changes it. As in the library,
 * listeners are called on the main thread (posted to the main looper, so a Robolectric test idles
 * the main looper to see them). Tests seed nodes with the library's own call:
 * FirebaseDatabase.getInstance().getReference("a/b").setValue(value).
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    static FirebaseDatabase instance;

    /** The whole tree: null (empty), a leaf (String, Long, Double, Boolean) or a Map of children. */
    private Object data;

    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.append(Collections.<String>emptyList(), path));
    }

    // ---- the tree ----

    /** A read-only copy of the node at the path, or null when there is none. */
    synchronized Object read(List<String> path) {
        Object node = data;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return freeze(node);
    }

    /** Replaces the node at the path (null removes it) and tells the listeners whose value changed. */
    synchronized void write(List<String> path, Object value) {
        data = put(data, path, 0, normalize(value));
        for (Registration registration : new ArrayList<>(registrations)) {
            if (overlaps(registration.path, path)) {
                Object now = read(registration.path);
                if (!Objects.equals(now, registration.last)) {
                    registration.last = now;
                    deliver(registration, now);
                }
            }
        }
    }

    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        if (!(node instanceof Map)) {
            if (value == null) {
                return node; // nothing below a leaf or an empty node to remove
            }
            node = new LinkedHashMap<String, Object>(); // writing below a leaf replaces the leaf
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> children = (Map<String, Object>) node;
        String key = path.get(index);
        Object child = put(children.get(key), path, index + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : children;
    }

    private static boolean overlaps(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    /** The value as the tree stores it: strings, booleans, Long, Double and maps of those. */
    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Long || value instanceof Double) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        Map<String, Object> children = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                String key = (String) entry.getKey();
                if (key.isEmpty() || key.contains("/")) {
                    throw new DatabaseException("Invalid key: \"" + key + "\". Keys must not be empty or contain '/'");
                }
                DatabaseReference.append(Collections.<String>emptyList(), key); // checks the characters
                Object child = normalize(entry.getValue());
                if (child != null) {
                    children.put(key, child);
                }
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Object child = normalize(list.get(i));
                if (child != null) {
                    children.put(String.valueOf(i), child);
                }
            }
        } else {
            throw new DatabaseException("This in-memory database stores String, Boolean, numbers, Map and List"
                    + " values, not " + value.getClass().getName());
        }
        return children.isEmpty() ? null : children;
    }

    private static Object freeze(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), freeze(entry.getValue()));
        }
        return Collections.unmodifiableMap(copy);
    }

    // ---- listeners ----

    synchronized void addListener(List<String> path, ValueEventListener listener) {
        Objects.requireNonNull(listener, "listener");
        Registration registration = new Registration(path, listener);
        registration.last = read(path);
        registrations.add(registration);
        deliver(registration, registration.last);
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        Objects.requireNonNull(listener, "listener");
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener && registration.path.equals(path)) {
                registration.active = false;
                registrations.remove(registration);
            }
        }
    }

    private static void deliver(final Registration registration, final Object value) {
        Runnable event = new Runnable() {
            @Override
            public void run() {
                if (registration.active) {
                    registration.listener.onDataChange(new DataSnapshot(value));
                }
            }
        };
        Looper main = Looper.getMainLooper();
        if (main == null) {
            event.run();
        } else {
            new Handler(main).post(event);
        }
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        Object last;
        volatile boolean active = true;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
