/*
 * Stand-in for com.google.android.libraries.places.api.model.AutocompletePrediction (Google Places
 * SDK, not served here): one place suggested for a query by the in-memory autocomplete
 * (StandInPlaces). As in the SDK, a non-null style is applied to the parts that match the query.
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

public final class AutocompletePrediction {

    private final String primaryText;
    private final String secondaryText;
    private final String fullText;
    /** The lower-case words of the query. */
    private final List<String> queryWords;

    AutocompletePrediction(String primaryText, String secondaryText, String fullText, List<String> queryWords) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.fullText = fullText;
        this.queryWords = queryWords;
    }

    /** The place's name, e.g. "Central Station". */
    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return styled(primaryText, matchStyle);
    }

    /** Where the place is, e.g. "Main Street, Springfield". */
    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return styled(secondaryText, matchStyle);
    }

    /** Primary and secondary text joined by ", ". */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        return styled(fullText, matchStyle);
    }

    private SpannableString styled(String text, CharacterStyle matchStyle) {
        SpannableString result = new SpannableString(text);
        if (matchStyle == null) {
            return result;
        }
        Matcher word = StandInPlaces.WORD.matcher(text);
        while (word.find()) {
            String lower = word.group().toLowerCase(Locale.ROOT);
            int matched = 0;
            for (String queryWord : queryWords) {
                if (lower.startsWith(queryWord)) {
                    matched = Math.max(matched, queryWord.length());
                }
            }
            if (matched > 0) {
                result.setSpan(CharacterStyle.wrap(matchStyle), word.start(), word.start() + matched,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }
}
