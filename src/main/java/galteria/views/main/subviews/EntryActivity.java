/*
 * Runs the signed-out entry screen: on creation it goes fullscreen, clears local data and blanks
 * the session's user fields, then wires login, registration, social-login and language controls.
 * Login replaces this screen, while registration and social login open on top of it. The language
 * control builds a picker dialog from the session's language list on each tap, and its dismissal
 * is handed to LanguageChangeDismissListener. Back closes the whole task instead of returning to
 * an earlier screen.
 */
package galteria.views.main.subviews;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomButton;
import com.trioangle.galteria.R;

import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.LanguageAdapter;
import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.login.dialog.CustomDialog;
import app.listeners.LanguageChangeDismissListener;

import galteria.configs.AppController;
import galteria.datamodels.main.home.LanguageModel;
import galteria.datamodels.restring.Language;
import galteria.views.SocialLoginActivity;
import galteria.views.signup_login.LoginActivity;
import galteria.views.signup_login.RegisterActivity;

import java.util.ArrayList;
import java.util.List;

public class EntryActivity extends BaseActivity {

  //language list model
  public List<LanguageModel> languageModels;

  public CommonMethods commonMethods;

  public SessionManager sessionManager;

  public RecyclerView languageList;

  public LanguageAdapter languageAdapter;

  public static boolean isDialogShown;

  public TextView socialLoginText;

  /**
   * Static, so the last picker dialog stays reachable beyond this instance; each tap on the
   * language control replaces it.
   */
  public static AlertDialog languageDialog;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Window features must be requested before setContentView or Android throws, so the title bar
    // is removed first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.activity_entry);

    // Cast to the concrete component to reach its providers; local and sessionManager both come
    // from cacheProvider.
    AppComponentImpl component = (AppComponentImpl) AppController.appComponent;

    // values are coming from AppComponent

    super.local = component.cacheProvider.get();
    sessionManager = component.cacheProvider.get();
    commonMethods = component.jsonProvider.get();
    CustomDialog customDialog = component.dataProvider.get();

    // Wipes what a previous user left: names, e-mail, picture and mobile become empty, while
    // country code and login type become "0".
    commonMethods.clearLocalData();
    sessionManager.setUserName("");
    sessionManager.setEmail("");
    sessionManager.setCountryCode("0");
    sessionManager.setLoginType("0");
    sessionManager.setLoginType("0");
    sessionManager.setProfilePic("");
    sessionManager.setFullName("");
    sessionManager.setMobileNumber("");

    CustomButton loginButton = findViewById(R.id.login_button);
    // The label is login_with_app, a space, then app_name.
    String  loginButtonStr = getResources().getString(R.string.login_with_app) +" "+getResources().getString(R.string.app_name);
    loginButton.setText(loginButtonStr);
    CustomButton registerButton = findViewById(R.id.register_button);
    LinearLayout rltlanguage = findViewById(R.id.rltlanguage);
    TextView language = findViewById(R.id.language);
    ImageView appLogo = findViewById(R.id.applogo);
    socialLoginText = findViewById(R.id.sociallogin);

    // The social-login link shows if any of Facebook, Google or Apple login is enabled and hides
    // only when all three are off.
    if (!sessionManager.getAppSettings().getFacebookLogin() && !sessionManager.getAppSettings().getGoogleLogin() && !sessionManager.getAppSettings().getAppleLogin()) {
      socialLoginText.setVisibility(View.GONE);
    } else {
      socialLoginText.setVisibility(View.VISIBLE);
    }

    language.setText(sessionManager.getLanguage());

    socialLoginText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(EntryActivity.this, SocialLoginActivity.class);
        startActivity(intent);
      }
    });

    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // Login opens with onBack="Entry" and this screen finishes, so it is gone from the back
        // stack.
        intent.putExtra("onBack", "Entry");
        startActivity(intent);
        finish();
      }
    });

    registerButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Before registering, the session records mobile_number as the login source and new-user
        // as false; this screen stays underneath.
        sessionManager.setLoginSource("mobile_number");
        sessionManager.setNewUser(false);
        Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
        startActivity(intent);
      }
    });

    rltlanguage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
       setLanguage();
      }
    });

  }

  private void setLanguage() {
    // A fresh RecyclerView and model list are built on every tap, so the choices reflect the
    // session's languages at that moment.
    languageList = new RecyclerView(EntryActivity.this);
    languageModels = new ArrayList<>();
    List<Language> mLanguages = sessionManager.getLanguages();
    for(int i = 0; i < mLanguages.size(); i++){
      LanguageModel languageModel = new LanguageModel();
      // Each language travels in LanguageModel's currency fields: the name in the currency-name
      // field, the key in the currency-symbol field, plus its RTL flag.
      languageModel.setCurrencyName(mLanguages.get(i).getLang());
      languageModel.setCurrencySymbol(mLanguages.get(i).getKey());
      languageModel.setIsRtl(mLanguages.get(i).isRtl());
      languageModels.add(languageModel);
    }
    languageAdapter = new LanguageAdapter(EntryActivity.this,languageModels,"fromEntry");
    languageList.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));
    languageList.setAdapter(languageAdapter);
    // Inflated without a parent because the dialog hosts it as its custom title.
    View headerView = getLayoutInflater().inflate(R.layout.currency_header,
            null);
    TextView header = headerView.findViewById(R.id.header);
    header.setText(getString(R.string.select_lang));
    languageDialog = new AlertDialog.Builder(this)
            .setCustomTitle(headerView)
            .setView(languageList)
            .setCancelable(true).show();

    // Read after show(), when the dialog's window exists, to replace its background with
    // oval_button_bg.
    Window window = languageDialog.getWindow();
    window.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.oval_button_bg));

    // Because the dialog is cancelable, back or an outside tap also ends in this dismiss listener.
    languageDialog.setOnDismissListener(new LanguageChangeDismissListener(EntryActivity.this));
  }

  @Override
  public void onBackPressed() {
    // finishAffinity closes this and every activity beneath it in the task, so back leaves the
    // app.
    finishAffinity();
  }
}
