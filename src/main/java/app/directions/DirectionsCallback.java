package app.directions;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import app.route.RouteStep;

/** Told the route found to a destination: the line to draw, its points, legs and totals. */
public interface DirectionsCallback {
    void onRouteFound(PolylineOptions output, ArrayList<LatLng> points, String duration, String distance,
                      String overviewPolyline, ArrayList<RouteStep> stepPoints, int pointIndex);
}
