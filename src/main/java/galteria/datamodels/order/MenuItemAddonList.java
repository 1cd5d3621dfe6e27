package galteria.datamodels.order;

/** An add-on of an ordered item: how many, its name and price. */
public class MenuItemAddonList {
    private int count;
    private String name;
    private String price;

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
