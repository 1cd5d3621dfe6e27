/*
 * Click handler that opens FavouritesActivity, building the intent from the host HomeFragment's
 * stored context and starting it through that fragment.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import galteria.views.main.MainActivity;
import galteria.views.main.fragments.HomeFragment;
import galteria.views.main.subviews.FavouritesActivity;

public class FavouritesClickListener implements View.OnClickListener
{
    public final HomeFragment fragment;

    public FavouritesClickListener(HomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        boolean isFavouriteUpdated = MainActivity.isFavouriteUpdated;
        Intent intent = new Intent(fragment.context, FavouritesActivity.class);
        fragment.startActivity(intent);
    }
}
