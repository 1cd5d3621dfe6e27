/*
 * A tap handler that looks up its restaurant in the adapter's list when clicked, using the
 * position fixed when the listener was created.
 */
package app.home.adapters;

import android.content.Intent;
import android.view.View;

import galteria.views.main.subviews.RestaurantDetailActivity;

/** Opens the detail screen of the card's restaurant; the id travels through the session. */
public class RestaurantCardClickListener implements View.OnClickListener {
    public final RestaurantListAdapter adapter;
    public final int position;

    public RestaurantCardClickListener(RestaurantListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The intent carries no extras, so the id must be in the session before the activity
        // starts.
        adapter.session.setRestaurantId(adapter.restaurants.get(position).getRestaurantId());
        adapter.context.startActivity(new Intent(adapter.context, RestaurantDetailActivity.class));
    }
}
