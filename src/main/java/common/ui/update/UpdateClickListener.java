/*
 * Sends the user to the app's Play Store listing when the update button is tapped.
 */
package common.ui.update;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.trioangle.galteria.R;

import galteria.views.splash.SplashActivity;

/**
 * Opens the app's store page so the user can update.
 */
public class UpdateClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public UpdateClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The store page is addressed by a market: URI whose id comes from the packagename string
        // resource.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getString(R.string.packagename))));
    }
}
