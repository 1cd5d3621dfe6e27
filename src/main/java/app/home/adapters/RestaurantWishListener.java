/*
 * Toggles the wish state of one restaurant card: it sends a wish-list request for the restaurant
 * at the captured position, then at once flips the local flag between 1 and 0 and swaps the heart
 * icon on the given holder, without waiting for the reply.
 */
package app.home.adapters;

import android.view.View;

import com.trioangle.galteria.R;

import app.ui2.RequestCallback;

public class RestaurantWishListener implements View.OnClickListener {

    public final UnderMinsCardsAdapter adapter;
    /**
     * A new listener is made at each bind, so this position matches the row's current binding.
     */
    public final int position;
    public final RestaurantCards.RestaurantCardHolder holder;

    public RestaurantWishListener(UnderMinsCardsAdapter adapter, int position, RestaurantCards.RestaurantCardHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int restaurantId = adapter.restaurants.get(position).getRestaurantId();
        adapter.apiService.wishList(restaurantId, adapter.appPrefs.getAccessToken())
                .enqueue(new RequestCallback(adapter));

        // Any value other than 1 counts as not wished; for example, 0 becomes 1 and shows the
        // filled heart.
        if (adapter.restaurants.get(position).getWished() == 1) {
            adapter.restaurants.get(position).setWished(0);
            holder.wishIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.like_white));
        } else {
            adapter.restaurants.get(position).setWished(1);
            holder.wishIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.like_white_fill));
        }
    }
}
