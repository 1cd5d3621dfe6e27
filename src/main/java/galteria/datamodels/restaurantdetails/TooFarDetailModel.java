/*
 * Gson target for a JSON reply carrying a status code, a status message, messages text and a
 * cuisine value, each kept as a String with a getter and setter.
 */
package galteria.datamodels.restaurantdetails;

import com.google.gson.annotations.SerializedName;

public class TooFarDetailModel {

    /**
     * The status code stays a String, so callers compare text rather than numbers. Any key absent
     * from the JSON leaves its field null.
     */
    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    @SerializedName("messages")
    private String messages;

    @SerializedName("cuisine")
    private String cuisine;

    public String getCuisine() {
        return cuisine;
    }

    public String getMessages() {
        return messages;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

}
