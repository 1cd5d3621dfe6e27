/*
 * Holds one add-on entry that Gson reads from the JSON keys id, menu_item_modifier_id, count and
 * is_select. It has plain getters and setters over four boxed Integer fields.
 */
package galteria.datamodels.restaurantdetails;

import com.google.gson.annotations.SerializedName;

public class AddToCartMenuListModel {

    /**
     * id : 1
     * menu_item_modifier_id : 229
     * count : 100
     * is_select : 0
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("menu_item_modifier_id")
    private Integer menuItemModifierId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMenuItemModifierId() {
        return menuItemModifierId;
    }

    public void setMenuItemModifierId(Integer menuItemModifierId) {
        this.menuItemModifierId = menuItemModifierId;
    }

    public Integer getAddonCount() {
        return addonCount;
    }

    public void setAddonCount(Integer addonCount) {
        this.addonCount = addonCount;
    }

    public Integer getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Integer isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * These fields sit below the accessors, which is legal in Java; Gson matches by SerializedName
     * key, not order. Boxed fields stay null when a key is absent, so unboxing them throws.
     */
    @SerializedName("count")
    private Integer addonCount;
    @SerializedName("is_select")
    private Integer isSelect;
}
