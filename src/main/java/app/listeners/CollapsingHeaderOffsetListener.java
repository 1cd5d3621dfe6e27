/*
 * Shows or hides a compact header as the app bar moves. Negative offsets mean the bar has scrolled
 * up. From 150 pixels up, the compact header becomes visible and slides into place. At 139 or
 * less, it slides up by its own height.
 */
package app.listeners;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.AppBarLayout;

import galteria.views.main.subviews.RestaurantDetailActivity;

public class CollapsingHeaderOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final RestaurantDetailActivity activity;

    public CollapsingHeaderOffsetListener(RestaurantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (verticalOffset >= 0) {
            System.out.println("Collapse verticalOffset" + verticalOffset);
        } else {
            System.out.println("Expand verticalOffset" + verticalOffset);

            // Offsets from -149 to -140 match neither branch, so the header keeps its current
            // state. Small moves around -145 therefore do not toggle it.
            if (verticalOffset <= -150) {
               activity.collapsedHeaderView.setVisibility(View.VISIBLE);

               activity.collapsedHeaderView.animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2));


                lp.setMargins(0, 10, 0, 0);
            } else if (verticalOffset >= -139) {

                lp.setMargins(0, 0, 0, 0);

               activity.collapsedHeaderView.animate()
                        .translationY(-activity.collapsedHeaderView.getHeight())
                        .setInterpolator(new AccelerateInterpolator(2));
            }
        }
    }
}
