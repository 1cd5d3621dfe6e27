package galteria.datamodels.restaurantdetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Defines a category details. */
public final class CategoryDetails {

  @SerializedName("status_message")
  private final String statusMessage;
  @SerializedName("status_code")
  private final String statusCode;
  @SerializedName("menu_category")
  private final ArrayList<RestaurantMenuCategoriesModel> categoriesModels;

  /** Constructor. */
  public CategoryDetails() {
    this.statusMessage = "";
    this.statusCode = "";
    this.categoriesModels = new ArrayList<>();
  }

  /**
   * Returns the category menu model
   *
   * @return categoriesModels list.
   */
  public final ArrayList<RestaurantMenuCategoriesModel> getCategoriesModels() {
    return categoriesModels;
  }

  /**
   * Returns the code.
   *
   * @return statusCode.
   */
  public final String getStatusCode() {
    return statusCode;
  }

  /**
   * Returns the status message
   *
   * @return returns statusMessage.
   */
  public final String getStatusMessage() {
    return statusMessage;
  }
}
