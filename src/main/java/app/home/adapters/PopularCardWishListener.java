/*
 * Toggles a restaurant's wish state from a popular card. The request goes to the API first, and
 * then the local wished flag and the heart icon flip without waiting for the response.
 */
package app.home.adapters;

import android.view.View;

import com.trioangle.galteria.R;

import app.ui2.RequestCallback;

/**
 * Same wish toggle as the list version, but used by the popular cards.
 */
public class PopularCardWishListener implements View.OnClickListener {
    public final PopularCardsAdapter adapter;
    public final int position;
    public final RestaurantCards.RestaurantCardHolder holder;

    @Override
    public void onClick(View view) {
        int restaurant_id = adapter.restaurants.get(position).getRestaurantId();
        // The request is sent on every tap, whichever way the flag turns, with the adapter handed
        // to RequestCallback. Example: wished 1 becomes 0 and shows like_white.
        adapter.apiService.wishList(restaurant_id, adapter.session.getAccessToken()).enqueue(new RequestCallback(adapter));
        if(adapter.restaurants.get(position).getWished() == 1){
            adapter.restaurants.get(position).setWished(0);
            holder.wishImage.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.like_white));
        }else {
            adapter.restaurants.get(position).setWished(1);
            holder.wishImage.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.like_white_fill));

        }
    }

    public PopularCardWishListener(PopularCardsAdapter adapter, int position, RestaurantCards.RestaurantCardHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
