/*
 * Reacts to edits of the location search field. While the field has focus, each edit disables the
 * search button and posts a LocDelayedSearch when there is text and a network. It then shows the
 * default places for empty text or the clear button otherwise; without focus it hides the search
 * results. The before- and during-change callbacks repeat the empty-text choice.
 */
package galteria.views.main.subviews;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

public class LocSearchWatcher implements TextWatcher {
  public final LocActivity locActivity;

  /**
   * Raised by LocDelayedSearch for each new distinct text; not read here.
   */
  public int searchCount = 0;

  public LocSearchWatcher(LocActivity locActivity) {
    this.locActivity = locActivity;
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (locActivity.searchInput.hasFocus()) {
      locActivity.searchButton.setEnabled(false);
      // Search runs 2.5 seconds after the last change
      if (!s.toString().equals("") && locActivity.commonMethods.isNetworkAvailable(locActivity)) {
        // Each change posts its own delayed run; none is cancelled, and LocDelayedSearch skips
        // duplicates.
        new Handler().postDelayed(new LocDelayedSearch(this, s), 2500);
      } else if (!locActivity.commonMethods.isNetworkAvailable(locActivity)) {
        Log.e("API CLIENT", "NOTCONNECTED");
      }
      if (s.toString().equals("")) {
        locActivity.showDefaultPlaces(locActivity.defaultPlaces);
      } else {
        locActivity.clearButton.setVisibility(View.VISIBLE);
      }
    } else {
      locActivity.hideSearchResults();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Sees the text before the edit; onTextChanged and afterTextChanged then act on the new text.
    if (s.toString().equals("")) {
      locActivity.showDefaultPlaces(locActivity.defaultPlaces);
    } else {
      locActivity.clearButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s.toString().equals("")) {
      locActivity.showDefaultPlaces(locActivity.defaultPlaces);
    } else {
      locActivity.clearButton.setVisibility(View.VISIBLE);
    }
  }
}
