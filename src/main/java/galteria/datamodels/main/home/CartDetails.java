/*
 * Holds a cart item's name and its image sizes. Gson reads the nested image JSON object into a
 * BannerImageList.
 */
package galteria.datamodels.main.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartDetails implements Serializable {

    @SerializedName("name")
    private String name;

    /**
     * Null when the image key is absent.
     */
    @SerializedName("image")
    private BannerImageList bannerList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BannerImageList getBannerList() {
        return bannerList;
    }

    public void setBannerList(BannerImageList bannerList) {
        this.bannerList = bannerList;
    }
}
