/*
 * Fills a RecyclerView with restaurant rows, plus a spinner row for entries whose type is "load",
 * and asks for more data as scrolling nears the end. The constructor pulls shared helpers from the
 * app component. For a LinearLayoutManager it attaches a scroll listener that calls the load-more
 * listener and then sets the public loading flag; nothing in this class clears that flag, so its
 * owner must reset it before another page can be requested. Binding writes the name, price level,
 * rating, opening state, first offer, safety icon and wish icon into each holder. It also wires
 * taps to open the detail screen or toggle the wish on the server, whose replies return through
 * the ServiceListener callbacks.
 */
package app.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.main.home.SearchRestaurantListModel;
import galteria.datamodels.restaurantdetails.RestOfferModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.OnLoadMoreListener;
import galteria.interfaces.ServiceListener;
import galteria.views.main.subviews.RestaurantDetailActivity;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui2.CommonMethods;
import app.ui2.ImageLoader;
import app.ui2.RequestCallback;
import app.login.dialog.CustomDialog;

import java.util.ArrayList;

public class CategoryResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ServiceListener {

    /**
     * Distance from the end, in rows, at which the next page is requested; with 20 items and a
     * threshold of 5, a request fires once the last visible position reaches 15.
     */
    public int visibleThreshold = 5;
    /**
     * Both are overwritten on every scroll event and hold only the latest measured values.
     */
    public int lastVisibleItem, totalItemCount;
    /**
     * Blocks repeated load-more calls while a page is in flight; it is set right after the
     * listener runs.
     */
    public boolean loading;
    /**
     * May be null, in which case scrolling near the end only sets the loading flag.
     */
    public OnLoadMoreListener loadMoreListener;
    /**
     * The caller's list itself, not a copy; binding reads it and wish taps change its entries, so
     * outside changes need the usual notify calls.
     */
    public ArrayList<SearchRestaurantListModel> restaurants;
    public Context context;
    public ImageLoader imageLoader;
    public SessionManager preferences;
    public ApiService apiService;
    public CommonMethods appHelper;
    /**
     * Built once in the constructor and reused by onFailure to show server messages.
     */
    public androidx.appcompat.app.AlertDialog loadingDialog;

