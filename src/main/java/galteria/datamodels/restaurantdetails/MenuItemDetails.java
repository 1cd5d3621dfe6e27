package galteria.datamodels.restaurantdetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Defines a menu item details. */
public final class MenuItemDetails {

  @SerializedName("status_message")
  private final String statusMessage;
  @SerializedName("status_code")
  private final String statusCode;
  @SerializedName("menu_item")
  private final ArrayList<RestaurantMenuItemModel> menuItemDetails;

  /**
   * Constructor.
   *
   */
  public MenuItemDetails() {
    this.statusMessage = "";
    this.statusCode = "";
    this.menuItemDetails = new ArrayList<>();
  }

  /**
   * Returns the menu item details list.
   *
   * @return list of menu item details.
   */
  public final ArrayList<RestaurantMenuItemModel> getMenuItemDetails() {
    return menuItemDetails;
  }

  /**
   * Return the status code.
   *
   * @return returns status code.
   */
  public final String getStatusCode() {
    return statusCode;
  }

  /**
   * Returns the status message.
   *
   * @return returns the menu item status message.
   */
  public final String getStatusMessage() {
    return statusMessage;
  }
}
