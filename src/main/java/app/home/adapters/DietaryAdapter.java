/*
 * Shows dietary options as rows with a name, an image loaded with Glide from getDietaryImage(),
 * and a tick that is visible only for selected options. Each row gets a DietaryClickListener
 * holding this adapter and the row position.
 */
package app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.datamodels.restaurantdetails.DietaryListModel;

import java.util.ArrayList;

public class DietaryAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<DietaryListModel> dietaries;

    /**
     * Starts with an empty list, so getItemCount returns 0 until the dietaries field is replaced.
     */
    public DietaryAdapter(Context context) {
        this.dietaries = new ArrayList<>();
        this.context = context;
    }

    public DietaryAdapter(Context context, ArrayList<DietaryListModel> dietaries) {
        this.context = context;
        this.dietaries = dietaries;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dietary, parent, false);
        return new DietaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DietaryViewHolder viewHolder = (DietaryViewHolder) holder;
        viewHolder.nameText.setText(dietaries.get(position).getDietaryName());
        com.bumptech.glide.Glide.with(context).load(dietaries.get(position).getDietaryImage()).into(viewHolder.imageView);
        // Unselected rows use GONE, so the tick takes no space; the else branch also clears a tick
        // left on a recycled holder.
        if (dietaries.get(position).isDietarySelected())
            viewHolder.tickImage.setVisibility(View.VISIBLE);
        else
            viewHolder.tickImage.setVisibility(View.GONE);
        // A new listener is made on each bind, holding the position at that moment.
        viewHolder.itemView.setOnClickListener(new DietaryClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return dietaries.size();
    }

    public class DietaryViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView tickImage;
        public CustomTextView nameText;

        public DietaryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivDietaryImage);
            nameText = itemView.findViewById(R.id.tvDietaryName);
            tickImage = itemView.findViewById(R.id.ivDietaryTick);
        }
    }
}
