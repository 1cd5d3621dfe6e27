package galteria.datamodels.restaurantdetails;

import j.g.c.d0.b;

public class AddToCartMenuListModel {

    /**
     * id : 1
     * menu_item_modifier_id : 229
     * count : 100
     * is_select : 0
     */
    @b("id")
    private Integer id;
    @b("menu_item_modifier_id")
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

    @b("count")
    private Integer addonCount;
    @b("is_select")
    private Integer isSelect;
}
