package galteria.datamodels.promo;

import j.g.c.d0.b;

public class PromoListModel {
    @b("code")
    private String code;

    @b("default_promo")
    private String default_promo;

    @b("expire_date")
    private String expiredate;

    @b("id")
    private int id;

    @b("price")
    private String price;

    @b("type")
    private int type;

    @b("percentage")
    private int percentage;

    @b("selectedPromo")
    private Boolean selectedPromo;

    public Boolean getSelectedPromo() {
        return selectedPromo;
    }

    public void setSelectedPromo(Boolean selectedPromo) {
        this.selectedPromo = selectedPromo;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public String getCode() {
        return code;
    }

    public String getDefault_promo() {
        return default_promo;
    }

    public String getExpiredate() {
        return expiredate;
    }

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDefault_promo(String default_promo) {
        this.default_promo = default_promo;
    }

    public void setExpiredate(String expiredate) {
        this.expiredate = expiredate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(int type) {
        this.type = type;
    }
}
