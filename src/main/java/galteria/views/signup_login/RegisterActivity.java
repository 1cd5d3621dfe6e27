/*
 * Collects a new account's name, email, mobile number with country, and password. Each field is
 * checked as it is typed and again on submit, and then a chain of server calls runs. Submitting
 * stores the values in the session and asks the server to check the email (request 156). That
 * reply triggers a mobile number check (155). Its reply either opens the OTP screen carrying the
 * registration parameters or, when OTP is off in the app settings, sends the registration itself
 * (101). onSuccess routes every reply by its request code, and a successful registration stores
 * the access token and user data before moving to the location screen.
 */
package galteria.views.signup_login;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.obs.CustomButton;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.profile.UserProfileModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import galteria.views.main.subviews.LocActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.google.gson.Gson;

import java.util.HashMap;

import javax.inject.Inject;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.RequestCallback;
import app.login.dialog.CustomDialog;
import core.views.span.PrivacySpan;
import core.views.span.TermsSpan;

/**
 * Acts as its own ServiceListener, so every API reply started from this screen comes back to
 * onSuccess or onFailure here.
 */
public class RegisterActivity extends BaseActivity implements ServiceListener {
    @Inject
    public ApiService apiService;
    @Inject
    public CommonMethods helper;
    @Inject
    public SessionManager session;
    @Inject
    public CustomDialog progressDialog;
    @Inject
    public Gson gson;
    public CustomButton continueButton;
    public EditText firstNameInput, lastNameInput, emailInput, passwordInput, mobileInput;
    public TextInputLayout firstNameLayout, lastNameLayout, emailLayout, passwordLayout;
    public ImageView backButton;
    public TextView  termsText, mobileFocusText, loginLink;
    public RelativeLayout mobileErrorLayout;
    public CountryCodePicker countryPicker;
    /**
     * Shared registration parameter map filled by getRegisterParams. Keys put into it directly,
     * such as otp, stay in it and are sent with later calls.
     */
    public HashMap<String, String> params = new HashMap<>();
    public AlertDialog errorDialog;
    /**
     * accessToken holds the token read from a successful registration reply before it is copied
     * into the session.
     */
    public String termsUrl, privacyUrl, accessToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ((AppComponentImpl) AppController.appComponent).inject(this);
        continueButton = findViewById(R.id.btn_continue);
        backButton = findViewById(R.id.dochome_back);
        loginLink = findViewById(R.id.loginlink);
        termsText = findViewById(R.id.signinterms);
        helper.rotateArrowForLayout(backButton);


