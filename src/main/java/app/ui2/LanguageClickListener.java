/*
 * Handles a tap on a language row. It stores the row's displayed name and code and the model's RTL
 * flag in the session, checks the radio, and applies a Locale built from the model's symbol to the
 * adapter context's resources. It then flags the selection on the screen named by the adapter's
 * origin and cancels that screen's dialog if one is held.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import galteria.datamodels.main.home.LanguageModel;
import galteria.views.main.subviews.EntryActivity;
import galteria.views.main.subviews.SettingActivity;

import java.util.Locale;

public class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter.LanguageViewHolder holder;
    public final LanguageModel model;

    public LanguageClickListener(final LanguageAdapter.LanguageViewHolder holder, final LanguageModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        LanguageAdapter adapter = holder.adapter;
        // These TextViews were filled from this same model in onBindViewHolder, so they hold its
        // currency name and symbol.
        adapter.sessionManager.setLanguage(holder.nameText.getText().toString());
        adapter.sessionManager.setLanguageCode(holder.symbolText.getText().toString());
        // The RTL flag goes straight into the session's shared preferences under the key "rtl".
        adapter.sessionManager.preferences.edit().putString("rtl", model.getIsRtl()).apply();
        holder.radioButton.setChecked(true);

        Locale myLocale;
        String languageToLoad = model.getCurrencySymbol(); // your language
        myLocale = new Locale(languageToLoad);
        DisplayMetrics dm;
        Resources res = holder.adapter.context.getResources();
        // Change Language
        Configuration conf;
        dm = res.getDisplayMetrics();
        conf = res.getConfiguration();


        // Only the adapter context's resources are updated; unlike BaseActivity, the default
        // locale is not changed here.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);


        // The selection flag is set before the null check, so it is recorded even when no dialog
        // is held.
        if (holder.adapter.origin.equals("fromSetting")) {
            SettingActivity.languageSelected = true;
            if (SettingActivity.languageDialog == null)
                return;
            SettingActivity.languageDialog.cancel();
        } else {
            EntryActivity.isDialogShown = true;
            AlertDialog d = EntryActivity.languageDialog;
            if (d == null)
                return;
            d.cancel();
        }
    }

}
