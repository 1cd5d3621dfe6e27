/*
 * A minimal binder for TermsWebView. The constructor only checks that the layout holds an EditText
 * with id edtDriverComment (otherwise it throws) and that the target is non-null. unbind clears
 * the target and throws if it is called a second time.
 */
package galteria.utils;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.trioangle.galteria.R;

import java.util.Objects;

public class TermsWebView_ViewBinding implements Unbinder {
    public TermsWebView target;
    public TermsWebView_ViewBinding(TermsWebView target, View source) {
        this.target = target;
        EditText edtDriverComment = Utils.findRequiredViewAsType(source, R.id.edtDriverComment, "field 'edtDriverComment'", EditText.class);
        Objects.requireNonNull(target);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
