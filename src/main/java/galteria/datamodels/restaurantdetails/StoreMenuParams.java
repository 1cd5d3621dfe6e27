/*
 * Holds paging state for a store menu: the current category page, the total page count, a menu id
 * and the categories loaded so far. All values are read and replaced through plain accessors with
 * no checks.
 */
package galteria.datamodels.restaurantdetails;

import java.util.ArrayList;

public final class StoreMenuParams {
    /**
     * Both page counters start at 1, so a holder that was never set reports page one of one.
     */
    private int categoryPgNo = 1;

    private int totalPg = 1;

    private int storeMenuId;

    private ArrayList<CategoryParams> categoryArray = new ArrayList<>();

    /**
     * Returns the live list, so callers that add to it change this holder's state.
     */
    public final ArrayList<CategoryParams> getCategoryArray() {
        return categoryArray;
    }

    public final int getCategoryPgNo() {
        return categoryPgNo;
    }

    public final int getStoreMenuId() {
        return storeMenuId;
    }

    public final int getTotalPg() {
        return totalPg;
    }

    public final void setCategoryArray(ArrayList<CategoryParams> categoryArray) {
        this.categoryArray = categoryArray;
    }

    public final void setCategoryPgNo(int categoryPgNo) {
        this.categoryPgNo = categoryPgNo;
    }

    public final void setStoreMenuId(int storeMenuId) {
        this.storeMenuId = storeMenuId;
    }

    public final void setTotalPg(int totalPg) {
        this.totalPg = totalPg;
    }
}
