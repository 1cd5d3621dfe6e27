/*
 * Glide request listener for the edit-profile screen that hides the activity's progress bar once
 * an image request ends, whether it succeeded or failed. Both callbacks return false, so Glide
 * still goes on to deliver the image or the error to its target as usual.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import galteria.views.main.subviews.EditProfileActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileImageListener implements RequestListener {

    public ProfileImageListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }


    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean firstResource) {
        // The resource must be a Drawable here, or the cast throws ClassCastException before the
        // bar is hidden.
        Drawable drawable = (Drawable) resource;
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        ProgressBar progressBar = this.activity.progressBar;
        if (progressBar != null) {
            Intrinsics.checkNotNull(progressBar);
            // The bar is hidden once the image is ready.
            progressBar.setVisibility(View.GONE);
            return false;
        }
        // Reached when the activity has no progressBar yet; instead of returning, the callback
        // throws an uninitialized-property exception.
        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        throw null;
    }


    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean firstResource) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        ProgressBar progressBar = this.activity.progressBar;
        if (progressBar != null) {
            Intrinsics.checkNotNull(progressBar);
            // The bar is hidden when loading fails too.
            progressBar.setVisibility(View.GONE);
            return false;
        }
        // The same rule holds on failure: a null progressBar throws rather than returning false.
        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        throw null;
    }


    public final EditProfileActivity activity;
}
