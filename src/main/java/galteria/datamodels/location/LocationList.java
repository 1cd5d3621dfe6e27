/*
 * Gson maps each key named in @SerializedName to a private field. Every field is read through a
 * getter. defaultaddress is the only field with a setter, so the default flag can be changed in
 * memory after parsing.
 */
package galteria.datamodels.location;

import com.google.gson.annotations.SerializedName;

/**
 * One saved delivery address of the user ("user_address" of get_location).
 */
public class LocationList {

    /**
     * Gson leaves absent int fields at 0, which for type means home and for delivery_options means
     * meet at the vehicle.
     */
    @SerializedName("id")
    private int id;

    /** 0 home, 1 work, 2 recent. */
    @SerializedName("type")
    private int type;

    @SerializedName("first_address")
    private String firstAddress;

    @SerializedName("second_address")
    private String secondAddress;

    /**
     * Both coordinates stay strings as received and must be parsed before numeric use.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /** 1 for the address orders go to. */
    @SerializedName("default")
    private int defaultaddress;

    /** 0 meet at the vehicle, 1 deliver to the door. */
    @SerializedName("delivery_options")
    private int deliveryoptions;

    @SerializedName("apartment")
    private String apartment;

    @SerializedName("delivery_note")
    private String deliverynote;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getFirstAddress() {
        return firstAddress;
    }

    public String getSecondAddress() {
        return secondAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getDefaultaddress() {
        return defaultaddress;
    }

    /**
     * Changes only this object; nothing here sends the change to the server.
     */
    public void setDefaultaddress(int defaultaddress) {
        this.defaultaddress = defaultaddress;
    }

    public int getDeliveryoptions() {
        return deliveryoptions;
    }

    public String getApartment() {
        return apartment;
    }

    public String getDeliverynote() {
        return deliverynote;
    }
}
