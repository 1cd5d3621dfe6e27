/*
 * Gson target for one page of search results: the status code and message, the total page count
 * and the restaurant entries for that page.
 */
package galteria.datamodels.searchcategory;

import com.google.gson.annotations.SerializedName;

import galteria.datamodels.main.home.SearchRestaurantListModel;

import java.util.ArrayList;

public class SearchResultListModel {

    @SerializedName("status_code")
    private String statuscode;
    @SerializedName("status_message")
    private String statusmessage;
    /**
     * An int, so a missing "total_page" reads as 0 rather than null.
     */
    @SerializedName("total_page")
    private int total_page;
    /**
     * The restaurant list is read from the JSON key "category", not a key named after the field.
     * It is null when that key is absent.
     */
    @SerializedName("category")
    private ArrayList<SearchRestaurantListModel> searchRestaurantListModels;

    public ArrayList<SearchRestaurantListModel> getSearchRestaurantListModels() {
        return searchRestaurantListModels;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatusmessage() {
        return statusmessage;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setSearchRestaurantListModels(ArrayList<SearchRestaurantListModel> searchRestaurantListModels) {
        this.searchRestaurantListModels = searchRestaurantListModels;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public void setStatusmessage(String statusmessage) {
        this.statusmessage = statusmessage;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
