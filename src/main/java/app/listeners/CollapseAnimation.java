/*
 * Shrinks a view's layout height linearly from a starting height toward zero as the animation
 * runs, then hides the view when the animation finishes.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation
{
    public final View view;
    public final int initialHeight;

    public CollapseAnimation(View view, int initialHeight)
    {
        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // At the final frame the view is set GONE rather than sized to 0, so it no longer takes
        // layout space.
        if(interpolatedTime == 1f) {
            view.setVisibility(View.GONE);
        } else {
            // E.g. a height of 200 at time 0.25 gives 200 - 50 = 150.
            view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            view.requestLayout();
        }
    }
}
