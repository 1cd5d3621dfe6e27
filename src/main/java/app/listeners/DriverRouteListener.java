/*
 * Receives a computed route for the driver tracking screen and writes the result straight into the
 * activity's fields. When the map exists, it places the destination marker and replaces the stored
 * route and step points. It then bumps and shows a route counter and swaps the drawn polyline for
 * the new one. Nothing happens while googleMap is null, so routes found before the map is ready
 * are dropped.
 */
package app.listeners;

import android.widget.TextView;

import app.directions.DirectionsCallback;
import app.route.RouteStep;

import com.google.android.gms.maps.model.LatLng;
import com.trioangle.galteria.R;

import galteria.views.main.subviews.DriverTrackingActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class DriverRouteListener implements DirectionsCallback {
    /**
     * Holds the activity whose fields are updated and the destination where the marker is placed
     * on every found route.
     */
    public DriverRouteListener(DriverTrackingActivity driverTrackingActivity, LatLng latLng) {
        this.activity = driverTrackingActivity;
        this.destination = latLng;
    }

    @Override
    public void onRouteFound(PolylineOptions output, ArrayList<LatLng> points,
                             String duration, String distance,
                             String overviewPolyline, ArrayList<RouteStep> stepPoints,
                             int i) {
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(points, "points");
        Intrinsics.checkNotNullParameter(duration, "duration");
        Intrinsics.checkNotNullParameter(distance, "distance");
        Intrinsics.checkNotNullParameter(overviewPolyline, "overviewPolyline");
        Intrinsics.checkNotNullParameter(stepPoints, "stepPoints");
        if (this.activity.googleMap != null) {
            this.activity.destinationMarker.position(this.destination);
            this.activity.destinationMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.dest_dot));
            GoogleMap googleMap = this.activity.googleMap;
            Intrinsics.checkNotNull(googleMap);
            // A marker is added on each call from the same shared options, so repeated routes add
            // further markers at the destination.
            googleMap.addMarker(this.activity.destinationMarker);
            this.activity.routePoints.clear();
            this.activity.routePoints.addAll(points);
            DriverTrackingActivity driverTrackingActivity = this.activity;
            // The counter grows before tvGcp is checked, so a missing view still leaves the count
            // incremented and the marker added before the exception is thrown.
            driverTrackingActivity.gcpCount++;
            TextView textView = driverTrackingActivity.tvGcp;
            if (textView != null) {
                textView.setText(new StringBuilder("GCP:  ").
                        append(String.valueOf(this.activity.gcpCount)).toString());
                DriverTrackingActivity driverTrackingActivity2 = this.activity;
                driverTrackingActivity2.pointIndex = i;
                driverTrackingActivity2.stepPoints.clear();
                this.activity.stepPoints.addAll(stepPoints);
                try {
                    DriverTrackingActivity driverTrackingActivity3 = this.activity;
                    // The log line runs only for a numeric distance; text that parseDouble rejects
                    // skips it silently, and the parsed value itself is not kept.
                    Double.parseDouble(distance);
                    Objects.requireNonNull(driverTrackingActivity3);
                    String s = "Distance calclulation : " + driverTrackingActivity3.distanceResult;
                    System.out.println(s);
                } catch (Exception ignored) {
                }
                // Replace the previously drawn route with the new one
                DriverTrackingActivity driverTrackingActivity4 = this.activity;
                // The stored polylineOptions holds the raw points, while the line actually drawn
                // below comes from the output argument.
                driverTrackingActivity4.polylineOptions = new PolylineOptions();
                PolylineOptions polylineOptions = this.activity.polylineOptions;
                if (polylineOptions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("polylineOptions");
                    throw null;
                }
                polylineOptions.addAll(points);
                if (this.activity.polyline != null) {
                    com.google.android.gms.maps.model.Polyline polyline = this.activity.polyline;
                    Intrinsics.checkNotNull(polyline);
                    // Removing the old line before adding the new one keeps a single route on the
                    // map; the first call finds no line and only adds.
                    polyline.remove();
                }
                DriverTrackingActivity driverTrackingActivity5 = this.activity;
                GoogleMap map = driverTrackingActivity5.googleMap;
                Intrinsics.checkNotNull(map);
                driverTrackingActivity5.polyline = map.addPolyline(output);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvGcp");
            throw null;
        }
    }

    public final DriverTrackingActivity activity;
    public final LatLng destination;
}
