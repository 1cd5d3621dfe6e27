/*
 * Runs a delayed place search for LocSearchWatcher: if the text differs from the activity's
 * lastSearchText it records and counts it, and for text longer than two characters it asks the
 * Places client for autocomplete predictions with the activity's session token. Results go to
 * PlacesSuccessListener and failures to PlacesFailureListener, while the activity shows its
 * progress view and hides its other panels.
 */
package galteria.views.main.subviews;

import android.text.Editable;
import android.view.View;

import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;

import app.listeners.PlacesFailureListener;
import app.listeners.PlacesSuccessListener;

public class LocDelayedSearch implements Runnable {
  public final LocSearchWatcher textWatcher;
  /**
   * Read when the task runs, not when it was posted, so it reflects the text at that moment.
   */
  public final Editable editable;

  public LocDelayedSearch(LocSearchWatcher textWatcher, Editable editable) {
    this.textWatcher = textWatcher;
    this.editable = editable;
  }

  @Override
  public void run() {
    /** Initiate Search after typing of First 3 Character. **/
    if (!textWatcher.locActivity.lastSearchText.equals(editable.toString())) {
      textWatcher.locActivity.lastSearchText = editable.toString();
      textWatcher.searchCount++;
      if (!editable.toString().equals("")) {
        textWatcher.locActivity.lastSearchText = editable.toString();
        System.out.println("LocActivity.runCheck Count");
        // For example "ab" is recorded but not sent, while "abc" is sent.
        if (editable.toString().length() > 2) {
          LocActivity locActivity = textWatcher.locActivity;
          String query = editable.toString();
          FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                  .setSessionToken(locActivity.sessionToken).setQuery(query).build();
          locActivity.placesClient.findAutocompletePredictions(request)
                  .addOnSuccessListener(new PlacesSuccessListener(locActivity))
                  .addOnFailureListener(PlacesFailureListener.INSTANCE);
          textWatcher.locActivity.predictionsProgress.setVisibility(View.VISIBLE);
          textWatcher.locActivity.recentList.setVisibility(View.GONE);
          textWatcher.locActivity.emptyStateView.setVisibility(View.GONE);
          textWatcher.locActivity.clearIcon.setVisibility(View.GONE);
          textWatcher.locActivity.locationButton.setVisibility(View.GONE);
          textWatcher.locActivity.currentLocationView.setVisibility(View.GONE);
          textWatcher.locActivity.footerView.setVisibility(View.GONE);
        }
      }
    }
  }
}
