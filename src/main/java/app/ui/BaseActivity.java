package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import app.component.AppComponentImpl;
import app.session.SessionManager;

import galteria.configs.AppController;

import h.b.c.i_2;

import java.util.Locale;

import m.a.b.e_2;
import m.a.d.g_2;

public abstract class BaseActivity extends i_2 {

    public SessionManager local;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(new g_2(e_2.b(newBase), null));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        local = ((AppComponentImpl) AppController.appComponent).sessionManagerProvider.get();

        // Apply the stored language to this activity's configuration
        String lang = local.getLanguage();
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(myLocale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    @Override
    public Resources getResources() {
        return e_2.b(getBaseContext()).getResources();
    }

}
