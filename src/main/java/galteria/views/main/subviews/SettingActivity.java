/*
 * Settings screen for language, currency, support links, terms, privacy and logout. onCreate asks
 * for the support list under code 141 at once; a tap on currency shows a progress dialog and asks
 * for the currency list under 142, whose reply opens a currency dialog. onSuccess dispatches on
 * the request code: 141 fills the support list, 142 opens the dialog, 143 restarts the app at the
 * splash, 150 flags the home screen for refresh and 136 clears local data and the cart and goes to
 * EntryActivity. Codes 143, 150 and 136 are not requested in this class; the dialog listeners are
 * handed this activity.
 */
package galteria.views.main.subviews;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.trioangle.galteria.R;

import java.util.ArrayList;
import java.util.List;

import app.component.AppComponentImpl;
import app.home.adapters.CurrencyAdapter;
import app.listeners.CurrencyDismissListener;
import app.listeners.LogoutCancelListener;
import app.listeners.DialogShowListener;
import app.listeners.LanguageChangeListener;
import app.listeners.LogoutDialogClickListener;
import app.listeners.SettingsRefreshCallback;
import app.login.dialog.CustomDialog;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui.support.SupportAdapter;
import app.ui2.CommonMethods;
import app.ui2.LanguageAdapter;
import app.ui2.RequestCallback;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.main.home.LanguageModel;
import galteria.datamodels.restring.Language;
import galteria.datamodels.settings.CurrencyListModel;
import galteria.datamodels.settings.CurrencyResult;
import galteria.datamodels.settings.Support;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import galteria.utils.TermsWebView;
import galteria.views.main.TermsAndPolicyActivity;
import galteria.views.splash.SplashActivity;

/**
 * The settings screen: language, currency, support, terms and logout.
 */
