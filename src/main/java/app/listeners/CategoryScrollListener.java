package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.ui.CategoryAdapter;

import galteria.views.main.subviews.RestaurantDetailActivity;

/**
 * Keeps the category tab strip in step with the menu item shown as the list scrolls.
 */
public class CategoryScrollListener extends RecyclerView.OnScrollListener {
    public final RestaurantDetailActivity activity;

    public CategoryScrollListener(RestaurantDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The item count and the first visible position; this code reads them as first and last.
        int firstVisiblePosition = activity.menuLayoutManager.getItemCount();
        int lastVisiblePosition = activity.menuLayoutManager.findFirstVisibleItemPosition();

        activity.categoryAdapter.notifyDataSetChanged();

        // Runs only when the bounds are equal or inverted, which in practice means a single
        // visible row.
        if (lastVisiblePosition <= firstVisiblePosition) {
            // A position of -1 (nothing visible) would throw here.
            int currentCategoryId = activity.menuItems.get(lastVisiblePosition).getMenuCategoryId();
            // Highlight the category tab matching the visible menu item
            for (int i1 = 0; i1 < activity.menuCategories.size(); i1++) {
                if (activity.menuCategories.get(i1).getMenuCategoryId() == currentCategoryId) {
                    // The selected position is static, so it is shared by every CategoryAdapter
                    // instance.
                    CategoryAdapter.selectedPosition = i1;
                   activity.selectedCategoryId = activity.menuCategories.get(i1).getMenuCategoryId();

                    activity.categoryAdapter.notifyDataSetChanged();

                   activity.menuAdapter.notifyDataSetChanged();
                   activity.categoryRecyclerView.scrollToPosition(i1);
                    // Returns after the first match, so only one category is selected.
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
