/*
 * Lists selectable languages in a RecyclerView, one radio-button row per LanguageModel. Binding
 * shows the model's currency name, keeps its currency symbol in a hidden view, and checks the
 * radio when the name equals the language stored in the session. Each row gets a
 * LanguageClickListener that reads the session, context and origin back from this adapter to store
 * the choice and close the right dialog.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.component.AppComponentImpl;
import app.session.SessionManager;

import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.main.home.LanguageModel;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public SessionManager sessionManager;
    /**
     * LanguageClickListener compares this with "fromSetting"; any other value makes a tap close
     * the entry screen's dialog.
     */
    public String origin;
    public List<LanguageModel> languages;

    public LanguageAdapter(Context context, List<LanguageModel> languages,String origin) {
        this.context = context;
        this.languages = languages;
        this.origin = origin;
        // The binding reads the current language from this session, and the click listener writes
        // the new one.
        sessionManager = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Every row uses the same layout; viewType is not consulted.
        return new LanguageViewHolder(layoutInflater.inflate(R.layout.language_list, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recholder, int position) {
        // This class does not override getItemViewType, so the default 0 is returned and every row
        // is bound.
        if (getItemViewType(position) == 0) {
            LanguageViewHolder holder = (LanguageViewHolder) recholder;
            LanguageModel model = languages.get(position);
            String language = holder.adapter.sessionManager.getLanguage();
            // The currency name field holds the language's display name, and the symbol holds its
            // code.
            holder.nameText.setText(model.getCurrencyName());
            holder.symbolText.setText(model.getCurrencySymbol());
            // The code is set but hidden, because LanguageClickListener reads it back from this
            // view.
            holder.symbolText.setVisibility(View.GONE);
            // The first matching state set wins: unchecked rows tint black, and the checked row
            // tints color_primary_dark.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{

                            new int[]{-android.R.attr.state_checked}, // unchecked
                            new int[]{android.R.attr.state_checked}  // checked
                    },
                    new int[]{
                            holder.adapter.context.getResources().getColor(R.color.black),
                            holder.adapter.context.getResources().getColor(R.color.color_primary_dark)
                    }
            );
            holder.radioButton.setButtonTintList(colorStateList);
            // Reset first, because a recycled holder keeps the checked state of the row it showed
            // before.
            holder.radioButton.setChecked(false);
            if (model.getCurrencyName().equals(language)){
                holder.radioButton.setChecked(true);
            }
            // A new listener on each bind captures this position's model, so a recycled row acts
            // on its current item.
            holder.rowLayout.setOnClickListener(new LanguageClickListener(holder, model));
        }
    }


    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, symbolText;
        public RadioButton radioButton;
        public RelativeLayout rowLayout;
        // Owning adapter, reached by the row's click listener
        final LanguageAdapter adapter = LanguageAdapter.this;

        public LanguageViewHolder(View itemView) {
            super(itemView);

            // The ids name currency views, but they carry language data here.
            nameText = (TextView) itemView.findViewById(R.id.currencyname_txt);
            symbolText = (TextView) itemView.findViewById(R.id.currencysymbol_txt);
            radioButton = (RadioButton) itemView.findViewById(R.id.radioButton1);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.selectcurrency);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list that was passed in, which is held by reference, so outside changes need
        // a notify call.
        return languages.size();
    }


}
