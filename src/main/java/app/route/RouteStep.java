package app.route;

import com.google.android.gms.maps.model.LatLng;

/** One leg of a route, from one point of the line to the next, with its length in metres. */
public class RouteStep {
    public final LatLng start;
    public final LatLng end;
    public final float meters;

    public RouteStep(LatLng start, LatLng end, float meters) {
        this.start = start;
        this.end = end;
        this.meters = meters;
    }
}
