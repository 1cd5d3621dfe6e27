/*
 * A ButterKnife-style binding for the full-screen gallery fragment. The constructor looks up four
 * required views in the fragment's layout, stores them in the fragment's fields, and wires the
 * close icon to pop the host activity's fragment back stack. unbind reverses this and may run only
 * once; a second call throws IllegalStateException.
 */
package galteria.utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.trioangle.galteria.R;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class FullScreenImageGalleryFragment_ViewBinding implements Unbinder {
    public FullScreenImageGalleryFragment target;
    public View closeView;

    public FullScreenImageGalleryFragment_ViewBinding(FullScreenImageGalleryFragment target, View source) {
        this.target = target;
        target.rltBackgound = Utils.findRequiredViewAsType(source, R.id.rlt_backgound, "field 'rltBackgound'", RelativeLayout.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rv_galleryview = Utils.findRequiredViewAsType(source, R.id.rv_galleryview, "field 'rv_galleryview'", RecyclerView.class);
        // findRequiredView throws if iv_close is absent. The view is kept in closeView so that
        // unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeFragment'");
        closeView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a quick double tap pops only one back stack entry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                FragmentActivity activity = target.getActivity();
                // A detached fragment has no activity, so the click is ignored instead of
                // dereferencing null.
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null)
                        supportFragmentManager.popBackStack();
                }
            }
        });
    }

    @Override
    public void unbind() {
        // The field is cleared before the views, so the remaining statements use this local copy.
        FullScreenImageGalleryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rltBackgound = null;
        target.tvPosition = null;
        target.tvTitle = null;
        target.rv_galleryview = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
