/*
 * Paging callback for the home restaurant list: it advances the host fragment's page counter and,
 * while pages remain, appends a "load" row and requests the next page.
 */
package app.home.listeners;

import galteria.datamodels.main.home.RestaurantListModel;
import galteria.interfaces.OnLoadMoreListener;
import galteria.views.main.fragments.HomeFragment;

public class LoadMoreListener implements OnLoadMoreListener
{
    public final HomeFragment fragment;
    public LoadMoreListener(HomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore()
    {
        // On the first page of a typed list (restaurantType above zero), scrolls to the list end
        // before paging.
        if (fragment.currentPage == 1 && HomeFragment.restaurantType > 0)
        {
            HomeFragment.restaurantRecyclerView.scrollToPosition(fragment.restaurantList.size());
        }

        // The counter increases even past the last page: with totalPages 3 and currentPage 3, it
        // becomes 4 and nothing loads.
        fragment.currentPage++;
        if (fragment.totalPages >= fragment.currentPage) {
            fragment.restaurantList.add(new RestaurantListModel("load"));
            fragment.restaurantAdapter.notifyDataSetChanged();
            fragment.loadRestaurants(true);
        }
    }
}
