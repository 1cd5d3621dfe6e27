/*
 * Binds ContactActivity's back arrow and the driver name and number labels, and attaches back,
 * message and call handlers. Messaging opens an SMS composer addressed to the activity's
 * mobileNumber field. Calling opens the dialer with whatever text the number label currently
 * shows. The two numbers can therefore differ unless the activity keeps them in step.
 */
package galteria.views.main.subviews;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

public class ContactActivity_ViewBinding implements Unbinder {
  public ContactActivity target;

  public View backView;

  public View messageView;

  public View callView;

  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.arrow, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.arrow, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", CustomTextView.class);
    target.tvDriverNumber = Utils.findRequiredViewAsType(source, R.id.tvDriverNumber, "field 'tvDriverNumber'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.lltDriverMessage, "field 'lltDriverMessage' and method 'message'");
    // Type check only; the layout is never stored.
    Utils.castView(view, R.id.lltDriverMessage, "field 'lltDriverMessage'", LinearLayout.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Intent intent = new Intent("android.intent.action.SENDTO");
        // Uri.encode escapes characters such as "+", so the number survives intact inside the
        // smsto URI.
        intent.setData(Uri.parse("smsto:" + Uri.encode(target.mobileNumber)));
        target.startActivity(intent);
      }
    });
    view = Utils.findRequiredView(source, R.id.lltDriverCall, "field 'lltDriverCall' and method 'call'");
    Utils.castView(view, R.id.lltDriverCall, "field 'lltDriverCall'", LinearLayout.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        String number = target.tvDriverNumber.getText().toString();
        // DIAL only opens the dialer prefilled with the number, and the user still places the
        // call. The label text goes into the URI unencoded.
        target.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number)));
      }
    });
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvDriverName = null;
    target.tvDriverNumber = null;

    backView.setOnClickListener(null);
    backView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
