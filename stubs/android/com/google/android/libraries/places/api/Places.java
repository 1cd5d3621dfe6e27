/*
 * Stand-in for com.google.android.libraries.places.api.Places (Google Places SDK, whose autocomplete
 * is a server and is not served here). The client it creates answers autocomplete from the
 * in-memory place list model.StandInPlaces (which tests fill), with the real
 * com.google.android.gms.tasks.Task API for the results.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.StandInPlaces;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Objects;

public final class Places {

    /** The API key given to initialize; null until then. */
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        Objects.requireNonNull(context, "context");
        Places.apiKey = apiKey == null ? "" : apiKey;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    /** A client for the autocomplete; IllegalStateException before initialize, as in the SDK. */
    public static synchronized PlacesClient createClient(Context context) {
        Objects.requireNonNull(context, "context");
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new InMemoryClient(apiKey);
    }

    private static final class InMemoryClient implements PlacesClient {
        private final String key;

        InMemoryClient(String key) {
            this.key = key;
        }

        /**
         * A completed Task: the places whose words start with every word of the query (at most 5),
         * or a failed one (ApiException, DEVELOPER_ERROR) when Places was initialized with an
         * empty API key.
         */
        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
                FindAutocompletePredictionsRequest request) {
            if (key.isEmpty()) {
                return Tasks.forException(new ApiException(
                        new Status(CommonStatusCodes.DEVELOPER_ERROR, "The Places API key is empty")));
            }
            return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(
                    StandInPlaces.find(request.getQuery())));
        }
    }
}
