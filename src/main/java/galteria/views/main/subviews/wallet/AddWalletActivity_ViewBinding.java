/*
 * Wires the activity's main layout. It finds tvWalletAmount, the add amount button and the back
 * arrow in the source view, stores the text view and the arrow on the target, and routes debounced
 * clicks to addToWallet and goBack. The two clicked views are kept so that unbind can detach their
 * listeners. unbind sets the target's fields to null and works only once.
 */
package galteria.views.main.subviews.wallet;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.CustomButton;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

public class AddWalletActivity_ViewBinding implements Unbinder {
    public AddWalletActivity target;

    public View addAmountView;

    public View backArrowView;

    public AddWalletActivity_ViewBinding(final AddWalletActivity target, View source) {
        this.target = target;

        View view;
        target.tvWalletAmount = Utils.findRequiredViewAsType(source, R.id.tvWalletAmount, "field 'tvWalletAmount'", CustomTextView.class);
        // The add button is looked up only for its click, because the activity holds no field for
        // it.
        view = Utils.findRequiredView(source, R.id.btnAddAmount, "field 'btnAddAmount' and method 'addToWallet'");
        Utils.castView(view, R.id.btnAddAmount, "field 'btnAddAmount'", CustomButton.class);
        addAmountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addToWallet();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBackArrow, "field 'ivBackArrow' and method 'goBack'");
        target.ivBackArrow = Utils.castView(view, R.id.ivBackArrow, "field 'ivBackArrow'", ImageView.class);
        backArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        AddWalletActivity target = this.target;
        // A second call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWalletAmount = null;
        target.ivBackArrow = null;

        // The listeners are detached so that clicks no longer reach a target whose fields are now
        // null.
        addAmountView.setOnClickListener(null);
        addAmountView = null;

        backArrowView.setOnClickListener(null);
        backArrowView = null;

    }
}
