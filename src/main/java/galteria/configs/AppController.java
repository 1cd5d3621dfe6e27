package galteria.configs;

import android.app.Application;
import android.content.Context;

import com.trioangle.galteria.R;

import lib.common.startup.ServiceInitializer;
import lib.inject.core.util.Requirements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import i18n.toolkit.config.LocaleConfig;
import i18n.toolkit.inflation.InflationConfig;
import i18n.toolkit.interceptors.TextInterceptor;
import i18n.toolkit.text.ContextTextSource;
import i18n.toolkit.text.TextRegistry;
import i18n.toolkit.text.impl.TextLoader;
import i18n.toolkit.text.impl.TextRepository;

import app.component.AppComponent;
import app.component.AppComponentImpl;
import app.di.AppModule;
import app.di.ApplicationHolder;
import app.di.BaseUrlHolder;

import runtime.loader.ContextInstaller;

import std.collections.ListUtils;

public class AppController extends Application {
    public static AppController instance;
    public static AppComponent appComponent = null;

    public static final List<Locale> supportedLocales = Arrays.asList(new Locale[]{Locale.ENGLISH, Locale.US});

    public static Context getAppContext() {
        return AppController.instance.getApplicationContext();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ContextInstaller.install(this);

        ApplicationHolder applicationHolder = new ApplicationHolder(this);
        BaseUrlHolder baseUrlHolder = new BaseUrlHolder(getResources().getString(R.string.base_url));
        Requirements.requireInstance(baseUrlHolder, BaseUrlHolder.class);
        Requirements.requireInstance(applicationHolder, ApplicationHolder.class);
        AppModule appModule = new AppModule();
        AppController.appComponent = new AppComponentImpl(baseUrlHolder, applicationHolder, appModule, null);
        ServiceInitializer.initialize(this);
        List<Locale> locales = AppController.supportedLocales;
        LocaleConfig.locales = locales;
        TextRegistry.repository = new TextRepository(new TextLoader(new ContextTextSource(this)));
        List list = new ArrayList<>();
        TextInterceptor interceptor = TextInterceptor.INSTANCE;
        list.add(interceptor);
        InflationConfig.instance = new InflationConfig(ListUtils.toList(list), true, true, false, null);

        instance = this;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        ContextInstaller.install(this);
    }
}
