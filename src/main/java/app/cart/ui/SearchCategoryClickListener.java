/*
 * Forwards a tap on a category card to the adapter's CategoryListener with the id and name of the
 * category at the captured position, doing nothing while no listener is set.
 */
package app.cart.ui;

import android.view.View;

public class SearchCategoryClickListener implements View.OnClickListener {

public final SearchCategoryAdapter adapter;
public final int position;
public SearchCategoryClickListener(SearchCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        }

@Override
public void onClick(View v) {
    if (adapter.listener == null) return;
        adapter.listener.onCategorySelected(adapter.categories.get(position).getId(), adapter.categories.get(position).getName());
}
}
