/*
 * Forwards a click on an add-on row's plus control to the cart activity. It passes the tag "plus
 * click", index, subIndex and the row view. The adapter's listener must be an AddToCartActivity or
 * the cast throws.
 */
package app.cart.ui;

import android.view.View;

import galteria.views.main.subviews.AddToCartActivity;

public class PlusClickListener implements View.OnClickListener {
    public final int index, subIndex;
    public final AddonListAdapter.AddonViewHolder holder;
    public final AddonListAdapter adapter;

    public PlusClickListener(AddonListAdapter adapter, int index, int subIndex, AddonListAdapter.AddonViewHolder holder) {
        this.adapter = adapter;
        this.index = index;
        this.subIndex = subIndex;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ((AddToCartActivity) adapter.listener).onAddonAction("plus click", index, subIndex, holder.itemView);
    }
}
