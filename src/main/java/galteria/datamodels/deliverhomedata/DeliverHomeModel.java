/*
 * Holds a Gson-parsed response. It carries the status code and message as strings, a flag read
 * from the JSON key is_18_plus_req, and a list of ServiceTypeModel entries.
 */
package galteria.datamodels.deliverhomedata;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeliverHomeModel {

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusmessage;

    @SerializedName("is_18_plus_req")
    private boolean is18PlusVerified;


    /**
     * Starts as an empty list, so when the service_type key is absent the getter returns an empty
     * list rather than null. The getter hands back this same list, so edits made through it change
     * the model.
     */
    @SerializedName("service_type")
    private ArrayList<ServiceTypeModel> servicetype = new ArrayList<>();


    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isIs18PlusVerified() {
        return is18PlusVerified;
    }

    public void setIs18PlusVerified(boolean is18PlusVerified) {
        this.is18PlusVerified = is18PlusVerified;
    }

    public ArrayList<ServiceTypeModel> getServicetype() {
        return servicetype;
    }

    public void setServicetype(ArrayList<ServiceTypeModel> servicetype) {
        this.servicetype = servicetype;
    }

    public String getStatusMessage() {
        return statusmessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusmessage = statusMessage;
    }
}