public class SettingActivity extends BaseActivity implements ServiceListener, CurrencyAdapter.CurrencySelectListener,
        SupportAdapter.SupportClickListener {
    /** The open language dialog; a row tap closes it. */
    public static AlertDialog languageDialog;
    public static boolean languageSelected;

    public ApiService apiService;
    public CommonMethods commonMethods;
    public SessionManager sessionManager;
    public CustomDialog progressDialog;
    public androidx.appcompat.app.AlertDialog alertDialog;
    public AlertDialog currencyDialog;
    public TextView languageText, currencyCodeText, currencySymbolText;
    public RecyclerView recyclerView, languageList;
    public List<CurrencyListModel> currencyList = new ArrayList<>();
    public List<Object> settingItems = new ArrayList<>();
    /**
     * Shared with SupportAdapter; the 141 reply clears and refills this same list so the adapter
     * sees the new rows.
     */
    public ArrayList<Support> supportList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        AppComponentImpl component = (AppComponentImpl) AppController.appComponent;
        sessionManager = component.cacheProvider.get();
        apiService = component.apiServiceProvider.get();
        commonMethods = component.jsonProvider.get();
        progressDialog = component.dataProvider.get();
        // One OK dialog is built here and reused for every error message.
        alertDialog = commonMethods.createOkDialog(this);

        ImageView back = findViewById(R.id.iv_back);
        commonMethods.rotateArrowForLayout(back);
        back.setOnClickListener(v -> onBackPressed());
        languageText = findViewById(R.id.tv_language);
        currencyCodeText = findViewById(R.id.tv_currency_code);
        currencySymbolText = findViewById(R.id.tv_currency_symbol);
        languageText.setText(sessionManager.getLanguage());
        currencyCodeText.setText(sessionManager.getCurrencyCode());
        // The symbol is shown in brackets, e.g. "€" becomes "(€)".
        currencySymbolText.setText("(" + sessionManager.getCurrencySymbol() + ")");

        findViewById(R.id.rlt_language).setOnClickListener(v -> showLanguages());
        findViewById(R.id.rlt_currency).setOnClickListener(v -> {
            // The progress dialog shown here is dismissed at the top of both onSuccess and
            // onFailure.
            commonMethods.showProgressDialog(this, progressDialog);
            apiService.currencyList(sessionManager.getAccessToken()).enqueue(new RequestCallback(142, this));
        });
        findViewById(R.id.rlt_terms).setOnClickListener(v -> openWeb(TermsWebView.class, R.string.terms_url, R.string.terms_conditions));
        findViewById(R.id.rlt_privacy).setOnClickListener(v -> openWeb(TermsAndPolicyActivity.class, R.string.privacy_url, R.string.privacy_policy));
        findViewById(R.id.rlt_logout).setOnClickListener(v -> confirmLogout());

        RecyclerView supportView = findViewById(R.id.rv_support);
        supportView.setLayoutManager(new LinearLayoutManager(this));
        supportView.setAdapter(new SupportAdapter(this, supportList, this));
        // The support list is requested without a progress dialog.
        apiService.supportList(sessionManager.getAccessToken()).enqueue(new RequestCallback(141, this));
    }

    private void openWeb(Class<?> screen, int urlId, int titleId) {
        Intent intent = new Intent(this, screen);
        // The page URL is site_url with the page path appended as is; no separator is added
        // between them.
        intent.putExtra("WebUrl", getString(R.string.site_url) + getString(urlId));
        intent.putExtra("title", getString(titleId));
        startActivity(intent);
    }

    /** The languages the splash stored, in a dialog whose row tap stores the choice and closes it. */
    private void showLanguages() {
        List<LanguageModel> models = new ArrayList<>();
        // Each stored language is copied into a LanguageModel through its currency fields: the
        // language name into currencyName and the key into currencySymbol.
        for (Language language : sessionManager.getLanguages()) {
            LanguageModel model = new LanguageModel();
            model.setCurrencyName(language.getLang());
            model.setCurrencySymbol(language.getKey());
            model.setIsRtl(language.isRtl());
            models.add(model);
        }
        languageList = new RecyclerView(this);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        languageList.setAdapter(new LanguageAdapter(this, models, "fromSetting"));
        // Kept in the static field so that code without this activity can close the dialog; the
        // dismiss listener is set once show() has returned the dialog.
        languageDialog = new AlertDialog.Builder(this).setTitle(R.string.select_lang).setView(languageList).show();
        languageDialog.setOnDismissListener(new LanguageChangeListener(this));
    }

    private void showCurrencies() {
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CurrencyAdapter adapter = new CurrencyAdapter(this, (ArrayList<CurrencyListModel>) currencyList);
        adapter.listener = new SettingsRefreshCallback(this);
        // The select listener is static and is pointed at this activity each time the dialog
        // opens.
        CurrencyAdapter.selectListener = this;
        recyclerView.setAdapter(adapter);
        currencyDialog = new AlertDialog.Builder(this).setTitle(R.string.select_currency).setView(recyclerView).show();
        currencyDialog.setOnDismissListener(new CurrencyDismissListener(this));
    }

    private void confirmLogout() {
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.logout, new LogoutDialogClickListener(this))
                .setNegativeButton(R.string.cancel, new LogoutCancelListener(this))
                .create();
        dialog.setOnShowListener(new DialogShowListener(this, dialog));
        dialog.show();
    }

    /** A support row opens its link, or dials its number. */
    @Override
    public void onItemClick(int position) {
        Support support = supportList.get(position);
        // A link wins: a row dials its number only when the link is null or empty, e.g. number 123
        // gives "tel:123".
        if (!TextUtils.isEmpty(support.getLink())) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(support.getLink())));
        } else {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + support.getNumber())));
        }
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        // When showReplyFailure returns true, none of the cases below runs.
        if (commonMethods.showReplyFailure(this, alertDialog, jsonResp, data))
            return;
        switch (jsonResp.getRequestCode()) {
            case 141:
                // The support entries are read from the "support" array of the reply object.
                JsonObject reply = new Gson().fromJson(jsonResp.getStrResponse(), JsonObject.class);
                supportList.clear();
                supportList.addAll(new Gson().<List<Support>>fromJson(reply.get("support"), new TypeToken<List<Support>>() {
                }.getType()));
                ((RecyclerView) findViewById(R.id.rv_support)).getAdapter().notifyDataSetChanged();
                break;
            case 142:
                // The list is replaced, not refilled, and showCurrencies builds a new adapter on
                // it.
                currencyList = new Gson().fromJson(jsonResp.getStrResponse(), CurrencyResult.class).getCurrencyList();
                showCurrencies();
                break;
            case 143:
                // The new language's strings are loaded by the splash screen.
                sessionManager.setRefreshHome(true);
                Intent intent = new Intent(this, SplashActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity of the task, so the splash
                // starts with an empty back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case 150:
                sessionManager.setRefreshHome(true);
                break;
            case 136:
                // Local data and the cart are cleared before EntryActivity starts; finishAffinity
                // then closes the activities below this one.
                commonMethods.clearLocalData();
                commonMethods.clearCart();
                Intent entry = new Intent(this, EntryActivity.class);
                entry.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(entry);
                finishAffinity();
                break;
        }
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        // A failure with an empty message shows nothing; only the progress dialog is closed.
        if (!TextUtils.isEmpty(jsonResp.getStatusMsg()))
            commonMethods.showDialogMessage(this, alertDialog, jsonResp.getStatusMsg());
    }
}
