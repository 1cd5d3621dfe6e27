package galteria.datamodels.restaurantdetails;

import j.g.c.d0.b;

import java.io.Serializable;

public class MenuImageList implements Serializable {

    @b("small")
    private String smallImage;
    @b("medium")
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
