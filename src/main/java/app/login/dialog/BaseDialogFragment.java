/*
 * Base for DialogFragments. A subclass sets layoutId, and optionally useShareStyle, before
 * onCreate; onCreateView then inflates that layout and hands it to setupViews. The host activity
 * is kept from onAttach, and the dialog ignores touches outside it.
 */
package app.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.trioangle.galteria.R;

public class BaseDialogFragment extends DialogFragment {
    public Activity hostActivity;
    public boolean useShareStyle = true;
    /**
     * A subclass must set this to a layout resource before onCreateView; the default 0 names no
     * layout.
     */
    public int layoutId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = (context instanceof Activity ? (Activity) context : null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, useShareStyle ? R.style.share_dialog : R.style.progress_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        setupViews(view);
        return view;
    }

    public void setupViews(View root) {
        getDialog().setCanceledOnTouchOutside(false);
    }
}
