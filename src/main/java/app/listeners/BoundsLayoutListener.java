/*
 * Waits for the map view's layout pass, then moves the map camera so that the given bounds fit
 * inside it with 100 pixels of padding.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.os.RemoteException;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

import galteria.views.main.subviews.RestaurantInfoActivity;

import java.util.Objects;

public class BoundsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RestaurantInfoActivity activity;
    public final LatLngBounds bounds;
    public BoundsLayoutListener(RestaurantInfoActivity activity, LatLngBounds bounds) {
        this.activity = activity; this.bounds = bounds;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this a one-shot callback; left registered, it would refit
        // the camera after every later layout. Fitting bounds with padding needs the map view to
        // have a measured size, which is why this waits for layout.
        activity.mMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        GoogleMap map = activity.mapDelegate;
        // Camera update fitting the bounds with a padding of 100
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 100);
        map.moveCamera(cameraUpdate);
    }
}
