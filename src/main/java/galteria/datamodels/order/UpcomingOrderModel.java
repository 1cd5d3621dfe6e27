package galteria.datamodels.order;

/**
 * An order still on its way: restaurant, status, total and the driver once one is assigned. Rows
 * made with a type of "load" are the paging spinner.
 */
public class UpcomingOrderModel {
    private String type;
    private int orderId;
    private String name;
    private int status;
    private String userStatusText;
    private String totalAmount;
    private String date;
    private String driverName = "";
    private String driverContact = "";

    public UpcomingOrderModel(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getUserStatusText() {
        return userStatusText;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getDate() {
        return date;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverContact() {
        return driverContact;
    }
}
