/*
 * Binds a list of promo codes to cards, writing an amount line, a description and an expiry line
 * per card, and ticks the promo whose id is stored in the session. The currency symbol, the isRtl
 * flag and the selected promo id are all read from the SessionManager taken from the app component
 * in the constructor. A tap on a card goes to a PromoToggleListener, which changes the stored
 * promo id and the promos' default flags and then asks this adapter to redraw, so the tick follows
 * the stored id on the next bind.
 */
package app.cart.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import galteria.configs.AppController;
import galteria.datamodels.promo.PromoListModel;

import java.util.ArrayList;

public class PromoAdapter extends RecyclerView.Adapter {
    public Context context;
    public SessionManager session;
    public ArrayList<PromoListModel> promos;

    public PromoAdapter(Context context, ArrayList<PromoListModel> promos) {
        // The session is app-wide state; PromoToggleListener reaches it through this public field
        // to store the chosen promo id.
        this.session = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();
        this.context = context;
        this.promos = promos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_promotion, parent, false);
        return new PromoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromoViewHolder promoViewHolder = (PromoViewHolder) holder;

        // Only the last card hides its view_bg view; the else branch restores it because holders
        // are reused for other positions.
        if (position == promos.size() - 1)
            promoViewHolder.background.setVisibility(View.GONE);
        else
            promoViewHolder.background.setVisibility(View.VISIBLE);

        // Type 0 is shown as a fixed amount, any other type as a percentage. Example with symbol
        // "$" and price 10: the amount reads "$10 " plus the off string; with isRtl "0" the
        // description puts the symbol first ("$10"), otherwise after the price ("10$").
        if (promos.get(position).getType() == 0) {
            promoViewHolder.amountText.setText(session.getCurrencySymbol() + promos.get(position).getPrice() + " " + context.getResources().getString(R.string.off));
            promoViewHolder.amountText.setTextColor(context.getResources().getColor(R.color.app_text_color));
            if ("0".equalsIgnoreCase(session.getIsRtl())) {
                promoViewHolder.descriptionText.setText(context.getResources().getString(R.string.free_upto) + " " + session.getCurrencySymbol() + promos.get(position).getPrice() + " " + context.getResources().getString(R.string.on) + " " + context.getResources().getString(R.string.app_name));
            } else {
                promoViewHolder.descriptionText.setText(context.getResources().getString(R.string.free_upto) + " " + promos.get(position).getPrice() + session.getCurrencySymbol() + " " + context.getResources().getString(R.string.on) + " " + context.getResources().getString(R.string.app_name));
            }
            promoViewHolder.expiryText.setText(context.getResources().getString(R.string.expired_on) + " " + promos.get(position).getExpiredate());
        } else {
            // Percentage example with 15: the amount is "15" followed by the off_per string; with
            // isRtl "1" the description shows " %15 " plus the off string, otherwise "15" followed
            // by off_on.
            promoViewHolder.amountText.setText(promos.get(position).getPercentage() + context.getResources().getString(R.string.off_per));
            promoViewHolder.amountText.setTextColor(context.getResources().getColor(R.color.app_text_color));
            if ("1".equalsIgnoreCase(session.getIsRtl())) {
                promoViewHolder.descriptionText.setText(context.getResources().getString(R.string.free_upto) + " %" + promos.get(position).getPercentage() + " " + context.getResources().getString(R.string.off) + " " + context.getResources().getString(R.string.app_name));
            } else {
                promoViewHolder.descriptionText.setText(context.getResources().getString(R.string.free_upto) + " " + promos.get(position).getPercentage() + context.getResources().getString(R.string.off_on) + " " + context.getResources().getString(R.string.app_name));
            }
            promoViewHolder.expiryText.setText(context.getResources().getString(R.string.expired_on) + " " + promos.get(position).getExpiredate());
        }
        if (promos.size() == 1) {
            Log.e("promo size", "promo" + promos.get(position).getDefault_promo());
        }
        // The listener keeps the position and holder from this bind, so it acts on the promo that
        // was here when the card was bound.
        promoViewHolder.cardLayout.setOnClickListener(new PromoToggleListener(this,position,promoViewHolder));
        if(promos.size()>1) {
            // The stored promo id is parsed with Integer.parseInt, so it has to be numeric, such
            // as the "0" or the promo id that PromoToggleListener stores. A match shows the tick;
            // other cards use INVISIBLE, which keeps the tick's space in the layout. Both size
            // branches run the same check and return after it.
            if (session.getPromoId() != "") {
                Log.e("if promo", "if promo");
                if (promos.get(position).getId()==(Integer.parseInt(session.getPromoId()))) {
                    promoViewHolder.tickImage.setVisibility(View.VISIBLE);
                }
                else promoViewHolder.tickImage.setVisibility(View.INVISIBLE);
                return;
            }
        }
        else{
            if (session.getPromoId() != "") {
                Log.e("if promo", "if promo");
                if (promos.get(position).getId()==(Integer.parseInt(session.getPromoId()))) {
                    promoViewHolder.tickImage.setVisibility(View.VISIBLE);
                }
                else promoViewHolder.tickImage.setVisibility(View.INVISIBLE);
                return;
            }

        }
        Log.e("else promo", "else promo");
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }

    /**
     * Holds the card's views; taps are handled by the PromoToggleListener set on cardLayout, not
     * by this holder's onClick.
     */
    public class PromoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CustomTextView amountText;
        public CustomTextView descriptionText;
        public CustomTextView expiryText;
        public View background;
        public ImageView tickImage;
        public LinearLayout cardLayout;

        public PromoViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.view_bg);
            amountText = itemView.findViewById(R.id.tvPromoamount);
            descriptionText = itemView.findViewById(R.id.tvPromodesc);
            expiryText = itemView.findViewById(R.id.tvExpirydate);
            cardLayout=itemView.findViewById(R.id.cardMainLayout);
            tickImage=itemView.findViewById(R.id.ivPromotick);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
