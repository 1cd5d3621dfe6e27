/*
 * Gson maps one wishlist page: total_page stays a String, unlike the int page counts of
 * HomeDataModel, and wishlist has no default, so it is null when absent.
 */
package galteria.datamodels.wishlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One page of the user's favourite restaurants. */
public class WishlistModel {
    @SerializedName("total_page")
    private String totalPage;

    @SerializedName("wishlist")
    private List<WishListArrayModel> wishlist;

    public String getTotal_page() {
        return totalPage;
    }

    public List<WishListArrayModel> getWishlist() {
        return wishlist;
    }
}
