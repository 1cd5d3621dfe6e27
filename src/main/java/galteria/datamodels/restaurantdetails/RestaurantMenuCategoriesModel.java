package galteria.datamodels.restaurantdetails;

import com.google.gson.annotations.SerializedName;

/** One category of a menu; a row of type "load" stands for the next page being fetched. */
public class RestaurantMenuCategoriesModel {
    @SerializedName("menu_category_id")
    private int menuCategoryId;
    @SerializedName("menu_category_name")
    private String menuCategoryName;
    @SerializedName("type")
    private String type;

    public int getMenuCategoryId() {
        return menuCategoryId;
    }

    public String getMenuCategoryName() {
        return menuCategoryName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
