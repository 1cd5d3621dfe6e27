package galteria.datamodels.main.home;

import j.g.c.d0.b;

import java.io.Serializable;

public class CartDetails implements Serializable {

    @b("name")
    private String name;

    @b("image")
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
