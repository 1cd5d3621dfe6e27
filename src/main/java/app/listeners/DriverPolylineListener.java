package app.listeners;

import com.google.android.gms.maps.model.LatLng;

import galteria.views.main.subviews.DriverTrackingActivity;

import java.util.Objects;

public final class DriverPolylineListener implements j.g.b.r.q_2 {

    public final DriverTrackingActivity activity;

    @Override
    public void b(j.g.b.r.a dataSnapshot) {
        r.s.c.j_2.f(dataSnapshot, "dataSnapshot");
        // String.valueOf turns a null key into "null", so only an empty key takes the detach path
        // below.
        if (!r.s.c.j_2.b(String.valueOf(this.activity.trackingKey), "")) {
            String polylinedata = j.g.b.r.u.y0.o.a.b(dataSnapshot.a_4.a_4.getValue(), String.class);
            String msg = "FirebasePolyLine " + polylinedata;
            System.out.println(msg);
            // A null value keeps the earlier polylineData and draws nothing.
            if (polylinedata != null) {
                DriverTrackingActivity driverTrackingActivity = this.activity;
                Objects.requireNonNull(driverTrackingActivity);
                r.s.c.j_2.f(polylinedata, "<set-?>");
                // Every non-null snapshot replaces polylineData; only the first one also triggers
                // a route draw.
                driverTrackingActivity.polylineData = polylinedata;
                // the first polyline received draws the route once
                if (this.activity.isFirstPolyline) {
                    this.activity.isPolylineReceived = true;
                    this.activity.isFirstPolyline = false;
                    // The route targets index 2 of markerPoints, which must already hold at least
                    // three entries.
                    Object obj = this.activity.markerPoints.get(2);
                    r.s.c.j_2.e(obj, "markerPoints.get(2)");
                    this.activity.drawRoute((LatLng) obj);
                    return;
                }
                return;
            }
            return;
        }
        // nothing to track any more: detach this listener
        this.activity.getTrackingReference().b(this);
        DriverTrackingActivity.getFirebaseDatabasePolylines(this.activity).b(this);
        Object onDisconnect = DriverTrackingActivity.getFirebaseDatabasePolylines(this.activity).e();
        r.s.c.j_2.e(onDisconnect, "mFirebaseDatabasePolylines.onDisconnect()");
    }

    @Override
    public void a(j.g.b.r.b error) {
        r.s.c.j_2.f(error, "error");
    }

    public DriverPolylineListener(DriverTrackingActivity driverTrackingActivity) {
        this.activity = driverTrackingActivity;
    }
}
