package app.listeners;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import galteria.views.main.subviews.EditProfileActivity;

import r.s.c.j_2;

/**
 * Image load listener that updates the profile progress bar.
 */
public final class ProfileImageListener implements j.c.a.p.d {

    public ProfileImageListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }


    @Override
    public boolean a(Object resource, Object model, j.c.a.p.h.h_2 target, j.c.a.l.a dataSource, boolean firstResource) {
        Drawable drawable = (Drawable) resource;
        j_2.f(model, "model");
        j_2.f(target, "target");
        j_2.f(dataSource, "dataSource");
        ProgressBar progressBar = this.activity.progressBar;
        if (progressBar != null) {
            j_2.d(progressBar);
            // 8 is View.GONE; the bar is hidden once the image is ready.
            progressBar.setVisibility(8);
            // Returning false lets the loader still apply the image to its target.
            return false;
        }
        j_2.l("progressBar");
        throw null;
    }


    @Override
    public boolean b(j.c.a.l.u.r_2 exception, Object model, j.c.a.p.h.h_2 target, boolean firstResource) {
        j_2.f(model, "model");
        j_2.f(target, "target");
        ProgressBar progressBar = this.activity.progressBar;
        if (progressBar != null) {
            j_2.d(progressBar);
            // 0 is View.VISIBLE, so the bar stays shown when loading fails.
            progressBar.setVisibility(0);
            return false;
        }
        // Reached only when progressBar is null, and it always throws.
        j_2.l("progressBar");
        throw null;
    }


    public final EditProfileActivity activity;
}
