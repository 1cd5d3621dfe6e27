package app.cart.ui;

import android.view.View;

import galteria.datamodels.promo.PromoListModel;

/**
 * Toggles the tapped promo as the session default and redraws its row.
 */
public class PromoToggleListener implements View.OnClickListener {
    public final PromoAdapter adapter;
    public final int position;
    public final PromoAdapter.PromoViewHolder holder;

    @Override
    public void onClick(View view) {
        // A null promo flag or the literal text "null" is ignored. The text check compares
        // references, so only that same string instance is skipped.
        if (adapter.promos.get(position).getDefault_promo() != null && adapter.promos.get(position).getDefault_promo() != "null") {
            // The flag is compared as a string: "1" means this promo is the default and a tap
            // clears it, storing "0". Any other value makes it the default, storing its id, and
            // clears the flag of the promo that was the default before.
            if (adapter.promos.get(position).getDefault_promo().equals("1")) {
                adapter.session.setPromoId("0");
                adapter.promos.get(position).setDefault_promo("0");
                adapter.notifyItemChanged(position);
                holder.tickImage.setVisibility(View.INVISIBLE);
            } else {
                adapter.session.setPromoId(String.valueOf(adapter.promos.get(position).getId()));
                for (PromoListModel promo : adapter.promos)
                    promo.setDefault_promo("0");
                adapter.promos.get(position).setDefault_promo("1");
                adapter.notifyItemChanged(position);
                holder.tickImage.setVisibility(View.VISIBLE);
            }
            // This also redraws every row, so other rows re-read the session default id and drop
            // their tick.
            adapter.notifyDataSetChanged();
        }

    }

    public PromoToggleListener(PromoAdapter adapter, int position, PromoAdapter.PromoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
