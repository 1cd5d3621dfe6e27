/*
 * Holds the host HomeFragment as the RestaurantListAdapter's listener; it adds no callback methods
 * of its own.
 */
package app.home.listeners;

import galteria.views.main.fragments.HomeFragment;

import app.home.adapters.RestaurantListAdapter;

public class HomeFragmentCallback implements RestaurantListAdapter.RestaurantListListener
{
    public final HomeFragment fragment;

    public HomeFragmentCallback(HomeFragment fragment)
    {
        this.fragment = fragment;
    }
}
