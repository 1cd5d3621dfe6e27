/*
 * Hosts a Stripe card form for a setup intent whose client secret arrives as the "clientSecret"
 * extra, and hands the outcome back to the calling screen. onCreate wires the views and gives the
 * add button to AddCardClickListener. The Stripe confirmation result comes back later through
 * onActivityResult, which passes it to commonMethods.stripe and, on success, returns the setup
 * intent id and payment method id. Leaving by the back arrow or back key returns the same two
 * extras as empty strings. The result code is 1 in both paths, so the caller tells the outcomes
 * apart by the ids.
 */
package galteria.views.main.subviews;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.hbb20.CountryCodePicker;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.CardMultilineWidget;
import com.trioangle.galteria.R;

import galteria.configs.AppController;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.login.dialog.CustomDialog;
import app.listeners.AddCardClickListener;

public class AddCardActivity extends BaseActivity {

    public Button addPaymentButton;
    public CardMultilineWidget cardWidget;
    public ImageView backArrow;
    public CustomDialog customDialog;
    public SessionManager sessionManager;
    public CommonMethods commonMethods;
    /**
     * Read once in onCreate from the launching intent; it is null if the caller did not pass the
     * extra.
     */
    public String clientSecret;
    public static final int noResult = 0;
    public CountryCodePicker countryCodePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        local = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();
        commonMethods = ((AppComponentImpl) AppController.appComponent).jsonProvider.get();
        customDialog = ((AppComponentImpl) AppController.appComponent).dataProvider.get();
        sessionManager = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();
        addPaymentButton = findViewById(R.id.addpayment);
        cardWidget = findViewById(R.id.stripe);
        backArrow = findViewById(R.id.arrow);
        countryCodePicker = findViewById(R.id.ccp);
        countryCodePicker.setAutoDetectedCountry(true);
        // The postal code is neither shown nor required, so the card form asks only for the
        // remaining card fields.
        cardWidget.setShouldShowPostalCode(false);
        cardWidget.setUsZipCodeRequired(false);
        // Language code "1" switches the country picker to Arabic with right-aligned text; any
        // other code keeps the picker defaults.
        if ("1".equals(sessionManager.getLanguageCode())) {
            countryCodePicker.changeDefaultLanguage(CountryCodePicker.Language.ARABIC);
            countryCodePicker.setCurrentTextGravity(CountryCodePicker.TextGravity.RIGHT);
            countryCodePicker.setGravity(Gravity.START);
        }

        clientSecret = getIntent().getStringExtra("clientSecret");
        commonMethods.rotateForLayoutDirection(backArrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        addPaymentButton.setOnClickListener(new AddCardClickListener(AddCardActivity.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dismissed before the result is parsed, so the progress dialog closes whatever the
        // outcome, errors included.
        commonMethods.dismissProgressDialog();

        ApiResultCallback<SetupIntentResult> callback = new ApiResultCallback<SetupIntentResult>() {
            @Override
            public void onSuccess(SetupIntentResult result) {
                SetupIntent setupIntent = result.getIntent();
                StripeIntent.Status status = setupIntent.getStatus();

                // Only Succeeded finishes the screen. RequiresPaymentMethod keeps it open with a
                // toast so another card can be tried. Any other status is ignored and leaves the
                // screen as it is.
                if (status == StripeIntent.Status.Succeeded) {
                    // Setup completed successfully
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("S_intentId", setupIntent.getId());
                    resultIntent.putExtra("S_paymentMethodId", setupIntent.getPaymentMethodId());
                    // Result code 1 is also used by onBackPressed, so a non-empty id is what marks
                    // a card as added.
                    setResult(1, resultIntent);
                    finish();
                } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                    // Setup failed – allow retrying using a different payment method
                    Toast.makeText(AddCardActivity.this, getResources().getString(R.string.setup_cancelled_try_again), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(AddCardActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        // Stripe parses the returned data and reports through the callback above, either onSuccess
        // or onError.
        commonMethods.stripe.onSetupResult(requestCode, data, callback);
    }
    @Override
    public void onBackPressed() {
        // Sends empty ids rather than no result, so the caller always receives both extras.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("S_intentId", "");
        resultIntent.putExtra("S_paymentMethodId", "");
        setResult(1, resultIntent);
        finish();
    }
}
