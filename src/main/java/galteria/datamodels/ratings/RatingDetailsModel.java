package galteria.datamodels.ratings;

import j.g.c.d0.b;

public class RatingDetailsModel {

    @b("user_review_data")
    private RatingOrderDetailsModel ratingOrderDetailsModel;

    @b("status_code")
    private String statusCode;

    @b("status_message")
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
