/*
 * Fills a RecyclerView with category cards from the list given to the constructor, one card per
 * entry. onCreateViewHolder inflates each row, and CategoryViewHolder looks up its name, image and
 * card views. onBindViewHolder fills those views by position and gives each card a tap handler
 * that swaps a SearchFragment into the frame_layout container. When a card is tapped the listener
 * is cast to HomeFragment, and the tapped name is read from HomeFragment's static categoryList at
 * the same position, so that list must line up with this one.
 */
package app.home.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.searchcategory.CategoryListModel;
import galteria.views.main.fragments.HomeFragment;

import java.util.ArrayList;

import app.component.AppComponentImpl;
import app.home.listeners.SearchFragment;
import app.session.SessionManager;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public CategoryClickListener listener;
    /**
     * Kept by reference, so binding and getItemCount follow any change the caller makes to the
     * list; RecyclerView still has to be notified of such changes.
     */
    public ArrayList<CategoryListModel> categories;


    public CategoryAdapter(Context context,ArrayList<CategoryListModel> categories,CategoryClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.categories = categories;
        // Reading the size here means a null list fails at construction rather than on the first
        // layout pass.
        Log.e("categories", "categories size" + this.categories.size());

        SessionManager sessionManager = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment to the RecyclerView.
        return new CategoryViewHolder(inflater.inflate(R.layout.homecatgoriesitem, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder creates only CategoryViewHolder instances.
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        // Name and image are shown only for categories whose status is 1; other rows are cleared,
        // so a recycled row keeps no other category's.
        if (categories.get(position).getStatus() == 1) {
            categoryHolder.categoryName.setText(categories.get(position).getName());
            // DiskCacheStrategy.ALL keeps both the fetched and the transformed image on disk, so
            // rebinding the same URL while scrolling can be served from cache.
            Glide.with(context).load(categories.get(position).getCategoryimage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(categoryHolder.categoryImage);

        } else {
            categoryHolder.categoryName.setText("");
            Glide.with(context).clear(categoryHolder.categoryImage);
        }

        // The position is captured when the row is bound, so the list must be rebound after items
        // move for a tap to match the name shown.
        categoryHolder.categoryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the listener is the home screen, which opens the search for the tapped category
                Fragment homeFragment = (HomeFragment) listener;
                Fragment searchFragment = new SearchFragment();
                Bundle bundle = new Bundle();
                // The search word passed to SearchFragment under "search_word" is the name at this
                // index of HomeFragment.categoryList.
                bundle.putString("search_word", HomeFragment.categoryList.get(position).getName());
                searchFragment.setArguments(bundle);
                FragmentManager fragmentManager = homeFragment.getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace removes whatever fragment is in frame_layout, and without addToBackStack
                // this transaction is not undone by Back.
                transaction.replace(R.id.frame_layout, searchFragment);
                transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView categoryName;
        public ImageView categoryImage;
        public CardView categoryCard;


        public CategoryViewHolder(View itemView) {
            super(itemView);

            categoryName = itemView.findViewById(R.id.categoriesName);
            categoryImage = itemView.findViewById(R.id.categoriesImage);
            categoryCard = itemView.findViewById(R.id.homeCategories);


        }
    }

    /**
     * Declares no methods and serves only as the type of the constructor's listener, which onClick
     * casts to HomeFragment.
     */
    public interface CategoryClickListener {
    }



}
