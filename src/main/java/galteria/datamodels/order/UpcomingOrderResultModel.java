/*
 * Fields map by their own names since none carry SerializedName; the page total is a String and
 * the list is null when absent.
 */
package galteria.datamodels.order;

import java.util.List;

/** One page of the upcoming orders. */
public class UpcomingOrderResultModel {
    private String totalPageCount;
    private List<UpcomingOrderModel> upcomingOrders;

    public String getTotal_page_count() {
        return totalPageCount;
    }

    public List<UpcomingOrderModel> getOrderUpcomingModel() {
        return upcomingOrders;
    }
}
