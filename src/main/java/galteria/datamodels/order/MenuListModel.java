package galteria.datamodels.order;

import java.util.ArrayList;
import java.util.List;

/** An item of an order: quantity, name, price, the user's review (thumb) and its add-ons. */
public class MenuListModel {
    private int quantity;
    private String menuName;
    private String price;
    private int review = -1;
    private List<MenuItemAddonList> menuItemAddon = new ArrayList<>();

    public int getQuantity() {
        return quantity;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getPrice() {
        return price;
    }

    public int getReview() {
        return review;
    }

    public List<MenuItemAddonList> getMenuItemAddonList() {
        return menuItemAddon;
    }
}
