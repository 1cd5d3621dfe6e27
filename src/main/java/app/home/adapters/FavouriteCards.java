package app.home.adapters;

import android.view.View;

/** The restaurant card as FavouriteCardsAdapter holds it: the same views as RestaurantCards. */
public class FavouriteCards {

    public static class RestaurantCardHolder extends RestaurantCards.RestaurantCardHolder {
        public RestaurantCardHolder(View itemView) {
            super(itemView);
        }
    }
}
