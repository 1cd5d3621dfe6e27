/*
 * Lists currencies in a RecyclerView, each row showing the code, the symbol and a radio button
 * checked for the row whose default_currency flag is "1". Binding the last row can request the
 * next page: the listener field has to hold a SettingsRefreshCallback, and a SettingsRefreshTask
 * is posted on its activity's list. A tap on a row goes through the static selectListener, which
 * has to be a SettingActivity; the choice is written to that activity's session, and its currency
 * dialog is closed.
 */
package app.home.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.settings.CurrencyListModel;
import galteria.views.main.subviews.SettingActivity;

import java.util.ArrayList;

import app.component.AppComponentImpl;
import app.listeners.SettingsRefreshCallback;
import app.listeners.SettingsRefreshTask;
import app.session.SessionManager;

@SuppressLint("ViewHolder")
public class CurrencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * context, currencies and selectListener are static, so every adapter instance and every
     * holder share the values set by the most recent constructor call or assignment.
     */
    public static Context context;
    public static ArrayList<CurrencyListModel> currencies;
    /**
     * isLoading blocks a second page request while one is pending; hasMore stops requests once no
     * more pages are expected.
     */
    public boolean isLoading = false, hasMore = true;
    public CurrencyListener listener;
    public static CurrencySelectListener selectListener;

    // Created once when the class loads; the instance is not kept.
    static {
        new SettingActivity();
    }

    public interface CurrencyListener {

    }


    public interface CurrencySelectListener {

    }


    public CurrencyAdapter(Context Context, ArrayList<CurrencyListModel> currencyModelsList) {
        this.context = Context;
        currencies = currencyModelsList;
        SessionManager session = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.currency_item_view, parent, false);
        CurrencyViewHolder viewholder = new CurrencyViewHolder(v);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Runs only when the last row is bound, e.g. position 19 of 20 rows. isLoading is set
        // before posting, so binding that row again doesn't post a second task.
        if (position >= getItemCount() - 1 && hasMore && !isLoading) {
            if (listener != null) {
                isLoading = true;
                SettingsRefreshCallback callback = (SettingsRefreshCallback) listener;
                callback.activity.recyclerView.post(new SettingsRefreshTask(callback));
            }
        }

        // getItemViewType isn't overridden, so RecyclerView returns 0 and this branch handles
        // every row.
        if (getItemViewType(position) == 0) {
            CurrencyViewHolder currencyListViewHolder = (CurrencyViewHolder) holder;

            CurrencyListModel currency = currencies.get(position);
            // Symbols arrive HTML-encoded and are turned into plain text before display.
            String symbolStr = Html.fromHtml(currency.getSymbol()).toString();

            currencyListViewHolder.nameText.setText(currency.getCode());
            currencyListViewHolder.symbolText.setText(symbolStr);


            // The first matching state set wins: unchecked rows tint the button gray, and checked
            // rows use color_primary_dark.
            int[][] states = new int[][] {
                    new int[] { -android.R.attr.state_checked }, // unchecked
                    new int[] {  android.R.attr.state_checked }, // checked
            };

            int[] colors = new int[] {
                    context.getResources().getColor( R.color.gray),
                    context.getResources().getColor( R.color.color_primary_dark),

            };

            ColorStateList myList = new ColorStateList(states, colors);


            currencyListViewHolder.radioButton.setButtonTintList(myList);


            System.out.println("inside else condition ");

            // Cleared first because holders are recycled; otherwise a row could keep the check
            // from the currency bound there before.
            currencyListViewHolder.radioButton.setChecked(false);

            if(currency.getDefault_currency().equals("1"))
            {
                currencyListViewHolder.radioButton.setChecked(true);
            }

        }
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    public static class CurrencyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public TextView symbolText;
        public RadioButton radioButton;

        public CurrencyViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.currencyname_txt);
            symbolText = (TextView) itemView.findViewById(R.id.currencysymbol_txt);
            radioButton = (RadioButton) itemView.findViewById(R.id.radioButton1);
            RelativeLayout currency_layout = (RelativeLayout) itemView.findViewById(R.id.selectcurrency);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition indexes the activity's currencyList, not this adapter's list, so
            // both lists must be in the same order. The stored currency is the code plus the raw
            // symbol, while the symbol is also stored separately after HTML decoding.
            if (selectListener != null) {
                int position = getAdapterPosition();
                SettingActivity settingActivity = (SettingActivity) selectListener;
                settingActivity.sessionManager.setCurrency(settingActivity.currencyList.get(position).getCode()+settingActivity.currencyList.get(position).getSymbol());
                settingActivity.sessionManager.setCurrencyCode(settingActivity.currencyList.get(position).getCode());
                settingActivity.sessionManager.setCurrencySymbol(Html.fromHtml(settingActivity.currencyList.get(position).getSymbol()).toString());
                settingActivity.currencyDialog.dismiss();

            }
        }
    }
}
