/*
 * One promo entry from JSON: code, default flag, expiry, id, price, type, percentage and a
 * selection flag. The numeric fields are primitives and read as 0 when their keys are absent,
 * while selectedPromo is a wrapper and reads as null.
 */
package galteria.datamodels.promo;

import com.google.gson.annotations.SerializedName;

public class PromoListModel {
    @SerializedName("code")
    private String code;

    /**
     * Kept as a string, not a boolean, so compare it as text.
     */
    @SerializedName("default_promo")
    private String default_promo;

    /**
     * The expiry is kept as raw text; nothing here parses it as a date.
     */
    @SerializedName("expire_date")
    private String expiredate;

    @SerializedName("id")
    private int id;

    @SerializedName("price")
    private String price;

    @SerializedName("type")
    private int type;

    @SerializedName("percentage")
    private int percentage;

    /**
     * Unlike the other keys, this one is camelCase; it is null when absent, so unboxing it into a
     * boolean throws NullPointerException.
     */
    @SerializedName("selectedPromo")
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
