package galteria.datamodels.order;

import java.io.Serializable;

/** An image uploaded with an order (the receipt photo). */
public class OrderImages implements Serializable {
    private String name;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return imageUrl;
    }
}
