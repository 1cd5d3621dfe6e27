/*
 * Gson maps each restaurant of a home list by the SerializedName keys, while the public
 * constructor lets the app build its own row from a type string alone, leaving every other field
 * at its default. Only type and wished have setters, so they are the only fields the app can
 * change after parsing. Ratings arrive in three forms: a nullable Float, a float and a String.
 */
package galteria.datamodels.main.home;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import galteria.datamodels.restaurantdetails.RestOfferModel;

/** One restaurant of a home list; a row of type "load" stands for the paging spinner. */
public class RestaurantListModel {
    @SerializedName("restaurant_id")
    private int restaurantId;

    @SerializedName("name")
    private String restaurantName;

    @SerializedName("category")
    private String category;

    /**
     * This field is a boxed Float, so it stays null when price_rating is missing, and callers must
     * null-check it before unboxing; restaurantRating is a primitive and reads 0 instead.
     */
    @SerializedName("price_rating")
    private Float priceRating;

    @SerializedName("restaurant_rating")
    private float restaurantRating;

    @SerializedName("average_rating")
    private String averageRating;

    @SerializedName("min_time")
    private String minTime;

    @SerializedName("max_time")
    private String maxTime;

    @SerializedName("restaurant_next_time")
    private String restaurantNextTime;

    /** 1 while the restaurant is open. */
    @SerializedName("restaurant_closed")
    private int restaurantClosed;

    @SerializedName("status")
    private int status;

    @SerializedName("wished")
    private int wished;

    @SerializedName("safety_measures")
    private boolean safetyMeasures;

    @SerializedName("restaurant_offer")
    private List<RestOfferModel> restaurantOffer = new ArrayList<>();

    @SerializedName("banner")
    private BannerImageList bannerList;

    /**
     * This field has no SerializedName, so under Gson's default naming it is read from a "type"
     * key when the reply has one; otherwise it holds whatever the constructor or setType gave it.
     */
    private String type;

    public RestaurantListModel(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRestaurantId() {
        return restaurantId;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getCategory() {
        return category;
    }

    public Float getPriceRating() {
        return priceRating;
    }

    public float getRestaurantRating() {
        return restaurantRating;
    }

    public String getAverageRating() {
        return averageRating;
    }

    public String getMinTime() {
        return minTime;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public String getRestaurantNextTime() {
        return restaurantNextTime;
    }

    public int getRestaurantClosed() {
        return restaurantClosed;
    }

    public int getStatus() {
        return status;
    }

    public int getWished() {
        return wished;
    }

    public void setWished(int wished) {
        this.wished = wished;
    }

    public boolean getSafetyMeasures() {
        return safetyMeasures;
    }

    public List<RestOfferModel> getRestaurantOffer() {
        return restaurantOffer;
    }

    public BannerImageList getBannerList() {
        return bannerList;
    }
}
