package galteria.interfaces;

import com.google.android.gms.maps.model.LatLng;

/** Positions between two map points, for moving a marker smoothly. */
public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /** A straight line in latitude and longitude; the longitude takes the shorter way round. */
    class LinearFixed implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lngDelta = b.longitude - a.longitude;
            if (Math.abs(lngDelta) > 180) {
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            return new LatLng(lat, lngDelta * fraction + a.longitude);
        }
    }
}
