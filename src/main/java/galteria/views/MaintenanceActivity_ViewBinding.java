/*
 * Binds two views of a MaintenanceActivity: each required view is looked up in the source
 * hierarchy, cast and stored on the activity's field, and given a debounced click listener that
 * calls the activity's handler. unbind reverses this by clearing the activity fields and detaching
 * both listeners, and it works only once.
 */
package galteria.views;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

public final class MaintenanceActivity_ViewBinding implements Unbinder {
  public MaintenanceActivity target;

  public View tvOnceDevView;

  public View tryAgainView;

  public MaintenanceActivity_ViewBinding(MaintenanceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_once_dev, "field 'tvOnceDev' and method 'tvSupportRedirect'");
    target.tvOnceDev = Utils.castView(view, R.id.tv_once_dev, "field 'tvOnceDev'", CustomTextView.class);
    // The raw view is kept here so that unbind can detach its listener after the activity's field
    // has been nulled.
    tvOnceDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tvSupportRedirect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlt_try_again, "field 'rltTryAgain' and method 'tryAgain'");
    target.rltTryAgain = Utils.castView(view, R.id.rlt_try_again, "field 'rltTryAgain'", RelativeLayout.class);
    tryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tryAgain();
      }
    });
  }

  @Override
  public void unbind() {
    MaintenanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second unbind call fails at the null check
    // above instead of calling setOnClickListener on views that are already null.
    this.target = null;

    target.tvOnceDev = null;
    target.rltTryAgain = null;

    tvOnceDevView.setOnClickListener(null);
    tvOnceDevView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
  }
}
