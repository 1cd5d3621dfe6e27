package galteria.datamodels.cart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One invoice row: its label and amount. */
public class InvoiceModel implements Serializable {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String values;

    public String getKey() {
        return key;
    }

    public String getValues() {
        return values;
    }
}
