/*
 * Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not
 * served here): one path of the in-memory tree kept by FirebaseDatabase. Writes apply at once and
 * return a completed Task (the real com.google.android.gms.tasks API).
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /** The node at a path below this one ("a" or "a/b"); an empty path is this node. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, append(path, pathString));
    }

    /**
     * Replaces the node: a String, Boolean or number is a leaf, a Map (or List) sets the children,
     * null removes the node.
     */
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** The writes to make when this client disconnects; a client in the same process never does. */
    public OnDisconnect onDisconnect() {
        return new OnDisconnect(this);
    }

    static List<String> append(List<String> base, String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString'");
        }
        List<String> result = new ArrayList<>(base);
        for (String key : pathString.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            for (char c : key.toCharArray()) {
                if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 0x20 || c == 0x7f) {
                    throw new DatabaseException("Invalid Firebase Database path: " + pathString
                            + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
                }
            }
            result.add(key);
        }
        return Collections.unmodifiableList(result);
    }
}
