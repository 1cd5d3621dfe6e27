/*
 * Stand-in for com.google.android.libraries.places.api.net.PlacesClient (Google Places SDK, not
 * served here). Places.createClient returns one that answers from the in-memory place list.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
}
