/*
 * Finds three splash-screen views inside a given root view and stores them in SplashActivity
 * fields; unbind only clears the activity reference and leaves those fields set.
 */
package galteria.views.splash;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

public final class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Butter Knife throws here when source lacks the id or the view has another type.
    target.rltDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.rltDeliveryAddress, "field 'rltDeliveryAddress'", RelativeLayout.class);
    target.tvDeliveryText = Utils.findRequiredViewAsType(source, R.id.tvDeliveryText, "field 'tvDeliveryText'", CustomTextView.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    // A second call throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