        firstNameLayout = findViewById(R.id.input_layout_first);
        lastNameLayout = findViewById(R.id.input_layout_last);
        emailLayout = findViewById(R.id.emailName);
        passwordLayout = findViewById(R.id.passwordName);
        termsUrl = getString(R.string.site_url) + getString(R.string.terms_url);
        privacyUrl = getString(R.string.site_url) + getString(R.string.privacy_url);
        String spantext1 = getResources().getString(R.string.sigin_terms1);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spantext1);
        stringBuilder.append(getResources().getString(R.string.sigin_terms2));
        // Each span starts at the builder's length minus the length of the piece just appended, so
        // it covers exactly that piece. With a 20-character first part and an 8-character second
        // part, for example, the terms spans run from 20 to 28.
        stringBuilder.setSpan(new TermsSpan(this), stringBuilder.length() - getResources().getString(R.string.sigin_terms2).length(),
                stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_primary_dark)), stringBuilder.length() - getResources().getString(R.string.sigin_terms2).length(),
                stringBuilder.length(), 0);
        // The third part is appended without spans, so only the second and fourth parts get the
        // terms and privacy spans and the dark colour.
        stringBuilder.append(getResources().getString(R.string.sigin_terms3));
        stringBuilder.append(getResources().getString(R.string.sigin_terms4));
        stringBuilder.setSpan(new PrivacySpan(this), stringBuilder.length() - getResources().getString(R.string.sigin_terms4).length(), stringBuilder.length(), 0);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_primary_dark)), stringBuilder.length() - getResources().getString(R.string.sigin_terms4).length(), stringBuilder.length(), 0);
        stringBuilder.append(".");
        // LinkMovementMethod lets clickable spans in this text react to taps; without it, touches
        // on the text are not passed to spans.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setText(stringBuilder, TextView.BufferType.SPANNABLE);

        mobileErrorLayout = findViewById(R.id.error_mob);
        // The mobile error row starts hidden. The continue button shows it when the number fails,
        // and a passing validateMobile hides it again.
        mobileErrorLayout.setVisibility(View.GONE);

        firstNameInput = findViewById(R.id.input_first);
        lastNameInput = findViewById(R.id.input_last);
        emailInput = findViewById(R.id.emaitext);
        passwordInput = findViewById(R.id.passwordtext);
        mobileInput = (EditText) findViewById(R.id.mobile_number);
        mobileFocusText = (TextView) findViewById(R.id.tvMobileFocusText);


        // When the session layout direction is "1", the number is aligned to the end but kept
        // left-to-right, so the digits read in their usual order.
        if ("1".equalsIgnoreCase(session.getLayoutDirection())) {
            mobileInput.setGravity(Gravity.END);
            mobileInput.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        countryPicker = findViewById(R.id.ccp);
        countryPicker.setAutoDetectedCountry(true);

        // The same "1" direction also switches the picker to Arabic with right-aligned text.
        if ("1".equals(session.getLayoutDirection())) {
            countryPicker.changeDefaultLanguage(CountryCodePicker.Language.ARABIC);
            countryPicker.setCurrentTextGravity(CountryCodePicker.TextGravity.RIGHT);
            countryPicker.setGravity(Gravity.START);
        }


        firstNameInput.requestFocus();
        firstNameInput.addTextChangedListener(new FieldTextWatcher(firstNameInput));
        lastNameInput.addTextChangedListener(new FieldTextWatcher(lastNameInput));
        emailInput.addTextChangedListener(new FieldTextWatcher(emailInput));
        passwordInput.addTextChangedListener(new FieldTextWatcher(passwordInput));

        Log.e("social login", "social login type" + session.getSocialLogin());

        // A social login prefills only the non-empty session values. The watchers are already
        // attached, so each setText here also runs that field's validator.
        if (session.getSocialLogin()) {
            if (!session.getFirstName().isEmpty())
                firstNameInput.setText(session.getFirstName());
            if (!session.getLastName().isEmpty())
                lastNameInput.setText(session.getLastName());
            if (!session.getEmail().isEmpty())
                emailInput.setText(session.getEmail());
        }

        // For an Apple sign-in, an email that came from the session is locked, while an empty
        // email stays editable so the user can type one.
        if ("apple".equals(session.getAuthType())) {
            if (emailInput.getText().toString().equals("")) {
                emailInput.setEnabled(true);
            } else {
                emailInput.setEnabled(false);
            }
        }

        mobileInput.addTextChangedListener(new FieldTextWatcher(mobileInput));
        // Focus changes only the colour of mobileFocusText: red while the number has focus, the
        // normal focus colour otherwise.
        mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mobileFocusText.setTextColor(getResources().getColor(R.color.txt_color_red));
                } else {
                    mobileFocusText.setTextColor(getResources().getColor(R.color.mobile_focus_colur));
                }
            }
        });

        errorDialog = helper.createOkDialog(this);
        String siteUrl = getResources().getString(R.string.site_url);

        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the login screen with onBack set to "Register". This activity is not
                // finished, so it stays on the back stack.
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("onBack", "Register");
                startActivity(intent);
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These three checks only toggle the visible error state; the combined check below
                // decides whether anything is sent. Errors for the first and last name are set by
                // their own validators.
                if (!validateEmail(RegisterActivity.this)) {
                    emailLayout.setError(getResources().getString(R.string.error_msg_email));
                } else {
                    emailLayout.setError(null);
                }
                if (!validateMobile(RegisterActivity.this)) {
                    mobileErrorLayout.setVisibility(View.VISIBLE);
                    // An invalid number shows the error row and tints the field background with
                    // the error colour. A valid one hides the row and restores the normal red
                    // tint.
                    ViewCompat.setBackgroundTintList(mobileInput, ColorStateList.valueOf(getResources().getColor(R.color.error_red)));

                } else {
                    mobileErrorLayout.setVisibility(View.GONE);
                    ColorStateList myColorStateList = ColorStateList.valueOf(getResources().getColor(R.color.txt_color_red));
                    ViewCompat.setBackgroundTintList(mobileInput, myColorStateList);
                }
                if (!validatePassword(RegisterActivity.this)) {
                    passwordLayout.setError(getResources().getString(R.string.error_msg_password));
                } else {
                    passwordLayout.setError(null);
                }

                // The validators run again here in form order, and && stops at the first failure,
                // so the last focus request lands on the first invalid field. For example, a blank
                // last name together with a bad email leaves focus on the last name.
                if (validateFirstName(RegisterActivity.this) && validateLastName(RegisterActivity.this) && validateEmail(RegisterActivity.this)
                        && validateMobile(RegisterActivity.this) && validatePassword(RegisterActivity.this)) {
                    // Values are stored in the session before the request because the request and
                    // the reply handlers read the email, mobile number and country code back from
                    // it.
                    session.setFirstName(firstNameInput.getText().toString().trim());
                    session.setLastName(lastNameInput.getText().toString().trim());
                    session.setEmail(emailInput.getText().toString().trim());
                    session.setCountryCode(countryPicker.getSelectedCountryNameCode());
                    session.setMobileNumber(mobileInput.getText().toString().trim());
                    session.setPassword(passwordInput.getText().toString().trim());
                    helper.showProgressDialog(RegisterActivity.this, progressDialog);
                    // Request code 156 tags this call, so onSuccess handles its reply in the email
                    // case.
                    apiService.emailValidation(session.getDeviceId(), session.getDeviceType(),
                            session.getUserId(), session.getLanguage(), session.getEmail())
                            .enqueue(new RequestCallback(156, RegisterActivity.this));

                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Seeds the session country code from the picker's default when the screen is created.
        // Submitting overwrites it with the selected country's name code.
        session.setCountryCode(countryPicker.getDefaultCountryCode());

        // The listener only logs the newly chosen country. The code itself is read from the picker
        // again at submit and in getRegisterParams.
        countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                Log.e("country", "country" + countryPicker.getSelectedCountryNameCode());
                countryPicker.getSelectedCountryName();
            }
        });
    }

    /**
     * Each validator is static, takes the activity and reads its fields. On failure it flags and
     * focuses the field; it clears the error and returns true only when the trimmed text is
     * non-empty.
     */
    public static boolean validateFirstName(RegisterActivity registerActivity) {
        if (registerActivity.firstNameInput.getText().toString().trim().isEmpty()) {
            registerActivity.firstNameLayout.setError(registerActivity.getResources().getString(R.string.error_msg_firstname));
            registerActivity.focusView(registerActivity.firstNameInput);
            return false;
        } else {
            registerActivity.firstNameLayout.setErrorEnabled(false);
        }
        return true;
    }

    public static boolean validateLastName(RegisterActivity registerActivity) {
        if (registerActivity.lastNameInput.getText().toString().trim().isEmpty()) {
            registerActivity.lastNameLayout.setError(registerActivity.getResources().getString(R.string.error_msg_lastname));
            registerActivity.focusView(registerActivity.lastNameInput);
            return false;
        } else {
            registerActivity.lastNameLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Unlike the name validators, no error text is set here; the continue button sets it. A
     * failure still moves focus to the email field.
     */
    public static boolean validateEmail(RegisterActivity registerActivity) {
        String email = registerActivity.emailInput.getText().toString().trim();
        if (email.isEmpty() || !registerActivity.isValidEmail(email)) {
            registerActivity.focusView(registerActivity.emailInput);
            return false;
        } else {
            registerActivity.emailLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Blank text after trimming fails, and so does any text shorter than 6 characters counted
     * untrimmed: "12345" fails and "123456" passes. Success hides the error row and resets the
     * tint, but failure only focuses the field and leaves the error display to the continue
     * button.
     */
    public static boolean validateMobile(RegisterActivity registerActivity) {
        if (registerActivity.mobileInput.getText().toString().trim().isEmpty() || registerActivity.mobileInput.getText().toString().length() < 6) {
            registerActivity.focusView(registerActivity.mobileInput);
            return false;
        } else {
            registerActivity.mobileErrorLayout.setVisibility(View.GONE);
            ColorStateList myColorStateList = ColorStateList.valueOf(registerActivity.getResources().getColor(R.color.txt_color_red));
            ViewCompat.setBackgroundTintList(registerActivity.mobileInput, myColorStateList);
        }
        return true;
    }

    /**
     * Same rule as the mobile number: non-blank after trimming and at least 6 characters before
     * trimming. So "abc12" fails and "abc123" passes.
     */
    public static boolean validatePassword(RegisterActivity registerActivity) {
        if (registerActivity.passwordInput.getText().toString().trim().isEmpty() || registerActivity.passwordInput.getText().toString().length() < 6) {
            registerActivity.focusView(registerActivity.passwordInput);
            return false;
        } else {
            registerActivity.passwordLayout.setErrorEnabled(false);
        }
        return true;
    }


    /**
     * Watcher bound to one input; the view it holds picks which validator runs after each edit.
     */
    public class FieldTextWatcher implements TextWatcher {
        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whichever field this watcher is attached to, a mobile number that starts with 0 is
            // cleared. The empty text no longer starts with 0, so the nested change this setText
            // triggers stops there.
            if (mobileInput.getText().toString().startsWith("0")) {
                mobileInput.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Dispatches by view id. An id not listed here runs no validator.
            switch (view.getId()) {
                case R.id.input_first:
                    validateFirstName(RegisterActivity.this);
                    break;
                case R.id.input_last:
                    validateLastName(RegisterActivity.this);
                    break;
                case R.id.emaitext:
                    validateEmail(RegisterActivity.this);
                    break;
                case R.id.mobile_number:
                    validateMobile(RegisterActivity.this);
                    break;
                case R.id.passwordtext:
                    validatePassword(RegisterActivity.this);
                    break;
            }
        }
    }

    /**
     * Uses the platform email address pattern, and the emptiness check makes a blank string fail
     * before matching.
     */
    private boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    /**
     * Fills and returns the shared params field rather than a new map, so keys added elsewhere,
     * such as otp, travel with it. Values come from the inputs and from the session's profile
     * picture, auth type, auth id and language.
     */
    public HashMap<String, String> getRegisterParams() {
        params.put("first_name", firstNameInput.getText().toString().trim());
        params.put("last_name", lastNameInput.getText().toString().trim());
        params.put("mobile_number", mobileInput.getText().toString().trim());
        params.put("country_code", countryPicker.getSelectedCountryNameCode());
        params.put("email", emailInput.getText().toString().trim());
        params.put("user_image", session.getProfilePic());
        params.put("password", passwordInput.getText().toString().trim());
        params.put("auth_type", session.getAuthType());
        params.put("auth_id", session.getAuthId());
        params.put("language", session.getLanguage());

        return params;
    }


    /**
     * The soft keyboard is forced visible only when the view actually accepted focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onSuccess(JsonResponse jsonResponse, String message) {
        // status_code is read once, before the online check, and compared as a string. Later
        // branches reuse the same variable for status_message text.
        String statusCode = (String) helper.getJsonValue(jsonResponse.getStrResponse(), "status_code", String.class);
        if (jsonResponse.isOnline()) {
            switch (jsonResponse.getRequestCode()) {
                // email validation
                case 156:
                    // Any status_code other than "0" counts as the email passing. The mobile check
                    // then follows under request code 155 while the progress dialog stays up.
                    if (!statusCode.equals("0") && !statusCode.equals(0)) {
                        apiService.numberValidation(session.getDeviceId(), session.getDeviceType(),
                                session.getUserId(), session.getLanguage(), session.getMobileNumber(), session.getCountryCode())
                                .enqueue(new RequestCallback(155, RegisterActivity.this));
                    } else {
                        helper.dismissProgressDialog();
                        statusCode =
                                (String) helper.getJsonValue(jsonResponse.getStrResponse(), "status_message", String.class);
                        helper.showDialogMessage(RegisterActivity.this, errorDialog, statusCode);
                    }

                    break;
                // mobile number validation
                case 155:
                    // The app settings' OTP flag picks the path: with OTP on, the reply leads to
                    // the OTP screen; with it off, registration is sent directly.
                    if (session.getAppSettings().getOtpEnabled()) {
                        helper.dismissProgressDialog();
                        if (!statusCode.equals("0") && !statusCode.equals(0)) {

                            try {
                                String status =
                                        (String) helper.getJsonValue(jsonResponse.getStrResponse(), "status_code", String.class);
                                // A status containing 1 opens the OTP screen with the server's otp
                                // value and the registration params as a serializable HashMap
                                // extra. Any other status shows the server's status_message as a
                                // toast.
                                if (status.contains("1")) {
                                    String otp = (String) helper.getJsonValue(jsonResponse.getStrResponse(), "otp", String.class);
                                    startActivity(new Intent(getApplicationContext(),
                                            ForgotPasswordOtpActivity.class).putExtra("otp", otp).putExtra("resetpassword", false)
                                            .putExtra("isChange", false)
                                            .putExtra("hashmap", getRegisterParams()));
                                } else {
                                    Toast.makeText(RegisterActivity.this, (String) helper.getJsonValue(jsonResponse.getStrResponse(),
                                            "status_message", String.class), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ignored) {
                            }
                        } else {
                            statusCode =
                                    (String) helper.getJsonValue(jsonResponse.getStrResponse(), "status_message", String.class);
                            helper.showDialogMessage(RegisterActivity.this, errorDialog, statusCode);
                        }
                    } else {
                        // With OTP off, a "0" status ends the chain with the server message.
                        // Anything else registers at once under request code 101.
                        if (statusCode.equals("0") || statusCode.equals(0)) {
                            helper.dismissProgressDialog();
                            statusCode =
                                    (String) helper.getJsonValue(jsonResponse.getStrResponse(), "status_message", String.class);
                            helper.showDialogMessage(RegisterActivity.this, errorDialog, statusCode);
                            return;
                        }
                        // otp is put into params with an empty value before getRegisterParams
                        // fills the rest, so it is sent in the same map.
                        params.put("otp", "");
                        apiService.register(session.getDeviceId(), getRegisterParams()).enqueue(new RequestCallback(101, RegisterActivity.this));
                    }
                    break;
                // registration
                case 101:
                    if (jsonResponse.isSuccess()) {
                        helper.dismissProgressDialog();
                        if (statusCode.equals("0") && statusCode.equals(0)) {
                            statusCode =
                                    (String) helper.getJsonValue(jsonResponse.getStrResponse(), "status_message", String.class);
                            helper.showDialogMessage(RegisterActivity.this, errorDialog, statusCode);
                            return;
                        }
                        // The whole reply is parsed as a UserProfileModel for the user id and
                        // currency symbol, while the access token is read separately from the raw
                        // JSON.
                        UserProfileModel userProfileModel =
                                gson.fromJson(jsonResponse.getStrResponse(), UserProfileModel.class);
                        accessToken =
                                (String) helper.getJsonValue(jsonResponse.getStrResponse(), "access_token", String.class);
                        session.setAccessToken(accessToken);
                        session.setUserId(userProfileModel.getUserProfileList().getId());
                        session.setCurrencySymbol(userProfileModel.getUserProfileList().getCurrency_code().getSymbol());
                        Intent intent = new Intent(getApplicationContext(), LocActivity.class);
                        intent.putExtra("location", "entry");
                        intent.putExtra("type", 2);
                        intent.putExtra("deliveryType", "test");
                        startActivity(intent);
                        // finishAffinity clears this task's activities, so Back from the location
                        // screen cannot return to registration.
                        finishAffinity();
                    } else {
                        // A failed registration with an empty status message shows nothing.
                        // Otherwise the status_message from the body is displayed.
                        if (TextUtils.isEmpty(jsonResponse.getStatusMsg()))
                            return;
                        statusCode =
                                (String) helper.getJsonValue(jsonResponse.getStrResponse(), "status_message", String.class);
                        helper.showDialogMessage(RegisterActivity.this, errorDialog, statusCode);
                    }
                    break;
            }
        } else if (!TextUtils.isEmpty(message)) {
            helper.showDialogMessage(RegisterActivity.this, errorDialog, message);
        }
    }

    @Override
    public void onFailure(JsonResponse jsonResponse, String message) {
        // Failures show the reply's status message in the OK dialog.
        helper.showDialogMessage(RegisterActivity.this, errorDialog, jsonResponse.getStatusMsg());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
