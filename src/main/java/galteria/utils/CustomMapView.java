/*
 * A map view for use inside scrolling parents: each touch it dispatches first tells its parent not
 * to intercept, so drags pan the map instead of scrolling the container.
 */
package galteria.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.MapView;

public final class CustomMapView extends MapView {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public CustomMapView(Context context, AttributeSet set) {
        super(context, set);
    }
}
