/*
 * Loads the next page of menu categories for the current store menu when the list asks for more.
 * It advances the page counter kept on the matching store menu and copies that page and the total
 * to the activity. If pages remain, it appends a loading row and requests the page, and a
 * RequestCallback with code 158 receives the reply.
 */
package app.listeners;

import android.util.Log;

import app.ui2.RequestCallback;

import galteria.datamodels.restaurantdetails.RestaurantMenuCategoriesModel;
import galteria.interfaces.OnLoadMoreListener;
import galteria.views.main.subviews.RestaurantDetailActivity;

public class RestaurantMenuLoadMoreListener implements OnLoadMoreListener {
    public final RestaurantDetailActivity activity;

    public RestaurantMenuLoadMoreListener(RestaurantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        Log.e("load more", "load more clicked");
        // The loop does not stop at a match, so each store menu with this id is advanced and the
        // last one sets the activity's values. With no match, the activity keeps its old page
        // numbers.
        for (int i = 0; i <activity.storeMenus.size(); i++) {
            if (activity.storeMenus.get(i).getStoreMenuId() ==activity.storeMenuId) {
               activity.storeMenus.get(i).setCategoryPgNo(activity.storeMenus.get(i).getCategoryPgNo() + 1);
               activity.categoryPageNo =activity.storeMenus.get(i).getCategoryPgNo();
               activity.totalPageNo =activity.storeMenus.get(i).getTotalPg();
            }
        }

        System.out.println("totalPageNo" + " : " + activity.totalPageNo);
        System.out.println("categoryPageNo" + " : " + activity.categoryPageNo);

        // The counter is advanced before this check. On page 1 of 3 it becomes 2, and 3 >= 2 sends
        // a request. On page 3 it becomes 4, so nothing is fetched, yet the counter stays at 4.
        if (activity.totalPageNo >= activity.categoryPageNo) {
            // Show a loading row while the next page is fetched
            RestaurantMenuCategoriesModel restaurantMenuCategoriesModel = new RestaurantMenuCategoriesModel();
            restaurantMenuCategoriesModel.setType("load");
           activity.menuCategories.add(restaurantMenuCategoriesModel);
           activity.categoryAdapter.notifyDataSetChanged();

            int pageNo =activity.categoryPageNo;
            activity.apiService.getRestaurantDetails(activity.restaurantId,activity.sessionManager.getAccessToken(), String.valueOf(activity.storeMenuId), String.valueOf(pageNo))
                    .enqueue(new RequestCallback(158,activity));
        }
    }
}
