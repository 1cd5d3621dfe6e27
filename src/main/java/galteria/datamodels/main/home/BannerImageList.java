/*
 * Holds several size variants of one image as strings, each mapped by Gson from its own JSON key,
 * with plain getters and setters.
 */
package galteria.datamodels.main.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable because CartDetails, which is Serializable, stores one of these, and
 * Java serialization of a cart would otherwise fail with NotSerializableException.
 */
public class BannerImageList implements Serializable {
    @SerializedName("original")
    private String original;

    @SerializedName("medium")
    private String medium;

    @SerializedName("medium_x")
    private String mediumX;

    @SerializedName("large")
    private String large;

    /**
     * The JSON key small is stored in smallImage, so its accessors are getSmallImage and
     * setSmallImage.
     */
    @SerializedName("small")
    private String smallImage;

    @SerializedName("smallest")
    private String smallest;

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getMediumX() {
        return mediumX;
    }

    public void setMediumX(String mediumX) {
        this.mediumX = mediumX;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getSmallest() {
        return smallest;
    }

    public void setSmallest(String smallest) {
        this.smallest = smallest;
    }
}
