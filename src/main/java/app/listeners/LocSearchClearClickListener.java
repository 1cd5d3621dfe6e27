/*
 * Clears LocActivity's searchField text in place when tapped. Unlike LocClearTextClickListener, it
 * neither hides a button nor clears predictions.
 */
package app.listeners;

import android.view.View;

import galteria.views.main.subviews.LocActivity;

public class LocSearchClearClickListener implements View.OnClickListener{

    public final LocActivity activity;
    public LocSearchClearClickListener(LocActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View view) {
        activity.searchField.getText().clear();
    }
}
