/*
 * Gson target for a category lookup reply: a status code and message plus two lists of the same
 * element type, one read from "top_category" and one from "category".
 */
package galteria.datamodels.searchcategory;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryModel {

    @SerializedName("status_code")
    private String statuscode;
    @SerializedName("status_message")
    private String statusmessage;
    /**
     * Either list is null, not empty, when its key is missing from the JSON, so callers should
     * check before iterating.
     */
    @SerializedName("top_category")
    private ArrayList<CategoryListModel> topcategory;
    @SerializedName("category")
    private ArrayList<CategoryListModel> category;

    public ArrayList<CategoryListModel> getCategory() {
        return category;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatusmessage() {
        return statusmessage;
    }

    public ArrayList<CategoryListModel> getTopcategory() {
        return topcategory;
    }

    /**
     * Setters replace the list reference outright, and getters hand back that same list.
     */
    public void setCategory(ArrayList<CategoryListModel> category) {
        this.category = category;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public void setStatusmessage(String statusmessage) {
        this.statusmessage = statusmessage;
    }

    public void setTopcategory(ArrayList<CategoryListModel> topcategory) {
        this.topcategory = topcategory;
    }
}
