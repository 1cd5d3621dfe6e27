/*
 * Gson-filled entry for one menu listed in an UnavailableModel response, carrying its id, name and
 * order id.
 */
package galteria.datamodels.unavailablemenus;

import com.google.gson.annotations.SerializedName;

public class UnavailableMenus {

    /**
     * Primitive int, so an absent key leaves 0 here and in orderId, which can't be told apart from
     * a real 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String menuName;

    @SerializedName("order_id")
    private int orderId;

    public int getId() {
        return id;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
