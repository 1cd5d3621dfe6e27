/*
 * Gson maps the restaurant details reply by its SerializedName keys: the restaurant's identity and
 * position, its menus, a store menu id, page numbers, and the category and item rows. The three
 * lists start empty, so a missing key gives an empty list rather than null, and the getters hand
 * out those live lists. No field has a setter.
 */
package galteria.datamodels.restaurantdetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A restaurant with its menus and one page of the chosen menu's categories and rows. */
public class RestaurantDetailModel {
    @SerializedName("id")
    private int restaurantId;
    @SerializedName("name")
    private String name;
    @SerializedName("category")
    private String category;
    @SerializedName("address")
    private String address;
    @SerializedName("description")
    private String description;
    /**
     * These doubles default to 0.0 when latitude or longitude is absent, which is itself a valid
     * coordinate rather than a sign that the value is missing.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("store_menu")
    private ArrayList<RestaurantMenuModel> storeMenu = new ArrayList<>();
    @SerializedName("store_menu_id")
    private int storeMenuId;
    /**
     * Page numbers arrive as ints, unlike the String page totals of the order and wishlist pages,
     * while ApiService.getRestaurantDetails sends the page back as a String.
     */
    @SerializedName("total_page")
    private int totalPage;
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("menu_category")
    private ArrayList<RestaurantMenuCategoriesModel> menuCategories = new ArrayList<>();
    @SerializedName("menu_item")
    private ArrayList<RestaurantMenuItemModel> menuItems = new ArrayList<>();

    public int getRestaurantId() {
        return restaurantId;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public ArrayList<RestaurantMenuModel> getStoreMenu() {
        return storeMenu;
    }

    public int getStoreMenuId() {
        return storeMenuId;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public ArrayList<RestaurantMenuCategoriesModel> getMenuCategories() {
        return menuCategories;
    }

    public ArrayList<RestaurantMenuItemModel> getMenuItems() {
        return menuItems;
    }
}
