/*
 * Gson fills the two issue lists from food_issues and driver_issues. Both start empty, so a reply
 * missing either key yields an empty list rather than null, and the getters return those live
 * lists.
 */
package galteria.datamodels.ratings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import galteria.datamodels.ratings.issueslist.DriverIssueListModel;
import galteria.datamodels.ratings.issueslist.FoodIssueModelList;

/** The issues a user can report when rating an order ("user_review_data"): food and delivery. */
public class RatingOrderDetailsModel {
    @SerializedName("food_issues")
    private ArrayList<FoodIssueModelList> foodIssues = new ArrayList<>();
    @SerializedName("driver_issues")
    private ArrayList<DriverIssueListModel> driverIssues = new ArrayList<>();

    public ArrayList<FoodIssueModelList> getFoodIssues() {
        return foodIssues;
    }

    public ArrayList<DriverIssueListModel> getDriverIssues() {
        return driverIssues;
    }
}
