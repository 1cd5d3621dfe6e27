/*
 * Holds the result of one server call in mutable fields. Every String starts as "", and clearAll
 * returns each field to its default (empty, 0 or false), so one instance can be reused across
 * calls without old values carrying into the next. The caller fills it through the setters as the
 * call progresses, reads most fields back through the getters, and toString joins them into a
 * single log line.
 */
package galteria.datamodels.main;

/**
 * The outcome of one server call as RequestCallback fills it: the raw reply body, its status
 * code and message, the HTTP code and whether the device was online.
 */
public class JsonResponse {
    private String method = "";
    private String url = "";
    /**
     * The caller sets this to tag which request the object belongs to and reads it back with
     * getRequestCode; responseCode, method and url have setters but are read only by toString.
     */
    private int requestCode;
    private int responseCode;
    private boolean success;
    private boolean online;
    private String statusCode = "";
    private String statusMsg = "";
    private String strResponse = "";
    private String requestData = "";
    private String errorMsg = "";

    public void clearAll() {
        method = "";
        url = "";
        requestCode = 0;
        responseCode = 0;
        success = false;
        online = false;
        statusCode = "";
        statusMsg = "";
        strResponse = "";
        requestData = "";
        errorMsg = "";
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getStrResponse() {
        return strResponse;
    }

    public void setStrResponse(String strResponse) {
        this.strResponse = strResponse;
    }

    public String getRequestData() {
        return requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // Fields are joined with single spaces and requestCode is bracketed; for example GET, "u",
        // 3, 200, "1", "ok", "{}" with an empty errorMsg give "GET u (3) 200 1 ok {}", while a
        // non-empty errorMsg is appended after one more space.
        return method + " " + url + " (" + requestCode + ") " + responseCode + " " + statusCode + " "
                + statusMsg + " " + strResponse + (errorMsg.isEmpty() ? "" : " " + errorMsg);
    }
}
