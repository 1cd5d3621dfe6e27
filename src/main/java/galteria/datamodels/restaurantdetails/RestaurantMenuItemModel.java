package galteria.datamodels.restaurantdetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One row of a menu list: a category header (type "Category", its name in foodName) or a menu
 * item with its price, add-on groups and, when it is in the user's cart, its order item id.
 */
public class RestaurantMenuItemModel {
    @SerializedName("type")
    private String type;
    @SerializedName("menu_category_id")
    private int menuCategoryId;
    @SerializedName("id")
    private Integer menuItemId;
    @SerializedName("name")
    private String foodName;
    @SerializedName("description")
    private String foodDescription;
    @SerializedName("price")
    private String price;
    @SerializedName("order_item_id")
    private Integer orderItemId;
    @SerializedName("order_id")
    private Integer orderId;
    @SerializedName("menu_item_addon")
    private ArrayList<MenuItemAddonModel> menuItemAddonModels = new ArrayList<>();

    public String getType() {
        return type;
    }

    public int getMenuCategoryId() {
        return menuCategoryId;
    }

    public Integer getMenuItemId() {
        return menuItemId;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getFoodDescription() {
        return foodDescription;
    }

    public String getPrice() {
        return price;
    }

    public Integer getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(Integer orderItemId) {
        this.orderItemId = orderItemId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public ArrayList<MenuItemAddonModel> getMenuItemAddonModels() {
        return menuItemAddonModels;
    }
}
