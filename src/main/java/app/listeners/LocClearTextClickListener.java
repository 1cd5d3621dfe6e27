/*
 * Resets the place search: hides the clear button, empties the search input and asks LocActivity
 * to clear its prediction list, so the search view returns to its empty state.
 */
package app.listeners;

import android.view.View;

import galteria.views.main.subviews.LocActivity;

public class LocClearTextClickListener implements View.OnClickListener{

    public final LocActivity activity;
    public LocClearTextClickListener(LocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearButton.setVisibility(View.GONE);
        activity.searchInput.setText("");
        activity.clearPredictions();
    }
}
