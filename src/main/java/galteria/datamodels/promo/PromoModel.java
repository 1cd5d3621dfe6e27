/*
 * Wraps a promo response: the list of PromoListModel entries under "promo_details" plus the status
 * code and message. Getter and setter names are camelCase while the fields keep snake_case.
 */
package galteria.datamodels.promo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PromoModel {
    /**
     * Has no initializer, so it is null when "promo_details" is absent; check it before iterating.
     */
    @SerializedName("promo_details")
    private ArrayList<PromoListModel> promo_details;

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String status_message;

    public ArrayList<PromoListModel> getPromoDetails() {
        return promo_details;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return status_message;
    }

    public void setPromoDetails(ArrayList<PromoListModel> promo_details) {
        this.promo_details = promo_details;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String status_message) {
        this.status_message = status_message;
    }
}
