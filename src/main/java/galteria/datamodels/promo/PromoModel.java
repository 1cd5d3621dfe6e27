package galteria.datamodels.promo;

import j.g.c.d0.b;

import java.util.ArrayList;

public class PromoModel {
    @b("promo_details")
    private ArrayList<PromoListModel> promo_details;

    @b("status_code")
    private String statusCode;

    @b("status_message")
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
