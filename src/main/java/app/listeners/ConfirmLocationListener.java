/*
 * Click handler that commits the edit-address form. It trims both edit inputs into the activity's
 * edited fields and copies the address into the main address field. It then hides the edit panel,
 * shadow and header, and shows and enables the confirm button.
 */
package app.listeners;

import android.view.View;

import galteria.views.main.subviews.LocActivity;

public class ConfirmLocationListener implements View.OnClickListener {

    public final LocActivity activity;

    public ConfirmLocationListener(LocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editedAddress = activity.editAddressInput.getText().toString().trim();
        activity.editedLocation = activity.editLocationInput.getText().toString().trim();
        activity.addressEditText.setText(activity.editedAddress);
        // Moves the cursor to just after the last character of the copied address.
        activity.addressEditText.setSelection(activity.addressEditText.getText().length());
        activity.addressAction = activity.savedAddressAction;
        activity.editAddressLayout.setVisibility(View.GONE);
        activity.editAddressShadow.setVisibility(View.GONE);
        // The label picker is hidden for takeaway orders or for home and work addresses.
        // deliveryType must be non-null here, while a null addressType simply falls through to
        // showing the labels.
        if (activity.deliveryType.equals("takeaway") || "home".equals(activity.addressType) || "work".equals(activity.addressType)) {
            activity.addressLabelLayout.setVisibility(View.GONE);
        } else {
            activity.addressLabelLayout.setVisibility(View.VISIBLE);
        }
        activity.editAddressHeader.setVisibility(View.GONE);
        activity.confirmButton.setVisibility(View.VISIBLE);
        activity.confirmButton.setEnabled(true);
    }
}
