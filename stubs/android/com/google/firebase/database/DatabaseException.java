/*
 * Stand-in for com.google.firebase.database.DatabaseException (Firebase Realtime Database, not
 * served here): thrown, as by the library, for an invalid path, a value the tree cannot store, or a
 * snapshot value that does not convert to the asked class.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DatabaseException(String message) {
        super(message);
    }
}
