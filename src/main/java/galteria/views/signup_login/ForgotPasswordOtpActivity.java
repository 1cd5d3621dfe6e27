/*
 * Collects a four-digit one-time code in four single-character boxes and submits it for one of
 * three flows chosen by intent extras: password reset verification, mobile number change, or
 * completing registration with the sign-up fields handed over from the previous screen. Typing and
 * delete keys move focus between the boxes so the code can be entered as one sequence. Each
 * request is sent through the API service with a numeric request code, and onSuccess switches on
 * that code to store session data and open the next screen. A 30-second countdown gates the resend
 * link, which asks the server for a fresh code that replaces the stored one.
 */
package galteria.views.signup_login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import app.component.AppComponentImpl;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.profile.UserProfileModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import galteria.views.main.subviews.EditProfileActivity;
import galteria.views.main.subviews.LocActivity;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.HashMap;

import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.RequestCallback;
import app.login.dialog.CustomDialog;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class ForgotPasswordOtpActivity extends BaseActivity implements ServiceListener {
    public RelativeLayout backButton;
    public EditText digitOne, digitTwo, digitThree, digitFour;
    public TextView resendButton, resendTimerText;
    public RelativeLayout nextButton;
    public CountDownTimer resendTimer;// 30 second timer for the resend OTP button
    /**
     * Sign-up fields received under the "hashmap" extra; only the registration branch reads it,
     * adding the entered code under "otp" before posting the whole map.
     */
    public HashMap<String, String> registerParams;
    /**
     * Code received with the intent under "otp", overwritten by the "otp" field of each successful
     * resend response.
     */
    public String otp;
    /**
     * Flow selectors read from the "resetpassword" and "isChange" extras, both defaulting to
     * false. When both are false the screen completes registration, and resetPassword is checked
     * first so it wins if both are set.
     */
    public boolean resetPassword, isChangeMobile;
    public ImageView backArrow;
    public CustomTextView codeText;
    public SessionManager sessionManager;
    public ApiService apiService;
    public CommonMethods commonMethods;
    public AlertDialog errorDialog;
    public CustomDialog progressDialog;
    public Gson gson;
    /**
     * Token taken from a successful registration response and also written to the session.
     */
    public String accessToken;

    /**
     * Activity On Create
     *
     * @savedInstanceState Activity's Previous State if exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_otp);
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        this.local = appComponent.cacheProvider.get();
        sessionManager = appComponent.cacheProvider.get();
        commonMethods = appComponent.jsonProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        progressDialog = appComponent.dataProvider.get();
        gson = appComponent.gsonProvider.get();
        backButton = (RelativeLayout)findViewById(R.id.back);
        resendButton = (TextView)findViewById(R.id.resend);
        resendTimerText = (TextView)findViewById(R.id.resend_timer);
        nextButton = (RelativeLayout)findViewById(R.id.next);
        digitOne = (EditText)findViewById(R.id.one);
        digitTwo = (EditText)findViewById(R.id.two);
        digitThree = (EditText)findViewById(R.id.three);
        digitFour = (EditText)findViewById(R.id.four);
        // Focus starts in the first box; select-all on focus means tapping back into a filled box
        // highlights its digit so the next keystroke replaces it instead of appending a second
        // character.
        digitOne.requestFocus();
        digitOne.setSelectAllOnFocus(true);
        digitTwo.setSelectAllOnFocus(true);
        digitThree.setSelectAllOnFocus(true);
        digitFour.setSelectAllOnFocus(true);
        // The selection positions are read and written straight back, leaving each cursor where it
        // already is.
        int posi = digitOne.getSelectionStart();
        int posi1 = digitTwo.getSelectionStart();
        int posi2 = digitThree.getSelectionStart();
        int posi3 = digitFour.getSelectionStart();
        digitOne.setSelection(posi);
        digitTwo.setSelection(posi1);
        digitThree.setSelection(posi2);
        digitFour.setSelection(posi3);
        Intent i = getIntent();
        registerParams = (HashMap<String, String>) i.getSerializableExtra("hashmap");
        resetPassword = i.getBooleanExtra("resetpassword", false);
        isChangeMobile = i.getBooleanExtra("isChange", false);
        errorDialog = commonMethods.createOkDialog(this);
        otp = getIntent().getStringExtra("otp");
        ProgressBar progressBar = findViewById(R.id.progressBar);
        backArrow = (ImageView)findViewById(R.id.backArrow);
        ImageView backarrow = (ImageView)findViewById(R.id.backarrow);
        codeText= findViewById(R.id.codetext);
        commonMethods.rotateArrowForLayout(backArrow);
        // Prompt text followed by a space and the stored mobile number; its full length marks the
        // end of the bold span applied further down.
        String codeQuery =getResources().getString(R.string.enter_the_4_digit)+" "+ sessionManager.getMobileNumber();
        int boldText = codeQuery.length();
        // A layout direction of "1" right-aligns the digit boxes while keeping their text
        // left-to-right, so digits still read in entry order.
        if ("1".equalsIgnoreCase(sessionManager.getLayoutDirection())){
            digitOne.setGravity(Gravity.END);
            digitOne.setTextDirection(View.TEXT_DIRECTION_LTR);
            digitTwo.setGravity(Gravity.END);
            digitTwo.setTextDirection(View.TEXT_DIRECTION_LTR);
            digitThree.setGravity(Gravity.END);
            digitThree.setTextDirection(View.TEXT_DIRECTION_LTR);
            digitFour.setGravity(Gravity.END);
            digitFour.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        //handling backspace button
        digitOne.setOnKeyListener(new View.OnKeyListener() {
            // Delete on the first box only keeps focus there; returning false lets the box still
            // handle the key and remove its own character.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DEL:
                            digitOne.requestFocus();
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        digitTwo.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DEL:
                            digitTwo.requestFocus();
                            break;
                        default:
                            break;
                    }
                }
                // When delete is pressed on an already empty second box, focus steps back to the
                // first box and clears it, so repeated deletes walk backwards through the code.
                // Returning false leaves the normal delete handling in place for the focused box.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    if (digitTwo.getText().toString().length() == 0) {
                        digitOne.requestFocus();
                        Editable text = digitOne.getText();
                        text.clear();
                    }
                }
                return false;
            }
        });
        digitThree.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DEL:
                            digitThree.requestFocus();
                            break;
                        default:
                            break;
                    }
                }
                // Same backward step for the third box: delete on an empty third box moves focus
                // to the second and clears it.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    if (digitThree.getText().toString().length() == 0) {
                        digitTwo.requestFocus();
                        Editable text = digitTwo.getText();
                        text.clear();
                    }
                }
                return false;
            }
        });
        digitFour.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DEL:
                            digitFour.requestFocus();
                            break;
                        default:
                            break;
                    }
                }
                // Same backward step for the fourth box, moving to and clearing the third.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    if (digitFour.getText().toString().length() == 0) {
                        digitThree.requestFocus();
                        Editable text = digitThree.getText();
                        text.clear();
                    }
                }
                return false;
            }
        });
        // Once the first box holds one character, focus jumps to the second; with the watchers
        // below this chains entry left to right, so typing 4, 7, 1, 9 fills the four boxes in turn
        // without tapping each one.
        digitOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (digitOne.getText().toString().length() == 1)
                {
                    digitTwo.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        digitTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (digitTwo.getText().toString().length() == 1)
                {
                    digitThree.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        digitThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (digitThree.getText().toString().length() == 1)
                {
                    digitFour.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        digitFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (digitThree.getText().toString().length() == 1) {
                    digitFour.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        otp.toCharArray();
        // The resend link starts disabled because a code has just been sent before this screen
        // opened.
        startResendTimer();
        // start is the prompt length, so the bold span covers the space and the mobile number; for
        // a 10-character prompt and number 5551234 the query is 18 characters long and characters
        // 10 to 18 are bold.
        int start = getResources().getString(R.string.enter_the_4_digit).length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(codeQuery);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, boldText, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeText.setText(spannableString);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves through the normal back action and plays the slide-right transition so
                // the screen appears to move back.
                onBackPressed();
                overridePendingTransition(R.anim.ub__slide_in_left, R.anim.ub__slide_out_right);
            }
        });
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the boxes first keeps a stale partial code from being submitted
                // alongside the new one.
                digitOne.getText().clear();
                digitTwo.getText().clear();
                digitThree.getText().clear();
                digitFour.getText().clear();
                // Both resend routes use request code 100, so either reply is handled by the same
                // case, which replaces otp. The reset flow resends through the forgot-password
                // endpoint; other flows call number validation with device and user details.
                if (resetPassword) {
                    commonMethods.showProgressDialog(ForgotPasswordOtpActivity.this,progressDialog);
                    Call<ResponseBody> call = apiService.forgotPassword(sessionManager.getAccessToken(), sessionManager.getMobileNumber(), sessionManager.getCountryCode(),sessionManager.getLanguageCode());
                    RequestCallback requestCallback = new RequestCallback(100, ForgotPasswordOtpActivity.this);
                    call.enqueue(requestCallback);
                } else {
                    commonMethods.showProgressDialog(ForgotPasswordOtpActivity.this,progressDialog);
                    Call<ResponseBody> call = apiService.numberValidation(sessionManager.getDeviceId(), sessionManager.getDeviceType(), sessionManager.getUserId(), sessionManager.getLanguage(), sessionManager.getMobileNumber(), sessionManager.getCountryCode());
                    RequestCallback requestCallback = new RequestCallback(100, ForgotPasswordOtpActivity.this);
                    call.enqueue(requestCallback);
                }
                // Restarts the countdown; the link stays disabled until it ends, so it cannot be
                // clicked again mid-count.
                startResendTimer();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String onePassword = digitOne.getText().toString().trim();
                String twoPassword = digitTwo.getText().toString().trim();
                String threePassword = digitThree.getText().toString().trim();
                String fourPassword = digitFour.getText().toString().trim();
                // All four boxes must be non-empty after trimming; otherwise a snackbar reports
                // the missing code and no request is sent.
                if (!onePassword.isEmpty() && !twoPassword.isEmpty() && !threePassword.isEmpty() && !fourPassword.isEmpty()) {
                    String one = digitOne.getText().toString();
                    String two = digitTwo.getText().toString();
                    String three = digitThree.getText().toString();
                    String four = digitFour.getText().toString();
                    if (resetPassword) {
                        // The code is the four box values joined in order, e.g. "4", "7", "1", "9"
                        // gives "4719".
                        String fpotp = digitOne.getText().toString()+digitTwo.getText().toString()+digitThree.getText().toString()+digitFour.getText().toString();
                        commonMethods.showProgressDialog(ForgotPasswordOtpActivity.this,progressDialog);
                        // Request code 163 routes the reply to the password-reset case in
                        // onSuccess.
                        Call<ResponseBody> call = apiService.otpVerification(sessionManager.getUserId(),sessionManager.getAccessToken(), sessionManager.getMobileNumber(), sessionManager.getCountryCode(),fpotp);
                        RequestCallback requestCallback = new RequestCallback(163, ForgotPasswordOtpActivity.this);
                        call.enqueue(requestCallback);
                    } else if (isChangeMobile) {
                        String fpotp = digitOne.getText().toString()+digitTwo.getText().toString()+digitThree.getText().toString()+digitFour.getText().toString();
                        commonMethods.showProgressDialog(ForgotPasswordOtpActivity.this,progressDialog);
                        // Request code 140 routes the reply to the mobile-change case in
                        // onSuccess.
                        Call<ResponseBody> call = apiService.changeMobile(sessionManager.getUserId(),sessionManager.getAccessToken(), sessionManager.getMobileNumber(), sessionManager.getCountryCode(),fpotp);
                        RequestCallback requestCallback = new RequestCallback(140, ForgotPasswordOtpActivity.this);
                        call.enqueue(requestCallback);

                    } else {
                        String one1 = digitOne.getText().toString();
                        String two2 = digitTwo.getText().toString();
                        String three3 = digitThree.getText().toString();
                        String four4 = digitFour.getText().toString();
                        String fpotp = one1 + two2 + three3 + four4;
                        // The entered code is added to the sign-up fields under "otp", replacing
                        // the value from any earlier attempt, and the whole map is posted with
                        // request code 101.
                        registerParams.put("otp", fpotp);
                        commonMethods.showProgressDialog(ForgotPasswordOtpActivity.this,progressDialog);
                        Call<ResponseBody> call = apiService.register(sessionManager.getDeviceId(), registerParams);
                        RequestCallback requestCallback = new RequestCallback(101, ForgotPasswordOtpActivity.this);
                        call.enqueue(requestCallback);
                    }
                } else {
                    commonMethods.showSnackbar(getResources().getString(R.string.otpEmpty), "", false, 2, nextButton, getResources(), ForgotPasswordOtpActivity.this);
                }
            }
        });
    }

    /**
     * Interface callback for success response from server
     *
     * @param jsonResp    is a pojo for response
     * @param message      text shown when the response is offline
     * @see JsonResponse
     */

    @Override
    public void onSuccess(JsonResponse jsonResp, String message) {
        // Every reply first dismisses the progress dialog shown by the click handlers. When the
        // response is not online, only the message is shown, and only if it is non-empty.
        commonMethods.dismissProgressDialog();
        if (jsonResp.isOnline()) {
            // The request code given to the RequestCallback selects the branch. In each case, an
            // unsuccessful result with a non-empty status message shows that message in the error
            // dialog.
            switch (jsonResp.getRequestCode()) {
                case 100:
                    if (jsonResp.isSuccess()) {
                        // A successful resend replaces the expected code with the "otp" value from
                        // the response.
                        otp = (String) commonMethods.getJsonValue(jsonResp.getStrResponse(), "otp", String.class);
                        otp.toCharArray();
                    } else {
                        if (!TextUtils.isEmpty(jsonResp.getStatusMsg())) {
                            commonMethods.showDialogMessage(this, errorDialog, jsonResp.getStatusMsg());
                        }
                    }
                    break;
                case 101:
                    if (jsonResp.isSuccess()) {
                        // The response is parsed once as a profile model for the user id and
                        // currency symbol, and read again for its "access_token" field; all three
                        // go into the session.
                        UserProfileModel userProfileModel = gson.fromJson(jsonResp.getStrResponse(), UserProfileModel.class);
                        accessToken = (String) commonMethods.getJsonValue(jsonResp.getStrResponse(), "access_token", String.class);
                        sessionManager.setAccessToken(accessToken);
                        sessionManager.setUserId(userProfileModel.getUserProfileList().getId());
                        sessionManager.setCurrencySymbol(userProfileModel.getUserProfileList().getCurrency_code().getSymbol());
                        Intent intent = new Intent(getApplicationContext(), LocActivity.class);
                        intent.putExtra("location", "entry");
                        intent.putExtra("type", 2);
                        intent.putExtra("deliveryType", "test");
                        startActivity(intent);
                        // finishAffinity closes this screen and the ones beneath it in the task,
                        // so back from the location screen does not return to sign-up.
                        finishAffinity();
                    } else {
                        if (!TextUtils.isEmpty(jsonResp.getStatusMsg())) {
                            commonMethods.showDialogMessage(this, errorDialog, jsonResp.getStatusMsg());
                        }
                    }
                    break;
                case 163:
                    if (jsonResp.isSuccess()) {
                        // A verified reset code opens the new password screen and closes this one.
                        Intent intent = new Intent(getApplicationContext(), ResetPassword.class);
                        startActivity(intent);
                        finish();
                        break;
                    } else {
                        if (!TextUtils.isEmpty(jsonResp.getStatusMsg())) {
                            commonMethods.showDialogMessage(this, errorDialog, jsonResp.getStatusMsg());
                        }
                        break;
                    }

                case 140:
                    if (jsonResp.isSuccess()) {
                        // The updated profile is passed field by field as extras to the profile
                        // editor, which replaces this screen; the toast confirms the number
                        // change.
                        UserProfileModel userProfileModel = gson.fromJson(jsonResp.getStrResponse(), UserProfileModel.class);
                        Intent intent = new Intent(getApplicationContext(), EditProfileActivity.class);
                        intent.putExtra("name", userProfileModel.getUserProfileList().getName());
                        intent.putExtra("firstname", userProfileModel.getUserProfileList().getUser_first_name());
                        intent.putExtra("lastname", userProfileModel.getUserProfileList().getUser_last_name());
                        intent.putExtra("email", userProfileModel.getUserProfileList().getEmail());
                        intent.putExtra("mobile", userProfileModel.getUserProfileList().getMobileNumber());
                        intent.putExtra("countrycode", userProfileModel.getUserProfileList().getCountryCode());
                        intent.putExtra("profile", userProfileModel.getUserProfileList().getProfileimage());
                        startActivity(intent);
                        finish();
                        Toast.makeText(this,getResources().getString(R.string.success_mobile_number),Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        if (!TextUtils.isEmpty(jsonResp.getStatusMsg())) {
                            commonMethods.showDialogMessage(this, errorDialog, jsonResp.getStatusMsg());
                        }
                        break;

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

    /*CountDown Timer for Resend Button */
    public void startResendTimer() {
        // Disables resend and shows the timer text for the length of the countdown.
        resendButton.setEnabled(false);
        resendTimerText.setVisibility(View.VISIBLE);
        // Runs for 30 000 ms in total, with a tick every 1 000 ms.
        resendTimer = new CountDownTimer(30 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                DecimalFormat formatter = new DecimalFormat("00");
                // Whole seconds left are padded to two digits, so 29 400 ms shows "00:29" and 5
                // 000 ms shows "00:05". The minutes part stays "00" because the count never
                // exceeds 30 seconds.
                resendTimerText.setText("00:" + formatter.format(millisUntilFinished / 1000));
            }

            public void onFinish() {
                // When the count ends the link is enabled again, and the timer text is reset and
                // hidden while keeping its space in the layout.
                resendButton.setEnabled(true);
                resendTimerText.setText("00:00");
                resendTimerText.setVisibility(View.INVISIBLE);
            }
        }.start();
    }
}
