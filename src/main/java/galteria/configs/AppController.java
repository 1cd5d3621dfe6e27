/*
 * Sets up process-wide state when the Android application starts. It builds the
 * dependency-injection component from the base URL string resource and the application itself,
 * then initializes Firebase and registers the supported locales. It also initializes Restring and
 * installs the Reword interceptor into ViewPump so inflated views can have their text replaced.
 * The instance and component are kept in static fields for code that has no Context at hand.
 */
package galteria.configs;

import android.app.Application;
import android.content.Context;

import com.trioangle.galteria.R;

import com.google.firebase.FirebaseApp;
import dagger.internal.Preconditions;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import dev.b3nedikt.app_locale.AppLocale;
import dev.b3nedikt.restring.Restring;
import dev.b3nedikt.reword.RewordInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import app.component.AppComponent;
import app.component.AppComponentImpl;
import app.di.AppModule;
import app.di.ApplicationHolder;
import app.di.BaseUrlHolder;

import androidx.multidex.MultiDex;

public class AppController extends Application {
    public static AppController instance;
    public static AppComponent appComponent = null;

    public static final List<Locale> supportedLocales = Arrays.asList(Locale.ENGLISH, Locale.US);

    /**
     * Throws NullPointerException if called before onCreate has assigned instance.
     */
    public static Context getAppContext() {
        return AppController.instance.getApplicationContext();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        ApplicationHolder applicationHolder = new ApplicationHolder(this);
        BaseUrlHolder baseUrlHolder = new BaseUrlHolder(getResources().getString(R.string.base_url));
        // Throws if either holder is null, before the component is built.
        Preconditions.checkBuilderRequirement(baseUrlHolder, BaseUrlHolder.class);
        Preconditions.checkBuilderRequirement(applicationHolder, ApplicationHolder.class);
        AppModule appModule = new AppModule();
        AppController.appComponent = new AppComponentImpl(baseUrlHolder, applicationHolder, appModule);
        FirebaseApp.initializeApp(this);
        AppLocale.setSupportedLocales(AppController.supportedLocales);
        Restring.init(this);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(RewordInterceptor.INSTANCE)
                .build());

        // Assigned last, so a getAppContext call made during the steps above would still fail.
        instance = this;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }
}
