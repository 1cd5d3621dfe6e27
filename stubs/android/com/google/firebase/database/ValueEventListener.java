/*
 * Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database, not
 * served here): told the value of a node of the in-memory tree when attached and after each change.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    /** Never called by this stand-in: the in-memory tree has no access rules that could refuse. */
    void onCancelled(DatabaseError error);
}
