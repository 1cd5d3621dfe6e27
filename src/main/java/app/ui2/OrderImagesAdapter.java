/*
 * Shows order images as a RecyclerView gallery. Each row inflates the fullscreen gallery item
 * layout, and binding loads the image URL of the OrderImages at that position into the row's
 * ImageView with Glide. Every row's image gets the same transition name.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.trioangle.galteria.R;

import galteria.datamodels.order.OrderImages;

import java.util.ArrayList;

public final class OrderImagesAdapter
        extends RecyclerView.Adapter {

    public final Context context;


    public final ArrayList<OrderImages> orderImages;


    @Override
    public int getItemCount() {
        return this.orderImages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        View imageView = imageViewHolder.imageView;
        // The same name is given to every row, whatever its position.
        imageView.setTransitionName("gallery_item_image");
        // Glide requests are tied to the context given to the constructor, not to the row's view.
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.context);
        OrderImages orderImage = this.orderImages.get(position);
        // No cache strategy is set here, unlike ImageLoader, so Glide's defaults apply.
        requestManager.load(orderImage.getImage_url()).into(imageViewHolder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        // Inflation uses the parent's context, while binding uses the stored one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .fragment_fullscreen_image_gallery_item, parent, false);
        return new OrderImagesAdapter.ImageViewHolder(view);
    }

    public OrderImagesAdapter(Context context, ArrayList<OrderImages> orderImages) {
        super();
        this.context = context;
        // The list is held by reference; getItemCount and binding read it live.
        this.orderImages = orderImages;
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;

        public ImageViewHolder(View v) {
            super(v);
            this.imageView = (ImageView) v.findViewById(R.id.imgv_iservice_tem);
        }


    }

}
