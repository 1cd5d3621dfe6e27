/*
 * Holds one currency entry that Gson fills from JSON, each private field bound to the key named in
 * its @SerializedName annotation; CurrencyResult keeps a list of these. Every field is a String,
 * so values arrive unparsed and stay null for absent keys.
 */
package galteria.datamodels.settings;

import com.google.gson.annotations.SerializedName;

public class CurrencyListModel {

    @SerializedName("code")
    private String code;

    /**
     * Kept as the raw text from the JSON; any meaning of this value is left to callers.
     */
    @SerializedName("default_currency")
    private String default_currency;

    @SerializedName("id")
    private String id;

    @SerializedName("symbol")
    private String symbol;

    public String getCode() {
        return code;
    }

    public String getDefault_currency() {
        return default_currency;
    }

    public String getId() {
        return id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDefault_currency(String default_currency) {
        this.default_currency = default_currency;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
