/*
 * Shows a list of search categories, each row inflated from one layout with the category name and
 * an image loaded through Glide. Each bound card gets a CategoryClickListener that holds this
 * adapter and the row position. That listener reads the categories list and callback fields
 * directly, so those fields are state shared between the two classes. The constructor does not set
 * the callback, so it must be assigned from outside before taps have any effect.
 */
package app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.datamodels.searchcategory.CategoryListModel;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Held by reference, so the item count and every bind read the caller's list live; changes
     * show only once the adapter is notified.
     */
    public ArrayList<CategoryListModel> categories;
    /**
     * Null until assigned; CategoryClickListener checks it before each use.
     */
    public CategoryCallback callback;

    public CategoryListAdapter(Context context, ArrayList<CategoryListModel> categoryList) {
        this.context = context;
        this.categories = categoryList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.search_list, viewGroup, false);
        return new CategoryViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        categoryHolder.titleText.setText(categories.get(position).getName());
        com.bumptech.glide.Glide.with(context).load(categories.get(position).getCategoryimage()).into(categoryHolder.categoryImage);
        // A new listener replaces the one a recycled card held, so the captured position matches
        // the row just bound.
        categoryHolder.cardView.setOnClickListener(new CategoryClickListener(CategoryListAdapter.this, position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView categoryImage;
        public CustomTextView titleText;
        public CardView cardView;

        public CategoryViewHolder(View row) {
            super(row);
            categoryImage = (ImageView) row.findViewById(R.id.category_image);
            titleText = (CustomTextView) row.findViewById(R.id.title);
            cardView = row.findViewById(R.id.cvCategory);
        }
    }

    public interface CategoryCallback {
        void onCategoryClicked(String name);
    }
}
