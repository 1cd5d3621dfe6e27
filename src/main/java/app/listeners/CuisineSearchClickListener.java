/*
 * Starts a search by a single cuisine from a dialog. It stores the cuisine name and a search flag
 * in preferences and clears any applied filter. It then opens the home screen with type "home" and
 * closes the dialog.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.subviews.RestaurantDetailActivity;

public class CuisineSearchClickListener implements View.OnClickListener {
    public final RestaurantDetailActivity activity;
    public final String cuisineName;
    public final AlertDialog dialog;

    public CuisineSearchClickListener(RestaurantDetailActivity activity, String cuisineName, AlertDialog dialog) {
        this.activity = activity;
        this.cuisineName = cuisineName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Each value is written through its own editor with apply(), which saves asynchronously.
        activity.sessionManager.preferences.edit().putString("searchCuisine", "1").apply();
        activity.sessionManager.preferences.edit().putString("cuisineName", cuisineName).apply();
        activity.sessionManager.setFilterApplied(false);

        Intent intent = new Intent(activity.getApplicationContext(), DeliverAllHomeActivity.class);
        intent.putExtra("type", "home");
       activity.startActivity(intent);
        dialog.dismiss();
    }
}
