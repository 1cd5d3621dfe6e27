/*
 * Handles the add-card button by confirming a Stripe setup intent. If a Stripe client exists, the
 * card widget yields a card and a client secret is present, it builds a confirmation that carries
 * the card plus the session's first name and mobile number as billing details. It then shows a
 * progress dialog and asks Stripe to confirm the intent. Otherwise it reports the stripe_error_1
 * message, either as an OK dialog or as a long toast.
 */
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

    /**
     * Activity whose card widget, session, dialogs and client secret this listener reads; it is
     * fixed at construction.
     */
    public final AddCardActivity activity;
    public AddCardClickListener(AddCardActivity activity) { this.activity = activity;}

    @Override
    public final void onClick(View view) {
        // When there is no Stripe client, nothing else on the activity is read and only a long
        // toast is shown.
        if (activity.commonMethods.stripe != null) {
            // Create card with inputted details
            PaymentMethodCreateParams.Card card = activity
                    .cardWidget.getPaymentMethodCard();
            // The postal code field is hidden after the card has been read, so this does not
            // change the card just taken.
            activity.cardWidget.setShouldShowPostalCode(false);
            PaymentMethod.BillingDetails billing = new PaymentMethod.BillingDetails.Builder()
                    .setName(activity.sessionManager.getFirstName())
                    .setPhone(activity.sessionManager.getMobileNumber())
                    .build();
            // A null card from the widget or an empty client secret leaves nothing to confirm, so
            // either case falls to the OK dialog with the same error text.
            if (card != null &&
                    !activity.clientSecret.isEmpty())
            {
                ConfirmSetupIntentParams setupIntent = ConfirmSetupIntentParams
                        .create(PaymentMethodCreateParams.create(card, billing),
                                activity.clientSecret);

                // The progress dialog is shown before the confirm call starts, using the
                // activity's own dialog instance.
                activity.commonMethods.showProgressDialog(
                        activity,
                        activity.customDialog);

                activity.commonMethods.stripe.confirmSetupIntent(
                        activity, setupIntent);
            } else {
                activity.commonMethods.showDialogMessage(activity, activity.commonMethods.createOkDialog(activity), activity.getString(R.string.stripe_error_1));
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
