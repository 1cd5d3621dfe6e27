/*
 * Shows an invoice as rows of label and amount, one row per InvoiceModel. The adapter inflates
 * invoice_layout rows and passes the whole list and the position to InvoiceViewHolder.setData,
 * which picks the styling from the row's key. "Promo amount" and "Wallet amount" rows show the
 * amount in parentheses with a minus sign in error red, and the promo row also shows its promo
 * icon. Other rows show the plain amount in txt_color_red. The context sits in a static field
 * because the static holder reads colors through it, so an adapter must be constructed before any
 * row binds.
 */
package app.home.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.cart.InvoiceModel;

import java.util.ArrayList;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import common.helpers.ViewUtils;

@SuppressLint("ViewHolder")
public class InvoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static so that InvoiceViewHolder, a static nested class, can reach it; each newly
     * constructed adapter replaces the value seen by every holder.
     */
    public static Context context;
    public ArrayList<InvoiceModel> invoiceLists;


    public InvoiceAdapter(Context context, ArrayList<InvoiceModel> invoiceLists) {
        InvoiceAdapter.context = context;

        this.invoiceLists = invoiceLists;

        // Reading the size here makes a null list fail at construction.
        Log.e("deliverytype", "deliveryType" + this.invoiceLists.size());

        SessionManager sessionManager = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false so the RecyclerView attaches the row itself while the row still
        // gets layout params from the parent.
        return new InvoiceViewHolder(inflater.inflate(R.layout.invoice_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ((InvoiceViewHolder) holder).setData(invoiceLists, position);


    }

    @Override
    public int getItemCount() {
        return invoiceLists.size();
    }


    public static class InvoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CustomTextView keyView, valueView;
        public ImageView promoImage;
        public ImageView removePromoButton;
        public SessionManager session;


        public InvoiceViewHolder(View itemView) {
            super(itemView);

            keyView = (CustomTextView) itemView.findViewById(R.id.tvKey);
            valueView = (CustomTextView) itemView.findViewById(R.id.tvValues);
            promoImage = (ImageView) itemView.findViewById(R.id.imgPromo);
            removePromoButton = (ImageView) itemView.findViewById(R.id.imgremovePromo);
            removePromoButton.setClickable(true);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);

            // Each holder fetches the session once, and setData reads its layout direction to
            // decide where the minus sign goes.
            session = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();
        }

        public void setData(ArrayList<InvoiceModel> invoiceList, int position) {
            // the helper writes into the same builder before the value is appended
            if (invoiceList.get(position).getKey().equals("Promo amount")) {

                keyView.setText(invoiceList.get(position).getKey());
                keyView.setTextColor(context.getResources().getColor(R.color.black1));
                // Only the promo row shows the promo icon; the other branches set it GONE so a
                // recycled holder does not keep it.
                promoImage.setVisibility(View.VISIBLE);
                // Direction "1", compared ignoring case, puts the minus sign after the amount: a
                // value of 5.00 ends up as "(" plus the helper's text plus "5.00-)", while other
                // directions build "(-" plus the helper's text plus "5.00)".
                if ("1".equalsIgnoreCase(session.getLayoutDirection())) {
                    StringBuilder builder = ViewUtils.newBuilder("(");
                    valueView.setText(builder.append(((InvoiceModel) ViewUtils.appendAndGet(session, builder, invoiceList, position))
                            .getValues()).append("-)").toString());
                } else {
                    StringBuilder builder = ViewUtils.newBuilder("(-");
                    valueView.setText(builder.append(((InvoiceModel) ViewUtils.appendAndGet(session, builder, invoiceList, position))
                            .getValues()).append(")").toString());
                }
                // Deductions are colored error red, unlike the txt_color_red used for ordinary
                // amounts.
                valueView.setTextColor(context.getResources().getColor(R.color.error_red));
            } else if (invoiceList.get(position).getKey().equals("Wallet amount")) {

                Log.e("wallet", "wallet key" + invoiceList.get(position).getKey());
                keyView.setText(invoiceList.get(position).getKey());
                keyView.setTextColor(context.getResources().getColor(R.color.black1));
                promoImage.setVisibility(View.GONE);
                // Same direction rule and bracket layout as the promo row, but without the promo
                // icon.
                if ("1".equalsIgnoreCase(session.getLayoutDirection())) {
                    StringBuilder builder = ViewUtils.newBuilder("(");
                    valueView.setText(builder.append(((InvoiceModel) ViewUtils.appendAndGet(session, builder, invoiceList, position))
                            .getValues()).append("-)").toString());
                } else {
                    StringBuilder builder = ViewUtils.newBuilder("(-");
                    valueView.setText(builder.append(((InvoiceModel) ViewUtils.appendAndGet(session, builder, invoiceList, position))
                            .getValues()).append(")").toString());
                }
                valueView.setTextColor(context.getResources().getColor(R.color.error_red));
            } else {
                keyView.setText(invoiceList.get(position).getKey());
                keyView.setTextColor(context.getResources().getColor(R.color.black1));
                // Starting from an empty builder gives just the helper's text followed by the
                // value, with no sign or parentheses.
                StringBuilder builder = new StringBuilder();
                valueView.setText(builder.append(((InvoiceModel) ViewUtils.appendAndGet(session, builder, invoiceList, position))
                        .getValues()).toString());
                promoImage.setVisibility(View.GONE);
                valueView.setTextColor(context.getResources().getColor(R.color.txt_color_red));
            }
        }


        @Override
        public void onClick(View view) {

        }
    }
}
