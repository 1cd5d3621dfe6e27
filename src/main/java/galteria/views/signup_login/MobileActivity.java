/*
 * Takes a mobile number, saves it with its country code in the session, and sends one of two
 * requests under code 100: numberValidation when isChange is true, forgotPassword otherwise. Both
 * requests read the number and country back from the session just written. On success the reply's
 * "otp" value, and in forgot mode its "user_id", are read and ForgotPasswordOtpActivity is opened
 * with the otp and the two mode flags. Error replies and offline replies show their message in one
 * reused OK dialog.
 */
package galteria.views.signup_login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hbb20.CountryCodePicker;
import com.trioangle.galteria.R;

import app.component.AppComponentImpl;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;

import androidx.appcompat.app.AlertDialog;

import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.RequestCallback;
import app.login.dialog.CustomDialog;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Asks for the mobile number that a forgotten password, or a change of number, is sent to.
 * Extra "isChange": false = forgot password (from LoginActivity), true = change of mobile (from
 * EditProfileActivity). The server sends a code to the number and ForgotPasswordOtpActivity checks it.
 */
public class MobileActivity extends BaseActivity implements ServiceListener {
    public CountryCodePicker countryCodePicker;
    public EditText mobileNumberInput;
    public RelativeLayout backLayout, nextLayout;
    public ImageView backArrow;
    public boolean isChange;
    public SessionManager sessionManager;
    public CommonMethods commonMethods;
    public ApiService apiService;
    public CustomDialog progressDialog;
    public AlertDialog errorDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile);
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        sessionManager = appComponent.cacheProvider.get();
        commonMethods = appComponent.jsonProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        progressDialog = appComponent.dataProvider.get();
        // Without the extra, the screen is in forgot-password mode.
        isChange = getIntent().getBooleanExtra("isChange", false);
        backLayout = findViewById(R.id.mobileback);
        backArrow = findViewById(R.id.backArrow);
        countryCodePicker = findViewById(R.id.ccp);
        mobileNumberInput = findViewById(R.id.mobilenumber);
        nextLayout = findViewById(R.id.next);
        errorDialog = commonMethods.createOkDialog(this);
        commonMethods.rotateArrowForLayout(backArrow);
        countryCodePicker.setAutoDetectedCountry(true);
        // When the session's layout direction is "1", the input is aligned to its end edge but its
        // text direction is forced to left-to-right, so the digits keep their order.
        if ("1".equals(sessionManager.getLayoutDirection())) {
            mobileNumberInput.setGravity(Gravity.END);
            mobileNumberInput.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobileNumber = mobileNumberInput.getText().toString().trim();
                // Length is checked after trim only: "12345" is refused with a snackbar, "123456"
                // is accepted; there is no upper limit or digit check here.
                if (mobileNumber.length() < 6) {
                    commonMethods.showSnackbar(getResources().getString(R.string.login_error_2), "", false, 2, nextLayout, getResources(), MobileActivity.this);
                    return;
                }
                // ForgotPasswordOtpActivity reads the number and its country from the session
                sessionManager.setMobileNumber(mobileNumber);
                // The picker's name code is its letter code for the country, e.g. "US", not the
                // dialling prefix.
                sessionManager.setCountryCode(countryCodePicker.getSelectedCountryNameCode());
                commonMethods.showProgressDialog(MobileActivity.this, progressDialog);
                Call<ResponseBody> call;
                if (isChange) {
                    call = apiService.numberValidation(sessionManager.getDeviceId(), sessionManager.getDeviceType(), sessionManager.getUserId(), sessionManager.getLanguage(), sessionManager.getMobileNumber(), sessionManager.getCountryCode());
                } else {
                    call = apiService.forgotPassword(sessionManager.getAccessToken(), sessionManager.getMobileNumber(), sessionManager.getCountryCode(), sessionManager.getLanguageCode());
                }
                // Both requests share code 100, so a single onSuccess path handles either mode.
                call.enqueue(new RequestCallback(100, MobileActivity.this));
            }
        });
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String message) {
        commonMethods.dismissProgressDialog();
        // An offline reply shows the message argument instead of the reply's status message, and
        // only if it is not empty.
        if (jsonResp.isOnline()) {
            if (jsonResp.isSuccess()) {
                // The otp falls back to "" when the reply has no "otp" value, and is passed on as
                // a string.
                String otp = String.valueOf(commonMethods.getJsonValue(jsonResp.getStrResponse(), "otp", ""));
                if (!isChange) {
                    // the account whose password is reset (read by otpVerification and resetPassword)
                    sessionManager.setUserId(String.valueOf(commonMethods.getJsonValue(jsonResp.getStrResponse(), "user_id", "")));
                }
                Intent intent = new Intent(getApplicationContext(), ForgotPasswordOtpActivity.class);
                intent.putExtra("otp", otp);
                // "resetpassword" and "isChange" are always opposite, so the next screen can tell
                // the two modes apart.
                intent.putExtra("resetpassword", !isChange);
                intent.putExtra("isChange", isChange);
                startActivity(intent);
                overridePendingTransition(R.anim.ub__slide_in_right, R.anim.ub__slide_out_left);
            } else if (!TextUtils.isEmpty(jsonResp.getStatusMsg())) {
                commonMethods.showDialogMessage(this, errorDialog, jsonResp.getStatusMsg());
            }
        } else if (!TextUtils.isEmpty(message)) {
            commonMethods.showDialogMessage(this, errorDialog, message);
        }
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String message) {
        commonMethods.dismissProgressDialog();
        // Unlike onSuccess, this shows the status message even when it is empty.
        commonMethods.showDialogMessage(this, errorDialog, jsonResp.getStatusMsg());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The backward slide mirrors the forward transition used when the code screen is opened.
        overridePendingTransition(R.anim.ub__slide_in_left, R.anim.ub__slide_out_right);
    }
}
