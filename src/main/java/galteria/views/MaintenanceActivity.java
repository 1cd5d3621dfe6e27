package galteria.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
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

import r.y.e_2;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.login.dialog.CustomDialog;

/**
 * Blocking screen: back is ignored, and only a successful request 149 goes on to SplashActivity.
 */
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
     * True from onCreate until onDestroy, and readable without an instance.
     */
    public static boolean isActive;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_maintenance);
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        this.localeManager = appComponent.sessionManagerProvider.get();
        this.apiService = appComponent.apiServiceProvider.get();
        this.commonMethods = appComponent.commonMethodsProvider.get();
        this.customDialog = appComponent.customDialogProvider.get();
        this.session = appComponent.sessionManagerProvider.get();
        ButterKnife.bind(this);
        isActive = true;
        String supportText = this.getString(R.string.support_txt);
        String supportMail = this.getString(R.string.support_mail);
        SpannableString spannableSupport = new SpannableString(supportText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.color_primary_dark));
        // highlight the support mail inside the support text
        int start = e_2.l(supportText, supportMail, 0, false, 6);
        // Same call with identical arguments as start above.
        int mailStart = e_2.l(supportText, supportMail, 0, false, 6);
        spannableSupport.setSpan(colorSpan, start, mailStart + supportMail.length(), 33);
        this.tvOnceDev.setText(spannableSupport);
    }

    /**
     * The empty override means back does nothing, so this screen can only be left through the
     * retry path.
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
        this.commonMethods.hideProgressDialog();
        // Try-again is enabled again after both failure and success, so the user can make another
        // attempt.
        this.rltTryAgain.setEnabled(true);
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        this.commonMethods.hideProgressDialog();
        this.rltTryAgain.setEnabled(true);
        // Any other successful reply only enables try-again again and leaves this screen open.
        if (jsonResp.getRequestCode() == 149 && jsonResp.isSuccess()) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(335544320);
            this.startActivity(intent);
        }
    }
}
