/*
 * Shows the payment methods of one PaymentMethodModel as rows and turns a tap into the chosen
 * method. onCreateViewHolder inflates a row, and onBindViewHolder passes the shared model and the
 * position to the holder's bind, which fills the icon, the label and the check mark for that
 * entry. On a click the listener is used as a PaymentActivity: the tapped entry's key becomes a
 * numeric code in that activity's session, some keys open another screen, and then the activity's
 * list is refreshed and redrawn. The row count comes from the model's list, so the model must be
 * set before the list is laid out.
 */
package app.home.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import galteria.configs.AppController;
import galteria.datamodels.payment.PaymentMethodModel;
import galteria.views.main.subviews.AddCardActivity;
import galteria.views.main.subviews.CashDetailActivity;
import galteria.views.main.subviews.PaymentActivity;

/**
 * Each adapter's holders read its own context, listener and model.
 */
@SuppressLint("ViewHolder")
public class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate rows and as the Glide context for the icons.
     */
    public Context context;
    /**
     * When null, every row ignores taps.
     */
    public PaymentSelectListener listener;
    /**
     * One model backs every row; each row indexes into its payment method list by adapter
     * position.
     */
    public PaymentMethodModel paymentMethodModel;

    /**
     * Only the fields are set; the session manager fetched here is not kept.
     */
    public PaymentMethodAdapter(Context context, PaymentMethodModel model, PaymentSelectListener listener) {
        this.context = context;
        this.paymentMethodModel = model;
        this.listener = listener;
        SessionManager sessionManager = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false leaves attaching the row to RecyclerView, which adds the view itself.
        View view = inflater.inflate(R.layout.layout_payment_method, parent, false);
        PaymentViewHolder holder = new PaymentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        // This cast holds because onCreateViewHolder only ever creates PaymentViewHolder.
        PaymentViewHolder paymentViewHolder = (PaymentViewHolder) holder;
        PaymentMethodModel model = paymentMethodModel;
        paymentViewHolder.bind(model, position);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so neither bind nor onClick runs.
        return paymentMethodModel.getPaymentMethodArrayList().size();
    }

    /* Implemented by PaymentActivity, which handles the selected payment method */
    public interface PaymentSelectListener {
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon, selectedIcon;
        public CustomTextView nameText;

        public PaymentViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_paymentIcon);
            selectedIcon = itemView.findViewById(R.id.iv_isSelected);
            nameText = itemView.findViewById(R.id.tv_paymentName);
            itemView.setClickable(true);
            // The holder is its own listener, set once at creation, so a tap reads the position at
            // tap time rather than one captured at bind.
            itemView.setOnClickListener(this);
        }


        /**
         * Position indexes the adapter's model list; the check mark shows only for the entry whose
         * is_default flag is true.
         */
        private void bind(PaymentMethodModel model, int position) {
            // Glide loads the icon asynchronously into the recycled view, which replaces any image
            // left from an earlier row.
            Glide.with(context)
                    .load(model.getPaymentMethodArrayList().get(position).getIcon())
                    .into(icon);
            nameText.setText(model.getPaymentMethodArrayList().get(position).getValue());
            // Both branches set the visibility because a recycled holder keeps the previous row's
            // check mark.
            if (model.getPaymentMethodArrayList().get(position).getIs_default()) {
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.GONE);
            }

        }


        /**
         * The listener is cast to PaymentActivity, so any other listener type throws here; the
         * click reads the activity's own model, not the adapter's.
         */
        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION (-1) while a layout is pending, as after the list
            // is refreshed by a tap; such a tap is ignored.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // This position indexes the activity's list, so that list must match the adapter's
                // list row for row.
                int position = getAdapterPosition();
                PaymentActivity activity = (PaymentActivity) listener;
                PaymentMethodModel.PaymentMethod paymentMethod = activity.paymentMethodModel.getPaymentMethodArrayList().get(position);
                // Keys map to codes as cash 0, stripe 1, paypal 2, onlinepayment 3, braintree 4;
                // each code is written to both session setters.
                if (paymentMethod.getKey().equals("cash")) {
                    activity.sessionManager.setPaymentMethod(0);
                    activity.sessionManager.setSelectedPaymentMethod(0);
                    // The cash screen is opened, and the list refresh below still runs.
                    activity.startActivity(new Intent(activity, CashDetailActivity.class));
                } else if (paymentMethod.getKey().equals("stripe")) {
                    activity.sessionManager.setPaymentMethod(1);
                    activity.sessionManager.setSelectedPaymentMethod(1);
                    // The stripe icon goes straight into preferences under "cardImage", not
                    // through setPaymentMethodIcon.
                    activity.sessionManager.preferences.edit().putString("cardImage", paymentMethod.getIcon()).apply();
                } else if (paymentMethod.getKey().equals("paypal")) {
                    activity.sessionManager.setPaymentMethod(2);
                    activity.sessionManager.setSelectedPaymentMethod(2);
                } else if (paymentMethod.getKey().equals("onlinepayment")) {
                    activity.sessionManager.setPaymentMethod(3);
                    activity.sessionManager.setSelectedPaymentMethod(3);
                    activity.sessionManager.setPaymentMethodIcon(paymentMethod.getIcon());
                } else if (paymentMethod.getKey().equals("braintree")) {
                    activity.sessionManager.setPaymentMethod(4);
                    activity.sessionManager.setSelectedPaymentMethod(4);
                    activity.sessionManager.setPaymentMethodIcon(paymentMethod.getIcon());
                } else if (paymentMethod.getKey().equals("stripe_card") && !activity.clientSecret.isEmpty()) {
                    /* A new card has to be added before it can be selected */
                    Intent intent = new Intent(activity.getApplicationContext(), AddCardActivity.class);
                    intent.putExtra("clientSecret", activity.clientSecret);
                    // Request code 1 tags this launch, so the card screen's result returns to the
                    // activity's onActivityResult with code 1.
                    activity.startActivityForResult(intent, 1);
                }
                // This runs for every key, including a stripe_card tap with an empty client secret
                // or an unknown key, which store nothing.
                activity.updatePaymentList(activity.paymentMethodModel.getPaymentMethodArrayList().size());
                // This rebinds every row from its is_default flag, so the check mark shows
                // whatever the activity's update left marked.
                activity.paymentMethodAdapter.notifyDataSetChanged();
            }
        }
    }

}
