/*
 * Looks up each required child of the inflated layout by id, casts it to the expected widget type
 * and stores it in the matching activity field, failing fast if any is absent. The back arrow also
 * gets a click listener that calls the activity's onBackPressed. unbind reverses this work: it
 * nulls every field and detaches the listener, and it may run once per binding.
 */
package galteria.views.main.subviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.views.ExpandableTextView;

public class RestaurantInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards signals that bindings are gone.
   */
  public RestaurantInfoActivity activity;

  /**
   * Retained only so unbind can remove the click listener.
   */
  public View backArrowView;

  public RestaurantInfoActivity_ViewBinding(RestaurantInfoActivity activity, View view) {
    this.activity = activity;

    View backArrow = Utils.findRequiredView(view, R.id.ivBackArrow, "field 'ivBackArrow' and method 'back'");
    activity.ivBackArrow = Utils.castView(backArrow, R.id.ivBackArrow, "field 'ivBackArrow'", ImageView.class);
    backArrowView = backArrow;
    // Debouncing drops rapid repeat taps, so a double tap triggers back once.
    backArrow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onBackPressed();
      }
    });
    activity.tvRestaurantName = Utils.findRequiredViewAsType(view, R.id.tvRestaurantName, "field 'tvRestaurantName'", CustomTextView.class);
    activity.tvAddress = Utils.findRequiredViewAsType(view, R.id.tvAddress, "field 'tvAddress'", CustomTextView.class);
    activity.tvDesc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'tvDesc'", ExpandableTextView.class);
    activity.lltOpenTimes = Utils.findRequiredViewAsType(view, R.id.lltOpenTimes, "field 'lltOpenTimes'", LinearLayout.class);
    activity.rltWholeview = Utils.findRequiredViewAsType(view, R.id.rltWholeview, "field 'rltWholeview'", ScrollView.class);
    activity.mMapView = Utils.findRequiredViewAsType(view, R.id.mapview, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    RestaurantInfoActivity target = this.activity;
    // A second unbind call lands here because the first one nulled activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.ivBackArrow = null;
    target.tvRestaurantName = null;
    target.tvAddress = null;
    target.tvDesc = null;
    target.lltOpenTimes = null;
    target.rltWholeview = null;
    target.mMapView = null;

    // Detaching stops the view's listener from keeping the activity reachable.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}
