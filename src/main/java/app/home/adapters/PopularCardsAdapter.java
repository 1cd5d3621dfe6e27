/*
 * Renders restaurant cards from a list of RestaurantListModel, and also serves as the
 * ServiceListener for API responses. The constructor takes the image loader, API service, dialog
 * helper and session from the app component and builds one OK dialog that onFailure reuses for
 * error messages. onCreateViewHolder chooses a single-restaurant layout when the list holds
 * exactly one entry. onBindViewHolder fills the name, offer, price band, safety icon, rating, open
 * state and wish state. It then wires card and wish taps to RestaurantClickListener and
 * PopularCardWishListener, passing this adapter and the position.
 */
package app.home.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.main.home.RestaurantListModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;

import java.util.ArrayList;

import app.component.AppComponentImpl;
import app.login.dialog.CustomDialog;
import app.session.SessionManager;
import app.ui2.CommonMethods;
import app.ui2.ImageLoader;

public class PopularCardsAdapter extends RecyclerView.Adapter implements ServiceListener {
    public Context context;
    public SessionManager session;
    public ArrayList<RestaurantListModel> restaurants;
    /**
     * Built once in the constructor and passed to showDialogMessage each time onFailure has a
     * message to show.
     */
    public androidx.appcompat.app.AlertDialog anchorView;
    public ApiService apiService;
    public ImageLoader imageLoader;

    public CommonMethods alertHelper;
    public PopularCardsAdapter(Context context, ArrayList<RestaurantListModel> restaurants) {
        this.restaurants = restaurants;
        this.context = context;
       AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        imageLoader = appComponent.imageLoaderProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        alertHelper = appComponent.jsonProvider.get();
        CustomDialog customDialog = appComponent.dataProvider.get();
        session = appComponent.cacheProvider.get();
        com.google.gson.Gson gson = appComponent.gsonProvider.get();

        anchorView = alertHelper.createOkDialog(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;
        // The count is read when a holder is created, so a one-item list gets
        // single_restaurant_list and any other size gets main_card_layout; holders created earlier
        // keep their layout if the size later changes.
        if (getItemCount()==1) {
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.single_restaurant_list, viewGroup, false);
        }else{
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.main_card_layout, viewGroup, false);
        }


        return new RestaurantCards.RestaurantCardHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RestaurantCards.RestaurantCardHolder restaurantCardHolder = (RestaurantCards.RestaurantCardHolder) holder;

        // Visibilities are reset first, so the offer section starts hidden and only a qualifying
        // offer shows it again.
        restaurantCardHolder.restaurantName.setVisibility(View.VISIBLE);
        restaurantCardHolder.time.setVisibility(View.VISIBLE);
        restaurantCardHolder.price.setVisibility(View.VISIBLE);
        restaurantCardHolder.wishButton.setVisibility(View.VISIBLE);
        restaurantCardHolder.offerPlaceholder.setVisibility(View.GONE);
        restaurantCardHolder.offerLayout.setVisibility(View.GONE);

        restaurantCardHolder.restaurantName.setText(restaurants.get(position).getRestaurantName());

        String categoriList = restaurants.get(position).getCategory();

        String percentOfferMsg = "";

        // Only the first offer is used, and only when its percentage is above zero: a value of 15
        // shows "15% OFF" with that offer's title and description, while 0 leaves the offer
        // section hidden; a null offer list throws here.
        if(restaurants.get(position).getRestaurantOffer().size()>0) {

            if(restaurants.get(position).getRestaurantOffer().get(0).getPercentage() > 0) {

                restaurantCardHolder.offerLayout.setVisibility(View.VISIBLE);
                restaurantCardHolder.offerTitle.setText(restaurants.get(position).getRestaurantOffer().get(0).getTitle());
                restaurantCardHolder.offerDescription.setText(restaurants.get(position).getRestaurantOffer().get(0).getDescription());
                percentOfferMsg = restaurants.get(position).getRestaurantOffer().get(0).getPercentage()+"% OFF";
                restaurantCardHolder.offerPercent.setText(percentOfferMsg);
            }

        }




        // The comma-separated category string becomes bullet-separated, so "Pizza,Burgers" is
        // shown as "Pizza • Burgers"; a null category string throws here.
        String categories = categoriList.replaceAll(",", " \u2022 ");

        // Ratings 1 to 4 repeat the currency symbol that many times before the categories: rating
        // 3 with "$" gives "$$$ • Pizza". Any other rating, including 0, shows only the
        // categories.
        if (restaurants.get(position).getPriceRating() == 1) {
            restaurantCardHolder.price.setText(session.getCurrencySymbol() + " \u2022 " + categories);
        }else if (restaurants.get(position).getPriceRating() == 2) {
            restaurantCardHolder.price.setText(session.getCurrencySymbol()+session.getCurrencySymbol() + " \u2022 " + categories);
        }else if (restaurants.get(position).getPriceRating() == 3) {
            restaurantCardHolder.price.setText(session.getCurrencySymbol()+session.getCurrencySymbol()+session.getCurrencySymbol() + " \u2022 " + categories);
        }else if (restaurants.get(position).getPriceRating() == 4) {
            restaurantCardHolder.price.setText(session.getCurrencySymbol()+session.getCurrencySymbol()+session.getCurrencySymbol()+session.getCurrencySymbol() + " \u2022 " + categories);
        }else {
            restaurantCardHolder.price.setText(categories);
        }

