/*
 * Lists restaurants as cards with the same sections as the favourite cards, but with the detail
 * and wish-list handlers written inline in the bind. When the source screen is "search" and the
 * list uses a LinearLayoutManager, a scroll listener sets isLoading once the last visible row
 * comes near the end. getItemViewType then turns the final position into a loading row built from
 * a separate layout. Dependencies come from the application component, and the adapter is the
 * ServiceListener for its own wish-list requests, which report back to onSuccess and onFailure.
 */
package app.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui2.CommonMethods;
import app.ui2.ImageLoader;
import app.ui2.RequestCallback;
import app.login.dialog.CustomDialog;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.main.home.RestaurantListModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import galteria.views.main.subviews.RestaurantDetailActivity;

import java.util.ArrayList;

public class HomeRestaurantListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ServiceListener {
    public ArrayList<RestaurantListModel> restaurants;
    public Context context;
    public SessionManager session;
    public CommonMethods dialogHelper;
    public ImageLoader imageLoader;
    public AlertDialog progressDialog;
    public ApiService apiService;
    /**
     * Within this class only the scroll listener sets it, and only to true; while it is true, the
     * last position is created and bound as a loading row instead of a restaurant card.
     */
    public boolean isLoading;
    /**
     * Compared with "search" in the constructor to decide whether the scroll listener is attached.
     */
    public String sourceScreen;
    /**
     * firstVisibleItem receives the layout manager's total item count, not a position;
     * lastVisibleItem receives the last visible position.
     */
    public int firstVisibleItem, lastVisibleItem;
    /**
     * How far from the end the last visible row may be before loading starts; with 1, reaching the
     * second-to-last row is enough.
     */
    public int visibleThreshold = 1;

