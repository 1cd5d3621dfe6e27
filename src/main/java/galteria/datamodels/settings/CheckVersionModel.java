package galteria.datamodels.settings;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the version check: whether this version must or may be updated, the Sign in with
 * Apple service id and which social logins the server offers.
 */
public class CheckVersionModel {

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    @SerializedName("force_update")
    private String forceUpdate = "";

    @SerializedName("apple_service_id")
    private String appleServiceId = "";

    @SerializedName("facebook_login")
    private boolean facebookLogin;

    @SerializedName("google_login")
    private boolean googleLogin;

    @SerializedName("apple_login")
    private boolean appleLogin;

    @SerializedName("otp_enabled")
    private boolean otpEnabled;

    public boolean getOtpEnabled() {
        return otpEnabled;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getAppleServiceId() {
        return appleServiceId;
    }

    public boolean getFacebookLogin() {
        return facebookLogin;
    }

    public boolean getGoogleLogin() {
        return googleLogin;
    }

    public boolean getAppleLogin() {
        return appleLogin;
    }
}