        //Safety measures
        if (restaurants.get(position).getSafetyMeasures()){
            restaurantCardHolder.safetyIcon.setVisibility(View.VISIBLE);
        }else {

            restaurantCardHolder.safetyIcon.setVisibility(View.GONE);
        }

        //Rating
        if (restaurants.get(position).getRestaurantRating() > 0) {
            restaurantCardHolder.ratingLayout.setVisibility(View.VISIBLE);

            restaurantCardHolder.starImage.setImageDrawable(context.getResources().getDrawable(R.drawable.star_two_gold));
            restaurantCardHolder.ratingText.setText(String.valueOf(restaurants.get(position).getRestaurantRating()));
            restaurantCardHolder.ratingBar.setRating(restaurants.get(position).getRestaurantRating());
            restaurantCardHolder.averageRatingText.setText("(" + String.valueOf(restaurants.get(position).getAverageRating()) + ")");
        } else

        {
            restaurantCardHolder.ratingLayout.setVisibility(View.INVISIBLE);
        }

        //Delivery time
        if (restaurants.get(position).getRestaurantClosed() == 1) {

            if (restaurants.get(position).getStatus() == 1) {

                restaurantCardHolder.closedLayout.setVisibility(View.GONE);

                // In RTL sessions the max time is written first, so min 20 and max 30 give "30-20"
                // followed by the mins_s string, instead of "20-30".
                if ("1".equalsIgnoreCase(session.getIsRtl())) {
                    restaurantCardHolder.time.setText(restaurants.get(position).getMaxTime() + "-" + restaurants.get(position).getMinTime() + " " + context.getResources().getString(R.string.mins_s));
                } else {
                    restaurantCardHolder.time.setText(restaurants.get(position).getMinTime() + "-" + restaurants.get(position).getMaxTime() + " " + context.getResources().getString(R.string.mins_s));
                }

            } else {
                restaurantCardHolder.closedLayout.setVisibility(View.VISIBLE);

                restaurantCardHolder.closedText.setText(context.getString(R.string.currently_unavailable));

                restaurantCardHolder.time.setText(context.getString(R.string.currently_unavailable));
            }
        }

        else {

            restaurantCardHolder.closedLayout.setVisibility(View.VISIBLE);

            restaurantCardHolder.closedText.setText(context.getString(R.string.closed));

            restaurantCardHolder.time.setText(restaurants.get(position).getRestaurantNextTime());

        }

        // A wished value of 1 shows the filled heart; any other value shows the outline.
        if (restaurants.get(position).getWished() == 1) {
            restaurantCardHolder.wishButton.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white_fill));
        } else {
            restaurantCardHolder.wishButton.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white));
        }
        // New listener objects holding the current position are created on every bind, so rows
        // must be rebound after the list changes for taps to reach the right restaurant.
        restaurantCardHolder.cardView.setOnClickListener(new RestaurantClickListener(this, position));
        restaurantCardHolder.wishButton.setOnClickListener(new PopularCardWishListener(this, position, restaurantCardHolder));
        // In RTL sessions the price and offer texts are laid out right-to-left.
        if ("1".equalsIgnoreCase(session.getIsRtl())) {
            restaurantCardHolder.price.setTextDirection(View.TEXT_DIRECTION_RTL);
            restaurantCardHolder.offerTitle.setTextDirection(View.TEXT_DIRECTION_RTL);
            restaurantCardHolder.offerDescription.setTextDirection(View.TEXT_DIRECTION_RTL);
            restaurantCardHolder.offerPercent.setTextDirection(View.TEXT_DIRECTION_RTL);

        }

        // Loads the original-size banner through the shared image loader; a null banner list
        // throws here.
        imageLoader.loadImage(context, restaurantCardHolder.bannerImage,restaurants.get(position).getBannerList().getOriginal());

    }

    @Override
    public int getItemCount() {
        return restaurants.size();
    }

    @Override
    public void onFailure(JsonResponse jsonResponse, String message) {
        // A dialog is shown only when the status message is non-empty; a null or empty message
        // shows nothing, while a null response throws.
        if (!TextUtils.isEmpty(jsonResponse.getStatusMsg())) {

            alertHelper.showDialogMessage(context, anchorView, jsonResponse.getStatusMsg());
        }
    }

    @Override
    public void onSuccess(JsonResponse jsonResponse, String message) {
        // Only prints the success flag to standard output.
        System.out.println(jsonResponse.isSuccess());
    }


}
