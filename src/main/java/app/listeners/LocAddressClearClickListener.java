/*
 * Clears LocActivity's address input when its clear control is tapped, emptying the existing
 * Editable in place rather than setting new text.
 */
package app.listeners;

import android.view.View;

import galteria.views.main.subviews.LocActivity;

public class LocAddressClearClickListener implements View.OnClickListener{

    public final LocActivity activity;
    public LocAddressClearClickListener(LocActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View view) {
        activity.addressInput.getText().clear();
    }
}
