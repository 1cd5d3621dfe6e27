/*
 * Click handler that switches the home list to the "new" restaurants already held in homeData. It
 * sets the paging total and list type, then replaces the list contents and refreshes the adapter.
 */
package app.home.listeners;

import android.view.View;

import com.trioangle.galteria.R;

import galteria.views.main.fragments.HomeFragment;

public class NewClickListener implements View.OnClickListener
{
    public final HomeFragment fragment;

    public NewClickListener(HomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.totalPages = fragment.homeData.getNewTotalPage();
        // parseInt throws NumberFormatException if the type string is not numeric;
        // LoadMoreListener also reads this static value.
        HomeFragment.restaurantType = Integer.parseInt(fragment.homeData.getNew_type());
        fragment.showListView();
        // Clearing before addAll replaces the list, and resetting isLoading leaves the adapter
        // ready to page again.
        fragment.restaurantList.clear();
        fragment.restaurantList.addAll(fragment.homeData.getNewRestaurant());
        fragment.restaurantAdapter.isLoading = false;
        fragment.tvSearchType.setText(fragment.getResources().getString(R.string.new_to_gofer_eats));
        HomeFragment.updateRestaurantList(fragment);
    }
}
