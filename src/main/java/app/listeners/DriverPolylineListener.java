/*
 * Firebase value listener that keeps a driver-tracking activity's polyline data up to date. While
 * the activity's tracking key is non-empty, each non-null string snapshot replaces the stored
 * polyline. Only the first such snapshot also sets the received flag, clears the first-polyline
 * flag and draws the route, so later updates just store the new data. Once the key reads as empty,
 * the listener removes itself from both the tracking reference and the polylines reference.
 */
package app.listeners;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import galteria.views.main.subviews.DriverTrackingActivity;

import java.util.Objects;

public final class DriverPolylineListener implements ValueEventListener {

    public final DriverTrackingActivity activity;

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataSnapshot, "dataSnapshot");
        // The key is turned into text before comparing, so only an empty text value stops
        // tracking.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(String.valueOf(this.activity.trackingKey), "")) {
            // Yields null when the location holds no value; the snapshot is then ignored.
            String polylinedata = dataSnapshot.getValue(String.class);
            String msg = "FirebasePolyLine " + polylinedata;
            System.out.println(msg);
            if (polylinedata != null) {
                DriverTrackingActivity driverTrackingActivity = this.activity;
                Objects.requireNonNull(driverTrackingActivity);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(polylinedata, "<set-?>");
                driverTrackingActivity.polylineData = polylinedata;
                // the first polyline received draws the route once
                if (this.activity.isFirstPolyline) {
                    this.activity.isPolylineReceived = true;
                    this.activity.isFirstPolyline = false;
                    // The route is drawn toward the entry at index 2 of markerPoints, cast to
                    // LatLng.
                    Object obj = this.activity.markerPoints.get(2);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj, "markerPoints.get(2)");
                    this.activity.drawRoute((LatLng) obj);
                    return;
                }
                return;
            }
            return;
        }
        // nothing to track any more: detach this listener
        this.activity.getTrackingReference().removeEventListener(this);
        // Removed from both references, since it may be registered on either one.
        DriverTrackingActivity.getFirebaseDatabasePolylines(this.activity).removeEventListener(this);
        // Only fetches the disconnect handle; no write is queued on it.
        Object onDisconnect = DriverTrackingActivity.getFirebaseDatabasePolylines(this.activity).onDisconnect();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(onDisconnect, "mFirebaseDatabasePolylines.onDisconnect()");
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Cancellation is ignored apart from the null check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
    }

    public DriverPolylineListener(DriverTrackingActivity driverTrackingActivity) {
        this.activity = driverTrackingActivity;
    }
}
