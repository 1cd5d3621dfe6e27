/*
 * Gson maps one dietary option, and is_selected sets its starting checked state.
 * setDietarySelected is the only setter, letting callers flip that flag in place so the list
 * objects themselves carry the current choice.
 */
package galteria.datamodels.restaurantdetails;

import com.google.gson.annotations.SerializedName;

/** One dietary choice of the home filters (vegetarian, vegan, ...). */
public class DietaryListModel {
    @SerializedName("id")
    private int dietaryId;
    @SerializedName("name")
    private String dietaryName;
    @SerializedName("image")
    private String dietaryImage;
    @SerializedName("is_selected")
    private boolean dietarySelected;

    public int getDietaryId() {
        return dietaryId;
    }

    public String getDietaryName() {
        return dietaryName;
    }

    public String getDietaryImage() {
        return dietaryImage;
    }

    public boolean isDietarySelected() {
        return dietarySelected;
    }

    public void setDietarySelected(boolean dietarySelected) {
        this.dietarySelected = dietarySelected;
    }
}
