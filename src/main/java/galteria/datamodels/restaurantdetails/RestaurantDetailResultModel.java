package galteria.datamodels.restaurantdetails;

import com.google.gson.annotations.SerializedName;

/**
 * This is class having details of the restaurant detail result model.
 */
public class RestaurantDetailResultModel {

    /**
     * store_details :
     * status_code : 200
     * status_message : Success
     */
    @SerializedName("store_details")
    private RestaurantDetailModel restaurantDetails;
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    @SerializedName("service_status")
    private String service_status = "1";

    /**
     * Returns the service status.
     *
     * @return string value.
     */
    public String getService_status() {
        return service_status;
    }

    /**
     * Sets the service status into the string value.
     *
     * @param service_status string value.
     */
    public void setService_status(String service_status) {
        this.service_status = service_status;
    }

    /**
     * Returns the restaurant details.
     *
     * @return {@link #restaurantDetails} contains the restaurant details as per th response.
     */
    public RestaurantDetailModel getRestaurantDetails() {
        return restaurantDetails;
    }

    /**
     * Sets the restaurant detail into the given model.
     *
     * @param restaurantDetails {@link #restaurantDetails} model.
     */
    public void setRestaurantDetails(RestaurantDetailModel restaurantDetails) {
        this.restaurantDetails = restaurantDetails;
    }

    /**
     * Returns the status code.
     *
     * @return string value.
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Sets the status code into the value.
     *
     * @param statusCode string value.
     */
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Returns the status message.
     *
     * @return string value.
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Sets the status message into the value.
     *
     * @param statusMessage string value.
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
