/*
 * Gson fills the private fields from the JSON keys named in @SerializedName, and callers reach
 * them only through getters; the restaurant block is parsed into the nested model.
 */
package galteria.datamodels.cart;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The cart as view_cart returns it: restaurant, invoice rows and the total to pay. */
public class CartDetailModel {

    /**
     * Left at 0 when the reply has no order_id.
     */
    @SerializedName("order_id")
    private int orderId;

    /**
     * Kept as the text the server sends, not as a number.
     */
    @SerializedName("total_amount")
    private String totalAmount;

    @SerializedName("restaurant_details")
    private RestaurantDetailsModel restaurantDetailsModel;

    /**
     * Null when the reply has no invoice key, since Gson does not substitute an empty list.
     */
    @SerializedName("invoice")
    private ArrayList<InvoiceModel> invoice;

    public int getOrderId() {
        return orderId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public RestaurantDetailsModel getRestaurantDetailsModel() {
        return restaurantDetailsModel;
    }

    public ArrayList<InvoiceModel> getInvoice() {
        return invoice;
    }

    /**
     * Static, so Gson can create it without an enclosing CartDetailModel instance.
     */
    public static class RestaurantDetailsModel {
        @SerializedName("name")
        private String name;

        @SerializedName("address")
        private String address;

        @SerializedName("delivery_type")
        private String deliveryType;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getDeliveryType() {
            return deliveryType;
        }
    }
}
