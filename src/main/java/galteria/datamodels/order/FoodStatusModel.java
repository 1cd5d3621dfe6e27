package galteria.datamodels.order;

/** A step of an order's food status. */
public class FoodStatusModel {
    private String status;
    private String time;
}
