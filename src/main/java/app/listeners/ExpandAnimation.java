/*
 * Grows a view's layout height linearly from zero toward a target height, then switches it to wrap
 * its content at the end.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandAnimation extends Animation
{
    public final View view;
    public final int targetHeight;

    public ExpandAnimation(View view, int targetHeight)
    {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // E.g. a target of 300 at time 0.5 gives 150; at 1 WRAP_CONTENT lets the content set the
        // final size.
        view.getLayoutParams().height = interpolatedTime == 1
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int)(targetHeight * interpolatedTime);
        view.requestLayout();
    }
}
