/*
 * Signs a user in with a country, a mobile number and a password, after checking locally that both
 * fields are filled and at least six characters long. A successful reply stores the access token,
 * user id, country code and currency values in the session and opens the location screen. The
 * screen also links to registration and to the forgot-password flow. Both its back arrow and the
 * system back key leave through explicit navigation rather than by closing this screen.
 */
package galteria.views.signup_login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hbb20.CountryCodePicker;
import com.obs.CustomButton;
import com.obs.CustomEditText;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import app.component.AppComponentImpl;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.userdata.UserDataModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import galteria.views.main.subviews.EntryActivity;
import galteria.views.main.subviews.LocActivity;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;

import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.RequestCallback;
import app.login.dialog.CustomDialog;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class LoginActivity extends BaseActivity implements ServiceListener {
    public CountryCodePicker countryCodePicker;
    public CustomEditText mobileNumberInput, passwordInput;
    public CustomTextView registerText, loginText;
    public CustomButton loginButton;
    /**
     * previousScreen comes from the "onBack" extra and picks where the back arrow leads.
     */
    public String accessToken, previousScreen;
    public ImageView backArrow;
    public AlertDialog errorDialog;
    public SessionManager sessionManager;
    public CommonMethods commonMethods;
    public ApiService apiService;
    public TextView forgotPasswordText;
    public CustomDialog progressDialog;
    public Gson gson;

    /**
     * Activity On Create
     *
     * @savedInstanceState Activity's Previous State if exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        this.local = appComponent.cacheProvider.get();
        sessionManager = appComponent.cacheProvider.get();
        commonMethods = appComponent.jsonProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        progressDialog = appComponent.dataProvider.get();
        gson = appComponent.gsonProvider.get();
        forgotPasswordText = (TextView) findViewById(R.id.forgotpassword);
        mobileNumberInput = (CustomEditText) findViewById(R.id.mobilenumber);
        previousScreen = getIntent().getStringExtra("onBack");
        // Layout direction "1" aligns the number to the end while keeping digits left-to-right.
        if ("1".equalsIgnoreCase(sessionManager.getLayoutDirection())){
            mobileNumberInput.setGravity(Gravity.END);
            mobileNumberInput.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        passwordInput = (CustomEditText) findViewById(R.id.password);
        registerText = (CustomTextView) findViewById(R.id.register);
        loginButton = (CustomButton) findViewById(R.id.login);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp);
        backArrow = (ImageView) findViewById(R.id.arrow);
        loginText=findViewById(R.id.logintext);
        String loginQuery= getResources().getString(R.string.log_in_text)+" "+getResources().getString(R.string.app_name)+" "+getResources().getString(R.string.log_in_text_second);
        loginText.setText(loginQuery);
        countryCodePicker.setAutoDetectedCountry(true);
        loginButton.setText(getResources().getString(R.string.login) + " " + getResources().getString(R.string.app_name));
        commonMethods.rotateArrowForLayout(backArrow);
        // A direction of "1" or an Arabic device language switches the country picker to Arabic
        // and right-aligns the picker text and the password field.
        if ("1".equals(sessionManager.getLayoutDirection())|| Locale.getDefault().getLanguage().equals("ar")){
            countryCodePicker.changeDefaultLanguage(CountryCodePicker.Language.ARABIC);
            countryCodePicker.setCurrentTextGravity(CountryCodePicker.TextGravity.RIGHT);
            countryCodePicker.setGravity(Gravity.START);
            passwordInput.setGravity(Gravity.END);
        }
        // The picker's initial, auto-detected country is saved at once; the listener below keeps
        // the session in step with each later selection.
        sessionManager.setCountryNameCode(countryCodePicker.getSelectedCountryNameCode());
        errorDialog = commonMethods.createOkDialog(this);
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {

            @Override
            public void onCountrySelected() {
                sessionManager.setCountryNameCode(countryCodePicker.getSelectedCountryNameCode());
            }
        });
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // "Register" returns to registration after setting the mobile login type and
                // existing-user flag, as the register link does. "Password" opens password reset.
                // Any other value, or a missing extra, goes to the entry screen. This activity
                // stays open beneath whichever screen is started.
                if (previousScreen != null && previousScreen.equals("Register")) {
                    sessionManager.setLoginType("mobile_number");
                    sessionManager.setNewUser(false);
                    intent = new Intent(getApplicationContext(), RegisterActivity.class);
                } else if (previousScreen != null && previousScreen.equals("Password")) {
                    intent = new Intent(getApplicationContext(), ResetPassword.class);
                } else {
                    intent = new Intent(getApplicationContext(), EntryActivity.class);
                }
                startActivity(intent);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: either field empty, then a
                // number shorter than six, then a password shorter than six. For example, a
                // 5-digit number with an empty password shows the empty-field message. Lengths are
                // measured before trimming, while the request sends trimmed values.
                if (mobileNumberInput.getText().toString().length()==0||passwordInput.getText().toString().length()==0) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_error1), Toast.LENGTH_SHORT).show();
                } else {
                    if (mobileNumberInput.getText().toString().length()<6){
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_error_2), Toast.LENGTH_SHORT).show();
                    }else if (passwordInput.getText().toString().length()<6){
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_error3), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        commonMethods.showProgressDialog(LoginActivity.this,progressDialog);
                        String token = sessionManager.getAccessToken();
                        // login api parameters
                        HashMap<String, String> map = new HashMap<>();
                        map.put("mobile_number", mobileNumberInput.getText().toString().trim());
                        // The country is sent as the picker's country name code, not as a dialing
                        // code.
                        map.put("country_code", countryCodePicker.getSelectedCountryNameCode().trim());
                        map.put("password", passwordInput.getText().toString().trim());
                        map.put("language", sessionManager.getLanguageCode());
                        Call<ResponseBody> responseBodyCall = apiService.login(token, map);
                        // The callback is built without a request code, and onSuccess treats every
                        // reply as a login reply.
                        responseBodyCall.enqueue(new RequestCallback(LoginActivity.this));
                    }
                }
            }

        });

        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionManager.setLoginType("mobile_number");
                sessionManager.setNewUser(false);
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(intent);
            }
        });
        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, MobileActivity.class);
                // "isChange" set to false tells the number entry screen that this is the
                // forgot-password path, not a mobile number change.
                intent.putExtra("isChange", false);
                startActivity(intent);
                overridePendingTransition(R.anim.ub__slide_in_right, R.anim.ub__slide_out_left);

            }
        });
    }


    /**
     * Interface callback for success response from server
     *
     * @param jsonResp     is a pojo for response
     * @param message      text shown when the response is offline
     * @see JsonResponse
     */

    @Override
    public void onSuccess(JsonResponse jsonResp, String message) {
        // Dismisses the progress dialog; a response that is not online only shows the message, and
        // only if it is non-empty.
        commonMethods.dismissProgressDialog();
        if (jsonResp.isOnline()) {
            if (jsonResp.isSuccess()) {
                // The parsed model supplies the id, country code and currency symbol; the token is
                // read separately from the "access_token" field.
                UserDataModel userDataModel = gson.fromJson(jsonResp.getStrResponse(), UserDataModel.class);
                Log.e("currency","default currency"+userDataModel.getUserDataList().getCountryCode().getDefault_currency());
                accessToken = (String) commonMethods.getJsonValue(jsonResp.getStrResponse(), "access_token", String.class);
                sessionManager.setAccessToken(accessToken);
                sessionManager.setUserId(userDataModel.getUserDataList().getId());
                sessionManager.setCountryCode(userDataModel.getUserDataList().getCountryCode().getCode());
                sessionManager.setCurrencySymbol(userDataModel.getUserDataList().getCountryCode().getSymbol());
                sessionManager.setCurrencyCode(userDataModel.getUserDataList().getCountryCode().getCode());
                Intent intent = new Intent(getApplicationContext(), LocActivity.class);
                intent.putExtra("location","entry");
                intent.putExtra("type",2);
                intent.putExtra("deliveryType", "test");
                startActivity(intent);
                // Finishing removes the login screen, so back from the location screen does not
                // return here.
                finish();
                overridePendingTransition(R.anim.ub__slide_in_right, R.anim.ub__slide_out_left);

            } else {
                if (!TextUtils.isEmpty(jsonResp.getStatusMsg())) {
                    commonMethods.showDialogMessage(this, errorDialog, jsonResp.getStatusMsg());
                }
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                commonMethods.showDialogMessage(this, errorDialog, message);
            }
        }
    }

    /**
     * Interface callback for failure response from server
     *
     * @param jsonResp    is a pojo for response
     * @param message      text of the failed request
     * @see JsonResponse
     */

    @Override
    public void onFailure(JsonResponse jsonResp, String message) {
        // A failed request dismisses the progress dialog and shows the status message from the
        // response.
        commonMethods.dismissProgressDialog();
        commonMethods.showDialogMessage(this, errorDialog, jsonResp.getStatusMsg());
    }

    /**
     * To Handle Back pressed action
     * Navigate to {@link EntryActivity}
     */
    @Override
    public void onBackPressed() {
        // Back always opens the entry screen without calling the superclass, so the back key does
        // not finish this activity, and it remains beneath the entry screen.
        Intent intent = new Intent(this, EntryActivity.class);
        startActivity(intent);
    }

}
