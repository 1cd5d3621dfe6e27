/*
 * Glide request listener that shows or hides the SettingsFragment's placeholder view according to
 * the image load result: hidden on success and visible on failure.
 */
package app.home.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class LoadingVisibilityListener implements RequestListener
{
    public final SettingsFragment fragment;

    public LoadingVisibilityListener(SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource data, boolean isFirstResource)
    {
        Drawable drawable = (Drawable) resource;
        fragment.placeholderView.setVisibility(View.GONE);

        // Returning false lets Glide still deliver the resource to its target, so the image is
        // shown as usual.
        return false;
    }


    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource)
    {
        fragment.placeholderView.setVisibility(View.VISIBLE);
        // Returning false leaves failure handling to Glide, so any error drawable set on the
        // request still applies.
        return false;
    }
}
