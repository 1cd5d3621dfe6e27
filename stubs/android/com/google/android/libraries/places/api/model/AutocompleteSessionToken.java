/*
 * Stand-in for com.google.android.libraries.places.api.model.AutocompleteSessionToken (Google Places
 * SDK, not served here): groups the autocomplete requests of one search; the in-memory autocomplete
 * does not bill, so it only carries a unique id.
 */
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {

    private final UUID id;

    private AutocompleteSessionToken(UUID id) {
        this.id = id;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID());
    }

    @Override
    public String toString() {
        return "AutocompleteSessionToken{" + id + "}";
    }
}
