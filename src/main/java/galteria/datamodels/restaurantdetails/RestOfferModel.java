package galteria.datamodels.restaurantdetails;

import com.google.gson.annotations.SerializedName;

/** One offer of a restaurant: a title, a description and the percentage off. */
public class RestOfferModel {
    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("percentage")
    private int percentage;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getPercentage() {
        return percentage;
    }
}
