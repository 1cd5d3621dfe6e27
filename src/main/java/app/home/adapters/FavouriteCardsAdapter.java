/*
 * Fills favourite restaurant cards from a list of RestaurantListModel, taking its image loader,
 * API client, dialog helper and session from the application component. Each bind sets every card
 * section from the model at that position. It then attaches a FavouriteCardClickListener to the
 * details area and a WishClickListener to the heart button, and both listeners read this adapter's
 * public fields directly. The adapter is also the ServiceListener for the wish-list requests those
 * listeners send, so replies arrive in onSuccess and onFailure here.
 */
package app.home.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.trioangle.galteria.R;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui2.CommonMethods;
import app.ui2.ImageLoader;
import app.login.dialog.CustomDialog;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.main.home.RestaurantListModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;

import java.util.ArrayList;

/**
 * Binds restaurant cards for the favourites row, with a full-width layout when only one restaurant is
 * present.
 */
public class FavouriteCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ServiceListener{

    /**
     * Read by both listener classes, which index it with the position fixed when the card was
     * bound.
     */
    public ArrayList<RestaurantListModel> restaurants;
    public Context context;
    /**
     * Supplies the currency symbol, RTL flag and access token, and receives the restaurant id
     * before the detail screen opens.
     */
    public SessionManager session;
    public CommonMethods dialogHelper;
    public ImageLoader imageLoader;
    public ApiService apiService;
    /**
     * Built once in the constructor and reused to show failure messages from wish-list requests.
     */
    public androidx.appcompat.app.AlertDialog progressDialog;

