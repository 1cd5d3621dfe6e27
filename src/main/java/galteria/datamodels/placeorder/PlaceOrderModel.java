package galteria.datamodels.placeorder;

import j.g.c.d0.b;

public class PlaceOrderModel {

    @b("order_details")
    private PlaceOrderDetails placeOrderDetails;

    @b("status_code")
    private String statusCode;

    @b("status_message")
    private String statusMessage;

    public PlaceOrderDetails getPlaceOrderDetails() {
        return placeOrderDetails;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setPlaceOrderDetails(PlaceOrderDetails placeOrderDetails) {
        this.placeOrderDetails = placeOrderDetails;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
