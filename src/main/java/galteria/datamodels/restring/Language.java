/*
 * Gson target for one language entry: a key, a language value and a right-to-left flag kept as
 * text.
 */
package galteria.datamodels.restring;

import com.google.gson.annotations.SerializedName;

public final class Language {

    @SerializedName("key")
    public String key;


    @SerializedName("Lang")
    public String lang;



    /**
     * Defaults to an empty string rather than null when "is_rtl" is absent. The getter returns
     * this text, not a boolean.
     */
    @SerializedName("is_rtl")
    private String isRtl = "";

    public final String getKey() {
        return this.key;
    }

    public final String getLang() {
        return this.lang;
    }

    public final String isRtl() {
        return this.isRtl;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setLang(String lang) {
        this.lang = lang;
    }

    public final void setRtl(String isRtl) {
        this.isRtl = isRtl;
    }
}
