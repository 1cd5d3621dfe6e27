package galteria.datamodels.cancel;

import lib.common.json.annotations.JsonKey;

public class CancelReasonModel {
    @JsonKey("id")
    private Integer cancelId;
    @JsonKey("reason")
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
