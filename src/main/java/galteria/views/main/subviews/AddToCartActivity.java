package galteria.views.main.subviews;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.ui.AddonListAdapter;
import app.login.dialog.CustomDialog;
import app.ui.BaseActivity;

import galteria.datamodels.restaurantdetails.MenuItemAddonModel;
import galteria.datamodels.restaurantdetails.MenuItemAddonSubModel;

/**
 * A menu item with its add-ons and quantity, added to the cart.
 */
public class AddToCartActivity extends BaseActivity implements AddonListAdapter.AddonListener {
    public CustomDialog customDialog;

    /**
     * Applies a tap on an add-on row (child of group) to the models of the AddonListAdapter that
     * shows the row, then redraws the list. A group's count is the number of add-ons picked in it,
     * and maxCount caps it. Counter groups: "add on click" starts an add-on at 1, "plus click" adds
     * one while the group is under its cap, "minus click" takes one away. "required_click" picks
     * the one add-on of a single-choice group. "optional_click" unticks a ticked add-on, ticks one
     * while the group is under its cap, or in a single-choice group swaps the pick.
     */
    public void onAddonAction(String action, int group, int child, View view) {
        AddonListAdapter adapter = (AddonListAdapter) ((RecyclerView) view.getParent()).getAdapter();
        MenuItemAddonModel model = adapter.addonModels.get(group);
        MenuItemAddonSubModel addon = model.getMenuItemAddonSubModels().get(child);
        int total = model.getTotalCount();
        boolean underCap = model.getMaxCount() > total;
        if ("add on click".equals(action) && underCap && addon.getAddonCount() <= 0) {
            addon.setAddonCount(1);
            model.setTotalCount(total + 1);
        } else if ("plus click".equals(action) && underCap) {
            addon.setAddonCount(addon.getAddonCount() + 1);
            model.setTotalCount(total + 1);
        } else if ("minus click".equals(action) && addon.getAddonCount() > 0) {
            addon.setAddonCount(addon.getAddonCount() - 1);
            model.setTotalCount(total - 1);
        } else if ("optional_click".equals(action) && Integer.valueOf(1).equals(addon.getIsSelect())) {
            addon.setIsSelect(0);
            model.setTotalCount(total - 1);
        } else if ("optional_click".equals(action) && underCap) {
            addon.setIsSelect(1);
            model.setTotalCount(total + 1);
        } else if ("required_click".equals(action) || ("optional_click".equals(action) && model.getMaxCount() <= 1)) {
            for (MenuItemAddonSubModel other : model.getMenuItemAddonSubModels()) {
                other.setIsSelect(0);
            }
            addon.setIsSelect(1);
            model.setTotalCount(1);
        }
        adapter.notifyDataSetChanged();
    }
}
