/*
 * Wraps a review response: the "user_review_data" object plus the status code and message, each
 * filled by Gson from its @SerializedName key.
 */
package galteria.datamodels.ratings;

import com.google.gson.annotations.SerializedName;

public class RatingDetailsModel {

    /**
     * Null when "user_review_data" is absent, so check it before reading the nested model.
     */
    @SerializedName("user_review_data")
    private RatingOrderDetailsModel ratingOrderDetailsModel;

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    public RatingOrderDetailsModel getRatingOrderDetailsModel() {
        return ratingOrderDetailsModel;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setRatingOrderDetailsModel(RatingOrderDetailsModel ratingOrderDetailsModel) {
        this.ratingOrderDetailsModel = ratingOrderDetailsModel;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
