/*
 * Gson fills this from the home reply by the SerializedName keys: four restaurant lists
 * (favourite, under-minutes, new and popular), the dietary filter options, two type strings, and
 * page counts for the favourite, new and popular lists. Only newRestaurant and popularRestaurant
 * start as empty lists, so those two getters return an empty list rather than null when the reply
 * omits their keys; the other lists are null then. Getters hand out the live lists, so a change
 * made through one changes this model.
 */
package galteria.datamodels.main.home;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The home reply of one service type: the first pages of its new and popular restaurants. */
public class HomeDataModel {
    @SerializedName("favourite_total_page")
    private int favouriteTotalPage;
    @SerializedName("favourite_restaurant")
    private ArrayList<RestaurantListModel> favouriteRestaurant;
    @SerializedName("under_mins_restaurant")
    private ArrayList<RestaurantListModel> underMinsRestaurant;

    public int getFavouriteTotalPage() {
        return favouriteTotalPage;
    }

    public ArrayList<RestaurantListModel> getFavouriteRestaurant() {
        return favouriteRestaurant;
    }

    public ArrayList<RestaurantListModel> getUnderMinsRestaurant() {
        return underMinsRestaurant;
    }

    @SerializedName("dietary")
    private ArrayList<galteria.datamodels.restaurantdetails.DietaryListModel> dietaryList;

    public ArrayList<galteria.datamodels.restaurantdetails.DietaryListModel> getDietaryList() {
        return dietaryList;
    }

    @SerializedName("new_type")
    private String newType;

    @SerializedName("new_total_page")
    private int newTotalPage;

    @SerializedName("new_restaurant")
    private ArrayList<RestaurantListModel> newRestaurant = new ArrayList<>();

    @SerializedName("popular_type")
    private String popularType;

    @SerializedName("popular_total_page")
    private int popularTotalPage;

    @SerializedName("popular_restaurant")
    private ArrayList<RestaurantListModel> popularRestaurant = new ArrayList<>();

    /**
     * Returns the raw new_type string; it has no default, so it is null when the key is absent,
     * and the same holds for popular_type.
     */
    public String getNew_type() {
        return newType;
    }

    public int getNewTotalPage() {
        return newTotalPage;
    }

    public ArrayList<RestaurantListModel> getNewRestaurant() {
        return newRestaurant;
    }

    public String getPopular_type() {
        return popularType;
    }

    public int getPopularTotalPage() {
        return popularTotalPage;
    }

    public ArrayList<RestaurantListModel> getPopularRestaurant() {
        return popularRestaurant;
    }
}
