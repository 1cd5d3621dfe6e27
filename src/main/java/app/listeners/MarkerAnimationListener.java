package app.listeners;

import android.animation.ValueAnimator;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import galteria.interfaces.LatLngInterpolator;
import galteria.views.main.subviews.DriverTrackingActivity;

import java.util.Objects;

/**
 * Animator callback that moves and turns the marker toward its end pose by the animated fraction.
 */
public final class MarkerAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final LatLng[] points;
    public final LatLngInterpolator.LinearFixed interpolator;
    public final LatLng startPosition;
    public final LatLng endPosition;
    public final j.g.a.c.k.h.d marker;
    public final float startRotation;
    public final float endRotation;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        try {
            r.s.c.j_2.e(animation, "animation");
            float v = animation.getAnimatedFraction();
            // points[0] holds the latest interpolated position, visible to whoever shares the
            // array.
            this.points[0] = this.interpolator.interpolate(v, this.startPosition, this.endPosition);
            j.g.a.c.k.h.d positionMarker = this.marker;
            LatLng latLng = this.points[0];
            r.s.c.j_2.d(latLng);
            Objects.requireNonNull(positionMarker);
            try {
                // lets the catch below compile for the remote delegate call
                if (false) {
                    throw (RemoteException) null;
                }
                positionMarker.a.V(latLng);
            } catch (RemoteException remoteException) {
                throw new j.g.a.c.k.h.i_2(remoteException);
            }
            j.g.a.c.k.h.d rotationMarker = this.marker;
            DriverTrackingActivity.Companion companion = DriverTrackingActivity.Companion;
            float anchorRot = this.startRotation;
            float diff = this.endRotation - anchorRot;
            // rotate along the shorter arc between the two headings
            float normalizeHeading = ((diff + ((float) 360)) % ((float) 360));
            // Arcs over 180 become negative: start 10, end 350 normalizes to 340, then -20.
            // Exactly 180 stays positive.
            if ((normalizeHeading > ((float) 180) ? -1 : 1) <= 0) {
                normalizeHeading -= (float) 360;
            }
            // Adding 360 keeps the result in [0, 360): start 10, arc -20, fraction 0.5 gives 350.
            float rotation = (v * normalizeHeading + anchorRot + ((float) 360)) % ((float) 360);
            Objects.requireNonNull(rotationMarker);
            try {
                // lets the catch below compile for the remote delegate call
                if (false) {
                    throw (RemoteException) null;
                }
                rotationMarker.a.R(rotation);
            } catch (RemoteException remoteException) {
                throw new j.g.a.c.k.h.i_2(remoteException);
            }
        } catch (Exception e) {
        }
    }

    public MarkerAnimationListener(LatLng[] latLngArr, LatLngInterpolator.LinearFixed linearFixed, LatLng startPosition, LatLng endPosition, j.g.a.c.k.h.d marker, float startRotation, float endRotation) {
        this.points = latLngArr;
        this.interpolator = linearFixed;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.marker = marker;
        this.startRotation = startRotation;
        this.endRotation = endRotation;
    }
}
