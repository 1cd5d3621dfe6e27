package galteria.datamodels.restaurantdetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This is class having details of the menu item add on result model.
 */
public class MenuItemAddOnResultModel {

    /**
     * menu_item_addon :
     */
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    @SerializedName("menu_item_description")
    private String menuItemDescription;
    @SerializedName("menu_item_addon")
    private ArrayList<MenuItemAddonModel> menuItemAddonModel = new ArrayList<>();

    /**
     * Returns the menu item add on model.
     *
     * @return list of menu item add on model.
     */
    public ArrayList<MenuItemAddonModel> getMenuItemAddonModel() {
        return menuItemAddonModel;
    }

    /**
     * Sets the menu item add on model into the given list.
     *
     * @param menuItemAddonModel list of menu item add on model.
     */
    public void setMenuItemAddonModel(ArrayList<MenuItemAddonModel> menuItemAddonModel) {
        this.menuItemAddonModel = menuItemAddonModel;
    }

    /**
     * Returns the menu item description.
     *
     * @return string.
     */
    public String getMenuItemDescription() {
        return menuItemDescription;
    }

    /**
     * Sets the menu item description into the string.
     *
     * @param menuItemDescription string.
     */
    public void setMenuItemDescription(String menuItemDescription) {
        this.menuItemDescription = menuItemDescription;
    }

    /**
     * Returns the status code.
     *
     * @return string.
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Sets the status code into the string.
     *
     * @param statusCode string.
     */
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Returns the status message.
     *
     * @return string.
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Sets the status message into the string.
     *
     * @param statusMessage string.
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }


}
