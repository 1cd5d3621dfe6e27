/*
 * Toggles the add-to-cart screen's compact toolbar as the scroll view moves. Past 340 pixels of
 * scroll, it shows the toolbar with the food name and a black back arrow; at 340 or less, it hides
 * the toolbar and switches to the white arrow.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.trioangle.galteria.R;

import galteria.views.main.subviews.AddToCartActivity;

public class ScrollToolbarListener implements ViewTreeObserver.OnScrollChangedListener {
    public final AddToCartActivity activity;
    public ScrollToolbarListener(AddToCartActivity activity) { this.activity = activity; }

    @Override
    public void onScrollChanged() {
        int scrollY = activity.scrollView.getScrollY();
        Log.d("scrollView", "scrollY: " + scrollY);
        if (scrollY > 340) {
            activity.toolbar_layout.setVisibility(View.VISIBLE);
            activity.tvMenu.setText(activity.menuItem.getFoodName());
            // A ViewPropertyAnimator starts on its own without start(); translationY 0 slides the
            // toolbar back to its resting place, slowing toward the end.
            activity.toolbar_layout.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2));
            activity.ivBack.
                    setImageDrawable(activity.getResources().
                            getDrawable(R.drawable.backarrow_black));
        } else {
            // The slide up by the toolbar's own height leaves it above its slot, so the next
            // scroll past 340 animates it back down to 0.
            activity.toolbar_layout.setVisibility(View.GONE);
            activity.toolbar_layout.animate()
                    .translationY(-activity.toolbar_layout.getHeight())
                    .setInterpolator(new AccelerateInterpolator(2));
            activity.ivBack.setImageDrawable(activity.getResources().
                    getDrawable(R.drawable.backarrow_white));
        }
    }
}
