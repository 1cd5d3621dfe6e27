package app.cart.ui;

import android.view.View;

import galteria.views.main.subviews.LocActivity;

/**
 * A tap on a saved address card: the card becomes the selected (default) one and the address is
 * the one the location screen confirms or removes.
 */
public class LocationClickListener implements View.OnClickListener {

    public final LocationListAdapter adapter;
    public final int position;

    public LocationClickListener(LocationListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Binding takes the selected card from the default flags, so the flags move with the tap.
        for (int i = 0; i < adapter.locations.size(); i++) {
            adapter.locations.get(i).setDefaultaddress(i == position ? 1 : 0);
        }
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        ((LocActivity) adapter.context).selectLocation(adapter.locations.get(position));
    }
}
