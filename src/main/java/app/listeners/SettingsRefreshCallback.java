/*
 * Holds the SettingActivity as a CurrencyAdapter.CurrencyListener; SettingsRefreshTask reaches the
 * activity's settings list through this holder.
 */
package app.listeners;

import app.home.adapters.CurrencyAdapter;
import galteria.views.main.subviews.SettingActivity;

public class SettingsRefreshCallback implements CurrencyAdapter.CurrencyListener{

    public final SettingActivity activity;
    public SettingsRefreshCallback(SettingActivity activity) { this.activity = activity;}

}
