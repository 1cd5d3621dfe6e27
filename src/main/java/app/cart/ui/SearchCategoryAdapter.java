/*
 * Displays search categories as cards with a name and an image fetched by Glide. Each bind
 * attaches a SearchCategoryClickListener for the position, which reads the categories list and
 * forwards the tapped category's id and name to the CategoryListener held in listener, if one is
 * set.
 */
package app.cart.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.datamodels.searchcategory.CategoryListModel;

import java.util.ArrayList;

public class SearchCategoryAdapter extends RecyclerView.Adapter {
    public CategoryListener listener;
    /**
     * The click listener reads this same list at tap time, using the position captured at bind
     * time.
     */
    public ArrayList<CategoryListModel> categories;
    public Context context;


    public SearchCategoryAdapter(Context context, ArrayList<CategoryListModel> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list, parent, false);
        return new CategoryViewHolder(categoryView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
       holder.name.setText(categories.get(position).getName());
        // Glide loads the image asynchronously and is scoped to the adapter's context, not the
        // parent's.
        Glide.with(context).load(categories.get(position).getCategoryimage()).into(holder.image);
       holder.card.setOnClickListener(new SearchCategoryClickListener(this,position));

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Receives the id and name of a tapped category; the adapter calls it only through
     * SearchCategoryClickListener.
     */
    public interface CategoryListener {
        void onCategorySelected(int id, String name);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public CustomTextView name;
        public CardView card;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.category_image);
            // The name view's id comes from butterknife's R class rather than the app's R.
            name = itemView.findViewById(butterknife.R.id.title);
            card = itemView.findViewById(R.id.cvCategory);

        }
    }
}
