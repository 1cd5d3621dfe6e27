/*
 * Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database, not served
 * here): the reason a listener is cancelled. The app only receives it in onCancelled, which the
 * in-memory tree never calls, since it has no access rules.
 */
package com.google.firebase.database;

public final class DatabaseError {

    private DatabaseError() {
    }
}
