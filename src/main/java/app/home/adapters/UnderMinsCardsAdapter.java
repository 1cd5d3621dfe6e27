/*
 * Binds a list of restaurant cards, each showing the name, the price level and categories, an
 * offer, a safety badge, the rating, the open or closed state with delivery times, a wish heart
 * and a banner. The constructor takes the image loader, API service, dialog helper and session
 * from the app component and builds one dialog for error messages. Every bind attaches new item
 * and wish listeners, which read the adapter's public restaurants, apiService, appPrefs and
 * context fields. As a ServiceListener the adapter shows a failure's status message in that dialog
 * and only prints the flag on success.
 */
package app.home.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import androidx.appcompat.app.AlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

public class UnderMinsCardsAdapter extends RecyclerView.Adapter implements ServiceListener {

    /**
     * The list is shared by reference with both listeners, and every position used here and in
     * them indexes into it.
     */
    public ArrayList<RestaurantListModel> restaurants;
    public Context context;
    public ImageLoader imageLoader;
    public ApiService apiService;
    public CommonMethods dialogHelper;
    public SessionManager appPrefs;
    /**
     * Built once here and reused for every failure message.
     */
    public AlertDialog loadingDialog;

    public UnderMinsCardsAdapter(Context activity, ArrayList<RestaurantListModel> restaurantData) {
        restaurants = restaurantData;
        context = activity;
        AppComponentImpl component = (AppComponentImpl) AppController.appComponent;
        imageLoader = component.imageLoaderProvider.get();
        apiService = component.apiServiceProvider.get();
        dialogHelper = component.jsonProvider.get();
        CustomDialog dataHelper = component.dataProvider.get();
        appPrefs = component.cacheProvider.get();
        Gson gson = component.gsonProvider.get();
        loadingDialog = dialogHelper.createOkDialog((activity));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                      final int viewType) {
        View view;
        // A single restaurant gets the wide layout (view type 1), so a holder made before the
        // count changes is not reused with the other layout.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_restaurant_list,
                            parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_card_layout,
                            parent, false);
        }
        // Both layouts feed the same holder type, which onBindViewHolder casts back.
        return new RestaurantCards.RestaurantCardHolder(view);
    }

    @Override
    public int getItemCount() {
        return restaurants.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With one restaurant its row is type 1; with five restaurants every row is type 0, so a
        // change in count changes the type of every row.
        return getItemCount() == 1 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        final RestaurantCards.RestaurantCardHolder holder = (RestaurantCards.RestaurantCardHolder) viewHolder;
        // Recycled holders keep old visibility, so the defaults are reset on every bind before the
        // data turns parts on or off.
        holder.restaurantName.setVisibility(View.VISIBLE);
        holder.deliveryTime.setVisibility(View.VISIBLE);
        holder.categoryText.setVisibility(View.VISIBLE);
        holder.wishIcon.setVisibility(View.VISIBLE);
        holder.ratingLayout.setVisibility(View.VISIBLE);
        holder.secondaryLayout.setVisibility(View.GONE);
        holder.offerLayout.setVisibility(View.GONE);

        holder.restaurantName.setText(this.restaurants.get(position).getRestaurantName());

        String category = this.restaurants.get(position).getCategory();

        // Only the first offer counts, and only if its percentage is above 0; offers [0%, 20%]
        // leave the offer hidden.
        if (restaurants.get(position).getRestaurantOffer().size() > 0 && this.restaurants.get(position).getRestaurantOffer().get(0).getPercentage() > 0) {
            holder.offerLayout.setVisibility(View.VISIBLE);
            holder.offerTitle.setText(this.restaurants.get(position).getRestaurantOffer().get(0).getTitle());
            holder.offerDescription.setText(this.restaurants.get(position).getRestaurantOffer().get(0).getDescription());
            holder.offerPercentage.setText(this.restaurants.get(position).getRestaurantOffer().get(0).getPercentage() + "% OFF");
        }

        // For example, "Pizza,Pasta" becomes "Pizza • Pasta".
        category = category.replaceAll(",", " " + "\u2022" + " ");
        // Price ratings 1 to 4 repeat the currency symbol that many times; rating 3 with "$" gives
        // "$$$ • Pizza • Pasta". Any other rating, such as 0 or 5, shows only the categories.
        if (this.restaurants.get(position).getPriceRating() == 1) {
            holder.categoryText.setText(appPrefs.getCurrencySymbol() + " " + "\u2022"
                    + " " + category);
        } else if (this.restaurants.get(position).getPriceRating() == 2) {
            holder.categoryText.setText(appPrefs.getCurrencySymbol() + appPrefs.getCurrencySymbol() + " " + "\u2022"
                    + " " + category);
        } else if (this.restaurants.get(position).getPriceRating() == 3) {
            holder.categoryText.setText(appPrefs.getCurrencySymbol()
                    + "" + appPrefs.getCurrencySymbol() + "" + appPrefs.getCurrencySymbol() + " " + "\u2022"
                    + " " + category);
        } else if (this.restaurants.get(position).getPriceRating() == 4) {
            holder.categoryText.setText(appPrefs.getCurrencySymbol()
                    + "" + appPrefs.getCurrencySymbol() + "" + appPrefs.getCurrencySymbol() + "" + appPrefs.getCurrencySymbol() + " " + "\u2022"
                    + " " + category);
        } else {
            holder.categoryText.setText(category);
        }


        if (this.restaurants.get(position).getSafetyMeasures()) {
            holder.safetyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.safetyLayout.setVisibility(View.GONE);
        }
        // A rating of 0 or less hides the rating block with INVISIBLE, so it keeps its space in
        // the card, unlike GONE.
        if (this.restaurants.get(position).getRestaurantRating() > 0) {
            holder.starIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.star_two_gold));
            holder.ratingLayout.setVisibility(View.VISIBLE);
            holder.ratingText.setText(String.valueOf(this.restaurants.get(position).getRestaurantRating()));
            holder.ratingBar.setRating(this.restaurants.get(position).getRestaurantRating());
            // The count shows getAverageRating in parentheses, so 12 becomes "(12)".
            holder.ratingCount.setText("(".concat(String.valueOf(this.restaurants.get(position).getAverageRating())).concat(")"));
        } else {
            holder.ratingLayout.setVisibility(View.INVISIBLE);
        }
        // In these branches, restaurantClosed 1 with status 1 shows the delivery times, 1 with any
        // other status shows the unavailable text, and any other restaurantClosed value shows the
        // closed text with getRestaurantNextTime.
        if (this.restaurants.get(position).getRestaurantClosed() == 1) {
            if (this.restaurants.get(position).getStatus() == 1) {
                holder.closedLayout.setVisibility(View.GONE);
                // Layout direction "1" puts max before min, so min 20 and max 30 read "30-20" and
                // then the minutes text; otherwise they read "20-30".
                if ("1".equalsIgnoreCase(appPrefs.getLayoutDirection())) {
                    holder.deliveryTime.setText(this.restaurants.get(position).getMaxTime()
                            + "-" + this.restaurants.get(position).getMinTime()
                            + " " + context.getResources().getString(R.string.mins_s));
                } else {
                    holder.deliveryTime.setText(this.restaurants.get(position).getMinTime()
                            + "-" + this.restaurants.get(position).getMaxTime()
                            + " " + context.getResources().getString(R.string.mins_s));
                }
            } else {
                holder.closedLayout.setVisibility(View.VISIBLE);
                holder.closedText.setText(context.getResources().getString(R.string.currently_unavailable));
                holder.deliveryTime.setText(context.getResources().getString(R.string.currently_unavailable));
            }
        } else {
            holder.closedLayout.setVisibility(View.VISIBLE);
            holder.closedText.setText(context.getResources().getString(R.string.closed));
            holder.deliveryTime.setText(this.restaurants.get(position).getRestaurantNextTime());
        }
        // Both branches set the icon because a recycled holder shows the previous row's heart.
        if (this.restaurants.get(position).getWished() == 1) {
            holder.wishIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white_fill));
        } else {
            holder.wishIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white));
        }

        /*In case of Item click*/
        holder.itemLayout.setOnClickListener(new UnderMinsCardClickListener(this, position));
        /*In case of Wish click*/
        holder.wishIcon.setOnClickListener(new RestaurantWishListener(this, position, holder));

        // Layout direction "1" is treated as right-to-left here, as in the delivery time branch.
        if ("1".equalsIgnoreCase(appPrefs.getLayoutDirection())) {
            holder.categoryText.setTextDirection(View.TEXT_DIRECTION_RTL);
            holder.offerTitle.setTextDirection(View.TEXT_DIRECTION_RTL);
            holder.offerDescription.setTextDirection(View.TEXT_DIRECTION_RTL);
            holder.offerPercentage.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
        // The banner URL is the original entry of the restaurant's banner list.
        imageLoader.loadImage(context, holder.bannerImage, this.restaurants.get(position).getBannerList().getOriginal());

    }

    @Override
    public void onFailure(JsonResponse resp, String type) {
        // TextUtils.isEmpty covers null too, so a failure with no message shows nothing. The wish
        // flag set by the listener is left as it is.
        if (!TextUtils.isEmpty(resp.getStatusMsg())) {
            dialogHelper.showDialogMessage(context, loadingDialog, resp.getStatusMsg());
        }
    }

    @Override
    public void onSuccess(JsonResponse resp, String type) {
        // Success only prints the flag, since the wish listener has already updated the flag and
        // the icon.
        System.out.println(resp.isSuccess());
    }

}
