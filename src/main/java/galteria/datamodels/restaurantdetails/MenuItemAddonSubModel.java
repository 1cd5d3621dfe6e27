package galteria.datamodels.restaurantdetails;

import com.google.gson.annotations.SerializedName;

/**
 * This is class having details of the menu item add on sub model.
 */
public class MenuItemAddonSubModel {

    /**
     * id : 482
     * name : small
     * price : 0.00
     * menu_item_modifier_id : 229
     * is_visible : 1
     * count : 48
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String addonname;
    @SerializedName("price")
    private String price;
    @SerializedName("menu_item_modifier_id")
    private Integer menuItemModifierId;
    @SerializedName("is_visible")
    private Integer isVisible;
    @SerializedName("is_select")
    private Integer isSelect;
    @SerializedName("count")
    private Integer addonCount;

    /**
     * Returns the id of menu item add on sub model.
     *
     * @return integer value.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Sets the id of menu item add on sub model into the integer value.
     *
     * @param id integer value.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns the add on name of menu item add on sub model.
     *
     * @return string.
     */
    public String getAddonname() {
        return addonname;
    }

    /**
     * Sets the add on name of menu item add on sub model into the string.
     *
     * @param addonname string.
     */
    public void setAddonname(String addonname) {
        this.addonname = addonname;
    }

    /**
     * Returns the price of menu item add on sub model.
     *
     * @return string.
     */
    public String getPrice() {
        return price;
    }

    /**
     * Sets the price of menu item add on sub model into the string.
     *
     * @param price string.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the menu item modifiable id of menu item add on sub model.
     *
     * @return integer value.
     */
    public Integer getMenuItemModifierId() {
        return menuItemModifierId;
    }

    /**
     * Sets the menu item modifiable id of menu item add on sub model into the integer value.
     *
     * @param menuItemModifierId integer value.
     */
    public void setMenuItemModifierId(Integer menuItemModifierId) {
        this.menuItemModifierId = menuItemModifierId;
    }

    /**
     * Returns the visible value of menu item add on sub model.
     *
     * @return integer value.
     */
    public Integer getIsVisible() {
        return isVisible;
    }

    /**
     * Sets the visible value of menu item add on sub model into the integer value.
     *
     * @param isVisible integer value.
     */
    public void setIsVisible(Integer isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * Returns the add on count of menu item add on sub model.
     *
     * @return integer value.
     */
    public Integer getAddonCount() {
        return addonCount;
    }

    /**
     * Sets the add on count of menu item add on sub model into the integer value.
     *
     * @param addonCount integer value.
     */
    public void setAddonCount(Integer addonCount) {
        this.addonCount = addonCount;
    }

    /**
     * Returns the selected value of menu item add on sub model.
     *
     * @return integer value.
     */
    public Integer getIsSelect() {
        return isSelect;
    }

    /**
     * Sets the selected value of menu item add on sub model into the integer value.
     *
     * @param isSelect integer value.
     */
    public void setIsSelect(Integer isSelect) {
        this.isSelect = isSelect;
    }
}
