/*
 * Looks up PaymentActivity's wallet and payment views by resource id and assigns them to the
 * activity's fields. It also makes a tap on the wallet row flip the stored "isWallet" preference
 * and show or hide the tick to match. The constructor must run before the activity uses these
 * fields. Unbind clears them and the click listener, and calling it a second time throws.
 */
package galteria.views.main.subviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import app.session.SessionManager;

public class PaymentActivity_ViewBinding implements Unbinder {
  public PaymentActivity target;

  /**
   * Kept so unbind can detach the click listener; the local rltWallet cast only checks the view's
   * type.
   */
  public View viewRltWallet;

  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    View view;
    target.ivWalletTick = Utils.findRequiredViewAsType(source, R.id.ivWalletTick, "field 'ivWalletTick'", ImageView.class);
    target.lltWallet = Utils.findRequiredViewAsType(source, R.id.lltWallet, "field 'lltWallet'", LinearLayout.class);
    target.tvWalletAmount = Utils.findRequiredViewAsType(source, R.id.tvWalletAmount, "field 'tvWalletAmount'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.rltWallet, "field 'rltWallet' and method 'walletClick'");
    RelativeLayout rltWallet = Utils.castView(view, R.id.rltWallet, "field 'rltWallet'", RelativeLayout.class);
    viewRltWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Toggle the stored wallet preference and show the tick accordingly
        PaymentActivity activity = PaymentActivity_ViewBinding.this.target;
        SessionManager sessionManager = activity.sessionManager;
        boolean isWallet = !sessionManager.isWallet();
        // apply() updates the in-memory preferences at once, so the next read already sees the
        // flipped value: false becomes true and the tick turns visible.
        sessionManager.preferences.edit().putBoolean("isWallet", isWallet).apply();
        boolean walletSelected = activity.sessionManager.isWallet();
        activity.ivWalletTick.setVisibility(walletSelected ? View.VISIBLE : View.GONE);
      }
    });
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tvPayment, "field 'tvPayment'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // Clearing target right after this check makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWalletTick = null;
    target.lltWallet = null;
    target.tvWalletAmount = null;
    target.tvPayment = null;

    viewRltWallet.setOnClickListener(null);
    viewRltWallet = null;
  }
}
