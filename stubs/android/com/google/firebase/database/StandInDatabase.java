/*
 * Part of the Firebase Realtime Database stand-in, with no library counterpart: tests start each
 * case on an empty tree with no listeners left from an earlier case.
 */
package com.google.firebase.database;

public final class StandInDatabase {

    private StandInDatabase() {
    }

    public static synchronized void clear() {
        synchronized (FirebaseDatabase.class) {
            FirebaseDatabase.instance = null;
        }
    }
}
