/*
 * Forwards a tap on a category card to the owning adapter's callback, passing the name of the
 * category at the position captured when the row was bound.
 */
package app.home.adapters;

import android.view.View;

public class CategoryClickListener implements View.OnClickListener {

    public final int position;
    public final CategoryListAdapter adapter;

    public CategoryClickListener(CategoryListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no callback assigned yet, the tap does nothing.
        if (adapter.callback != null) {
            adapter.categories.get(position).getId();
            String categorySearchName = adapter.categories.get(position).getName();
            adapter.callback.onCategoryClicked(categorySearchName);
        }
    }
}
