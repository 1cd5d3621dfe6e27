/*
 * Shows the support text with the support mail address coloured, ignores the back key, and lets
 * the user resend the deliverhome request as request 149. A successful 149 reply starts
 * SplashActivity, while any reply or failure dismisses the progress dialog and re-enables the
 * try-again view.
 */
package galteria.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import galteria.views.splash.SplashActivity;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.RequestCallback;
import app.login.dialog.CustomDialog;

public final class MaintenanceActivity extends BaseActivity implements ServiceListener {
    @BindView(R.id.tv_once_dev)
    public CustomTextView tvOnceDev;
    @BindView(R.id.rlt_try_again)
    public RelativeLayout rltTryAgain;
    public ApiService apiService;
    public SessionManager session;
    public CommonMethods commonMethods;
    public CustomDialog customDialog;
    /**
     * This static flag is true between onCreate and onDestroy, so other code can tell whether this
     * screen exists without holding a reference to it.
     */
    public static boolean isActive;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_maintenance);
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        this.local = appComponent.cacheProvider.get();
        this.apiService = appComponent.apiServiceProvider.get();
        this.commonMethods = appComponent.jsonProvider.get();
        this.customDialog = appComponent.dataProvider.get();
        this.session = appComponent.cacheProvider.get();
        ButterKnife.bind(this);
        isActive = true;
        String supportText = this.getString(R.string.support_txt);
        String supportMail = this.getString(R.string.support_mail);
        SpannableString spannableSupport = new SpannableString(supportText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.color_primary_dark));
        // highlight the support mail inside the support text
        int start = supportText.indexOf(supportMail);
        int mailStart = supportText.indexOf(supportMail);
        spannableSupport.setSpan(colorSpan, start, mailStart + supportMail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.tvOnceDev.setText(spannableSupport);
    }

    /** Writes to the support address. */
    public void tvSupportRedirect() {
        // ACTION_SENDTO with a mailto: URI matches only apps that handle email, so just mail
        // clients are offered.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_mail))));
    }

    /** Asks the server again; a successful reply (request 149) means the maintenance is over. */
    public void tryAgain() {
        // Disabling the view before the request stops further taps from sending duplicate
        // requests; onSuccess and onFailure both turn it back on.
        rltTryAgain.setEnabled(false);
        commonMethods.showProgressDialog(this, customDialog);
        apiService.deliverhome(session.getAccessToken()).enqueue(new RequestCallback(149, this));
    }

    /**
     * The empty body swallows the back key, so this screen cannot be dismissed with it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String data) {
        this.commonMethods.dismissProgressDialog();
        this.rltTryAgain.setEnabled(true);
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        this.commonMethods.dismissProgressDialog();
        this.rltTryAgain.setEnabled(true);
        // Other request codes, or an unsuccessful 149, leave the user here to try again.
        if (jsonResp.getRequestCode() == 149 && jsonResp.isSuccess()) {
            Intent intent = new Intent(this, SplashActivity.class);
            // With NEW_TASK and CLEAR_TOP, if a SplashActivity instance is already in the task,
            // the activities above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
        }
    }
}
