/*
 * Holds a currency name, a symbol and an isRtl string. It is Serializable and carries no Gson key
 * annotations.
 */
package galteria.datamodels.main.home;

import java.io.Serializable;

public class LanguageModel implements Serializable {

    private String currencyname;

    private String languagesymbol;

    /**
     * Neither constructor sets this, so it stays null until setIsRtl is called.
     */
    private String isRtl;

    public LanguageModel(){

    }
    public LanguageModel(String currencyname, String languagesymbol) {
        this.currencyname = currencyname;
        this.languagesymbol = languagesymbol;
    }

    public String getCurrencyName() {
        return currencyname;
    }

    /**
     * Returns the languagesymbol field, which setCurrencySymbol also writes.
     */
    public String getCurrencySymbol() {
        return languagesymbol;
    }

    public void setCurrencyName(String currencyname) {
        this.currencyname = currencyname;
    }

    public void setCurrencySymbol(String languagesymbol) {
        this.languagesymbol = languagesymbol;
    }

    public String getIsRtl() {
        return isRtl;
    }

    public void setIsRtl(String isRtl) {
        this.isRtl = isRtl;
    }
}
