/*
 * Holds one order as decoded by Gson from a JSON object, mapping each snake_case key such as
 * "store_id" or "driver_latitude" onto a private field through its @SerializedName annotation,
 * with a plain getter and setter for each field. Nothing is computed here, so every value reaches
 * callers exactly as it was parsed or last set. Money amounts, coordinates and times are kept as
 * strings, while status codes, ids and second counts are ints. Fields whose key is absent from the
 * JSON stay at the Java default: null for objects and lists, 0 for ints, false for the boolean.
 */
package galteria.datamodels.order;

import galteria.datamodels.cart.InvoiceModel;
import galteria.datamodels.main.home.BannerImageList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The class is mutable and does no validation. Several getters use "restaurant" names for fields
 * read from "store_" keys, so search by the JSON key when tracing a value.
 */
public class PastOrderModel {
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The date is kept as the raw string from the JSON and is never parsed here, so any format
     * check falls to the caller.
     */
    @SerializedName("date")

    private String date;




    /**
     * The only constructor takes the type, so there is no no-argument constructor. When Gson
     * builds the object, it allocates the instance without running this constructor and then fills
     * fields from the JSON. As a result, type is null there unless the "type" key is present.
     */
    public PastOrderModel(String type) {
        this.type = type;
    }

    public int getIsRating() {
        return isRating;
    }

    public void setIsRating(int isRating) {
        this.isRating = isRating;
    }

    /**
     * The rating flag is an int, not a boolean, so callers compare numbers. It reads 0 when
     * "is_rating" is missing.
     */
    @SerializedName("is_rating")

    private int isRating;

    public String getStarRating() {
        return starRating;
    }

    public void setStarRating(String starRating) {
        this.starRating = starRating;
    }

    /**
     * The star rating arrives as a string and would have to be parsed before any numeric use.
     */
    @SerializedName("star_rating")

    private String starRating;

    public int getOrderDeliveryStatus() {
        return orderDeliveryStatus;
    }

    public void setOrderDeliveryStatus(int orderDeliveryStatus) {
        this.orderDeliveryStatus = orderDeliveryStatus;
    }

    /**
     * This is one of three separate int status fields, alongside orderStatus and status. Each is
     * read from its own key, and nothing here keeps them consistent with one another.
     */
    @SerializedName("order_delivery_status")

    private int orderDeliveryStatus;





    /**
     * The driver name, contact and image are plain strings that stay null until the response
     * includes them.
     */
    @SerializedName("driver_name")
    private  String drivername;


    @SerializedName("driver_contact")
    private  String drivercontactnumber;

    @SerializedName("drop_address")
    private  String dropAddress;

    /**
     * A missing "is_18_plus_req" key leaves this at false.
     */
    @SerializedName("is_18_plus_req")
    private  boolean is18PlusReq;

    public boolean isIs18PlusReq() {
        return is18PlusReq;
    }

    public void setIs18PlusReq(boolean is18PlusReq) {
        this.is18PlusReq = is18PlusReq;
    }

    public BannerImageList getRestaurantBanner() {
        return restaurantBanner;
    }

    public void setRestaurantBanner(BannerImageList restaurantBanner) {
        this.restaurantBanner = restaurantBanner;
    }

    /**
     * Holds the banner as a BannerImageList object read from "store_banner". It is separate from
     * the String field restaurantbanner, which has no annotation.
     */
    @SerializedName("store_banner")
    private BannerImageList restaurantBanner;

    public String getDropAddress() {
        return dropAddress;
    }

    public void setDropAddress(String dropAddress) {
        this.dropAddress = dropAddress;
    }

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getDrivercontactnumber() {
        return drivercontactnumber;
    }

    public void setDrivercontactnumber(String drivercontactnumber) {
        this.drivercontactnumber = drivercontactnumber;
    }

    /**
     * The getter returns this same list reference, so changes made through it change the model.
     * The list is null, not empty, when the key is absent.
     */
    @SerializedName("order_images")

