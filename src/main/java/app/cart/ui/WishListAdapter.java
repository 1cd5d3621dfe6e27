/*
 * Shows the user's saved restaurants with paging and lets a row be removed or opened. The
 * constructor hooks a scroll listener that asks loadMoreListener for more data when the last
 * visible row comes within loadMoreThreshold of the end, and the loading flag stops further
 * requests until it is cleared. Items whose type is "load" become spinner rows; the others bind
 * restaurant details, a delete icon that calls the wish list API and drops the row locally, and a
 * details tap that routes through an age check. The adapter is its own ServiceListener, so API
 * replies only dismiss the progress dialog.
 */
package app.cart.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.wishlist.WishListArrayModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.OnLoadMoreListener;
import galteria.interfaces.ServiceListener;
import galteria.views.EighteenPlusVerfActivity;
import galteria.views.main.subviews.RestaurantDetailActivity;

import java.util.List;

import app.component.AppComponentImpl;
import app.login.dialog.CustomDialog;
import app.session.SessionManager;
import app.ui2.CommonMethods;
import app.ui2.ImageLoader;
import app.ui2.RequestCallback;

public class WishListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ServiceListener {
    public Context context;
    public List<WishListArrayModel> wishLists;
    public RelativeLayout emptyView;
    /**
     * Collaborators are pulled from the app component when the adapter is created; none is passed
     * in by the caller.
     */
    public ImageLoader imageLoader = ((AppComponentImpl) AppController.appComponent).imageLoaderProvider.get();
    /**
     * firstVisibleItem is assigned the last visible position, not the first; both values are
     * refreshed on every scroll event.
     */
    public int totalItemCount, firstVisibleItem;
    /**
     * With 20 items and the last visible at position 15, 20 <= 15 + 5 holds and a load is
     * requested.
     */
    public int loadMoreThreshold = 5;
    /**
     * Set true after a request is triggered; while true, scrolling asks for nothing more, so
     * whoever finishes loading has to set it back to false.
     */
    public boolean loading;
    public OnLoadMoreListener loadMoreListener;
    public CommonMethods loadingDialog = ((AppComponentImpl) AppController.appComponent).jsonProvider.get();
    public ApiService apiService = ((AppComponentImpl) AppController.appComponent).apiServiceProvider.get();
    public SessionManager session = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();
    public CustomDialog customDialog=((AppComponentImpl) AppController.appComponent).dataProvider.get();
    public WishListAdapter(List<WishListArrayModel> wishListArrayModels, Context context, RelativeLayout emptyView, RecyclerView recyclerView) {
        com.google.gson.Gson prefs =
                ((AppComponentImpl) AppController.appComponent).gsonProvider.get();
        this.wishLists = wishListArrayModels;
        this.context = context;
        this.emptyView = emptyView;

        System.out.println("WishListAdapter checking");


        // Paging is installed only when the RecyclerView already has a LinearLayoutManager or
        // subclass at construction time; otherwise this adapter makes no load-more requests.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager)
                    recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // The flag is set even when no loadMoreListener is attached, so a listener
                    // attached later gets no call until loading is reset.
                    if (!loading && totalItemCount <= (firstVisibleItem + loadMoreThreshold)) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return wishLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A "load" type marks a placeholder spinner row (type 1); every other type is a restaurant
        // row (type 0). A null type throws here.
        return wishLists.get(position).getType().equals("load") ? 1 : 0;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Spinner rows need no binding, so only type 0 is filled in.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            final WishListViewHolder wishListViewHolder = (WishListViewHolder) holder;

            final String foodTypeString;
            // Commas become bullets: "Pizza,Burgers" gives "Pizza • Burgers".
            foodTypeString = wishLists.get(position).getCategory().replaceAll(",", " \u2022 ");
            // Layout direction "1" swaps the order: with min 20 and max 30 it shows "30-20 mins",
            // otherwise "20-30 mins".
            if ("1".equalsIgnoreCase(session.getLayoutDirection())) {
                wishListViewHolder.prepTime.setText(wishLists.get(position).getMaxTime() + "-" + wishLists.get(position).getMinTime() + " " + context.getResources().getString(R.string.mins));
            } else {
                wishListViewHolder.prepTime.setText(wishLists.get(position).getMinTime() + "-" + wishLists.get(position).getMaxTime() + " " + context.getResources().getString(R.string.mins));
            }
            wishListViewHolder.restaurantName.setText(wishLists.get(position).getName());
            if (wishLists.get(position).isSafetyMeasure()) {
                wishListViewHolder.covidSafety.setVisibility(View.VISIBLE);
            } else {
                wishListViewHolder.covidSafety.setVisibility(View.GONE);
            }
            // Status 0 shows the blur overlay and dims the texts; the else branch restores normal
            // colours, which recycled rows need.
            if (wishLists.get(position).getStatus() == 0) {
                wishListViewHolder.blurImage.setVisibility(View.VISIBLE);
                wishListViewHolder.restaurantName.setTextColor(context.getResources().getColor(R.color.dim_text_color));
                wishListViewHolder.foodType.setTextColor(context.getResources().getColor(R.color.dim_text_color));
                wishListViewHolder.priceRating.setTextColor(context.getResources().getColor(R.color.dim_text_color));
            } else {
                wishListViewHolder.blurImage.setVisibility(View.GONE);
                wishListViewHolder.restaurantName.setTextColor(context.getResources().getColor(R.color.black));
                wishListViewHolder.foodType.setTextColor(context.getResources().getColor(R.color.category_hint));
                wishListViewHolder.priceRating.setTextColor(context.getResources().getColor(R.color.category_hint));
            }
            // Selecting the text view lets a marquee ellipsize scroll, since marquee runs only on
            // selected views.
            wishListViewHolder.foodType.setSelected(true);
            wishListViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The cast requires the adapter's context to be an AppCompatActivity. Any other
                    // context throws ClassCastException here.
                    loadingDialog.showProgressDialog((androidx.appcompat.app.AppCompatActivity) context,customDialog);


                    // The removal request is sent with the adapter itself as the ServiceListener,
                    // whose reply handlers only dismiss the progress dialog.
                    apiService.wishList(wishLists.get(position).getRestaurantId(), session.getAccessToken()).enqueue(new RequestCallback(WishListAdapter.this));
                    // The row is removed right away without waiting for the reply and is not
                    // restored if the request fails; the position is the one captured at bind
                    // time.
                    wishLists.remove(position);
                    System.out.println("wishListArrayModels size check " + wishLists.size());
                    if (wishLists.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // Rebinding every row refreshes the positions captured by each row's click
                    // handlers, which shift after a removal.
                    notifyDataSetChanged();
                }
            });
            wishListViewHolder.detailsLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent res;

                    // A restaurant marked 18+ opens the age verification screen until the session
                    // records the user as verified; otherwise the restaurant id is stored in the
                    // session and the details screen opens.
                    if (wishLists.get(position).isIs18PlusReq() && !session.isAgeVerified()) {
                        res = new Intent((androidx.appcompat.app.AppCompatActivity) context, EighteenPlusVerfActivity.class);
                    } else {

                        session.setRestaurantId(wishLists.get(position).getRestaurantId());

                        res = new Intent(context, RestaurantDetailActivity.class);
                    }


                    context.startActivity(res);

                }
            });
            // The rating sets how many currency symbols are shown, 1 to 4; with $ and rating 3 the
            // texts read "$$$ • Pizza" and "$$$". Any other rating sets neither text.
            if (wishLists.get(position).getPriceRating() == 1) {
                wishListViewHolder.foodType.setText(session.getCurrencySymbol() + " \u2022 " + foodTypeString);
                wishListViewHolder.priceRating.setText(session.getCurrencySymbol());
            } else if (wishLists.get(position).getPriceRating() == 2) {
                wishListViewHolder.foodType.setText(session.getCurrencySymbol() + session.getCurrencySymbol() + " \u2022 " + foodTypeString);
                wishListViewHolder.priceRating.setText(session.getCurrencySymbol() + session.getCurrencySymbol());
            } else if (wishLists.get(position).getPriceRating() == 3) {
                wishListViewHolder.foodType.setText(session.getCurrencySymbol() + session.getCurrencySymbol() + session.getCurrencySymbol() + " \u2022 " + foodTypeString);
                wishListViewHolder.priceRating.setText(session.getCurrencySymbol() + session.getCurrencySymbol() + session.getCurrencySymbol());
            } else if (wishLists.get(position).getPriceRating() == 4) {
                wishListViewHolder.foodType.setText(session.getCurrencySymbol() + session.getCurrencySymbol() + session.getCurrencySymbol() + session.getCurrencySymbol() + " \u2022 " + foodTypeString);
                wishListViewHolder.priceRating.setText(session.getCurrencySymbol() + session.getCurrencySymbol() + session.getCurrencySymbol() + session.getCurrencySymbol());
            }

            // Loads the original size of the banner image; a null banner list throws here.
            imageLoader.loadImage(context, wishListViewHolder.foodImage, wishLists.get(position).getBannerImageList().getOriginal());

        }
    }

    @Override
    public void onFailure(JsonResponse data, String errmsg) {
        // A failed reply only closes the dialog; the row removed on tap stays removed.
        loadingDialog.dismissProgressDialog();
    }

    @Override
    public void onSuccess(JsonResponse data, String myjson) {
        if (data.isSuccess()) {
        }
        // The dialog is closed whatever isSuccess returns.
        loadingDialog.dismissProgressDialog();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:

                View userViewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_favourites_list, parent, false);
                viewHolder = new WishListViewHolder(userViewHolder);
                break;
            case 1:
                View view = inflater.inflate(R.layout.row_load, parent, false);
                viewHolder = new LoadingViewHolder(view);
                break;
        }
        return viewHolder;
    }

    public class WishListViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView restaurantName;
        public CustomTextView foodType;
        public CustomTextView prepTime;
        public CustomTextView priceRating;
        public RelativeLayout covidSafety;
        public ImageView foodImage;
        public ImageView blurImage,deleteIcon;
        public RelativeLayout detailsLayout;

        public WishListViewHolder(View itemView) {
            super(itemView);
            restaurantName = itemView.findViewById(R.id.Rest_name);
            foodType = itemView.findViewById(R.id.foodType);
            prepTime = itemView.findViewById(R.id.prepartion_time);
            priceRating = itemView.findViewById(R.id.price_rating);
            covidSafety = itemView.findViewById(R.id.rlt_covid_safety);
            foodImage = itemView.findViewById(R.id.food_image);
            blurImage = itemView.findViewById(R.id.ivFoodImageBlur);
            detailsLayout = itemView.findViewById(R.id.deatilS);
            deleteIcon = itemView.findViewById(R.id.delete);

        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(R.id.loading_spinner);

        }
    }
}
