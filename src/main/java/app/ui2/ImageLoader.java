package app.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.component.AppComponentImpl;
import app.session.SessionManager;

import galteria.configs.AppController;

public class ImageLoader {

    public ImageLoader() {
        SessionManager sessionManager = ((AppComponentImpl) AppController.appComponent).sessionManagerProvider.get();
    }

    public void loadImage(Context mContext, ImageView imgProfile, String imageurl) {
        try {
            if (!TextUtils.isEmpty(imageurl)) {
                ((j.c.a.g_2) j.c.a.b.d(mContext)
                        .m(imageurl)
                        .d(j.c.a.l.u.k_2.a_4))
                        .u(imgProfile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
