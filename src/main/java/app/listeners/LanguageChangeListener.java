/*
 * When the language dialog closes after a language was picked, clears the static selection flag,
 * shows a progress dialog and sends the session's language to the server with callback code 143.
 */
package app.listeners;

import android.content.DialogInterface;
import android.util.Log;

import app.ui2.RequestCallback;

import galteria.views.main.subviews.SettingActivity;

public class LanguageChangeListener implements DialogInterface.OnDismissListener {

    public final SettingActivity activity;

    public LanguageChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (SettingActivity.languageSelected) {
            // The flag is static, so it is reset here; a later dismissal without a new choice then
            // sends nothing.
            SettingActivity.languageSelected = false;
            Log.e("language changes", "Langauge");
            String language = activity.sessionManager.getLanguage();
            activity.commonMethods.showProgressDialog(activity, activity.progressDialog);
            activity.apiService.updateLanguage(activity.sessionManager.getAccessToken(), language, activity.sessionManager.getDeviceType()).enqueue(new RequestCallback(143, activity));
        }
    }
}
