/*
 * Opens the restaurant detail screen for a tapped popular card. The intent carries no extras; the
 * restaurant id is handed over only through the session, which is set just before the activity
 * starts.
 */
package app.home.adapters;

import android.content.Intent;
import android.view.View;

import galteria.views.main.subviews.RestaurantDetailActivity;

public class RestaurantClickListener implements View.OnClickListener {
    public final PopularCardsAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        adapter.session.setRestaurantId(adapter.restaurants.get(position).getRestaurantId());
        Intent intent = new Intent(adapter.context, RestaurantDetailActivity.class);
        adapter.context.startActivity(intent);
    }

    public RestaurantClickListener(PopularCardsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
