/*
 * Stand-in for com.google.firebase.database.OnDisconnect (Firebase Realtime Database, not served
 * here): the writes the server makes when this client disconnects. The app only asks for it and
 * queues nothing; the in-memory tree lives in this process, so the client never disconnects.
 */
package com.google.firebase.database;

public class OnDisconnect {

    final DatabaseReference reference;

    OnDisconnect(DatabaseReference reference) {
        this.reference = reference;
    }
}
