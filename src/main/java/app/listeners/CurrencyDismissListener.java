/*
 * When the currency dialog closes, shows the session's currency code and symbol on the settings
 * screen, or a USD default that it also stores. In both cases it then sends the code to the server
 * with callback code 150.
 */
package app.listeners;

import android.content.DialogInterface;

import app.ui2.RequestCallback;

import galteria.views.main.subviews.SettingActivity;

public class CurrencyDismissListener implements DialogInterface.OnDismissListener {

    public final SettingActivity activity;

    public CurrencyDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.sessionManager.preferences.getString("Currency", "") != null) {
            activity.currencyCodeText.setText(activity.sessionManager.getCurrencyCode());
            activity.currencySymbolText.setText("(" + activity.sessionManager.getCurrencySymbol() + ")");
        } else {
            activity.currencyCodeText.setText("USD");
            activity.currencySymbolText.setText("($)");
            // Code and symbol are joined with no separator, e.g. "USD" and "($)" give "USD($)".
            activity.sessionManager.setCurrency(activity.currencyCodeText.getText().toString().trim() + activity.currencySymbolText.getText().toString().trim());
        }
        // This runs after either branch, so the server always receives whichever code the session
        // now holds.
        activity.apiService.updateCurrency(activity.sessionManager.getAccessToken(), activity.sessionManager.getCurrencyCode(), activity.sessionManager.getUserType()).enqueue(new RequestCallback(150, activity));
    }
}
