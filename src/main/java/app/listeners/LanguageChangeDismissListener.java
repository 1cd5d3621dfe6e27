/*
 * Applies the stored language once the language dialog closes, then restarts the flow from the
 * splash screen. The static isDialogShown flag on EntryActivity gates this work. It is cleared
 * first, so a later dismiss does nothing unless the flag is set again.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import galteria.views.main.subviews.EntryActivity;
import galteria.views.splash.SplashActivity;

import java.util.Locale;

public class LanguageChangeDismissListener implements DialogInterface.OnDismissListener {
    public final EntryActivity activity;

    public LanguageChangeDismissListener(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (EntryActivity.isDialogShown) {
            EntryActivity.isDialogShown = false;
            Log.e("langu", "language code" + activity.sessionManager.getLanguageCode());

            // Writes the flag back in normalised form: "1" stays "1" and any other value becomes
            // "0".
            if (activity.sessionManager.getLanguageFlag().equals("1")) {
               activity.sessionManager.setLanguageFlag("1");
            } else {
               activity.sessionManager.setLanguageFlag("0");
            }
            String language = activity.sessionManager.getLanguageCode();
            activity.sessionManager.getLanguage();

            // Apply the stored language to the activity's resources
            Locale locale = new Locale(language);
            Resources resources = activity.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            configuration.locale = locale;
            resources.updateConfiguration(configuration, displayMetrics);
           // The activity is recreated with the new configuration. SplashActivity is also started
           // with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above it if it is already
           // in the task.
           activity.recreate();

            Intent intent = new Intent(activity, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
           activity.startActivity(intent);
        }

    }
}
