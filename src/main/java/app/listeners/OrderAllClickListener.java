/*
 * On click, flags the session to refresh the home screen, opens the deliver-all home activity and
 * finishes the restaurant detail screen so it is closed rather than left underneath.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.subviews.RestaurantDetailActivity;

public class OrderAllClickListener implements View.OnClickListener {
    public final RestaurantDetailActivity activity;



    public OrderAllClickListener(RestaurantDetailActivity restaurantDetailActivity) {
        this.activity = restaurantDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.sessionManager.setRefreshHome(true);
        Intent intent = new Intent(activity.getApplicationContext(), DeliverAllHomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
