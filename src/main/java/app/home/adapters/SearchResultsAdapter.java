/*
 * Shows restaurant search results in a RecyclerView that sits inside a NestedScrollView, and asks
 * for the next page when the user scrolls that container to its bottom. The constructor takes its
 * image loader, API service, dialog helper and session from the app component and installs the
 * scroll listener. Each bind reads one SearchRestaurantListModel and fills the row's name, price
 * band, rating, open state, offer, safety and wish icons. Tapping a row stores the restaurant id
 * in the session and opens the detail screen. Tapping the heart sends a wish-list request whose
 * reply comes back through onSuccess or onFailure.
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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import galteria.datamodels.main.home.SearchRestaurantListModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.OnLoadMoreListener;
import galteria.interfaces.ServiceListener;
import galteria.views.main.subviews.RestaurantDetailActivity;

import androidx.appcompat.app.AlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Acts as its own ServiceListener, so replies to the wish-list requests started from rows are
 * handled by this adapter instance.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ServiceListener {
    public Context context;
    public ImageLoader imageLoader;
    /**
     * The caller's list is held by reference, not copied. Items whose type is "load" become
     * spinner rows and all others become restaurant rows.
     */
    public ArrayList<SearchRestaurantListModel> restaurants;
    public SessionManager session;
    public ApiService apiService;
    public CommonMethods dialogHelper;
    /**
     * Built once in the constructor and reused by onFailure, so each failure message shows in the
     * same dialog.
     */
    public AlertDialog dialog;

    //----for infinite scroll--//
    public boolean loadingMore;
    /**
     * Optional. When it is null, reaching the bottom still sets loadingMore, but no page is
     * requested.
     */
    public OnLoadMoreListener loadMoreListener;
    /**
     * Overwritten from the layout manager on each scroll event that reaches the bottom; nothing
     * else in this class reads it.
     */
    public int totalItemCount;

    /**
     * n_rv must use a LinearLayoutManager, because the scroll listener casts its layout manager to
     * that type on every bottom-reaching scroll.
     */
    public SearchResultsAdapter(Context context, ArrayList<SearchRestaurantListModel> restaurants, RecyclerView n_rv, NestedScrollView nestedScrollView) {
        this.restaurants = restaurants;
        this.context = context;

        AppComponentImpl component = (AppComponentImpl) AppController.appComponent;
        imageLoader = component.imageLoaderProvider.get();
        apiService = component.apiServiceProvider.get();
        dialogHelper = component.jsonProvider.get();
        CustomDialog customDialog = component.dataProvider.get();
        session = component.cacheProvider.get();
        Gson gson = component.gsonProvider.get();
        // Uses the adapter's context, so the dialog belongs to the screen that created the
        // adapter.
        dialog = dialogHelper.createOkDialog(context);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //scroll to last
                if (scrollView.getChildAt(scrollView.getChildCount() - 1) != null) {
                    // The bottom is reached when scrollY is at least the last child's height minus
                    // the viewport height. With a 3000 px child and a 1200 px viewport, that is
                    // scrollY 1800 or more. It must also be a downward scroll, so scrolling back
                    // up at the bottom does not trigger paging.
                    if ((scrollY >= (scrollView.getChildAt(scrollView.getChildCount() - 1).getMeasuredHeight() - scrollView.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {

                        // All three values come from the RecyclerView's layout manager, not from
                        // the NestedScrollView. They confirm the list's last item is actually on
                        // screen.
                        int visibleItemCount = ((LinearLayoutManager) n_rv.getLayoutManager()).getChildCount();

                        totalItemCount = ((LinearLayoutManager) n_rv.getLayoutManager()).getItemCount();
                        int pastVisiblesItems = ((LinearLayoutManager) n_rv.getLayoutManager()).findFirstVisibleItemPosition();

                        if (!loadingMore) {
                            // With 5 children laid out and the first visible at position 15, 5 +
                            // 15 = 20, which is at least a total of 20, so a load is requested.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                if (loadMoreListener != null) {
                                    loadMoreListener.onLoadMore();
                                }
                                // Once true, later bottom scrolls request nothing until the flag
                                // is made false again; this class never clears it.
                                loadingMore = true;
                            }
                        }
                    }
                }

            }
        });


    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the type itself, so an item with a null type throws here. The
        // returned 1 or 0 must match the cases in onCreateViewHolder.
        if (restaurants.get(position).getType().equals("load")) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only view types 0 and 1 are inflated; any other value leaves the holder null.
        switch (viewType) {
            case 0:
                View v = inflater.inflate(R.layout.more_restaurant_list, parent, false);
                viewHolder = new RestaurantViewHolder(v);
                break;
            case 1:
                View loadView = inflater.inflate(R.layout.row_load, parent, false);
                viewHolder = new LoadingViewHolder(loadView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        // Loading rows (type 1) need no data, so they are left as inflated.
        if (viewType == 0) {
            // Any exception while filling the row is caught and logged, which can leave the row
            // partly updated from its previous contents.
            try {
                RestaurantViewHolder viewHolder = (RestaurantViewHolder) holder;
                viewHolder.nameText.setText(restaurants.get(position).getRestaurantName());
                String category = restaurants.get(position).getCategory();
                // Comma-separated categories are shown as bullet-separated text, e.g.
                // "Pizza,Burgers" becomes "Pizza • Burgers".
                category = category.replaceAll(",", " \u2022 ");
                // Price ratings 1 to 4 repeat the session's currency symbol that many times before
                // the category. Rating 3 with "$" gives "$$$ • Pizza • Burgers". Any other rating
                // shows the category alone.
                if (restaurants.get(position).getPriceRating() == 1) {

                    viewHolder.categoryText.setText(session.getCurrencySymbol() + " \u2022 " + category);

                } else if (restaurants.get(position).getPriceRating() == 2) {

                    viewHolder.categoryText.setText(session.getCurrencySymbol() + session.getCurrencySymbol() + " \u2022 " + category);

                } else if (restaurants.get(position).getPriceRating() == 3) {
                    viewHolder.categoryText.setText(session.getCurrencySymbol() + session.getCurrencySymbol() + session.getCurrencySymbol() + " \u2022 " + category);

                } else if (restaurants.get(position).getPriceRating() == 4) {
                    viewHolder.categoryText.setText(session.getCurrencySymbol() + session.getCurrencySymbol() + session.getCurrencySymbol() + session.getCurrencySymbol() + " \u2022 " + category);

                } else {
                    viewHolder.categoryText.setText(category);

                }
                // A rating above zero shows the rating block. Otherwise the block is INVISIBLE, so
                // it keeps its space in the layout.
                if (restaurants.get(position).getRestaurantRating() > 0) {
                    viewHolder.starIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.star_two_gold));
                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);
                    viewHolder.ratingText.setText(String.valueOf(restaurants.get(position).getRestaurantRating()));

                    viewHolder.overallRatingText.setText("(" + restaurants.get(position).getAverageRating() + ")");

                } else {
                    viewHolder.ratingLayout.setVisibility(View.INVISIBLE);
                }


                // A restaurantClosed value of 1 leads to the branch that can show a delivery time;
                // any other value shows the closed label and the next opening time instead.
                if (restaurants.get(position).getRestaurantClosed() == 1) {
                    // Within that branch, a status of 1 hides the unavailable overlay; any other
                    // status shows "currently unavailable" both in the overlay and in the time
                    // field.
                    if (restaurants.get(position).getStatus() == 1) {
                        viewHolder.unavailableLayout.setVisibility(View.GONE);

                        // When the session's layout direction is "1", the time range is written
                        // max first. With min 20 and max 30 the text is "30-20" followed by the
                        // minutes string; otherwise it is "20-30".
                        if ("1".equalsIgnoreCase(session.getLayoutDirection())) {
                            viewHolder.timeText.setText(restaurants.get(position).getMaxTime() + "-" + restaurants.get(position).getMinTime() + " " + context.getResources().getString(R.string.mins_s));
                        } else {
                            viewHolder.timeText.setText(restaurants.get(position).getMinTime() + "-" + restaurants.get(position).getMaxTime() + " " + context.getResources().getString(R.string.mins_s));
                        }
                    } else {
                        viewHolder.unavailableLayout.setVisibility(View.VISIBLE);
                        viewHolder.unavailableText.setText(context.getString(R.string.currently_unavailable));
                        viewHolder.timeText.setText(context.getString(R.string.currently_unavailable));
                    }
                } else {
                    viewHolder.unavailableLayout.setVisibility(View.VISIBLE);
                    viewHolder.unavailableText.setText(context.getString(R.string.closed));
                    viewHolder.timeText.setText(restaurants.get(position).getRestaurantNextTime());
                }

                // Only the first offer is shown, and only if its percentage is above zero. An
                // empty offer list skips the get(0) calls because && stops early.
                if ((restaurants.get(position).getRestaurantOffer().size() > 0) && (restaurants.get(position).getRestaurantOffer().get(0).getPercentage() > 0)) {
                    viewHolder.offerLayout.setVisibility(View.VISIBLE);
                    viewHolder.offerTitleText.setText(restaurants.get(position).getRestaurantOffer().get(0).getTitle());
                    viewHolder.offerDescText.setText(restaurants.get(position).getRestaurantOffer().get(0).getDescription());
                    // A percentage of 15 produces the text "15% OFF".
                    String offPercentage = String.valueOf(restaurants.get(position).getRestaurantOffer().get(0).getPercentage()) + "% OFF";
                    viewHolder.offerPercentText.setText(offPercentage);

                } else {
                    // recycled rows must not keep a previous restaurant's offer
                    viewHolder.offerLayout.setVisibility(View.GONE);
                }

                if (restaurants.get(position).getSafetyMeasures()) {
                    viewHolder.safetyIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.safetyIcon.setVisibility(View.GONE);
                }

                if (restaurants.get(position).getWished() == 1) {
                    viewHolder.wishIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white_fill));
                } else {
                    viewHolder.wishIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white));
                }
                // A new listener is set on every bind and replaces the one from the row's previous
                // item. The position is the one captured at bind time.
                viewHolder.detailsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The intent carries no extras, so the chosen restaurant is passed to the
                        // next screen only through the session.
                        session.setRestaurantId(restaurants.get(position).getRestaurantId());
                        Intent i = new Intent(context, RestaurantDetailActivity.class);
                        context.startActivity(i);
                    }
                });

                // The local wished flag is changed as well as the icon, so a later bind of this
                // item shows the new state.
                viewHolder.wishIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request is sent before the local flag flips, and the icon toggles at
                        // once without waiting for the reply. The response only reaches this
                        // adapter's onSuccess/onFailure through RequestCallback.
                        int pos = restaurants.get(position).getRestaurantId();
                        apiService.wishList(pos, session.getToken()).enqueue(new RequestCallback(SearchResultsAdapter.this));


                        if (restaurants.get(position).getWished() == 1) {
                            restaurants.get(position).setWished(0);
                            viewHolder.wishIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white));
                        } else {
                            restaurants.get(position).setWished(1);
                            viewHolder.wishIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.like_white_fill));
                        }

                    }
                });

                // Direction is set to RTL only when the layout direction is "1"; no other
                // direction is assigned here.
                if ("1".equalsIgnoreCase(session.getLayoutDirection())) {
                    viewHolder.categoryText.setTextDirection(View.TEXT_DIRECTION_RTL);
                    viewHolder.offerTitleText.setTextDirection(View.TEXT_DIRECTION_RTL);
                    viewHolder.offerDescText.setTextDirection(View.TEXT_DIRECTION_RTL);
                    viewHolder.offerPercentText.setTextDirection(View.TEXT_DIRECTION_RTL);
                }

                // Loads the banner's original image into the row, after all text fields have been
                // filled.
                imageLoader.loadImage(context, viewHolder.image, restaurants.get(position).getBannerList().getOriginal());

            } catch (Exception e) {
                // Logs the item's type for the failing position, then prints the stack trace. The
                // row keeps whatever was bound before the exception.
                Log.v("type", "adapter" + restaurants.get(position).getType());
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count includes "load" items, so spinner rows take positions alongside restaurants.
        return restaurants.size();
    }

    @Override
    public void onSuccess(JsonResponse response, String keyword) {
        // Only prints the success flag. The icon and flag were already toggled when the heart was
        // tapped, so nothing here changes the list.
        System.out.println(response.isSuccess());
    }

    @Override
    public void onFailure(JsonResponse response, String keyword) {
        // Shows the server's message in the shared dialog only when it is non-empty; empty or null
        // messages show nothing.
        if (!TextUtils.isEmpty(response.getStatusMsg())) {
            dialogHelper.showDialogMessage(context, dialog, response.getStatusMsg());
        }
    }

    /**
     * Holds a row_load view for items typed "load". It is an inner class, so each instance keeps a
     * reference to the adapter.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.loading_spinner);
        }
    }

    /**
     * Looks up each child view once when the row is inflated, so binding can set values without
     * searching the layout again.
     */
    public static class RestaurantViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView wishIcon;
        public ImageView safetyIcon;
        public CustomTextView categoryText;
        public CustomTextView ratingText;
        public CustomTextView nameText;
        public CustomTextView timeText;
        public CustomTextView offerTitleText;
        public CustomTextView offerDescText;
        public CustomTextView offerPercentText;
        public ImageView starIcon;
        public RelativeLayout detailsLayout;
        public RelativeLayout ratingLayout;
        public RelativeLayout unavailableLayout;
        public CustomTextView overallRatingText;
        public RelativeLayout offerLayout;
        public CustomTextView unavailableText;

        /**
         * The ids come from the more_restaurant_list layout, inflated for view type 0. A missing
         * id leaves its field null, which would throw inside onBindViewHolder's try block.
         */
        public RestaurantViewHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.rest_image);
            safetyIcon = (ImageView) v.findViewById(R.id.iv_covid_safety);
            wishIcon = (ImageView) v.findViewById(R.id.ivWishList);
            categoryText = (CustomTextView) v.findViewById(R.id.category);
            ratingText = (CustomTextView) v.findViewById(R.id.tvRating);
            nameText = (CustomTextView) v.findViewById(R.id.rest_name_location);
            timeText = v.findViewById(butterknife.R.id.time);
            offerTitleText = v.findViewById(R.id.tvOffertitle);
            offerDescText = v.findViewById(R.id.tvOfferdesc);
            offerPercentText = v.findViewById(R.id.tvOfferpercent);
            detailsLayout = v.findViewById(R.id.details);
            ratingLayout = v.findViewById(R.id.rltRating);
            unavailableLayout = v.findViewById(R.id.rltUnavailble);
            overallRatingText = v.findViewById(R.id.tvOverallRating);
            RelativeLayout seeMoreLayout = v.findViewById(R.id.rltSeeMore);
            offerLayout = v.findViewById(R.id.rltOfferlay);
            unavailableText = v.findViewById(R.id.tvCurrently_Unavaiable);
            starIcon = v.findViewById(R.id.star);
        }
    }
}
