/*
 * Shows menu categories in a RecyclerView, drawing any entry whose type is "load" as a spinner row
 * instead of a category. The constructor hooks a scroll listener onto a LinearLayoutManager that
 * calls loadMoreListener as the user nears the end of the list, guarded by the loading flag.
 * Binding highlights the row whose position equals the static selectedPosition, which every
 * adapter instance shares.
 */
package app.cart.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.datamodels.restaurantdetails.RestaurantMenuCategoriesModel;
import galteria.interfaces.OnLoadMoreListener;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DATA = 0;
    private static final int TYPE_LOAD = 1;
    public Context context;
    /**
     * Both are refreshed from the layout manager on every scroll event before the load check uses
     * them.
     */
    public int lastVisibleItem, totalItemCount;
    /**
     * Once true, scrolling no longer triggers the listener until something sets it back to false.
     */
    public boolean loading;
    /**
     * How many positions before the last item a load is requested; the constructor sets it to 1.
     */
    public int loadThreshold;
    public OnLoadMoreListener loadMoreListener;
    /**
     * Static, so all CategoryAdapter instances read and write the same highlighted position.
     */
    public static int selectedPosition = 0;

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView categoryText;
        public View bottomLine;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.category);
            RelativeLayout rltMenuCategory = itemView.findViewById(R.id.rltMenuCategory);
            bottomLine = itemView.findViewById(R.id.vBottomLine);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
            ProgressBar loading_spinner = itemView.findViewById(R.id.loading_spinner);
        }
    }


    public ArrayList<RestaurantMenuCategoriesModel> categories;


    public CategoryAdapter(Context context, ArrayList<RestaurantMenuCategoriesModel> foodcategories, RecyclerView recyclerView) {
        loadThreshold = 1;
        this.context = context;
        this.categories = foodcategories;
        // Only a LinearLayoutManager gets the scroll listener, so with any other layout manager no
        // load-more request is ever made.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Asks the listener for more items once the last visible item comes near the end of the list
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With 10 items, lastVisibleItem 9 gives 10 <= 9 + 1 and requests more, while
                    // lastVisibleItem 8 gives 10 <= 9 and does not.
                    if (!loading && totalItemCount <= (lastVisibleItem + loadThreshold)) {
                        System.out.println("loaded : One " + totalItemCount + ":" + lastVisibleItem + ":" + loadThreshold + ":" + loading);
                        {
                            // Set before the callback so further scroll events during the request
                            // do not call the listener again.
                            loading = true;
                            System.out.println("loaded : four " + totalItemCount + ":" + lastVisibleItem + ":" + loadThreshold + ":" + loading);
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts loading entries as rows too, since they live in the same list.
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact type string "load" yields a spinner row; any other type is treated as a
        // category.
        if (categories.get(position).getType().equals("load"))
            return TYPE_LOAD;
        return TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Loading rows need no data, so they are left as inflated.
        if (getItemViewType(position) == TYPE_DATA) {
            CategoryViewHolder userViewHolder = (CategoryViewHolder) holder;
            userViewHolder.categoryText.setText(categories.get(position).getMenuCategoryName());
            // The selected row gets white text on a curved black background; the others drop the
            // background so a recycled view loses an earlier highlight.
            if (selectedPosition == position){
                userViewHolder.categoryText.setTextColor(context.getResources().getColor(R.color.white));
                userViewHolder.categoryText.setBackgroundDrawable(context.getDrawable(R.drawable.curved_btn_bg_black));
            } else{
                userViewHolder.categoryText.setTextColor(context.getResources().getColor(R.color.colorWhite));
                userViewHolder.categoryText.setBackgroundDrawable(null);
            }

            // The divider is hidden on every category row.
            userViewHolder.bottomLine.setVisibility(View.GONE);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup
                                                      parent, int viewType) {
        // Stays null for any view type other than the two produced by getItemViewType.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TYPE_DATA:
                holder = new CategoryViewHolder(
                        inflater.inflate(R.layout.food_category_list,
                                parent, false));
                break;
            case TYPE_LOAD:
                View v2 = inflater.inflate(
                        R.layout.row_load, parent, false);
                holder = new LoadingViewHolder(v2);
                break;
        }
        return holder;
    }


}
