/*
 * Toggles the wish state of a restaurant on the main list. It enqueues the wishList call with the
 * restaurant id and the session's access token, then at once flips the model's wished flag between
 * 1 and 0 and swaps the heart drawable to match.
 */
package app.home.adapters;

import android.view.View;

import com.trioangle.galteria.R;

import app.ui2.RequestCallback;

public class RestaurantListWishListener implements View.OnClickListener {
    public final RestaurantListAdapter adapter;
    public final int position;
    public final RestaurantCards.RestaurantCardHolder holder;

    @Override
    public void onClick(View view) {
        int restaurant_id = adapter.restaurants.get(position).getRestaurantId();
        adapter.apiService.wishList(restaurant_id, adapter.session.getAccessToken()).enqueue(new RequestCallback(adapter));
        // The flip happens as soon as enqueue returns, before any response arrives, so the icon
        // changes immediately on tap.
        if(adapter.restaurants.get(position).getWished() == 1){
            adapter.restaurants.get(position).setWished(0);
            holder.wishImage.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.like_white));
        }else {
            adapter.restaurants.get(position).setWished(1);
            holder.wishImage.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.like_white_fill));

        }
    }

    public RestaurantListWishListener(RestaurantListAdapter adapter, int position, RestaurantCards.RestaurantCardHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
