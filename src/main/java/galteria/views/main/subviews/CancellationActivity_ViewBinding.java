/*
 * Binds CancellationActivity's reason text box, reason spinner and back arrow, and attaches the
 * submit and back handlers. Submitting reads the typed reason and the spinner choice. A real
 * choice sends cancelOrders with the matching cancel id and the order id, and the answer comes
 * back through RequestCallback with code 135. The placeholder choice shows a select-reason message
 * instead.
 */
package galteria.views.main.subviews;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.CustomButton;
import com.trioangle.galteria.R;

import app.ui2.RequestCallback;

public final class CancellationActivity_ViewBinding implements Unbinder {
  public CancellationActivity target;

  public View btnCancelReasonView;

  public View ivBackArrowView;

  public CancellationActivity_ViewBinding(final CancellationActivity target, View source) {
    this.target = target;

    View view;
    target.edtCancelReason = Utils.findRequiredViewAsType(source, R.id.edtCancelReason, "field 'edtCancelReason'", EditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnCancelReason, "field 'btnCancelReason' and method 'onCancel'");
    // Only checks that the button is a CustomButton; no field keeps it.
    Utils.castView(view, R.id.btnCancelReason, "field 'btnCancelReason'", CustomButton.class);
    btnCancelReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        String reason = target.edtCancelReason.getText().toString();
        int position = target.spinner.getSelectedItemPosition();
        // The first spinner entry is a placeholder, so a real reason starts at position 1
        if (position > 0) {
          target.commonMethods.showProgressDialog(target, target.customDialog);
          // The spinner position is used directly as the list index, so cancelReasonModels must
          // line up with the spinner entries, including an entry at index 0 for the placeholder.
          Integer cancelId = target.cancelReasonModels.get(position).getCancelId();
          // The typed reason is sent as it is, even when empty.
          target.apiService.cancelOrders(cancelId, reason, target.orderId, target.sessionManager.getAccessToken())
              .enqueue(new RequestCallback(135, target));
        } else {
          target.commonMethods.showDialogMessage(target, target.dialog,
              target.getResources().getString(R.string.select_reason));
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackArrow, "field 'ivBackArrow' and method 'onBack'");
    target.ivBackArrow = Utils.castView(view, R.id.ivBackArrow, "field 'ivBackArrow'", ImageView.class);
    ivBackArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    CancellationActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtCancelReason = null;
    target.spinner = null;
    target.ivBackArrow = null;

    btnCancelReasonView.setOnClickListener(null);
    btnCancelReasonView = null;
    ivBackArrowView.setOnClickListener(null);
    ivBackArrowView = null;
  }
}
