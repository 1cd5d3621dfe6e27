package galteria.datamodels.cart;

import java.io.Serializable;

/** One invoice line of a cart or an order: its label and its amount. */
public class InvoiceModel implements Serializable {
    private String key;
    private String values;

    public String getKey() {
        return key;
    }

    public String getValues() {
        return values;
    }
}
