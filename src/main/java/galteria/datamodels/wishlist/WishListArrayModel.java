/*
 * Gson maps one wishlist restaurant by the SerializedName keys into fields that only have getters,
 * except type, which has a setter so the app can change a row's type after parsing. The price
 * rating is an int here, unlike the Float in RestaurantListModel, and the safety and 18+ flags are
 * booleans that read false when absent.
 */
package galteria.datamodels.wishlist;

import com.google.gson.annotations.SerializedName;

import galteria.datamodels.main.home.BannerImageList;

/** One favourite restaurant; a row of type "load" stands for the paging spinner. */
public class WishListArrayModel {
    @SerializedName("restaurant_id")
    private int restaurantId;

    @SerializedName("name")
    private String name;

    @SerializedName("category")
    private String category;

    @SerializedName("price_rating")
    private int priceRating;

    @SerializedName("min_time")
    private String minTime;

    @SerializedName("max_time")
    private String maxTime;

    @SerializedName("status")
    private int status;

    @SerializedName("safety_measures")
    private boolean safetyMeasure;

    /** True when the restaurant's service type asks for the 18+ verification. */
    @SerializedName("is_18_plus_req")
    private boolean is18PlusReq;

    @SerializedName("banner")
    private BannerImageList bannerImageList;

    /**
     * Under Gson's default naming this field can also be filled from a "type" key; no constructor
     * takes it, so setType is the only way to set it in code.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRestaurantId() {
        return restaurantId;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public int getPriceRating() {
        return priceRating;
    }

    public String getMinTime() {
        return minTime;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSafetyMeasure() {
        return safetyMeasure;
    }

    public boolean isIs18PlusReq() {
        return is18PlusReq;
    }

    public BannerImageList getBannerImageList() {
        return bannerImageList;
    }
}
