/*
 * When a scroll of the menu list starts or settles, finds the category of the top visible menu
 * item and makes the matching category tab the selected one. It reads the activity's layout
 * manager, menu items and categories, then writes the shared selected position and the activity's
 * selected category id.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.ui.CategoryAdapter;

import galteria.views.main.subviews.RestaurantDetailActivity;

public class CategoryScrollListener extends RecyclerView.OnScrollListener {
    public final RestaurantDetailActivity activity;

    public CategoryScrollListener(RestaurantDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Runs only when the scroll state changes, such as dragging, settling or going idle, and not
     * on every scrolled pixel.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int itemCount = activity.menuLayoutManager.getItemCount();
        int firstVisiblePosition = activity.menuLayoutManager.findFirstVisibleItemPosition();

        activity.categoryAdapter.notifyDataSetChanged();

        // Always true: the first visible position is below the item count, or -1 with no row shown.
        if (firstVisiblePosition <= itemCount) {
            int currentCategoryId = activity.menuItems.get(firstVisiblePosition).getMenuCategoryId();
            // Highlight the category tab matching the visible menu item
            for (int i1 = 0; i1 < activity.menuCategories.size(); i1++) {
                if (activity.menuCategories.get(i1).getMenuCategoryId() == currentCategoryId) {
                    // selectedPosition is static on CategoryAdapter, so every adapter instance
                    // sees it. The return stops at the first category whose id matches, and if
                    // none matches the old selection stays.
                    CategoryAdapter.selectedPosition = i1;
                   activity.selectedCategoryId = activity.menuCategories.get(i1).getMenuCategoryId();

                    activity.categoryAdapter.notifyDataSetChanged();

                   activity.menuAdapter.notifyDataSetChanged();
                   activity.categoryRecyclerView.scrollToPosition(i1);
                    return;
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i1) {
        super.onScrolled(recyclerView, i, i1);
    }
}
