package galteria.datamodels;

import lib.common.json.annotations.JsonKey;

public final class EighteenPlusVerificationModel {
    @JsonKey("image")
    private String image = "";
    @JsonKey("status_code")
    private String statusCode = "";
    @JsonKey("status_message")
    private String status_message = "";
    @JsonKey("verification_status")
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
