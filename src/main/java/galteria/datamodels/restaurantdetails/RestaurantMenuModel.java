package galteria.datamodels.restaurantdetails;

import com.google.gson.annotations.SerializedName;

/** One menu of a restaurant (lunch, dinner, ...) with its serving time. */
public class RestaurantMenuModel {
    @SerializedName("menu_id")
    private Integer menuId;
    @SerializedName("menu_name")
    private String menuName;
    @SerializedName("menu_time")
    private String menuTime;

    public Integer getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuTime() {
        return menuTime;
    }
}
