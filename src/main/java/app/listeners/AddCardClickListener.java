package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.trioangle.galteria.R;

import galteria.views.main.subviews.AddCardActivity;

/**
 * Confirms a Stripe setup intent with the entered card details
 */

public final class AddCardClickListener implements View.OnClickListener {

    public final AddCardActivity activity;
    public AddCardClickListener(AddCardActivity activity) { this.activity = activity;}

    @Override
    public final void onClick(View view) {
        if (activity.paymentHelper.stripe != null) {
            // Create card with inputted details
            PaymentMethodCreateParams.Card card = activity
                    .cardInput.getPaymentMethodCard();
            activity.cardInput.setShouldShowPostalCode(false);
            PaymentMethod.BillingDetails billing = new PaymentMethod.BillingDetails.Builder()
                    .setName(activity.userSession.getName())
                    .setPhone(activity.userSession.getPhone())
                    .build();
            if (card != null &&
                    !activity.clientSecret.isEmpty())
            {
                ConfirmSetupIntentParams setupIntent = ConfirmSetupIntentParams
                        .create(PaymentMethodCreateParams.create(card, billing),
                                activity.clientSecret);

                activity.paymentHelper.showLoading(
                        activity,
                        activity.loadingMessage);

                activity.paymentHelper.stripe.confirmSetupIntent(
                        activity, setupIntent);
            } else {
                activity.paymentHelper.showError();
            }
        } else {
            Toast.makeText(
                    activity,
                    activity
                            .getResources()
                            .getString(R.string.stripe_error_1),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}
