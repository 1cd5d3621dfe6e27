/*
 * Handles a heart tap on a favourite card by sending a wish-list request for the restaurant at the
 * captured position. Without waiting for the reply, it flips the model's wished flag and the icon
 * in the holder passed in at bind time. The adapter supplies the API client, session token, list
 * and context, and receives the reply as the request's listener.
 */
package app.home.adapters;

import android.view.View;

import com.trioangle.galteria.R;

import app.ui2.RequestCallback;

/**
 * Toggles a restaurant's wished flag in FavouriteCardsAdapter and updates the card's heart icon.
 */
public class WishClickListener implements View.OnClickListener {
    public final int position;
    public final FavouriteCards.RestaurantCardHolder holder;
    public final FavouriteCardsAdapter adapter;


    public WishClickListener(FavouriteCardsAdapter adapter, int position, FavouriteCards.RestaurantCardHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.apiService.wishList(adapter.restaurants.get(position).getRestaurantId(), adapter.session.getAccessToken()).enqueue(new RequestCallback(adapter));

        // Any value other than 1 counts as not wished and becomes 1.
        if (adapter.restaurants.get(position).getWished() == 1) {
            adapter.restaurants.get(position).setWished(0);
            holder.wishButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.like_white));
        } else {
            adapter.restaurants.get(position).setWished(1);
            holder.wishButton.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.like_white_fill));
        }
    }
}
