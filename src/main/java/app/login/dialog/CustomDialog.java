/*
 * Shows a confirmation or progress dialog whose content is chosen by the constructor used. Texts
 * and listeners are kept in fields, and setupViews then shows either the progress panel or the
 * alert panel with one or two buttons. The allow button runs the primary listener through
 * ConfirmClickListener, and the deny button goes through SecondaryClickListener; both close the
 * dialog. All state lives only in fields, not in arguments, so a system re-creation closes the
 * dialog at once.
 */
package app.login.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.component.AppComponentImpl;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.configs.AppController;

import app.session.SessionManager;

import pl.droidsonroids.gif.GifImageView;

/**
 * Silences the lint check on fragments with non-default constructors, which this class has.
 */
@SuppressLint("ValidFragment")
public class CustomDialog extends BaseDialogFragment {

    /**
     * Empty defaults make the TextUtils.isEmpty checks in setupViews leave the title hidden and
     * choose the two-button layout.
     */
    public String title = "", message = "", allowText = "", denyText = "", primaryButtonText = "";
    /**
     * Only values of 0 or more tint the allow button; every constructor sets -1, so a caller must
     * change it after construction to get the accent.
     */
    public int accentLevel = -1;
    public PermissionListener primaryListener;
    public SecondaryActionListener secondaryListener;
    public boolean showProgress = false;
    public CustomTextView allowButton;
    public CustomTextView denyButton;


    /**
     * Two-button form: pMessage labels allow and sMessage labels deny; the empty primaryButtonText
     * is what selects two buttons.
     */
    public CustomDialog(String title, String message, String pMessage, String sMessage, PermissionListener listener, SecondaryActionListener secondaryListener) {
        this.title = title;
        this.message = message;
        this.primaryButtonText = "";
        this.allowText = pMessage;
        this.denyText = sMessage;
        this.primaryListener = listener;
        this.accentLevel = -1;
        this.layoutId = R.layout.activity_custom_dialog;
        this.secondaryListener = secondaryListener;
    }

    public CustomDialog() {
        this.accentLevel = -1;
        this.layoutId = R.layout.activity_custom_dialog;
    }

    /**
     * Progress form: true shows the loader panel instead of the alert, and the progress style
     * replaces the share style.
     */
    public CustomDialog(boolean value) {
        this.showProgress = value;
        this.useShareStyle = false;
        this.accentLevel = -1;
        this.layoutId = R.layout.activity_custom_dialog;
    }

    /**
     * One-button form: a non-empty btn_txtCancel becomes the label of the only visible button, the
     * allow button.
     */
    public CustomDialog(String title, String message, String btn_txtCancel, PermissionListener listener) {
        this.title = title;
        this.message = message;
        this.primaryButtonText = btn_txtCancel;
        this.primaryListener = listener;
        this.accentLevel = -1;
        this.layoutId = R.layout.activity_custom_dialog;
    }

    /**
     * Same one-button form without a title, so the title view keeps its layout's own visibility.
     */
    public CustomDialog(String message, String btn_txt_cancel, PermissionListener listener) {
        this.message = message;
        this.primaryButtonText = btn_txt_cancel;
        this.primaryListener = listener;
        this.accentLevel = -1;
        this.layoutId = R.layout.activity_custom_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system: its texts, listeners and the call that would close it are
        // gone, so it closes
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void setupViews(View rootView) {
        getDialog().setCanceledOnTouchOutside(false);

        SessionManager sessionManager = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();
        TextView tv_title = rootView.findViewById(R.id.tv_dialog_title);
        TextView tv_message =  rootView.findViewById(R.id.tv_message);
        RelativeLayout rl_loader =  rootView.findViewById(R.id.rlt_loader);
        GifImageView iv_loader = rootView.findViewById(R.id.iv_loader);
        allowButton = rootView.findViewById(R.id.tv_allow);
        denyButton = rootView.findViewById(R.id.tv_deny);
        RelativeLayout rl = rootView.findViewById(R.id.rlt_alert_dialog_layout);
        RelativeLayout rlp = rootView.findViewById(R.id.rlt_progress_dialog);
        RelativeLayout llp = rootView.findViewById(R.id.llt_progress_dialog);

        tv_message.setText(message);
        llp.setVisibility(View.GONE);
        if(showProgress){
            rl.setVisibility(View.GONE);
            rlp.setVisibility(View.VISIBLE);
        } else {
            rl.setVisibility(View.VISIBLE);
            rlp.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(title)){
                tv_title.setText(title);
                tv_title.setVisibility(View.VISIBLE);
            }
            // A single-button dialog shows only the allow button
            if(!TextUtils.isEmpty(primaryButtonText)){
                denyButton.setVisibility(View.GONE);
                allowButton.setVisibility(View.VISIBLE);
                allowButton.setText(primaryButtonText);

            } else {
                allowButton.setVisibility(View.VISIBLE);
                denyButton.setVisibility(View.VISIBLE);
                allowButton.setText(allowText);
                denyButton.setText(denyText);
            }
            // The color is resolved through hostActivity, which onAttach sets.
            if(accentLevel >= 0) {
                allowButton.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_primary));
            }
        }


        // Both listeners hold this dialog and read its listener fields at click time, so fields
        // changed after this point still take effect.
        allowButton.setOnClickListener(new ConfirmClickListener(this));
        denyButton.setOnClickListener(new SecondaryClickListener(this));

        // Together with setCanceledOnTouchOutside(false), this stops the back key from closing the
        // dialog; only the buttons or code dismiss it.
        setCancelable(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = (context instanceof Activity ? (Activity) context : null);
    }

    /**
     * Callback for the allow button, run before the dialog closes.
     */
    public interface PermissionListener {
        void onPrimaryAction();
    }

    /**
     * Has no methods; SecondaryClickListener only checks that it is non-null and casts it.
     */
    public interface SecondaryActionListener {
    }
}
