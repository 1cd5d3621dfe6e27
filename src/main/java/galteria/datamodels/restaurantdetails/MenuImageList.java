/*
 * Holds two image strings that Gson reads from the JSON keys small and medium. It implements
 * Serializable, so it can travel by Java serialization.
 */
package galteria.datamodels.restaurantdetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuImageList implements Serializable {

    @SerializedName("small")
    private String smallImage;
    /**
     * The medium key fills largeImage, so getLargeImage returns the medium value.
     */
    @SerializedName("medium")
    private String largeImage;

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }
}
