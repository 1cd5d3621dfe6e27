/*
 * Wraps each activity's base context with Restring and then ViewPump, and on creation applies the
 * language code stored in the session to the locale and resources. getResources returns resources
 * from a Restring-wrapped base context on each call, so every subclass looks up strings through
 * Restring.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import app.component.AppComponentImpl;
import app.session.SessionManager;

import galteria.configs.AppController;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import dev.b3nedikt.restring.Restring;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {

    public SessionManager local;

    @Override
    public void attachBaseContext(Context newBase) {
        // Restring wraps first and ViewPump wraps the result, so ViewPump's base is the Restring
        // context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(Restring.wrapContext(newBase)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs AppController.appComponent to be set before any subclass is created, or the cast
        // and provider call fail.
        local = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();

        // Apply the stored language to this activity's configuration
        String lang = local.getLanguageCode();
        Locale myLocale = new Locale(lang);
        // Changes the process-wide default locale, not only this activity's.
        Locale.setDefault(myLocale);
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(myLocale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    @Override
    public Resources getResources() {
        // A new wrapper is built on every call rather than cached.
        return Restring.wrapContext(getBaseContext()).getResources();
    }

}
