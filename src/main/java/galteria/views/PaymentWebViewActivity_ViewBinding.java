/*
 * Binds the payment screen's WebView to paymentWv and makes the title bar's back view call
 * onBackPressed through a debounced listener, so tapping it behaves like the system back key.
 * unbind clears the field and detaches the listener, and it can run only once.
 */
package galteria.views;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.trioangle.galteria.R;

public final class PaymentWebViewActivity_ViewBinding implements Unbinder {
  public PaymentWebViewActivity target;

  public View backView;

  public PaymentWebViewActivity_ViewBinding(PaymentWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.paymentWv = Utils.findRequiredViewAsType(source, R.id.payment_wv, "field 'paymentWv'", WebView.class);
    // This view backs only a click handler, not a field, so it is kept solely in backView so that
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.web_title_back, "method 'backPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentWv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