    /**
     * sourceScreen must be non-null because equals is called on it; recyclerView is used only to
     * attach the scroll listener and is not stored.
     */
    public HomeRestaurantListAdapter(Context context, String sourceScreen, ArrayList<RestaurantListModel> restaurants, RecyclerView recyclerView) {
        this.restaurants = restaurants;
        this.context = context;

        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        imageLoader = appComponent.imageLoaderProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        dialogHelper = appComponent.jsonProvider.get();
        CustomDialog dialog = appComponent.dataProvider.get();
        session = appComponent.cacheProvider.get();
        Gson gson = appComponent.gsonProvider.get();

        progressDialog = dialogHelper.createOkDialog(context);
        this.sourceScreen = sourceScreen;
        // Other sources, or a search list with another layout manager, get no scroll listener, so
        // this class never sets isLoading for them.
        if(sourceScreen.equals("search")){
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Recomputed on every scroll event. With 10 items, last visible position 8
                        // gives 10 <= 9 and starts loading, while position 7 gives 10 <= 8 and
                        // does not.
                        firstVisibleItem = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        if (!isLoading) {
                            // firstVisibleItem holds the item count, so this holds only once the
                            // last visible row is within visibleThreshold of the end.
                            if (firstVisibleItem <= lastVisibleItem + visibleThreshold) {
                                // The adapter is not notified here, so the last row changes to the
                                // loading view only when RecyclerView next asks for its type.
                                isLoading = true;
                            }
                        }
                    }
                });
            }
        }


    }

    @Override
    public int getItemCount() {
        return restaurants.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 restaurants and isLoading set, position 9 is type 1 and positions 0 to 8 are
        // type 0; type 1 shows the loading row in place of that restaurant.
        return (position == restaurants.size() - 1 && isLoading) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                final RestaurantViewHolder restaurantHolder = (RestaurantViewHolder) holder;
                restaurantHolder.nameText.setText(restaurants.get(position).getRestaurantName());
                // getCategory must be non-null; commas become spaced bullets, so "Sushi,Ramen"
                // shows as "Sushi • Ramen".
                String category = restaurants.get(position).getCategory().replaceAll(",", " \u2022 ");
                // A rating of exactly 1 to 4 repeats the currency symbol that many times before
                // the categories, so 3 with "€" gives "€€€ • Sushi • Ramen". Other values,
                // including fractions, show the categories alone.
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

                // Zero or below hides the rating row; a positive rating fills the star, number,
                // bar and bracketed average and makes the row visible again for a recycled holder.
                if (restaurants.get(position).getRestaurantRating()>0) {
                    restaurantHolder.starIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.star_two_gold));
                    restaurantHolder.ratingLayout.setVisibility(View.VISIBLE);
                    restaurantHolder.ratingText.setText(String.valueOf(restaurants.get(position).getRestaurantRating()));
                    restaurantHolder.ratingBar.setRating(restaurants.get(position).getRestaurantRating());
                    restaurantHolder.overallRating.setText("("+String.valueOf(restaurants.get(position).getAverageRating())+")");

                } else
                    restaurantHolder.ratingLayout.setVisibility(View.GONE);

                // Closed flag 1 takes the open path, where status 1 shows the time range and any
                // other status shows the currently-unavailable overlay. Other values show the
                // closed label with the next opening time.
                if (restaurants.get(position).getRestaurantClosed() == 1) {
                    if (restaurants.get(position).getStatus() == 1) {
                        restaurantHolder.unavailableLayout.setVisibility(View.GONE);
                        // Direction here comes from getLayoutDirection rather than the RTL flag
                        // the favourite cards read; "1" writes the range max-min, giving "30-20"
                        // for min 20 and max 30.
                        if("1".equalsIgnoreCase(session.getLayoutDirection())){
                            restaurantHolder.timeText.setText(restaurants.get(position).getMaxTime()+ "-" + restaurants.get(position).getMinTime() + " " + context.getResources().getString(R.string.mins_s));
                        }else{
                            restaurantHolder.timeText.setText(restaurants.get(position).getMinTime()+ "-" + restaurants.get(position).getMaxTime() + " " + context.getResources().getString(R.string.mins_s));
                        }

                    } else {
                        restaurantHolder.unavailableLayout.setVisibility(View.VISIBLE);
                        restaurantHolder.unavailableText.setText(context.getString(R.string.currently_unavailable));
                        restaurantHolder.timeText.setText(context.getString(R.string.currently_unavailable));
                    }
                } else {
                    restaurantHolder.unavailableLayout.setVisibility(View.VISIBLE);
                    restaurantHolder.unavailableText.setText(context.getString(R.string.closed));
                    restaurantHolder.timeText.setText(restaurants.get(position).getRestaurantNextTime());
                }
                // Nothing earlier in this bind hides the offer row, so the else branch must hide
                // it for a recycled holder; a percentage of 10 shows "10% OFF".
                if (restaurants.get(position).getRestaurantOffer().size()>0&&restaurants.get(position).getRestaurantOffer().get(0).getPercentage()>0) {
                    restaurantHolder.offerLayout.setVisibility(View.VISIBLE);
                    restaurantHolder.offerTitle.setText(restaurants.get(position).getRestaurantOffer().get(0).getTitle());
                    restaurantHolder.offerDescription.setText(restaurants.get(position).getRestaurantOffer().get(0).getDescription());
                    String sOfferPercent = String.valueOf(restaurants.get(position).getRestaurantOffer().get(0).getPercentage()) + "% OFF";
                    restaurantHolder.offerPercent.setText(sOfferPercent);

                } else {
                    restaurantHolder.offerLayout.setVisibility(View.GONE);
                }
                if (restaurants.get(position).getWished() == 1) {
                    restaurantHolder.wishButton.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white_fill));
                } else {
                    restaurantHolder.wishButton.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white));
                }
                // Both branches set the icon so a recycled card does not keep the previous
                // restaurant's state.
                if(restaurants.get(position).getSafetyMeasures()){
                    restaurantHolder.covidIcon.setVisibility(View.VISIBLE);
                }else{
                    restaurantHolder.covidIcon.setVisibility(View.GONE);
                }

                // Captures the bind-time position; the restaurant id reaches the detail screen
                // only through the session, because the intent carries no extras.
                restaurantHolder.detailsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        session.setRestaurantId(restaurants.get(position).getRestaurantId());
                        Intent intent = new Intent(context, RestaurantDetailActivity.class);
                        context.startActivity(intent);


                    }
                });
                restaurantHolder.wishButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request is queued first, and the flag and icon flip at once without
                        // waiting; the reply goes to this adapter's onSuccess or onFailure.
                        apiService.wishList(restaurants.get(position).getRestaurantId(), session.getAccessToken()).enqueue(new RequestCallback(HomeRestaurantListAdapter.this));
                        // Any value other than 1 counts as not wished and becomes 1.
                        if (restaurants.get(position).getWished() == 1) {
                            restaurants.get(position).setWished(0);
                            restaurantHolder.wishButton.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white));
                        } else {
                            restaurants.get(position).setWished(1);
                            restaurantHolder.wishButton.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white_fill));
                        }
                    }
                });

                /*Right-to-left text direction*/
                if("1".equalsIgnoreCase(session.getLayoutDirection())){
                    restaurantHolder.categoryText.setTextDirection(View.TEXT_DIRECTION_RTL);
                    restaurantHolder.offerTitle.setTextDirection(View.TEXT_DIRECTION_RTL);
                    restaurantHolder.offerDescription.setTextDirection(View.TEXT_DIRECTION_RTL);
                    restaurantHolder.offerPercent.setTextDirection(View.TEXT_DIRECTION_RTL);
                }
                // getBannerList must be non-null, because its original image is loaded without a
                // check.
                imageLoader.loadImage(context, restaurantHolder.restaurantImage, restaurants.get(position).getBannerList().getOriginal());
                break;
            // The loading row has nothing to bind; its content comes from the row_load layout.
            case 1:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // vh stays null only for a type other than 0 or 1, and getItemViewType never returns one.
        RecyclerView.ViewHolder vh = null;
        View v;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case 0:
                    v = inflater.inflate(R.layout.more_restaurant_list, viewGroup, false);
                    vh = new RestaurantViewHolder(v);
                break;

            case 1:

                v = inflater.inflate(R.layout.row_load, viewGroup, false);

                vh = new LoadingHolder(v);
                break;
        }

        return vh;
    }

    /**
     * Wraps the loading row; it keeps no view references, so bind has nothing to set on it.
     */
    public class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(R.id.loading_spinner);
        }
    }
    /**
     * Static, so it holds no reference to the adapter; views are looked up once per inflated row,
     * so each bind only sets values.
     */
    public static class RestaurantViewHolder extends RecyclerView.ViewHolder {
        public ImageView restaurantImage;
    public ImageView covidIcon;
        public CustomTextView nameText;
        public CustomTextView categoryText;
        public ImageView starIcon;
        public CustomTextView ratingText;
        public CustomTextView overallRating;
        public RatingBar ratingBar;
        public CustomTextView unavailableText;
        public RelativeLayout unavailableLayout;

        public RelativeLayout detailsLayout;
        public RelativeLayout ratingLayout;
        public RelativeLayout offerLayout;
        public CustomTextView timeText;
        public ImageView wishButton;
        public CustomTextView offerTitle;
        public CustomTextView offerDescription;
        public CustomTextView offerPercent;

        public RestaurantViewHolder(View row) {
            super(row);
            restaurantImage = (ImageView) row.findViewById(R.id.rest_image);
            covidIcon = (ImageView) row.findViewById(R.id.iv_covid_safety);
            wishButton = row.findViewById(R.id.ivWishList);
            categoryText = row.findViewById(R.id.category);
            ratingText = row.findViewById(R.id.tvRating);
            ratingBar = row.findViewById(R.id.rb_star);
            nameText = (CustomTextView) row.findViewById(R.id.rest_name_location);
            timeText = row.findViewById(R.id.time);
            offerTitle = row.findViewById(R.id.tvOffertitle);
            offerDescription = row.findViewById(R.id.tvOfferdesc);
            offerPercent = row.findViewById(R.id.tvOfferpercent);
            detailsLayout = row.findViewById(R.id.details);
            ratingLayout = row.findViewById(R.id.rltRating);
            unavailableLayout = row.findViewById(R.id.rltUnavailble);
            overallRating = row.findViewById(R.id.tvOverallRating);
            RelativeLayout seeMoreLayout = row.findViewById(R.id.rltSeeMore);
            offerLayout = row.findViewById(R.id.rltOfferlay);
            unavailableText = row.findViewById(R.id.tvCurrently_Unavaiable);
            starIcon = row.findViewById(R.id.star);
        }
    }

    /**
     * A successful reply only prints the success flag; the flag and icon were already flipped on
     * tap.
     */
    @Override
    public void onSuccess(JsonResponse jsonResp, String msg) {
        System.out.println(jsonResp.isSuccess());
    }

    /**
     * jsonResp must be non-null. An empty or null status message shows nothing; otherwise the
     * message appears in the dialog built in the constructor.
     */
    @Override
    public void onFailure(JsonResponse jsonResp, String msg) {
        if (!TextUtils.isEmpty(jsonResp.getStatusMsg())) {
            dialogHelper.showDialogMessage(context, progressDialog, jsonResp.getStatusMsg());
        }

    }
}
