/*
 * Stand-in for com.google.firebase.database.Query (Firebase Realtime Database, not served here):
 * the value listeners of one path of the in-memory tree kept by FirebaseDatabase.
 */
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    /** Keys from the root to this node; empty for the root. */
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** Tells the listener the value here now (on the main thread) and after every change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    /** Stops the events to a listener added on this path; a listener not added here is ignored. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }
}
