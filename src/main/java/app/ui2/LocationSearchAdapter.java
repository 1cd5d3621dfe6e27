/*
 * Shows Places autocomplete predictions in a RecyclerView, one row each with primary and secondary
 * text. Each bind attaches a PredictionClickListener carrying this adapter and the row's
 * prediction. That listener casts the adapter's listener to LocActivity, so the listener passed in
 * must be that activity.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.trioangle.galteria.R;

import java.util.List;

public class LocationSearchAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; the caller must notify the adapter after changing it.
     */
    public List<AutocompletePrediction> predictions;
    public LayoutInflater inflater;
    public PredictionListener listener;

    public LocationSearchAdapter(final List<AutocompletePrediction> predictions, final Context context, final PredictionListener listener) {
        // The inflater is built once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.predictions = predictions;
        this.listener = listener;
    }

    /**
     * Declares no methods and serves only as the type of the listener reference.
     */
    public interface PredictionListener {
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.location_search, parent, false);
        LocationSearchAdapter.PredictionViewHolder holder = new LocationSearchAdapter.PredictionViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LocationSearchAdapter.PredictionViewHolder predictionViewHolder = (LocationSearchAdapter.PredictionViewHolder) holder;

        // Get your model object
        AutocompletePrediction prediction = predictions.get(position);
        // Update the views' content
        predictionViewHolder.primaryText.setText(prediction.getPrimaryText(null));
        // A null style argument makes the Places text getters return text without match
        // highlighting.
        predictionViewHolder.secondaryText.setText(prediction.getSecondaryText(null));

        // A new listener per bind captures this position's prediction, so a recycled row acts on
        // its current item.
        predictionViewHolder.predictedRow.setOnClickListener(new PredictionClickListener(this, prediction));
    }

    @Override
    public int getItemCount() {
        return predictions.size();
    }

    public class PredictionViewHolder extends RecyclerView.ViewHolder {
        public TextView primaryText;
        public TextView secondaryText;
        public RelativeLayout predictedRow;

        public PredictionViewHolder(final View itemView) {
            super(itemView);
            // Row views are looked up once here and reused on every rebind of this holder.
            primaryText = (TextView) itemView.findViewById(R.id.address);
            secondaryText = (TextView) itemView.findViewById(R.id.address_secondry);
            predictedRow = (RelativeLayout) itemView.findViewById(R.id.predictedRow);
        }
    }
}
