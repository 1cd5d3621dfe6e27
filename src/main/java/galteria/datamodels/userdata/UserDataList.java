/*
 * Profile data for one user, filled by Gson from the nested "user_data" object of a UserDataModel
 * response. Most fields are raw strings, including the date of birth and status, so nothing is
 * parsed or validated on read or through the setters. The only structured member is the inner
 * CountryCode object, which carries currency details such as code, symbol and rate; it is read
 * from the "currency_code" key and exposed through getCountryCode. Absent keys leave fields null.
 */
package galteria.datamodels.userdata;

import com.google.gson.annotations.SerializedName;

public class UserDataList {

    /**
     * Holds the nested object under the JSON key "currency_code", typed as CountryCode; the plain
     * string under "country_code" is the separate country_code field below, so getCountryCode and
     * getCountry_code return different data.
     */
    @SerializedName("currency_code")
    private CountryCode countryCode;

    @SerializedName("country_code")
    private String country_code;

    /**
     * Stored as the text the server sends, with no date type or format check, so callers must
     * parse it and handle null themselves.
     */
    @SerializedName("date_of_birth")
    private String date_of_birth;

    @SerializedName("device_id")
    private String device_id;

    /**
     * Plain string; nothing here restricts it to a fixed set of values.
     */
    @SerializedName("device_type")
    private String device_type;

    @SerializedName("eater_image")
    private String eater_image;

    @SerializedName("email")
    private String email;

    @SerializedName("id")
    private String id;

    @SerializedName("language")
    private String language;

    @SerializedName("mobile_number")
    private String mobile_number;

    @SerializedName("name")
    private String name;

    /**
     * status and status_text come from separate keys and the class never derives one from the
     * other, so a caller setting one must set the other to keep them consistent.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("status_text")
    private String status_text;

    @SerializedName("type")
    private String type;

    @SerializedName("user_first_name")
    private String user_first_name;

    @SerializedName("user_last_name")
    private String user_last_name;

    /**
     * Only a string, not linked to countryCode, so nothing keeps it equal to the currency carried
     * in that object.
     */
    @SerializedName("wallet_currency")
    private String wallet_currency;

    public CountryCode getCountryCode() {
        return countryCode;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getEater_image() {
        return eater_image;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getType() {
        return type;
    }

    public String getUser_first_name() {
        return user_first_name;
    }

    public String getUser_last_name() {
        return user_last_name;
    }

    public String getWallet_currency() {
        return wallet_currency;
    }

    /**
     * Replaces the whole nested object; passing null makes getCountryCode return null.
     */
    public void setCountryCode(CountryCode countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setEater_image(String eater_image) {
        this.eater_image = eater_image;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_first_name(String user_first_name) {
        this.user_first_name = user_first_name;
    }

    public void setUser_last_name(String user_last_name) {
        this.user_last_name = user_last_name;
    }

    public void setWallet_currency(String wallet_currency) {
        this.wallet_currency = wallet_currency;
    }

    /**
     * Non-static inner class, so creating one in Java code needs an enclosing instance, as in
     * userData.new CountryCode(); each field is a String bound to its JSON key in the same way as
     * the outer fields.
     */
    public class CountryCode {
        @SerializedName("code")
        private String code;

        /**
         * created_at and updated_at are kept as raw strings with no timestamp parsing.
         */
        @SerializedName("created_at")
        private String created_at;

        @SerializedName("default_currency")
        private String default_currency;

        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        /**
         * The rate arrives as a string, so arithmetic needs an explicit parse such as new
         * BigDecimal(rate), which fails on null or non-numeric text.
         */
        @SerializedName("rate")
        private String rate;

        @SerializedName("status")
        private String status;

        @SerializedName("symbol")
        private String symbol;

        @SerializedName("updated_at")
        private String updated_at;

        public String getCode() {
            return code;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDefault_currency() {
            return default_currency;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRate() {
            return rate;
        }

        public String getStatus() {
            return status;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDefault_currency(String default_currency) {
            this.default_currency = default_currency;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
