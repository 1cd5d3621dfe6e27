package app.listeners;

import android.widget.TextView;

import app.directions.DirectionsCallback;
import app.route.RouteStep;

import com.google.android.gms.maps.model.LatLng;
import com.trioangle.galteria.R;

import galteria.views.main.subviews.DriverTrackingActivity;

import j.g.a.c.k.b;
import j.g.a.c.k.h.g_2;
import j.g.a.c.k.h.h_2;

import java.util.ArrayList;
import java.util.Objects;

import r.s.c.j_2;

/**
 * Draws the destination marker and the new route on the tracking map when a directions lookup
 * returns.
 */
public final class DriverRouteListener implements DirectionsCallback {
    public DriverRouteListener(DriverTrackingActivity driverTrackingActivity, LatLng latLng) {
        this.activity = driverTrackingActivity;
        this.destination = latLng;
    }

    @Override
    public void onRouteFound(h_2 output, ArrayList<LatLng> points,
                             String duration, String distance,
                             String overviewPolyline, ArrayList<RouteStep> stepPoints,
                             int i) {
        j_2.f(output, "output");
        j_2.f(points, "points");
        j_2.f(duration, "duration");
        j_2.f(distance, "distance");
        j_2.f(overviewPolyline, "overviewPolyline");
        j_2.f(stepPoints, "stepPoints");
        // With no map yet the result is dropped, and no route state changes.
        if (this.activity.googleMap != null) {
            this.activity.destinationMarker.z0(this.destination);
            this.activity.destinationMarker.d = j.g.a.c.c.a.F(R.drawable.dest_dot);
            b googleMap = this.activity.googleMap;
            j_2.d(googleMap);
            googleMap.a(this.activity.destinationMarker);
            this.activity.routePoints.clear();
            this.activity.routePoints.addAll(points);
            DriverTrackingActivity driverTrackingActivity = this.activity;
            // Counts every route received and shows the total in tvGcp.
            driverTrackingActivity.gcpCount++;
            TextView textView = driverTrackingActivity.tvGcp;
            if (textView != null) {
                textView.setText(j.a.b.a.a.P("GCP:  ").
                        append(String.valueOf(this.activity.gcpCount)).toString());
                DriverTrackingActivity driverTrackingActivity2 = this.activity;
                driverTrackingActivity2.pointIndex = i;
                driverTrackingActivity2.stepPoints.clear();
                this.activity.stepPoints.addAll(stepPoints);
                try {
                    DriverTrackingActivity driverTrackingActivity3 = this.activity;
                    // Only checks that distance parses; a non-numeric value just skips the print.
                    Double.parseDouble(distance);
                    Objects.requireNonNull(driverTrackingActivity3);
                    String s = "Distance calclulation : " + driverTrackingActivity3.distanceResult;
                    System.out.println(s);
                } catch (Exception ignored) {
                }
                // Replace the previously drawn route with the new one
                DriverTrackingActivity driverTrackingActivity4 = this.activity;
                // A fresh options object is built each time, so old points are never carried over.
                driverTrackingActivity4.polylineOptions = new h_2();
                h_2 polylineOptions = this.activity.polylineOptions;
                if (polylineOptions == null) {
                    j_2.l("polylineOptions");
                    throw null;
                }
                polylineOptions.z0(points);
                // Removes the old line before adding the new one, so only one route is on the map.
                if (this.activity.polyline != null) {
                    g_2 polyline = this.activity.polyline;
                    j_2.d(polyline);
                    polyline.a();
                }
                DriverTrackingActivity driverTrackingActivity5 = this.activity;
                b map = driverTrackingActivity5.googleMap;
                j_2.d(map);
                // Draws from output, the options passed in, not the polylineOptions built above.
                driverTrackingActivity5.polyline = map.b(output);
                return;
            }
            // Reached only when tvGcp is null, and it always throws.
            j_2.l("tvGcp");
            throw null;
        }
    }

    public final DriverTrackingActivity activity;
    public final LatLng destination;
}
