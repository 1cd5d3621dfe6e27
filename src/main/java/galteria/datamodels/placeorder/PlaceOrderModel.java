/*
 * Wraps an order response: the "order_details" object plus the status code and message Gson reads
 * from the same payload.
 */
package galteria.datamodels.placeorder;

import com.google.gson.annotations.SerializedName;

public class PlaceOrderModel {

    /**
     * Null when "order_details" is absent, so check it before calling getWalletAmount.
     */
    @SerializedName("order_details")
    private PlaceOrderDetails placeOrderDetails;

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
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
