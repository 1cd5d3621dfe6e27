/*
 * Renders invoice lines as key and value rows, formatting each value with the session's currency
 * symbol. Promo and wallet amounts are shown as deductions in parentheses, with the minus sign
 * placed by layout direction, and the promo amount is coloured red. The nested static holder reads
 * the adapter's static context for that colour, so every holder depends on the most recently
 * constructed adapter's context.
 */
package app.invoice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.cart.InvoiceModel;

import java.util.ArrayList;

import app.component.AppComponentImpl;
import app.session.SessionManager;

@SuppressLint("ViewHolder")
public class InvoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so it is shared by every InvoiceAdapter and holder; each constructor overwrites it
     * and the static holder uses it for the promo colour.
     */
    public static Context context;
    public ArrayList<InvoiceModel> invoices;

    public InvoiceAdapter(Context context, ArrayList<InvoiceModel> invoices) {
        this.context = context;
        this.invoices = invoices;
        Log.e("deliverytype", "deliveryType" + invoices.size());
        SessionManager session = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the static context rather than the parent's.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = new InvoiceAdapter.InvoiceViewHolder(layoutInflater.inflate(R.layout.receipt_invoice_layout, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InvoiceViewHolder invoiceViewHolder = (InvoiceViewHolder) holder;
        invoiceViewHolder.setData(invoices, position);
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    /**
     * Static nested class, so it reaches the context only through the adapter's static field; row
     * clicks reach onClick, which has no body.
     */
    public static class InvoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CustomTextView keyView;
        public CustomTextView valueView;
        /**
         * Each holder fetches its own session from the app component for the currency symbol and
         * layout direction.
         */
        public SessionManager session = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();

        public InvoiceViewHolder(View itemView) {
            super(itemView);
            keyView = itemView.findViewById(R.id.tvKey);
            valueView = itemView.findViewById(R.id.tvValues);

            itemView.setClickable(true);
            itemView.setOnClickListener(this);
        }

        /**
         * Key names are matched exactly and case-sensitively; a key that differs in case or
         * spacing falls to the plain branch.
         */
        void setData(ArrayList<InvoiceModel> invoices, int position) {
            // A recycled row drops the red of a promo row it showed before.
            valueView.setTextColor(keyView.getTextColors());
            if (invoices.get(position).getKey().equals("Promo amount")) {
                keyView.setText(invoices.get(position).getKey());
                // With symbol $ and value 5, direction "1" gives "($5-)" and any other gives
                // "(-$5)".
                if ("1".equalsIgnoreCase(session.getLayoutDirection())) {
                    valueView.setText("(" + session.getCurrencySymbol() + invoices.get(position).getValues() + "-)");
                } else {
                    valueView.setText("(-" + session.getCurrencySymbol() + invoices.get(position).getValues() + ")");
                }
                // Only the promo amount is red.
                valueView.setTextColor(context.getResources().getColor(R.color.error_red));
            } else if (invoices.get(position).getKey().equals("Wallet amount")) {
                // Wallet amounts take the same deduction format as promo, but keep the reset
                // colour.
                keyView.setText(invoices.get(position).getKey());
                if ("1".equalsIgnoreCase(session.getLayoutDirection())) {
                    valueView.setText("(" + session.getCurrencySymbol() + invoices.get(position).getValues() + "-)");
                } else {
                    valueView.setText("(-" + session.getCurrencySymbol() + invoices.get(position).getValues() + ")");
                }
            } else {
                keyView.setText(invoices.get(position).getKey());
                // Other lines show the symbol straight before the value, e.g. "$12.50".
                valueView.setText(session.getCurrencySymbol() + invoices.get(position).getValues());
            }
        }

        @Override
        public void onClick(View v) {

        }
    }


}
