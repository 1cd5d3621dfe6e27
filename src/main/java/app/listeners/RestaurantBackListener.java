/*
 * Back-button click listener that closes the restaurant detail activity, returning to whatever
 * screen lies beneath it in the back stack.
 */
package app.listeners;

import android.view.View;

import galteria.views.main.subviews.RestaurantDetailActivity;

public class RestaurantBackListener implements View.OnClickListener {
    public final RestaurantDetailActivity activity;

    public RestaurantBackListener(RestaurantDetailActivity restaurantDetailActivity) {
        this.activity =restaurantDetailActivity;
    }

    @Override
    public void onClick(View v) {
       activity.finish();
    }
}
