/*
 * Wraps a list of cancellation reasons with a status code and message, filled by Gson from the
 * keys named in SerializedName.
 */
package galteria.datamodels.cancel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CancelResultModel {
    /**
     * Stays null, not an empty list, when the response has no "cancel_reason" key, so callers must
     * check before iterating.
     */
    @SerializedName("cancel_reason")
    private ArrayList<CancelReasonModel> cancelReasonModels;
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_message")
    private String statusMessage;

    public ArrayList<CancelReasonModel> getCancelReasonModels() {
        return this.cancelReasonModels;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    public String getStatusMessage() {
        return this.statusMessage;
    }

    public void setCancelReasonModels(ArrayList<CancelReasonModel> arrayList) {
        this.cancelReasonModels = arrayList;
    }

    public void setStatusCode(String str) {
        this.statusCode = str;
    }

    public void setStatusMessage(String str) {
        this.statusMessage = str;
    }
}
