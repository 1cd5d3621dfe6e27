/*
 * Gson-filled record of one support entry with an id, image, name, link and number; the class and
 * every accessor are final, so no subclass can change them.
 */
package galteria.datamodels.settings;

import com.google.gson.annotations.SerializedName;

public final class Support {

    @SerializedName("id")
    private Integer id;

    @SerializedName("image")
    private String image;

    /**
     * Starts as an empty string, so when Gson builds the object through the default constructor
     * and the key is absent, getLink returns "" rather than null; number below works the same way.
     */
    @SerializedName("link")
    private String link = "";

    @SerializedName("name")
    private String name;

    @SerializedName("number")
    private String number = "";


    public final Integer getId() {
        return id;
    }

    public final String getImage() {
        return image;
    }

    public final String getLink() {
        return link;
    }

    public final String getName() {
        return name;
    }

    public final String getNumber() {
        return number;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNumber(String number) {
        this.number = number;
    }
}
