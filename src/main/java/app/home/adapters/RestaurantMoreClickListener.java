package app.home.adapters;

import android.view.View;

import galteria.views.main.fragments.HomeFragment;

/** The "view more" tile of the new-restaurants cards: shows the whole new list, as its tab does. */
public class RestaurantMoreClickListener implements View.OnClickListener {
    public final RestaurantListAdapter adapter;
    public final int position;

    public RestaurantMoreClickListener(RestaurantListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (HomeFragment.current != null)
            HomeFragment.current.rltNewStore.performClick();
    }
}