    private ArrayList<OrderImages> orderImages;
    /**
     * Coordinates are strings. Converting one with Double.parseDouble throws NullPointerException
     * on null and NumberFormatException on an empty or non-numeric value, so check before parsing.
     */
    @SerializedName("store_longitude")
    private String restaurantLongitude;

    public String getDriverLatitude() {
        return driverLatitude;
    }

    public void setDriverLatitude(String driverLatitude) {
        this.driverLatitude = driverLatitude;
    }

    public String getDriverLongitude() {
        return driverLongitude;
    }

    public void setDriverLongitude(String driverLongitude) {
        this.driverLongitude = driverLongitude;
    }

    /**
     * The driver's position is stored as a separate latitude and longitude string pair. Nothing
     * here checks that both halves are present together.
     */
    @SerializedName("driver_latitude")
    private String driverLatitude;



    @SerializedName("driver_longitude")
    private String driverLongitude;

    public String getPickupLatitude() {
        return pickupLatitude;
    }

    public void setPickupLatitude(String pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }

    public String getPickupLongitude() {
        return pickupLongitude;
    }

    public void setPickupLongitude(String pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public String getDropLatitude() {
        return dropLatitude;
    }

    public void setDropLatitude(String dropLatitude) {
        this.dropLatitude = dropLatitude;
    }

    public String getDropLongitude() {
        return dropLongitude;
    }

    public void setDropLongitude(String dropLongitude) {
        this.dropLongitude = dropLongitude;
    }

    /**
     * The pickup and drop coordinates are declared apart from their getters, so the latitude and
     * longitude of each pair sit in different places in the class. They belong together only
     * through their key names.
     */
    @SerializedName("pickup_latitude")
    private String pickupLatitude;


    @SerializedName("pickup_longitude")
    private String pickupLongitude;

    public String getRestaurantLatitude() {
        return restaurantLatitude;
    }

    public void setRestaurantLatitude(String restaurantLatitude) {
        this.restaurantLatitude = restaurantLatitude;
    }

    /**
     * "drop_latitude" and "drop_longitude" pair with dropAddress, and "store_latitude" pairs with
     * restaurantLongitude, which is declared further up.
     */
    @SerializedName("drop_latitude")
    private String dropLatitude;
    @SerializedName("store_latitude")
    private String restaurantLatitude;

    @SerializedName("drop_longitude")
    private String dropLongitude;

    public String getRestaurantLongitude() {
        return restaurantLongitude;
    }

    public void setRestaurantLongitude(String restaurantLongitude) {
        this.restaurantLongitude = restaurantLongitude;
    }

    public ArrayList<OrderImages> getOrderImages() {
        return orderImages;
    }

    public void setOrderImages(ArrayList<OrderImages> orderImages) {
        this.orderImages = orderImages;
    }

    public String getDriverimage() {
        return driverimage;
    }

    public void setDriverimage(String driverimage) {
        this.driverimage = driverimage;
    }

    @SerializedName("driver_image")
    private String driverimage;


    public int getRemainingseconds() {
        return remainingseconds;
    }

    public void setRemainingseconds(int remainingseconds) {
        this.remainingseconds = remainingseconds;
    }

    /**
     * The remaining and total seconds are independent ints. Nothing here ensures that remaining is
     * at most total or that total is nonzero, so a caller dividing one by the other must guard
     * against a missing "total_seconds", which reads 0. Integer division also truncates: 90 / 360
     * gives 0, while 90f / 360 gives 0.25.
     */
    @SerializedName("remaining_seconds")
    private int remainingseconds;

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    @SerializedName("delivery_time")

    private String delivery_time;

    public ArrayList<FoodStatusModel> getFoodStatus() {
        return foodStatus;
    }

    public void setFoodStatus(ArrayList<FoodStatusModel> foodStatus) {
        this.foodStatus = foodStatus;
    }

    /**
     * This list is returned by reference and is null when absent, like the other list fields.
     */
    @SerializedName("food_status")
    private  ArrayList<FoodStatusModel> foodStatus;

    public String getUserstatustext() {
        return userstatustext;
    }

    public void setUserstatustext(String userstatustext) {
        this.userstatustext = userstatustext;
    }

    @SerializedName("user_status_text")

    private String userstatustext;

    public String getDrivertating() {
        return drivertating;
    }

    public void setDrivertating(String drivertating) {
        this.drivertating = drivertating;
    }

    public String getDrivervechilenumber() {
        return drivervechilenumber;
    }

    public void setDrivervechilenumber(String drivervechilenumber) {
        this.drivervechilenumber = drivervechilenumber;
    }

    public String getDrivervechiletype() {
        return drivervechiletype;
    }

    public void setDrivervechiletype(String drivervechiletype) {
        this.drivervechiletype = drivervechiletype;
    }

    /**
     * The driver rating, vehicle number and vehicle type are all strings as received.
     */
    @SerializedName("driver_rating")
    private String drivertating;

    @SerializedName("vehicle_number")
    private String drivervechilenumber;

    @SerializedName("vehicle_type")
    private String drivervechiletype;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("name")

    private String name;

    public String getPenality() {
        return penality;
    }

    public void setPenality(String penality) {
        this.penality = penality;
    }

    /**
     * The penalty and the applied penalty come from separate keys and are kept as strings. Nothing
     * here relates one to the other.
     */
    @SerializedName("penality")

    private String penality;

    public String getAppliedPenality() {
        return appliedPenality;
    }

    public void setAppliedPenality(String appliedPenality) {
        this.appliedPenality = appliedPenality;
    }

    public String getTipsAmount() {
        return tipsAmount;
    }

    public void setTipsAmount(String tipsAmount) {
        this.tipsAmount = tipsAmount;
    }

    @SerializedName("applied_penality")

    private String appliedPenality;

    /**
     * The tip amount is read from the "tips" key.
     */
    @SerializedName("tips")

    private String tipsAmount;


    public int getTotalseconds() {
        return totalseconds;
    }

    public void setTotalseconds(int totalseconds) {
        this.totalseconds = totalseconds;
    }

    @SerializedName("total_seconds")

    private int totalseconds;

    /**
     * orderStatus and status are read from the keys "order_status" and "status" respectively.
     */
    @SerializedName("order_status")
    private int orderStatus;

    @SerializedName("status")
    private int status;
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRestaurantid() {
        return restaurantid;
    }

    public void setRestaurantid(int restaurantid) {
        this.restaurantid = restaurantid;
    }

    /**
     * An int id that is 0 when "store_id" is absent, so 0 cannot be told apart from a missing
     * value.
     */
    @SerializedName("store_id")
    private int restaurantid;

    public String getStore_location() {
        return store_location;
    }

    public void setStore_location(String store_location) {
        this.store_location = store_location;
    }

    @SerializedName("store_location")

    private String store_location;

    public ArrayList<MenuListModel> getMenu() {
        return menu;
    }

    public void setMenu(ArrayList<MenuListModel> menu) {
        this.menu = menu;
    }

    /**
     * The menu and invoice lists hold nested model objects decoded element by element by Gson.
     */
    @SerializedName("menu")

    private ArrayList<MenuListModel> menu;

    public ArrayList<InvoiceModel> getInvoiceModels() {
        return invoiceModels;
    }

    public void setInvoiceModels(ArrayList<InvoiceModel> invoiceModels) {
        this.invoiceModels = invoiceModels;
    }

    @SerializedName("invoice")

    private  ArrayList<InvoiceModel> invoiceModels;

    public String getDeliveryfee() {
        return deliveryfee;
    }

    public void setDeliveryfee(String deliveryfee) {
        this.deliveryfee = deliveryfee;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getPromoAmount() {
        return promoAmount;
    }

    public void setPromoAmount(String promoAmount) {
        this.promoAmount = promoAmount;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    /**
     * Fees, tax, promo amount, subtotal, wallet amount and total are separate strings copied from
     * the response. Nothing here checks that they add up, and a caller that sums them must first
     * parse each one. For example, "12.50" becomes 12.5 with Double.parseDouble, while null
     * throws.
     */
    @SerializedName("delivery_fee")

    private String deliveryfee;

    @SerializedName("tax")

    private String tax;

    @SerializedName("booking_fee")

    private  String bookingFee;

    public String getBookingFee() {
        return bookingFee;
    }

    public void setBookingFee(String bookingFee) {
        this.bookingFee = bookingFee;
    }

    @SerializedName("promo_amount")
    private String promoAmount;

    @SerializedName("subtotal")
    private String subtotal;

    public String getEstcompletetime() {
        return estcompletetime;
    }

    public void setEstcompletetime(String estcompletetime) {
        this.estcompletetime = estcompletetime;
    }

    @SerializedName("est_complete_time")

    private String estcompletetime;

    public String getRestaurantbanner() {
        return restaurantbanner;
    }

    public void setRestaurantbanner(String restaurantbanner) {
        this.restaurantbanner = restaurantbanner;
    }

    private String restaurantbanner;

    public String getDeliveryoption() {
        return deliveryoption;
    }

    public void setDeliveryoption(String deliveryoption) {
        this.deliveryoption = deliveryoption;
    }

    public String getDeliverynotes() {
        return deliverynotes;
    }

    public void setDeliverynotes(String deliverynotes) {
        this.deliverynotes = deliverynotes;
    }

    /**
     * The delivery options and notes are free-form strings taken from "delivery_options" and
     * "delivery_note".
     */
    @SerializedName("delivery_options")

    private String deliveryoption;

    @SerializedName("delivery_note")

    private String deliverynotes;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @SerializedName("notes")

    private String notes;





    public String getRestaurantopentime() {
        return restaurantopentime;
    }

    public void setRestaurantopentime(String restaurantopentime) {
        this.restaurantopentime = restaurantopentime;
    }

    /**
     * The open time and next time are kept as unparsed strings.
     */
    @SerializedName("store_open_time")

    private String restaurantopentime;

    public String getWalletamount() {
        return walletamount;
    }

    public void setWalletamount(String walletamount) {
        this.walletamount = walletamount;
    }

    @SerializedName("wallet_amount")
    private String walletamount;


    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    @SerializedName("total_amount")

    private String totalamount;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This field is set by the constructor when called directly. When the object is decoded, it is
     * overwritten if the JSON carries "type".
     */
    @SerializedName("type")
    private String type;

    public String getApartment() {
        return apartment;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    @SerializedName("apartment")

    private String apartment;

    public String getRestaurantNextTime() {
        return restaurantNextTime;
    }

    public void setRestaurantNextTime(String restaurantNextTime) {
        this.restaurantNextTime = restaurantNextTime;
    }

    @SerializedName("store_next_time")
    private String restaurantNextTime;

    public int getRestaurantClosed() {
        return restaurant_closed;
    }

    public void setRestaurantClosed(int restaurant_closed) {
        this.restaurant_closed = restaurant_closed;
    }

    /**
     * The closed flag is an int read from "store_closed" and exposed through
     * getRestaurantClosed().
     */
    @SerializedName("store_closed")
    private int restaurant_closed;

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    /**
     * An order id of 0 means either that "order_id" was absent or that the server sent 0.
     */
    @SerializedName("order_id")

    private int orderid;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * orderType is an int, while deliveryType is a string. They come from different keys and are
     * not tied together here.
     */
    @SerializedName("order_type")
    private int orderType;

    public int getRestaurantStatus() {
        return restaurant_status;
    }

    public void setRestaurantStatus(int restaurant_status) {
        this.restaurant_status = restaurant_status;
    }


    /**
     * The store status is an int read from "store_status" and exposed through
     * getRestaurantStatus().
     */
    @SerializedName("store_status")
    private int restaurant_status;


    /**
     * The delivery type is kept as a string, unlike the int orderType.
     */
    @SerializedName("delivery_type")

    private  String deliveryType;

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

}
