/*
 * When a menu category is tapped, it waits 200 milliseconds, stores the position as selected on
 * CategoryAdapter, refreshes and scrolls the category strip, and records the category's id on the
 * activity. It then scrolls the food list to that category's header row. The food list mixes
 * header rows with other rows; headers are found by a type equal to Category, ignoring case, and
 * are matched by menu category id.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import app.cart.ui.CategoryAdapter;
import app.utils.recycler.ItemClickListener;
import galteria.views.main.subviews.RestaurantDetailActivity;

public class MenuCategoryClickListener implements ItemClickListener {
    public final RestaurantDetailActivity activity;
    public MenuCategoryClickListener(RestaurantDetailActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(View view, int position) {
        // A Handler binds to the looper of the thread that creates it, so the delayed work runs on
        // that same thread and can touch the views.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                // selectedPosition is static, so it is shared by every CategoryAdapter. The
                // adapter is refreshed right after so that its rows rebind against the new
                // position.
                CategoryAdapter.selectedPosition = position;
                activity.categoryAdapter.notifyDataSetChanged();

                activity.selectedCategoryId = activity.menuCategories.get(position).getMenuCategoryId();

                System.out.println("Category postion " + activity.selectedCategoryId);



                activity.categoryRecyclerView.scrollToPosition(CategoryAdapter.selectedPosition);

                for (int i = 0; i < activity.menuItems.size(); i++) {
                    System.out.println("FoodList type :" + activity.menuItems
                            .get(i)
                            .getType());

                    if (activity.menuItems
                            .get(i)
                            .getType()
                            .equalsIgnoreCase("Category"))
                    {
                        System.out.println("Category postion " + i);

                        System.out.println("Category postion ID"+activity.menuItems.get(i).getMenuCategoryId() +"\n");


                        //performing the scrolling action
                        if (activity.menuItems.get(i).getMenuCategoryId() == activity.selectedCategoryId) {
                            activity.foodRecycler.scrollToPosition(i);
                            activity.menuLayoutManager.scrollToPositionWithOffset(i, 0);

                        }
                    }
                }
            }
        }, 200);
    }
}
