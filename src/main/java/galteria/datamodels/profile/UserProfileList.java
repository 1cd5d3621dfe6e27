/*
 * Holds a user's profile fields as Gson reads them from JSON, most as plain strings. Most Java
 * names differ from their keys, so always go by the @SerializedName strings. The currency is a
 * nested object held in the inner currencyCode class, while country_code is a flat string.
 */
package galteria.datamodels.profile;

import com.google.gson.annotations.SerializedName;

public class UserProfileList {

    @SerializedName("country_code")
    private String country_code;

    @SerializedName("email")
    private String email;

    @SerializedName("home")
    private String home;

    @SerializedName("id")
    private String id;

    @SerializedName("mobile_number")
    private String mobile_number;

    @SerializedName("name")
    private String name;

    /**
     * Filled from the "users_image" key, not a key named after the field.
     */
    @SerializedName("users_image")
    private String profileimage;

    @SerializedName("user_first_name")
    private String user_first_name;

    @SerializedName("user_last_name")
    private String user_last_name;

    /**
     * Filled from the "is_eighteen_plus" key; as a primitive boolean it reads false when the key
     * is absent, so a missing flag can't be told from false.
     */
    @SerializedName("is_eighteen_plus")
    private boolean verifcation;

    /**
     * Kept as a string, so arithmetic on the amount needs parsing first.
     */
    @SerializedName("wallet_amount")
    private String wallet_amount;

    @SerializedName("work")
    private String work;

    /**
     * Unlike country_code, this key holds an object with its own code and symbol, not a string.
     */
    @SerializedName("currency_code")
    private currencyCode currency_code;

    public currencyCode getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(currencyCode currency_code) {
        this.currency_code = currency_code;
    }

    /**
     * Currency details nested in the profile; non-static, so building one in code needs an
     * enclosing UserProfileList.
     */
    public class currencyCode{

        @SerializedName("code")
        private String code;

        @SerializedName("symbol")
        private String symbol;

        public String getCode() {
            return code;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }
    /**
     * Returns country_code, the flat string, not the currency_code object.
     */
    public String getCountryCode() {
        return country_code;
    }

    public String getEmail() {
        return email;
    }

    public String getHome() {
        return home;
    }

    public String getId() {
        return id;
    }

    public String getMobileNumber() {
        return mobile_number;
    }

    public String getName() {
        return name;
    }

    public String getProfileimage() {
        return profileimage;
    }

    public String getUser_first_name() {
        return user_first_name;
    }

    public String getUser_last_name() {
        return user_last_name;
    }

    public String getWalletAmount() {
        return wallet_amount;
    }

    public String getWork() {
        return work;
    }

    public boolean isVerifcation() {
        return verifcation;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobileNumber(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }

    public void setUser_first_name(String user_first_name) {
        this.user_first_name = user_first_name;
    }

    public void setUser_last_name(String user_last_name) {
        this.user_last_name = user_last_name;
    }

    public void setVerifcation(boolean verifcation) {
        this.verifcation = verifcation;
    }

    public void setWalletAmount(String wallet_amount) {
        this.wallet_amount = wallet_amount;
    }

    public void setWork(String work) {
        this.work = work;
    }
}
