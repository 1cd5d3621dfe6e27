/*
 * Response wrapper whose "unavailable" array Gson turns into UnavailableMenus objects, read next
 * to the status code and message.
 */
package galteria.datamodels.unavailablemenus;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UnavailableModel {

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    /**
     * Starts as an empty list so callers can iterate without a null check when the key is absent;
     * setUnavailable can still replace it with null.
     */
    @SerializedName("unavailable")
    private ArrayList<UnavailableMenus> unavailable = new ArrayList<>();

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public ArrayList<UnavailableMenus> getUnavailable() {
        return unavailable;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setUnavailable(ArrayList<UnavailableMenus> unavailable) {
        this.unavailable = unavailable;
    }
}
