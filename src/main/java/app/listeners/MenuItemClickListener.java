/*
 * Handles a choice in the menu chooser dialog. It closes the dialog, stores the chosen menu id,
 * marks the menu as changed, requests the restaurant details for that menu with the session token,
 * and shows the menu's name in the menu label.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import app.ui2.RequestCallback;
import app.utils.recycler.ItemClickListener;
import galteria.views.main.subviews.RestaurantDetailActivity;

public class MenuItemClickListener implements ItemClickListener {
    public final RestaurantDetailActivity.MenuInject menuInject;

    public MenuItemClickListener(RestaurantDetailActivity.MenuInject menuInject) {
        this.menuInject = menuInject;
    }

    @Override
    public void onItemClick(View view, int position) {
        menuInject.activity.menuDialog.dismiss();
        menuInject.activity.selectedMenuId = menuInject.activity.menuList.get(position).getMenuId();
        RestaurantDetailActivity activity = menuInject.activity;
        Integer menuId = activity.menuList.get(position).getMenuId();
        // isMenuChanged is set before the request is sent, so it is already true when the
        // RequestCallback for this request receives its response.
        activity.isMenuChanged = true;
        activity.apiService.getRestaurantDetailsWithMenu(activity.restaurantId,
                activity.sessionManager.getToken(), menuId).enqueue(new RequestCallback(157, activity));
        Log.e("menu id", "menu items id" + menuInject.activity.menuList.get(position).getMenuId());
        menuInject.activity.tvMenu.setText(menuInject.activity.menuList.get(position).getMenuName());
    }
}
