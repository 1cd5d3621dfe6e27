/*
 * Top-level user response: Gson reads the access token and status fields and maps the nested
 * "user_data" object into a UserDataList.
 */
package galteria.datamodels.userdata;

import com.google.gson.annotations.SerializedName;

public class UserDataModel {

    /**
     * Plain string as received; nothing in this class stores it elsewhere or attaches it to later
     * requests.
     */
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    /**
     * Has no default, so this is null when the response lacks "user_data"; check it before reading
     * user fields.
     */
    @SerializedName("user_data")
    private UserDataList userDataList;

    public String getAccessToken() {
        return accessToken;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public UserDataList getUserDataList() {
        return userDataList;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setUserDataList(UserDataList userDataList) {
        this.userDataList = userDataList;
    }
}
