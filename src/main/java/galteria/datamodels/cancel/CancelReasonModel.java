/*
 * One cancellation reason parsed by Gson, with the JSON "id" key mapped to cancelId. The boxed
 * Integer stays null when the key is missing.
 */
package galteria.datamodels.cancel;

import com.google.gson.annotations.SerializedName;

public class CancelReasonModel {
    @SerializedName("id")
    private Integer cancelId;
    @SerializedName("reason")
    private String reason;

    public Integer getCancelId() {
        return this.cancelId;
    }

    public String getReason() {
        return this.reason;
    }

    public void setCancelId(Integer num) {
        this.cancelId = num;
    }

    public void setReason(String str) {
        this.reason = str;
    }
}
