/*
 * Opens the restaurant detail screen for a favourite card by storing the tapped restaurant's id in
 * the adapter's session and then starting RestaurantDetailActivity. The intent carries no extras,
 * so the id travels only through the session.
 */
package app.home.adapters;

import android.content.Intent;
import android.view.View;

import galteria.views.main.subviews.RestaurantDetailActivity;

public class FavouriteCardClickListener implements View.OnClickListener {
    public final int position;
    public final FavouriteCardsAdapter adapter;


    public FavouriteCardClickListener(FavouriteCardsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.session.setRestaurantId(adapter.restaurants.get(position).getRestaurantId());
        Intent intent = new Intent(adapter.context, RestaurantDetailActivity.class);
        adapter.context.startActivity(intent);
    }
}
