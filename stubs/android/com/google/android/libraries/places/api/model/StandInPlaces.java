/*
 * Not a class of the Google Places SDK: the place list behind the Places autocomplete stand-in
 * (Places.createClient(...).findAutocompletePredictions), which stands in for Google's server.
 * It starts empty; tests add places to it. A place matches a query when each word of the query
 * begins a word of the place's full text (case ignored); at most 5 match, in the order added.
 */
package com.google.android.libraries.places.api.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInPlaces {

    static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}]+");

    private static final int MAX_PREDICTIONS = 5;

    /** Primary and secondary text of each place, in the order added. */
    private static final List<String[]> places = new ArrayList<>();

    private StandInPlaces() {
    }

    /** Adds a place, e.g. add("Central Station", "Main Street, Springfield"). */
    public static synchronized void add(String primaryText, String secondaryText) {
        places.add(new String[] {primaryText == null ? "" : primaryText, secondaryText == null ? "" : secondaryText});
    }

    public static synchronized void clear() {
        places.clear();
    }

    /** The predictions for a query; none for a query without words. */
    public static synchronized List<AutocompletePrediction> find(String query) {
        List<String> queryWords = words(query == null ? "" : query);
        List<AutocompletePrediction> result = new ArrayList<>();
        if (queryWords.isEmpty()) {
            return result;
        }
        for (String[] place : places) {
            String fullText = place[1].isEmpty() ? place[0] : place[0] + ", " + place[1];
            List<String> placeWords = words(fullText);
            boolean matches = true;
            for (String queryWord : queryWords) {
                boolean found = false;
                for (String placeWord : placeWords) {
                    if (placeWord.startsWith(queryWord)) {
                        found = true;
                        break;
                    }
                }
                matches &= found;
            }
            if (matches) {
                result.add(new AutocompletePrediction(place[0], place[1], fullText, queryWords));
                if (result.size() == MAX_PREDICTIONS) {
                    break;
                }
            }
        }
        return result;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        Matcher matcher = WORD.matcher(text);
        while (matcher.find()) {
            words.add(matcher.group().toLowerCase(Locale.ROOT));
        }
        return Collections.unmodifiableList(words);
    }
}
