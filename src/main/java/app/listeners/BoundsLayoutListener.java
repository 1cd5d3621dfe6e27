package app.listeners;

import android.annotation.SuppressLint;
import android.os.RemoteException;
import android.view.ViewTreeObserver;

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
        activity.mMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        j.g.a.c.k.b map = activity.mapDelegate;
        // Camera update fitting the bounds with a padding of 100
        j.g.a.c.f.b cameraUpdate;
        try {
            cameraUpdate = j.g.a.c.c.a.I1().n(bounds, 100);
            Objects.requireNonNull(cameraUpdate, "null reference");
        } catch (RemoteException e) {
            throw new j.g.a.c.k.h.i_2(e);
        }
        try {
            map.a.l0(cameraUpdate);
        } catch (RemoteException e) {
            throw new j.g.a.c.k.h.i_2(e);
        }
    }
}
