/*
 * Opens the detail screen for a tapped card. The restaurant id at the captured position is written
 * into the adapter's session first, because the intent carries no extras and the detail screen
 * gets the id only from the session.
 */
package app.home.adapters;

import android.content.Intent;
import android.view.View;

import galteria.views.main.subviews.RestaurantDetailActivity;

public class UnderMinsCardClickListener implements View.OnClickListener {

    public final UnderMinsCardsAdapter adapter;
    public final int position;

    public UnderMinsCardClickListener(UnderMinsCardsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.appPrefs.setRestaurantId(adapter.restaurants.get(position).getRestaurantId());
        Intent intent = new Intent(adapter.context, RestaurantDetailActivity.class);
        adapter.context.startActivity(intent);
    }
}
