/*
 * Loads an image URL into an ImageView with Glide, caching it on disk with DiskCacheStrategy.ALL.
 * A null or empty URL leaves the view as it is, and an exception while building the request is
 * printed rather than thrown.
 */
package app.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.component.AppComponentImpl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.session.SessionManager;

import galteria.configs.AppController;

public class ImageLoader {

    public ImageLoader() {
        SessionManager sessionManager = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();
    }

    public void loadImage(Context mContext, ImageView imgProfile, String imageurl) {
        try {
            // TextUtils.isEmpty treats null and "" alike, so neither starts a request.
            if (!TextUtils.isEmpty(imageurl)) {
                Glide.with(mContext)
                        .load(imageurl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imgProfile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
