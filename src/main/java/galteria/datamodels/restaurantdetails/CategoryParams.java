package galteria.datamodels.restaurantdetails;

public final class CategoryParams {
  private int menuPgNo = 1;
  private int totalMenuPg = 1;
  private int categoryId;

  /** Returns the request of category id */
  public final int getCategoryId() {
    return categoryId;
  }

  /** Returns the menu no */
  public final int getMenuPgNo() {
    return menuPgNo;
  }

  /** Returns the total menu page count */
  public final int getTotalMenuPg() {
    return totalMenuPg;
  }

  /**
   * Sets the id
   *
   * @param id id.
   */
  public final void setCategoryId(int id) {
    categoryId = id;
  }

  /**
   * Sets the menu no
   *
   * @param menuPgNo menu no.
   */
  public final void setMenuPgNo(int menuPgNo) {
    this.menuPgNo = menuPgNo;
  }

  /**
   * Sets the total menu page count.
   *
   * @param totalMenuPg total page count.
   */
  public final void setTotalMenuPg(int totalMenuPg) {
    this.totalMenuPg = totalMenuPg;
  }
}
