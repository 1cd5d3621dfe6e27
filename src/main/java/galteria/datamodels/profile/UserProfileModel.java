/*
 * Wraps a profile response: the "user_details" object, a wallet value, and the status code and
 * message. Gson fills each field from its @SerializedName key.
 */
package galteria.datamodels.profile;

import com.google.gson.annotations.SerializedName;

public class UserProfileModel {

    @SerializedName("user_details")
    private UserProfileList userProfileList;

    /**
     * Integer, not String like the profile's wallet_amount; null when "wallet" is absent, so
     * unboxing it into an int throws NullPointerException.
     */
    @SerializedName("wallet")
    private Integer wallet;

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public UserProfileList getUserProfileList() {
        return userProfileList;
    }

    public Integer getWallet() {
        return wallet;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setUserProfileList(UserProfileList userProfileList) {
        this.userProfileList = userProfileList;
    }

    public void setWallet(Integer wallet) {
        this.wallet = wallet;
    }
}
