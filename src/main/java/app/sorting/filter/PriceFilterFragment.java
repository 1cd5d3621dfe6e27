/*
 * Shows four price-tier toggles whose labels repeat the stored currency symbol one to four times,
 * and keeps the stored price filter in step with them. Each tier's state is an int flag where 1
 * means selected. A click flips one flag, restyles its label, then rebuilds the whole filter
 * string from all four flags and shows or hides the parent dialog's price dot. The fragment
 * registers itself as the static price notifier, so the dialog's reset can clear the toggles
 * through notify.
 */
package app.sorting.filter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trioangle.galteria.R;

import app.ui.BaseFragment;
import app.component.AppComponentImpl;
import app.utils.Notifiers;
import app.session.SessionManager;
import galteria.configs.AppController;
import galteria.interfaces.INotifier;

public class PriceFilterFragment extends BaseFragment implements INotifier {

    public TextView dollar1Label, dollar2Label, dollar3Label, dollar4Label;
    /**
     * Flags start at 0 on a new instance; setDollarStyle treats only 1 as selected and styles any
     * other value as unselected.
     */
    public int dollar1Selected = 0, dollar2Selected = 0, dollar3Selected = 0, dollar4Selected = 0;
    public SortFilterDialog parentFragment;
    public SessionManager prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        super.local = appComponent.cacheProvider.get();
        prefs = appComponent.cacheProvider.get();
        View view = inflater.inflate(R.layout.fragment_price, container, false);
        // The static handle is overwritten on every view creation, so the reset button in
        // SortFilterDialog reaches whichever instance built its view last.
        Notifiers.priceNotifier = this;
        dollar1Label = view.findViewById(R.id.dollar1);
        dollar2Label = view.findViewById(R.id.dollar2);
        dollar3Label = view.findViewById(R.id.dollar3);
        dollar4Label = view.findViewById(R.id.dollar4);

        dollar1Label.setText(prefs.getCurrencySymbol());
        dollar2Label.setText(prefs.getCurrencySymbol() + prefs.getCurrencySymbol());
        dollar3Label.setText(prefs.getCurrencySymbol() + prefs.getCurrencySymbol() + prefs.getCurrencySymbol());
        dollar4Label.setText(prefs.getCurrencySymbol() + prefs.getCurrencySymbol() + prefs.getCurrencySymbol() + prefs.getCurrencySymbol());

        // The labels are styled from the current flags first, so a fresh instance starts with
        // every tier unselected before the stored filter is applied.
        setDollarStyle(dollar1Label, dollar1Selected);
        setDollarStyle(dollar2Label, dollar2Selected);
        setDollarStyle(dollar3Label, dollar3Selected);
        setDollarStyle(dollar4Label, dollar4Selected);

        // Tiers are restored by substring match on the stored string: "1,3" contains "1" and "3",
        // so tiers 1 and 3 are set to 1 while 2 and 4 keep their current flags.
        if (!TextUtils.isEmpty(prefs.getPriceFilter())) {

            if (prefs.getPriceFilter().contains("1")) {
                dollar1Selected = 1;
                setDollarStyle(dollar1Label, dollar1Selected);
            }
            if (prefs.getPriceFilter().contains("2")) {
                dollar2Selected = 1;
                setDollarStyle(dollar2Label, dollar2Selected);
            }
            if (prefs.getPriceFilter().contains("3")) {
                dollar3Selected = 1;
                setDollarStyle(dollar3Label, dollar3Selected);
            }
            if (prefs.getPriceFilter().contains("4")) {
                dollar4Selected = 1;
                setDollarStyle(dollar4Label, dollar4Selected);
            }
        }

        // The cast needs this fragment to be hosted by a SortFilterDialog; applyPriceFilter reads
        // tab2Dot through this reference.
        parentFragment = (SortFilterDialog) getParentFragment();
        // Each tier's handler toggles its flag between 0 and 1, restyles only that label, and then
        // rewrites the full filter from all four flags.
        dollar1Label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dollar1Selected == 1) {
                    dollar1Selected = 0;
                } else if (dollar1Selected == 0) {
                    dollar1Selected = 1;
                }
                setDollarStyle(dollar1Label, dollar1Selected);
                applyPriceFilter();
            }
        });

        dollar2Label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dollar2Selected == 1) {
                    dollar2Selected = 0;
                } else if (dollar2Selected == 0) {
                    dollar2Selected = 1;
                }
                setDollarStyle(dollar2Label, dollar2Selected);
                applyPriceFilter();
            }
        });
        dollar3Label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dollar3Selected == 1) {
                    dollar3Selected = 0;
                } else if (dollar3Selected == 0) {
                    dollar3Selected = 1;
                }
                setDollarStyle(dollar3Label, dollar3Selected);
                applyPriceFilter();
            }
        });
        dollar4Label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dollar4Selected == 1) {
                    dollar4Selected = 0;
                } else if (dollar4Selected == 0) {
                    dollar4Selected = 1;
                }
                setDollarStyle(dollar4Label, dollar4Selected);
                applyPriceFilter();
            }
        });
        return view;
    }

    /**
     * A value of 1 gives white text on the black bordered background; any other value gives black
     * text on the white bordered background.
     */
    public void setDollarStyle(TextView dollarTV, int isSelected) {
        if (isSelected == 1) {
            dollarTV.setTextColor(getResources().getColor(R.color.white));
            dollarTV.setBackground(getResources().getDrawable(R.drawable.round_boarder_black));
        } else {
            dollarTV.setTextColor(getResources().getColor(R.color.black));
            dollarTV.setBackground(getResources().getDrawable(R.drawable.round_boarder_white));
        }
    }

    /**
     * Builds the filter in ascending tier order and adds a comma only after the first entry. For
     * example, with tiers 2 and 4 selected the string becomes "2" and then "2,4"; with none
     * selected it stays empty.
     */
    public void applyPriceFilter() {
        String tagStr = "";
        if (dollar1Selected == 1) {
            if (TextUtils.isEmpty(tagStr)) {
                tagStr = "1";
            } else {
                tagStr += ",1";
            }
        }

        if (dollar2Selected == 1) {
            if (TextUtils.isEmpty(tagStr)) {
                tagStr = "2";
            } else {
                tagStr = tagStr + ",2";
            }
        }

        if (dollar3Selected == 1) {
            if (TextUtils.isEmpty(tagStr)) {
                tagStr = "3";
            } else {
                tagStr = tagStr + ",3";
            }
        }

        if (dollar4Selected == 1) {
            if (TextUtils.isEmpty(tagStr)) {
                tagStr = "4";
            } else {
                tagStr = tagStr + ",4";
            }
        }

        // The dot is driven by the value read back from preferences, so it is visible exactly when
        // at least one tier is stored.
        prefs.setPriceFilter(tagStr);
        parentFragment.tab2Dot.setVisibility(!prefs.getPriceFilter().equals("") ? View.VISIBLE : View.GONE);
    }

    /**
     * The argument is ignored. Only the flags and styles are cleared; the stored price filter is
     * not written here, so the caller clears it beforehand.
     */
    @Override
    public void notify(Object object) {

        dollar1Selected = 0;
        dollar2Selected = 0;
        dollar3Selected = 0;
        dollar4Selected = 0;
        setDollarStyle(dollar1Label, 0);
        setDollarStyle(dollar2Label, 0);
        setDollarStyle(dollar3Label, 0);
        setDollarStyle(dollar4Label, 0);
    }
}
