/*
 * Without SerializedName, fields map by their own names; the page total is a String and the list
 * is null when absent.
 */
package galteria.datamodels.order;

import java.util.List;

/** One page of the past orders. */
public class OrderResultModel {
    private String totalPageCount;
    private List<PastOrderModel> orderHistory;

    public String getTotal_page_count() {
        return totalPageCount;
    }

    public List<PastOrderModel> getOrderHistroyModel() {
        return orderHistory;
    }
}
