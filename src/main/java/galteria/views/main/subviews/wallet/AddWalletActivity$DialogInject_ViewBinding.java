/*
 * Wires the wallet amount bottom sheet's views into an AddWalletActivity.DialogInject and clears
 * them again. The constructor finds each required view in the given source view and assigns it to
 * the target's matching field. It also attaches debounced click listeners that call
 * changePaymentMethod for the change link and addMoney for the add button. The two clicked views
 * are kept here so that unbind can detach their listeners, and unbind works only once for each
 * binding.
 */
package galteria.views.main.subviews.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.CustomButton;
import com.obs.CustomEditText;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

public class AddWalletActivity$DialogInject_ViewBinding implements Unbinder {
    public AddWalletActivity.DialogInject target;

    public View changePaymentView;

    public View addMoneyView;

    /**
     * Each required lookup throws an exception naming the field if the layout lacks that id, so
     * the sheet layout must contain all seven ids used here.
     */
    public AddWalletActivity$DialogInject_ViewBinding(final AddWalletActivity.DialogInject target, View source) {
        this.target = target;

        View view;
        target.rltEnterAmount = Utils.findRequiredViewAsType(source, R.id.rltEnterAmount, "field 'rltEnterAmount'", RelativeLayout.class);
        target.edtWalletAmount = Utils.findRequiredViewAsType(source, R.id.edtWalletAmount, "field 'edtWalletAmount'", CustomEditText.class);
        // The change link is looked up only for its click, because DialogInject has no field for
        // it.
        view = Utils.findRequiredView(source, R.id.tvChange, "field 'tvChange' and method 'changePaymentMethod'");
        Utils.castView(view, R.id.tvChange, "field 'tvChange'", CustomTextView.class);
        changePaymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePaymentMethod();
            }
        });
        target.ivPaymentImage = Utils.findRequiredViewAsType(source, R.id.ivPaymentImage, "field 'ivPaymentImage'", ImageView.class);
        target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tvPaymentMethod, "field 'tvPaymentMethod'", CustomTextView.class);
        target.currencySymbolWallet = Utils.findRequiredViewAsType(source, R.id.currency_symbol_wallet, "field 'currencySymbolWallet'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.btnAddMoney, "field 'btnAddMoney' and method 'addMoney'");
        target.btnAddMoney = Utils.castView(view, R.id.btnAddMoney, "field 'btnAddMoney'", CustomButton.class);
        addMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addMoney();
            }
        });
    }

    @Override
    public void unbind() {
        AddWalletActivity.DialogInject target = this.target;
        // A second unbind call throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rltEnterAmount = null;
        target.edtWalletAmount = null;
        target.ivPaymentImage = null;
        target.tvPaymentMethod = null;
        target.currencySymbolWallet = null;
        target.btnAddMoney = null;

        // The listeners are removed so that clicks no longer reach a target whose view fields are
        // now null.
        changePaymentView.setOnClickListener(null);
        changePaymentView = null;

        addMoneyView.setOnClickListener(null);
        addMoneyView = null;

    }
}
