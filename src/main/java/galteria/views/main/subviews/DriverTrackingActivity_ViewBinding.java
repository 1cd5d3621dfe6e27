/*
 * Binds DriverTrackingActivity's map view field to the required mapview view and clears it on
 * unbind; there are no click handlers.
 */
package galteria.views.main.subviews;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.trioangle.galteria.R;

public final class DriverTrackingActivity_ViewBinding implements Unbinder {
  public DriverTrackingActivity target;

  public DriverTrackingActivity_ViewBinding(DriverTrackingActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    DriverTrackingActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
