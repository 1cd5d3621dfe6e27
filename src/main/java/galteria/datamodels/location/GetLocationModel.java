/*
 * Holds a Gson-parsed response with a string status code and message, and the entries under the
 * user_address key as LocationList items.
 */
package galteria.datamodels.location;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetLocationModel {

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    /**
     * Initialized empty, so a response without user_address yields an empty list. The getter
     * returns this same instance, not a copy.
     */
    @SerializedName("user_address")
    private ArrayList<LocationList> locationList = new ArrayList<>();

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public ArrayList<LocationList> getLocationList() {
        return locationList;
    }

    public void setLocationList(ArrayList<LocationList> locationList) {
        this.locationList = locationList;
    }

}
