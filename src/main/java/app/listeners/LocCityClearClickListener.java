/*
 * Empties LocActivity's city input in place through its Editable when tapped, leaving the other
 * location fields untouched.
 */
package app.listeners;

import android.view.View;

import galteria.views.main.subviews.LocActivity;

public class LocCityClearClickListener implements View.OnClickListener{

    public final LocActivity activity;
    public LocCityClearClickListener(LocActivity activity) {this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.cityInput.getText().clear();
    }
}
