package galteria.views.main.subviews;

import android.app.AlertDialog;

import app.ui.BaseActivity;

/**
 * The settings screen: language, currency, support and logout.
 */
public class SettingActivity extends BaseActivity {
    /** The open language dialog; a row tap closes it. */
    public static AlertDialog languageDialog;
    public static boolean languageSelected;
}
