/*
 * Pairs a food image string with a food name. The fields are public and can also be reached
 * through getters and setters.
 */
package galteria.datamodels.main;

public class FoodRatingModel {

    public String foodimage;
    public String foodname;


    /**
     * Leaves both fields null until they are set.
     */
    public FoodRatingModel(){

    }
    public FoodRatingModel(String foodimage, String foodname) {
        this.foodimage = foodimage;
        this.foodname = foodname;
    }

    public String getFoodimage() {
        return foodimage;
    }

    public void setFoodimage(String foodimage) {
        this.foodimage = foodimage;
    }

    public String getFoodname() {
        return foodname;
    }

    public void setFoodname(String foodname) {
        this.foodname = foodname;
    }
}
