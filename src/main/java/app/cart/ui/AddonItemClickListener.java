/*
 * Handles a tap on an add-on choice row. It picks an action tag from the add-on group's settings
 * and forwards it to the hosting cart activity. It passes subIndex before index, the reverse of
 * the constructor's order.
 */
package app.cart.ui;

import android.view.View;

import com.trioangle.galteria.R;

import galteria.datamodels.restaurantdetails.MenuItemAddonModel;
import galteria.datamodels.restaurantdetails.MenuItemAddonSubModel;
import galteria.views.main.subviews.AddToCartActivity;

import java.util.ArrayList;

public class AddonItemClickListener implements View.OnClickListener {
    public final int index, subIndex;
    public final MenuItemAddonModel model;
    public final AddonListAdapter.AddonViewHolder holder;
    public final AddonListAdapter adapter;
    public AddonItemClickListener(  AddonListAdapter adapter, AddonListAdapter.AddonViewHolder holder, MenuItemAddonModel model, int index, int subIndex) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
        this.index = index;
        this.subIndex = subIndex;
    }
    @Override
    public void onClick(View v) {
        // The row's background is reset to the white ripple drawable before any branch runs, even
        // when the multiple-select branch ends up dispatching nothing.
        holder.itemView.setBackground(adapter.context.getResources().getDrawable(R.drawable.ripple_effect_white));
        ArrayList<MenuItemAddonSubModel> menuItemAddonSubModels = model.getMenuItemAddonSubModels();
        // In a multiple-select group, the tap is dispatched only while the group is below its
        // maximum and this choice has no count yet. For example, max 3 and total 2 with count 0
        // dispatches, but total 3 does nothing.
        if (model.getIsMultiple()==1) {
            // Single-select groups with count type 0, required and a maximum of at most one send
            // "required_click"; every other single-select group sends "optional_click".
            if ((model.getMaxCount() > model.getTotalCount()) && menuItemAddonSubModels.get(index).getAddonCount() <= 0) {
                ((AddToCartActivity) adapter.listener).onAddonAction("add on click", subIndex, index, holder.itemView);
            }
        } else if (model.getCountType() == 0 && model.getIsRequired()==1 && model.getMaxCount() <= 1) {
            ((AddToCartActivity) adapter.listener).onAddonAction("required_click", subIndex, index, holder.itemView);
        } else {
            ((AddToCartActivity) adapter.listener).onAddonAction("optional_click", subIndex, index, holder.itemView);
        }
    }
}
