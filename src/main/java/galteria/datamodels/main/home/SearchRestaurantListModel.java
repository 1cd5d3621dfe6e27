package galteria.datamodels.main.home;

/** One restaurant of a search result; a row of type "load" stands for the paging spinner. */
public class SearchRestaurantListModel extends RestaurantListModel {
    public SearchRestaurantListModel(String type) {
        super(type);
    }
}
