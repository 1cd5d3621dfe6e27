/*
 * Top-level currency response: Gson maps the "currencies" array to CurrencyListModel objects and
 * reads the status fields alongside it.
 */
package galteria.datamodels.settings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CurrencyResult {

    /**
     * Has no default list, so this is null when the key is absent; check it before iterating.
     */
    @SerializedName("currencies")
    private ArrayList<CurrencyListModel> currencyList;

    @SerializedName("status_code")
    private String statusCode;

    /**
     * Bound to the JSON key "success_message", unlike the "status_message" key used by
     * UnavailableModel and UserDataModel.
     */
    @SerializedName("success_message")
    private String statusMessage;

    public ArrayList<CurrencyListModel> getCurrencyList() {
        return currencyList;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setCurrencyList(ArrayList<CurrencyListModel> currencyList) {
        this.currencyList = currencyList;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
