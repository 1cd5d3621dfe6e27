package galteria.datamodels.main.home;

import j.g.c.d0.b;

import java.io.Serializable;

public class BannerImageList implements Serializable {
    @b("original")
    private String original;

    @b("medium")
    private String medium;

    @b("medium_x")
    private String mediumX;

    @b("large")
    private String large;

    @b("small")
    private String smallImage;

    @b("smallest")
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
