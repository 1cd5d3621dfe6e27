/*
 * Holds a payment-method response as Gson fills it from JSON: a wallet string, a list of payment
 * entries, and a status code and message. Gson matches JSON keys through the @SerializedName
 * strings, so Java names can change but those strings must match the payload. PaymentMethod is a
 * non-static inner class, so building one in code needs an enclosing PaymentMethodModel instance.
 */
package galteria.datamodels.payment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentMethodModel {

    @SerializedName("wallet")
    private String wallet;
    /**
     * Starts as an empty list, so it stays empty rather than null when the model is built in code
     * or the "payment_list" key is absent.
     */
    @SerializedName("payment_list")
    private ArrayList<PaymentMethod> paymentMethodArrayList=new ArrayList<>();

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    /**
     * Returns the live list, so a caller's adds or removes change this model.
     */
    public ArrayList<PaymentMethod> getPaymentMethodArrayList() {
        return paymentMethodArrayList;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getWallet() {
        return wallet;
    }

    /**
     * Replaces the list reference; a list got earlier from the getter no longer belongs to this
     * model.
     */
    public void setPaymentMethodArrayList(ArrayList<PaymentMethod> paymentMethodArrayList) {
        this.paymentMethodArrayList = paymentMethodArrayList;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    /**
     * One payment entry, with brand, icon, default flag and a key/value pair read from JSON.
     */
    public class PaymentMethod{
        @SerializedName("brand")
        private String brand;

        @SerializedName("icon")
        private String icon;

        /**
         * A Boolean wrapper is null when "is_default" is absent, so unboxing it straight into a
         * boolean throws NullPointerException.
         */
        @SerializedName("is_default")
        private Boolean is_default;

        @SerializedName("key")
        private String key;

        @SerializedName("value")
        private String value;

        public String getBrand() {
            return brand;
        }

        public String getIcon() {
            return icon;
        }

        public Boolean getIs_default() {
            return is_default;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIs_default(Boolean is_default) {
            this.is_default = is_default;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