    /**
     * The layout manager must already be set on recyclerView, because it is checked only here;
     * with any other manager type no paging listener is added.
     */
    public CategoryResultsAdapter(Context context, ArrayList<SearchRestaurantListModel> restaurants , RecyclerView recyclerView)
    {
        this.restaurants = restaurants;
        this.context = context;
        AppComponentImpl appComponent=(AppComponentImpl)AppController.appComponent;
        imageLoader = appComponent.imageLoaderProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        appHelper = appComponent.jsonProvider.get();
        CustomDialog dialog = appComponent.dataProvider.get();
        preferences = appComponent.cacheProvider.get();
        com.google.gson.Gson gson = appComponent.gsonProvider.get();
        loadingDialog = appHelper.createOkDialog(context);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Requests the next page once the last visible item is within the threshold of the end
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // A list shorter than the threshold requests at once; with 3 items and the
                    // last visible position 2, 3 <= 7 holds on the first scroll event.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so later scrolls do nothing
                        // until the flag is cleared.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count includes spinner placeholder entries, since they live in the same list.
        return restaurants.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a type exactly equal to "load" (case-sensitive) gets view type 1; every other entry
        // is a restaurant row.
        if(restaurants.get(position).getType().equals("load"))
                return 1;
       else
           return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // Spinner rows carry no data, so only view type 0 is bound.
        if (getItemViewType(position)==0){
            // If any step throws, the row's type is logged and the remaining assignments for that
            // row are skipped.
            try{
                final RestaurantViewHolder restaurantViewHolder = (RestaurantViewHolder)holder;
                restaurantViewHolder.restNameLocation.setText(restaurants.get(position).getRestaurantName());
                // Comma-separated categories become bullet-separated, so "Pizza,Pasta" shows as
                // "Pizza • Pasta".
                String categoryVal = restaurants.get(position).getCategory().replaceAll(",", " \u2022 ");

                // The currency symbol is repeated once per price level
                if (restaurants.get(position).getPriceRating().floatValue() == 1) {
                    restaurantViewHolder.category.setText(preferences.getCurrencySymbol() +  " \u2022 " + categoryVal);
                } else if (restaurants.get(position).getPriceRating().floatValue() == 2) {
                    // With price rating 2, symbol "$" and categories "Pizza,Pasta", this gives "$$
                    // • Pizza • Pasta".
                    restaurantViewHolder.category.setText(preferences.getCurrencySymbol() + preferences.getCurrencySymbol() +  " \u2022 " + categoryVal);
                } else if (restaurants.get(position).getPriceRating().floatValue() == 3) {
                    restaurantViewHolder.category.setText(preferences.getCurrencySymbol() + preferences.getCurrencySymbol() + preferences.getCurrencySymbol() +  " \u2022 " + categoryVal);
                } else if (restaurants.get(position).getPriceRating().floatValue() == 4) {
                    restaurantViewHolder.category.setText(preferences.getCurrencySymbol() + preferences.getCurrencySymbol() + preferences.getCurrencySymbol() +preferences.getCurrencySymbol() + " \u2022 " + categoryVal);
                } else {
                    // Ratings outside 1 to 4, including fractional values such as 2.5, show only
                    // the categories.
                    restaurantViewHolder.category.setText(categoryVal);
                }

                // Zero or negative ratings make the block INVISIBLE, which keeps its space in the
                // layout.
                if(restaurants.get(position).getRestaurantRating() > 0){
                    restaurantViewHolder.star.setImageDrawable(context.getResources().getDrawable(R.drawable.star_two_gold));
                    restaurantViewHolder.ratingLayout.setVisibility(View.VISIBLE);
                    restaurantViewHolder.rating.setText(String.valueOf(restaurants.get(position).getRestaurantRating() ));
                    restaurantViewHolder.overallRating.setText("("+  restaurants.get(position).getAverageRating() +")" );
                }
                else
                    restaurantViewHolder.ratingLayout.setVisibility(View.INVISIBLE);


                // A value of 1 leads to the delivery-time or unavailable branch; any other value
                // shows the closed label together with the next opening time.
                if (restaurants.get(position).getRestaurantClosed() == 1)
                {
                    // Status 1 hides the overlay and shows the time range; any other status shows
                    // the currently-unavailable text both on the overlay and in the time field.
                    if (restaurants.get(position).getStatus() == 1)
                    {
                        restaurantViewHolder.unavailableLayout.setVisibility(View.GONE);
                        // When the layout direction is "1" the range is written max first; with
                        // min 20 and max 30 it reads "30-20" followed by the minutes label.
                        if ("1".equalsIgnoreCase(preferences.getLayoutDirection()))
                            restaurantViewHolder.time.setText(restaurants.get(position).getMaxTime()+"-"+restaurants.get(position).getMinTime()+" "+context.getResources().getString(R.string.mins_s));
                        else
                            restaurantViewHolder.time.setText(restaurants.get(position).getMinTime()+"-"+restaurants.get(position).getMaxTime()+" "+context.getResources().getString(R.string.mins_s));
                    } else {
                        restaurantViewHolder.unavailableLayout.setVisibility(View.VISIBLE);
                        restaurantViewHolder.currentlyUnavailable.setText(context.getString(R.string.currently_unavailable));
                        restaurantViewHolder.time.setText(context.getString(R.string.currently_unavailable));
                    }

                } else {
                    restaurantViewHolder.unavailableLayout.setVisibility(View.VISIBLE);
                    restaurantViewHolder.currentlyUnavailable.setText(context.getString(R.string.closed));
                    restaurantViewHolder.time.setText(restaurants.get(position).getRestaurantNextTime());
                }

                // Only the first offer is shown, and only when its percentage is above zero; the
                // block is hidden first, so a recycled holder keeps no earlier row's offer.
                restaurantViewHolder.offerLayout.setVisibility(View.GONE);
                // The offer list is read without a null check, so the model must supply a list,
                // even an empty one.
                if(restaurants.get(position).getRestaurantOffer().size()>0)
                {
                    RestOfferModel offermodel=restaurants.get(position).getRestaurantOffer().get(0);
                    if(offermodel.getPercentage() >0) {
                        restaurantViewHolder.offerLayout.setVisibility(View.VISIBLE);
                        restaurantViewHolder.offerTitle.setText(restaurants.get(position).getRestaurantOffer().get(0).getTitle());
                        restaurantViewHolder.offerDesc.setText(restaurants.get(position).getRestaurantOffer().get(0).getDescription());
                        // A percentage of 15 is shown as "15% OFF".
                        restaurantViewHolder.offerPercent.setText(restaurants.get(position).getRestaurantOffer().get(0).getPercentage()+"% OFF");
                    }
                }

                // Both branches set the visibility so a recycled holder shows only this row's
                // state.
                if(restaurants.get(position).getSafetyMeasures())
                    restaurantViewHolder.covidSafetyIcon.setVisibility(View.VISIBLE);
                else {
                    restaurantViewHolder.covidSafetyIcon.setVisibility(View.GONE);
                }

                if(restaurants.get(position).getWished() == 1)
                    restaurantViewHolder.wishListIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white_fill));
                else {
                    restaurantViewHolder.wishListIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white));
                }

                // The restaurant id is stored in the session rather than passed in the intent.
                restaurantViewHolder.details.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        preferences.setRestaurantId(restaurants.get(position).getRestaurantId());
                        Intent take_ride = new Intent(context, RestaurantDetailActivity.class);
                        context.startActivity(take_ride);
                    }
                });

                restaurantViewHolder.wishListIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The request is sent first, and the icon and the stored flag flip at once
                        // without waiting for the reply; a failed call leaves the local flip in
                        // place and only shows the server message.
                        apiService.wishList(restaurants.get(position).getRestaurantId(), preferences.getAccessToken()).enqueue(new RequestCallback(CategoryResultsAdapter.this));
                        if(restaurants.get(position).getWished() == 1) {
                            restaurants.get(position).setWished(0);
                            restaurantViewHolder.wishListIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white));
                        } else {
                            restaurants.get(position).setWished(1);
                            restaurantViewHolder.wishListIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white_fill));
                        }
                    }
                });

                // Right-to-left direction is applied to the category and offer texts only when the
                // preference is "1".
                if("1".equalsIgnoreCase(preferences.getLayoutDirection())) {
                    restaurantViewHolder.category.setTextDirection(TextView.TEXT_DIRECTION_RTL);
                    restaurantViewHolder.offerTitle.setTextDirection(TextView.TEXT_DIRECTION_RTL);
                    restaurantViewHolder.offerDesc.setTextDirection(TextView.TEXT_DIRECTION_RTL);
                    restaurantViewHolder.offerPercent.setTextDirection(TextView.TEXT_DIRECTION_RTL);
                }

                // The banner's original image is loaded last, after all text fields are set.
                imageLoader.loadImage(context,restaurantViewHolder.restImage,restaurants.get(position).getBannerList().getOriginal());
            }
            catch (Exception e)
            {
                Log.v("type", "adapter"+restaurants.get(position).getType());
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // getItemViewType yields only 0 or 1, so the two cases below cover every row.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater view = LayoutInflater.from(parent.getContext());

        switch (viewType)
        {
            case 0:
                View restaurantView = view.inflate(R.layout.more_restaurant_list, parent, false);
                viewHolder = new RestaurantViewHolder(restaurantView);
                break;
            case 1:
                View loadMore = view.inflate(R.layout.row_load, parent, false);
                viewHolder = new LoadMoreViewHolder(loadMore);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onFailure(JsonResponse responseBody, String tag)
    {
        // Failures with an empty message show nothing to the user.
        if (!TextUtils.isEmpty(responseBody.getStatusMsg())) {
            appHelper.showDialogMessage(context, loadingDialog, responseBody.getStatusMsg());
        }
    }

    @Override
    public void onSuccess(JsonResponse responseBody, String tag) {
        System.out.println(responseBody.isSuccess());

    }


    /**
     * Looks up each child view once, so binding only assigns values; being static, it holds no
     * reference to the adapter.
     */
    public static class RestaurantViewHolder extends RecyclerView.ViewHolder {

        public ImageView restImage;
        public ImageView wishListIcon;
        public ImageView covidSafetyIcon;
        public CustomTextView category,rating,restNameLocation,time,offerTitle,offerDesc,offerPercent,overallRating,currentlyUnavailable;
        public RelativeLayout details,ratingLayout,unavailableLayout,offerLayout;
        public ImageView star;

        public RestaurantViewHolder(View view)
        {
            super(view);
            restImage =  view.findViewById(R.id.rest_image);
            wishListIcon =  view.findViewById(R.id.ivWishList);
            covidSafetyIcon =  view.findViewById(R.id.iv_covid_safety);
            category =  view.findViewById(R.id.category);
            rating =  view.findViewById(R.id.tvRating);
            restNameLocation =  view.findViewById(R.id.rest_name_location);
            // This id is resolved from the butterknife library's R class rather than the app's own
            // R.
            time =  view.findViewById(butterknife.R.id.time);
            offerTitle =  view.findViewById(R.id.tvOffertitle);
            offerDesc =  view.findViewById(R.id.tvOfferdesc);
            offerPercent =  view.findViewById(R.id.tvOfferpercent);
            details =  view.findViewById(R.id.details);
            ratingLayout =  view.findViewById(R.id.rltRating);
            unavailableLayout =  view.findViewById(R.id.rltUnavailble);
            overallRating =  view.findViewById(R.id.tvOverallRating);
            RelativeLayout rltSeeMore = view.findViewById(R.id.rltSeeMore);
            offerLayout =  view.findViewById(R.id.rltOfferlay);
            currentlyUnavailable =  view.findViewById(R.id.tvCurrently_Unavaiable);
            star =  view.findViewById(R.id.star);
        }

    }

    /**
     * Wraps the row_load layout; nothing is bound to it after creation.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View v)
        {
            super(v);
            ProgressBar progressBar = v.findViewById(R.id.loading_spinner);
        }
    }

}
