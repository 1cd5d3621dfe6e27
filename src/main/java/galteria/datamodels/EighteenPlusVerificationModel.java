/*
 * Holds one age-verification response, which Gson fills field by field from the keys named in
 * SerializedName. Every field starts as an empty string rather than null.
 */
package galteria.datamodels;

import com.google.gson.annotations.SerializedName;

public final class EighteenPlusVerificationModel {
    @SerializedName("image")
    private String image = "";
    @SerializedName("status_code")
    private String statusCode = "";
    /**
     * The Java name keeps the snake-case key, unlike the other fields, and its accessors follow
     * it.
     */
    @SerializedName("status_message")
    private String status_message = "";
    @SerializedName("verification_status")
    private String verificationStatus = "";

    public final String getImage() {
        return this.image;
    }

    public final String getStatusCode() {
        return this.statusCode;
    }

    public final String getStatus_message() {
        return this.status_message;
    }

    public final String getVerificationStatus() {
        return this.verificationStatus;
    }

    public final void setImage(String str) {
        this.image = str;
    }

    public final void setStatusCode(String str) {
        this.statusCode = str;
    }

    public final void setStatus_message(String str) {
        this.status_message = str;
    }

    public final void setVerificationStatus(String str) {
        this.verificationStatus = str;
    }
}
