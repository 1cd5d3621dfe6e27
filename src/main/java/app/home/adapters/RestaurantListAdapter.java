/*
 * Binds restaurant summaries to cards: name, first offer, price level and cuisines, rating, safety
 * badge, open or closed state, wish heart and banner image. The constructor pulls the image
 * loader, API service, dialog helper and session from the app component and builds, ahead of time,
 * the dialog used for errors. Wish taps go through RestaurantListWishListener, which hands this
 * adapter, a ServiceListener, to the request callback. A list of exactly seven turns its last card
 * into a view-more card.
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
import androidx.appcompat.app.AlertDialog;
import com.google.gson.Gson;

public class RestaurantListAdapter extends RecyclerView.Adapter implements ServiceListener {
    public SessionManager session;
    public Context context;
    public ArrayList<RestaurantListModel> restaurants;
    public ImageLoader imageLoader;
    public RestaurantListListener listener;
    public CommonMethods dialogHelper;
    public ApiService apiService;
    public AlertDialog progressDialog;

    public interface RestaurantListListener {

    }

    public RestaurantListAdapter(Context context, ArrayList<RestaurantListModel> restaurants) {
        this.restaurants = restaurants;
        this.context = context;
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        this.imageLoader = appComponent.imageLoaderProvider.get();
        this.apiService = appComponent.apiServiceProvider.get();
        this.dialogHelper = appComponent.jsonProvider.get();
        CustomDialog customDialog = appComponent.dataProvider.get();
        this.session = appComponent.cacheProvider.get();
        Gson pref = appComponent.gsonProvider.get();
        // Created once here and reused by onFailure for every error message.
        this.progressDialog = dialogHelper.createOkDialog(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = getItemCount();
        View view;
        // The layout is chosen from the item count at creation time: one restaurant gets
        // single_restaurant_list, and any other count gets main_card_layout. Both are wrapped by
        // the same RestaurantCardHolder, so the bind code below runs against either layout.
        if (size == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_restaurant_list, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_card_layout, parent, false);
        }
        return new RestaurantCards.RestaurantCardHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RestaurantCards.RestaurantCardHolder restaurantCardHolder = (RestaurantCards.RestaurantCardHolder) holder;
        // Only when the list has exactly 7 items does the last card become a view-more card: its
        // details are hidden, and a tap goes to RestaurantMoreClickListener instead. With 6 or 8
        // items, every card shows a restaurant.
        if (restaurants.size() == 7 && position == restaurants.size() - 1) {
            System.out.println("RestaurantListModels.size()" + restaurants.size());
            restaurantCardHolder.nameText.setVisibility(View.GONE);
            restaurantCardHolder.timeText.setVisibility(View.GONE);
            restaurantCardHolder.categoryText.setVisibility(View.GONE);
            restaurantCardHolder.wishImage.setVisibility(View.GONE);
            restaurantCardHolder.ratingLayout.setVisibility(View.GONE);
            restaurantCardHolder.viewMoreLayout.setVisibility(View.VISIBLE);

            restaurantCardHolder.cardLayout.setOnClickListener(new RestaurantMoreClickListener(this, position));
        } else {
            // Every view that the view-more branch hides is made visible again, because a recycled
            // holder may have been the view-more card.
            restaurantCardHolder.nameText.setVisibility(View.VISIBLE);
            restaurantCardHolder.timeText.setVisibility(View.VISIBLE);
            restaurantCardHolder.categoryText.setVisibility(View.VISIBLE);
            restaurantCardHolder.wishImage.setVisibility(View.VISIBLE);
            restaurantCardHolder.ratingLayout.setVisibility(View.VISIBLE);
            restaurantCardHolder.viewMoreLayout.setVisibility(View.GONE);
            // The offer block is hidden by default and shown only when the first offer has a
            // percentage above 0; later offers are not shown. Example: percentage 20 gives "20%
            // OFF".
            restaurantCardHolder.offerLayout.setVisibility(View.GONE);
            restaurantCardHolder.nameText.setText(restaurants.get(position).getRestaurantName());

            String category = restaurants.get(position).getCategory();

            if (restaurants.get(position).getRestaurantOffer().size() > 0) {
                if (restaurants.get(position).getRestaurantOffer().get(0).getPercentage() > 0) {
                    restaurantCardHolder.offerLayout.setVisibility(View.VISIBLE);
                    restaurantCardHolder.offerTitleText.setText(restaurants.get(position).getRestaurantOffer().get(0).getTitle());
                    restaurantCardHolder.offerDescText.setText(restaurants.get(position).getRestaurantOffer().get(0).getDescription());
                    String percOff = String.valueOf(restaurants.get(position).getRestaurantOffer().get(0).getPercentage()) + "% OFF";
                    restaurantCardHolder.offerPercentText.setText(percOff);
                }
            }
            // Commas become bullets, e.g. "Pizza,Burgers" turns into "Pizza • Burgers". Price
            // levels 1 to 4 repeat the currency symbol that many times in front, so level 2 with
            // "$" shows "$$ • Pizza • Burgers"; any other level shows the cuisines alone.
            category = category.replaceAll(",", " " + "\u2022" + " ");
            if (restaurants.get(position).getPriceRating() == 1) {
                restaurantCardHolder.categoryText.setText(session.getCurrencySymbol() + " " + "\u2022" + " " + category);
            } else if (restaurants.get(position).getPriceRating() == 2) {
                String price = session.getCurrencySymbol();
                price = price + session.getCurrencySymbol();
                restaurantCardHolder.categoryText.setText(price + " " + "\u2022" + " " + category);
            } else if (restaurants.get(position).getPriceRating() == 3) {

                String price = session.getCurrencySymbol();
                price = price + session.getCurrencySymbol() + session.getCurrencySymbol();
                restaurantCardHolder.categoryText.setText(price + " " + "\u2022" + " " + category);
            } else if (restaurants.get(position).getPriceRating() == 4) {

                String price = session.getCurrencySymbol();
                price = price + session.getCurrencySymbol() + session.getCurrencySymbol() + session.getCurrencySymbol();
                restaurantCardHolder.categoryText.setText(price + " " + "\u2022" + " " + category);
            } else {
                restaurantCardHolder.categoryText.setText(category);
            }
            // A rating above 0 shows the number, the bar and the average in parentheses, e.g.
            // average 35 gives "(35)". A rating of 0 or less hides the whole rating row.
            if (restaurants.get(position).getRestaurantRating() > 0) {

                restaurantCardHolder.starImage.setImageDrawable(context.getResources().getDrawable(R.drawable.star_two_gold));

                restaurantCardHolder.ratingLayout.setVisibility(View.VISIBLE);
                restaurantCardHolder.ratingText.setText(String.valueOf(restaurants.get(position).getRestaurantRating()));
                restaurantCardHolder.ratingBar.setRating(restaurants.get(position).getRestaurantRating());
                restaurantCardHolder.averageRatingText.setText("(" + String.valueOf(restaurants.get(position).getAverageRating()) + ")");
            } else {
                restaurantCardHolder.ratingLayout.setVisibility(View.GONE);
            }

            if (restaurants.get(position).getSafetyMeasures()) {
                restaurantCardHolder.safetyLayout.setVisibility(View.VISIBLE);
            } else {
                restaurantCardHolder.safetyLayout.setVisibility(View.GONE);
            }
            // Three cases: closed flag 1 with status 1 hides the closed overlay and shows the time
            // range; closed flag 1 with any other status shows the unavailable text in both views;
            // any other closed flag shows the closed text and the text from getRestaurantNextTime.
            if (restaurants.get(position).getRestaurantClosed() == 1) {
                if (restaurants.get(position).getStatus() == 1) {
                    restaurantCardHolder.closedLayout.setVisibility(View.GONE);
                    // Example: min 20 and max 30 show "20-30" followed by the mins_s string; with
                    // isRtl "1" the order flips to "30-20".
                    if ("1".equalsIgnoreCase(session.getIsRtl()))
                        restaurantCardHolder.timeText.setText(restaurants.get(position).getMaxTime() + "-" + restaurants.get(position).getMinTime() + " " + context.getResources().getString(R.string.mins_s));
                    else
                        restaurantCardHolder.timeText.setText(restaurants.get(position).getMinTime() + "-" + restaurants.get(position).getMaxTime() + " " + context.getResources().getString(R.string.mins_s));

                } else {
                    restaurantCardHolder.closedLayout.setVisibility(View.VISIBLE);
                    restaurantCardHolder.closedText.setText(context.getResources().getString(R.string.currently_unavailable));
                    restaurantCardHolder.timeText.setText(context.getResources().getString(R.string.currently_unavailable));
                }
            } else {
                restaurantCardHolder.closedLayout.setVisibility(View.VISIBLE);
                restaurantCardHolder.closedText.setText(context.getResources().getString(R.string.closed));
                restaurantCardHolder.timeText.setText(restaurants.get(position).getRestaurantNextTime());
            }

            if (restaurants.get(position).getWished() == 1)
                restaurantCardHolder.wishImage.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white_fill));
            else
                restaurantCardHolder.wishImage.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white));

            // Both listeners capture this position and holder, so they act on the restaurant bound
            // here at the time of the click.
            restaurantCardHolder.cardLayout.setOnClickListener(new RestaurantCardClickListener(this,position));

            restaurantCardHolder.wishImage.setOnClickListener(new RestaurantListWishListener(this,position,restaurantCardHolder));


            // With isRtl "1", the category and offer texts are forced right-to-left; otherwise
            // their direction is left as it is.
            if ("1".equalsIgnoreCase(session.getIsRtl())) {
                restaurantCardHolder.categoryText.setTextDirection(View.TEXT_DIRECTION_RTL);
                restaurantCardHolder.offerTitleText.setTextDirection(View.TEXT_DIRECTION_RTL);
                restaurantCardHolder.offerDescText.setTextDirection(View.TEXT_DIRECTION_RTL);
                restaurantCardHolder.offerPercentText.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
        }

        // Runs for every card, the view-more card included, so each restaurant model needs a
        // banner list.
        imageLoader.loadImage(context,restaurantCardHolder.bannerImage,restaurants.get(position).getBannerList().getOriginal());

    }

    @Override
    public int getItemCount() {
        return restaurants.size();
    }


    @Override
    public void onFailure(JsonResponse jsonResp, String TAG) {
        // TextUtils.isEmpty is true for both null and empty, so a failure without a status message
        // shows nothing.
        if (!TextUtils.isEmpty(jsonResp.getStatusMsg()))
            dialogHelper.showDialogMessage(context, progressDialog, jsonResp.getStatusMsg());

    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String TAG) {
        // Success only prints the flag; the wish icon was already changed by the listener before
        // the request finished.
        System.out.println(jsonResp.isSuccess());
    }
}
