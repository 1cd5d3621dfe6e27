/*
 * Describes one service entry that Gson parses from the service_type array. It holds a numeric id,
 * an image, a name, a description, an add-on marker and two boolean requirements, each read and
 * written through a plain getter and setter.
 */
package galteria.datamodels.deliverhomedata;

import com.google.gson.annotations.SerializedName;

public class ServiceTypeModel {

    /**
     * A boxed Integer, so a missing or null id stays null instead of becoming 0, and unboxing it
     * into an int would then throw.
     */
    @SerializedName("id")
    private Integer Id;


    @SerializedName("service_image")
    private String ServiceImage;


    @SerializedName("service_name")
    private String ServiceName;



    /**
     * Kept as a String, not a boolean, so whatever text the JSON sends is returned unchanged.
     */
    @SerializedName("has_addon")
    private String HasAddon;


    @SerializedName("service_description")
    private String serviceDescription;

    /**
     * Primitive booleans like this one default to false when their key is absent from the JSON.
     */
    @SerializedName("receipt_image_req")
    private boolean receiptNeeded;

    @SerializedName("is_18_plus_req")
    private boolean is18PlusReq;


    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getServiceImage() {
        return ServiceImage;
    }

    public void setServiceImage(String serviceImage) {
        ServiceImage = serviceImage;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getHasAddon() {
        return HasAddon;
    }

    public void setHasAddon(String hasAddon) {
        HasAddon = hasAddon;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public boolean isReceiptNeeded() {
        return receiptNeeded;
    }

    public void setReceiptNeeded(boolean receiptNeeded) {
        this.receiptNeeded = receiptNeeded;
    }

    public boolean isIs18PlusReq() {
        return is18PlusReq;
    }

    public void setIs18PlusReq(boolean is18PlusReq) {
        this.is18PlusReq = is18PlusReq;
    }

}
