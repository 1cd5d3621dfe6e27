package galteria.datamodels.restaurantdetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This is class having details of the menu item add on model.
 */
public class MenuItemAddonModel {

    /**
     * id : 215
     * menu_item_id : 229
     * name : size
     * is_multiple : 0
     * is_required : 1
     * is_selected : 0
     * count : 100
     */
    @SerializedName("id")
    private Integer menuid;
    @SerializedName("menu_item_id")
    private Integer menuItemId;
    @SerializedName("name")
    private String menuname;
    @SerializedName("is_multiple")
    private Integer isMultiple;
    @SerializedName("is_required")
    private Integer isRequired;
    @SerializedName("is_selected")
    private Integer isSelected;
    @SerializedName("count")
    private Integer totalCount;
    @SerializedName("count_type")
    private Integer countType;
    @SerializedName("min_count")
    private Integer minCount;
    @SerializedName("max_count")
    private Integer maxCount;

    @SerializedName("menu_item_sub_addon")
    private ArrayList<MenuItemAddonSubModel> menuItemAddonSubModels = new ArrayList<>();


    /**
     * Returns the menu item add on sub models.
     *
     * @return list of menu item add on sub model.
     */
    public ArrayList<MenuItemAddonSubModel> getMenuItemAddonSubModels() {
        return menuItemAddonSubModels;
    }

    /**
     * Sets the menu item add on sub model into the given list.
     *
     * @param menuItemAddonSubModels list of menu item add on sub model.
     */
    public void setMenuItemAddonSubModels(ArrayList<MenuItemAddonSubModel> menuItemAddonSubModels) {
        this.menuItemAddonSubModels = menuItemAddonSubModels;
    }

    /**
     * Returns the minimum count of menu item add on model.
     *
     * @return integer value.
     */
    public Integer getMinCount() {
        return minCount;
    }

    /**
     * Sets the minimum count of menu item add on model into the integer value.
     *
     * @param minCount integer value.
     */
    public void setMinCount(Integer minCount) {
        this.minCount = minCount;
    }

    /**
     * Returns the maximum count of menu item add on model.
     *
     * @return integer value.
     */
    public Integer getMaxCount() {
        return maxCount;
    }

    /**
     * Sets the maximum count of menu item add on model into the integer value.
     *
     * @param maxCount integer value.
     */
    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Returns the menu id of menu item add on model.
     *
     * @return integer value.
     */
    public Integer getMenuid() {
        return menuid;
    }

    /**
     * Sets the menu id of menu item add on model into the integer value.
     *
     * @param menuid integer value.
     */
    public void setMenuid(Integer menuid) {
        this.menuid = menuid;
    }

    /**
     * Returns the menu item id of menu item add on model.
     *
     * @return integer value.
     */
    public Integer getMenuItemId() {
        return menuItemId;
    }

    /**
     * Sets the menu item id of menu item add on model into the integer value.
     *
     * @param menuItemId integer value.
     */
    public void setMenuItemId(Integer menuItemId) {
        this.menuItemId = menuItemId;
    }

    /**
     * Returns the menu name of menu item add on model.
     *
     * @return string.
     */
    public String getMenuname() {
        return menuname;
    }

    /**
     * Sets the menu name of menu item add on model into the string.
     *
     * @param menuname string.
     */
    public void setMenuname(String menuname) {
        this.menuname = menuname;
    }

    /**
     * Returns the multiple value of menu item add on model.
     *
     * @return integer value.
     */
    public Integer getIsMultiple() {
        return isMultiple;
    }

    /**
     * Sets the multiple value of menu item add on model into the integer value.
     *
     * @param isMultiple integer value.
     */
    public void setIsMultiple(Integer isMultiple) {
        this.isMultiple = isMultiple;
    }

    /**
     * Returns the required value of menu item add on model.
     *
     * @return integer value.
     */
    public Integer getIsRequired() {
        return isRequired;
    }

    /**
     * Sets the required value of menu item add on model into the integer value.
     *
     * @param isRequired integer value.
     */
    public void setIsRequired(Integer isRequired) {
        this.isRequired = isRequired;
    }

    /**
     * Returns the selected value of menu item add on model.
     *
     * @return integer value.
     */
    public Integer getIsSelected() {
        return isSelected;
    }

    /**
     * Sets the selected value of menu item add on model into the integer value.
     *
     * @param isSelected integer value.
     */
    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Returns the total count of menu item add on model.
     *
     * @return integer value.
     */
    public Integer getTotalCount() {
        return totalCount;
    }

    /**
     * Sets the total count of menu item add on model into the integer value.
     *
     * @param totalCount integer value.
     */
    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the count type of menu item add on model.
     *
     * @return integer value.
     */
    public Integer getCountType() {
        return countType;
    }

    /**
     * Sets the count type of menu item add on model into the integer value.
     *
     * @param countType integer value.
     */
    public void setCountType(Integer countType) {
        this.countType = countType;
    }

    /**
     * Returns the menu name.
     *
     * @return string.
     */
    public String getMenuName() {
        return menuname;
    }

    /**
     * Sets the name of the menu into the string.
     *
     * @param menuname string.
     */
    public void setMenuName(String menuname) {
        this.menuname = menuname;
    }

    /**
     * Returns the id of menu item add on model.
     *
     * @return integer value.
     */
    public Integer getMenuId() {
        return menuid;
    }

    /**
     * Sets the id of menu item add on model into the integer value.
     *
     * @param menuid integer value.
     */
    public void setMenuId(Integer menuid) {
        this.menuid = menuid;
    }
}
