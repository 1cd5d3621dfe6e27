/*
 * Animator update listener that moves and turns a map marker on each frame of a ValueAnimator.
 * Each frame reads the animated fraction and interpolates a position between the start and end
 * points into slot 0 of the shared array, then sets it on the marker. It then turns the marker
 * from the start heading toward the end heading along the shorter arc. Any exception thrown during
 * a frame is caught and dropped.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import galteria.interfaces.LatLngInterpolator;
import galteria.views.main.subviews.DriverTrackingActivity;

import java.util.Objects;

public final class MarkerAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Slot 0 holds the latest interpolated position after every frame, so the array needs at least
     * one element.
     */
    public final LatLng[] points;
    public final LatLngInterpolator.LinearFixed interpolator;
    public final LatLng startPosition;
    public final LatLng endPosition;
    public final com.google.android.gms.maps.model.Marker marker;
    public final float startRotation;
    public final float endRotation;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // A failure in one frame leaves the marker as it was and does not stop later frames.
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(animation, "animation");
            // Runs from 0 at the start to 1 at the end and drives both the position and the
            // rotation.
            float v = animation.getAnimatedFraction();
            this.points[0] = this.interpolator.interpolate(v, this.startPosition, this.endPosition);
            com.google.android.gms.maps.model.Marker positionMarker = this.marker;
            LatLng latLng = this.points[0];
            kotlin.jvm.internal.Intrinsics.checkNotNull(latLng);
            Objects.requireNonNull(positionMarker);
            try {
                // lets the catch below compile for the remote delegate call
                if (false) {
                    throw (RemoteException) null;
                }
                positionMarker.setPosition(latLng);
            } catch (RemoteException remoteException) {
                throw new com.google.android.gms.maps.model.RuntimeRemoteException(remoteException);
            }
            com.google.android.gms.maps.model.Marker rotationMarker = this.marker;
            float anchorRot = this.startRotation;
            // Example: start 350, end 10 gives diff -340, and (-340 + 360) % 360 = 20, a 20 degree
            // clockwise turn.
            float diff = this.endRotation - anchorRot;
            // rotate along the shorter arc between the two headings
            float normalizeHeading = ((diff + ((float) 360)) % ((float) 360));
            // A turn over 180 degrees is shorter the other way, so it becomes negative: start 10,
            // end 350 gives 340, then -20. Exactly 180 stays positive.
            if ((normalizeHeading > ((float) 180) ? -1 : 1) <= 0) {
                normalizeHeading -= (float) 360;
            }
            // At v = 0.5 for start 350, step 20: (10 + 350 + 360) % 360 = 0, north midway. Adding
            // 360 keeps the sum non-negative before the modulo.
            float rotation = (v * normalizeHeading + anchorRot + ((float) 360)) % ((float) 360);
            Objects.requireNonNull(rotationMarker);
            try {
                // lets the catch below compile for the remote delegate call
                if (false) {
                    throw (RemoteException) null;
                }
                rotationMarker.setRotation(rotation);
            } catch (RemoteException remoteException) {
                throw new com.google.android.gms.maps.model.RuntimeRemoteException(remoteException);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Headings are in degrees and are expected to lie between 0 and 360 so the arc arithmetic
     * above holds.
     */
    public MarkerAnimationListener(LatLng[] latLngArr, LatLngInterpolator.LinearFixed linearFixed, LatLng startPosition, LatLng endPosition, com.google.android.gms.maps.model.Marker marker, float startRotation, float endRotation) {
        this.points = latLngArr;
        this.interpolator = linearFixed;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.marker = marker;
        this.startRotation = startRotation;
        this.endRotation = endRotation;
    }
}
