/*
 * Lets the user whose id is in the session set a new password by typing it twice and sending it to
 * the server. The next button checks the two fields in order and stops at the first problem. Only
 * a matching pair of at least six characters is sent. A successful reply moves to the login screen
 * and clears the task, while errors appear in an OK dialog.
 */
package galteria.views.signup_login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.trioangle.galteria.R;

import app.component.AppComponentImpl;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;

import androidx.appcompat.app.AlertDialog;

import javax.inject.Inject;

import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.RequestCallback;
import app.login.dialog.CustomDialog;

/**
 * Receives the reset call's reply through onSuccess and onFailure.
 */
public class ResetPassword extends BaseActivity implements ServiceListener {
    public ImageView backArrow;
    public EditText passwordInput, confirmInput;
    public TextInputLayout passwordLayout,confirmLayout;
    public RelativeLayout backLayout, nextLayout;
    public AlertDialog errorDialog;
    @Inject
    public CommonMethods helper;
    @Inject
    public SessionManager session;
    @Inject
    public ApiService apiService;
    @Inject
    public CustomDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ((AppComponentImpl) AppController.appComponent).inject(this);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        backArrow = findViewById(R.id.backArrow);

        errorDialog = helper.createOkDialog(this);
        passwordLayout = findViewById(R.id.input_layout_password);
        passwordInput = findViewById(R.id.input_password);
        confirmLayout = findViewById(R.id.input_layout_confirmpassword);
        confirmInput = findViewById(R.id.input_confirmpassword);
        backLayout = findViewById(R.id.resetpasswordback);
        nextLayout = findViewById(R.id.next);
        ImageView backArrowView = findViewById(R.id.backarrow);
        helper.rotateArrowForLayout(backArrow);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are checked one at a time: a blank password returns before the
                // confirmation is examined, so each tap shows at most one field error.
                boolean validPassword = true;
                boolean validConfirmPassword = true;
                if (passwordInput.getText().toString().trim().isEmpty()) {
                    passwordLayout.setError(getResources().getString(R.string.enter_your_password));
                    validPassword = false;
                    if (passwordInput.requestFocus()) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                } else {
                    passwordLayout.setErrorEnabled(false);
                }
                if (!validPassword)
                    return;
                if (confirmInput.getText().toString().trim().isEmpty()) {
                    confirmLayout.setError(getResources().getString(R.string.confirm_your_password));
                    validConfirmPassword = false;
                    if (confirmInput.requestFocus()) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                } else {
                    confirmLayout.setErrorEnabled(false);
                }
                if (!validConfirmPassword)
                    return;
                // Length and equality use the untrimmed text, so surrounding spaces count toward
                // the six characters and must match too.
                String password = passwordInput.getText().toString();
                String confirmPassword = confirmInput.getText().toString();
                // Both entries need more than 5 characters, that is at least 6, and must be equal.
                // For example, "abc12" typed twice fails on length.
                if (password.length() > 5 && confirmPassword.length() > 5 && confirmPassword.equals(password)) {
                    helper.showProgressDialog(ResetPassword.this, progressDialog);
                    String profileId = session.getUserId();
                    apiService.resetPassword(session.getDeviceId(), session.getDeviceType(), profileId,
                            password, session.getLanguage()).enqueue(new RequestCallback(ResetPassword.this));
                } else {
                    // A mismatch takes priority in the message: "abcdef" against "abcdeg" reports
                    // the mismatch, while "abc12" twice reports an invalid password.
                    String msg = !confirmPassword.equals(password) ? getResources().getString(R.string.Password_Mismatch) : getResources().getString(R.string.InValid_Password);
                    helper.showSnackbar(msg, "", false, 2, nextLayout, getResources(), ResetPassword.this);
                }

            }
        });
    }

    @Override
    public void onSuccess(JsonResponse jsonResponse, String message) {
        // The progress dialog is dismissed before any branch runs.
        helper.dismissProgressDialog();
        if (jsonResponse.isOnline()) {
            if (jsonResponse.isSuccess()) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("onBack", "Password");
                startActivity(intent);
                // finishAffinity clears the task, so Back from the login screen cannot return
                // here. The forward slide animation then runs for this transition.
                finishAffinity();
                overridePendingTransition(R.anim.ub__slide_in_right, R.anim.ub__slide_out_left);
            } else {
                if (TextUtils.isEmpty(jsonResponse.getStatusMsg()))
                    return;
                helper.showDialogMessage(ResetPassword.this, errorDialog, jsonResponse.getStatusMsg());
            }
        } else if (!TextUtils.isEmpty(message)) {
            helper.showDialogMessage(ResetPassword.this, errorDialog, message);
        }
    }

    @Override
    public void onFailure(JsonResponse jsonResponse, String message) {
        helper.dismissProgressDialog();
        // An empty status message only dismisses the dialog and shows nothing.
        if (TextUtils.isEmpty(jsonResponse.getStatusMsg()))
            return;
        helper.showDialogMessage(ResetPassword.this, errorDialog, jsonResponse.getStatusMsg());
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back uses the reverse of the slide used when moving forward to the login screen.
        overridePendingTransition(R.anim.ub__slide_in_left, R.anim.ub__slide_out_right);
    }


}