    public FavouriteCardsAdapter(Context context, ArrayList<RestaurantListModel> restaurants) {
        this.restaurants = restaurants;
        this.context = context;
        // The cast dereferences AppController.appComponent at once, so that component must be in
        // place before any adapter is constructed.
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        imageLoader = appComponent.imageLoaderProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        dialogHelper = appComponent.jsonProvider.get();
        CustomDialog dialog = appComponent.dataProvider.get();
        session = appComponent.cacheProvider.get();
        com.google.gson.Gson gson = appComponent.gsonProvider.get();
        progressDialog = dialogHelper.createOkDialog(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        FavouriteCards.RestaurantCardHolder mViewHolder = null;
        // The layout is chosen from the list size when a holder is created: exactly one restaurant
        // gets the single-restaurant layout, and any other count gets the card layout. Both feed
        // the same holder class, and holders already created keep their layout if the size later
        // changes.
        if (getItemCount() == 1) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_restaurant_list, parent, false);
            mViewHolder = new FavouriteCards.RestaurantCardHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_card_layout, parent, false);
            mViewHolder = new FavouriteCards.RestaurantCardHolder(itemView);
        }
        return mViewHolder;
    }

    @Override
    public int getItemCount() {
        return restaurants.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FavouriteCards.RestaurantCardHolder restaurantHolder = (FavouriteCards.RestaurantCardHolder) holder;
        // Recycled holders keep whatever the previous card set, so visibility is reset before
        // binding; the offer section starts hidden and the discount section stays hidden.
        restaurantHolder.nameText.setVisibility(View.VISIBLE);
        restaurantHolder.timeText.setVisibility(View.VISIBLE);
        restaurantHolder.categoryText.setVisibility(View.VISIBLE);
        restaurantHolder.wishButton.setVisibility(View.VISIBLE);
        restaurantHolder.ratingLayout.setVisibility(View.VISIBLE);
        restaurantHolder.discountLayout.setVisibility(View.GONE);
        restaurantHolder.offerLayout.setVisibility(View.GONE);
        restaurantHolder.nameText.setText(restaurants.get(position).getRestaurantName());
        String category = restaurants.get(position).getCategory();
        // An offer shows only when the list has an entry and the first entry's percentage is above
        // zero; a percentage of 15 gives "15% OFF". Later offers are not shown.
        if (restaurants.get(position).getRestaurantOffer().size()>0&&restaurants.get(position).getRestaurantOffer().get(0).getPercentage()>0) {
            restaurantHolder.offerLayout.setVisibility(View.VISIBLE);
            restaurantHolder.offerTitle.setText(restaurants.get(position).getRestaurantOffer().get(0).getTitle());
            restaurantHolder.offerDescription.setText(restaurants.get(position).getRestaurantOffer().get(0).getDescription());
            String sOfferPercent = String.valueOf(restaurants.get(position).getRestaurantOffer().get(0).getPercentage()) + "% OFF";
            restaurantHolder.offerPercent.setText(sOfferPercent);

        }
        if(restaurants.get(position).getSafetyMeasures()){
            restaurantHolder.covidIcon.setVisibility(View.VISIBLE);
        }else{
            restaurantHolder.covidIcon.setVisibility(View.GONE);
        }
        // getCategory must not return null; commas become spaced bullets, so "Pizza,Pasta" becomes
        // "Pizza • Pasta".
        category = category.replaceAll(",", " \u2022 ");
        // A price rating of exactly 1, 2, 3 or 4 puts that many currency symbols before the
        // categories, so 2 with "$" gives "$$ • Pizza • Pasta". Any other value, such as 0 or 2.5,
        // shows the categories alone.
        if (restaurants.get(position).getPriceRating() == 1.0F) {
            restaurantHolder.categoryText.setText(session.getCurrencySymbol() + " \u2022 " + category);
        }
        else if (restaurants.get(position).getPriceRating() == 2.0F) {
            restaurantHolder.categoryText.setText(session.getCurrencySymbol() + session.getCurrencySymbol() + " \u2022 " + category);
        }else if (restaurants.get(position).getPriceRating() == 3.0F) {
            restaurantHolder.categoryText.setText(session.getCurrencySymbol() + session.getCurrencySymbol() + session.getCurrencySymbol() + " \u2022 " + category);
        }
        else if (restaurants.get(position).getPriceRating() == 4.0F) {
            restaurantHolder.categoryText.setText(session.getCurrencySymbol() + session.getCurrencySymbol() + session.getCurrencySymbol() + session.getCurrencySymbol() + " \u2022 " + category);
        }else {
            restaurantHolder.categoryText.setText( category);
        }
        // A rating of zero or below hides the whole rating row; otherwise the star, number, bar
        // and bracketed average are filled.
        if (restaurants.get(position).getRestaurantRating()>0) {
            restaurantHolder.starIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.star_two_gold));
            restaurantHolder.ratingLayout.setVisibility(View.VISIBLE);
            restaurantHolder.ratingText.setText(String.valueOf(restaurants.get(position).getRestaurantRating()));
            restaurantHolder.ratingBar.setRating(restaurants.get(position).getRestaurantRating());
            restaurantHolder.overallRating.setText("("+String.valueOf(restaurants.get(position).getAverageRating())+")");

        } else
            restaurantHolder.ratingLayout.setVisibility(View.GONE);

        // The value 1 takes the open path, where a status of 1 shows the delivery time and any
        // other status shows the currently-unavailable overlay. Any other value shows the closed
        // overlay with the next opening time.
        if (restaurants.get(position).getRestaurantClosed() == 1) {
            if (restaurants.get(position).getStatus() == 1) {
                restaurantHolder.unavailableLayout.setVisibility(View.GONE);
                // With the session's RTL flag "1" the range is written max-min, so min 20 and max
                // 30 give "30-20" instead of "20-30".
                if("1".equalsIgnoreCase(session.getIsRtl())){
                    restaurantHolder.timeText.setText(restaurants.get(position).getMaxTime()+ "-" + restaurants.get(position).getMinTime() + " " + context.getResources().getString(R.string.mins_s));
                }else{
                    restaurantHolder.timeText.setText(restaurants.get(position).getMinTime()+ "-" + restaurants.get(position).getMaxTime() + " " + context.getResources().getString(R.string.mins_s));

                }

            } else {
                restaurantHolder.unavailableLayout.setVisibility(View.VISIBLE);
                restaurantHolder.unavailableText.setText(context.getResources().getString(R.string.currently_unavailable));
                restaurantHolder.timeText.setText(context.getResources().getString(R.string.currently_unavailable));
            }
        } else {
            restaurantHolder.unavailableLayout.setVisibility(View.VISIBLE);
            restaurantHolder.unavailableText.setText(context.getString(R.string.closed));
            restaurantHolder.timeText.setText(restaurants.get(position).getRestaurantNextTime());
        }
        if (restaurants.get(position).getWished() == 1) {
            restaurantHolder.wishButton.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white_fill));
        } else {
            restaurantHolder.wishButton.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white));
        }
        // Listeners are replaced on every bind, so a recycled card's taps act on its current
        // position; the wish listener also gets the holder so it can swap the icon without a
        // rebind.
        restaurantHolder.detailsLayout.setOnClickListener(new FavouriteCardClickListener(FavouriteCardsAdapter.this, position));
        restaurantHolder.wishButton.setOnClickListener(new WishClickListener(FavouriteCardsAdapter.this, position, restaurantHolder));
        // Direction is only set to RTL here; when the flag is not "1" the views keep the direction
        // they already had.
        if("1".equalsIgnoreCase(session.getIsRtl())){
            restaurantHolder.categoryText.setTextDirection(View.TEXT_DIRECTION_RTL);
            restaurantHolder.offerTitle.setTextDirection(View.TEXT_DIRECTION_RTL);
            restaurantHolder.offerDescription.setTextDirection(View.TEXT_DIRECTION_RTL);
            restaurantHolder.offerPercent.setTextDirection(View.TEXT_DIRECTION_RTL);
        }


        // getBannerList must be non-null, because its original image is loaded without a check.
        imageLoader.loadImage(context,restaurantHolder.restaurantImage, restaurants.get(position).getBannerList().getOriginal());

    }

    /**
     * A successful reply only prints the success flag; the wished flag and the icon were already
     * flipped when the tap happened.
     */
    @Override
    public void onSuccess(JsonResponse jsonResp, String msg) {
        System.out.println(jsonResp.isSuccess());
    }

    /**
     * jsonResp must be non-null. A null or empty status message shows no dialog; otherwise the
     * message appears in the dialog built in the constructor.
     */
    @Override
    public void onFailure(JsonResponse jsonResp, String msg) {
        if (!TextUtils.isEmpty(jsonResp.getStatusMsg())) {
            dialogHelper.showDialogMessage(context, progressDialog, jsonResp.getStatusMsg());
        }

    }
}
