/*
 * Gson maps one category by its SerializedName keys into fields that only have getters; the
 * "image" key goes into categoryimage, and id and status read 0 when the reply leaves them out.
 */
package galteria.datamodels.searchcategory;

import com.google.gson.annotations.SerializedName;

/** One restaurant category (cuisine) with its picture; status 1 while it is shown. */
public class CategoryListModel {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String categoryimage;

    @SerializedName("status")
    private int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategoryimage() {
        return categoryimage;
    }

    public int getStatus() {
        return status;
    }
}
