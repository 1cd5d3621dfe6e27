/*
 * Hand-wired dependency graph. The constructor builds one caching provider per dependency, and
 * each inject method copies shared instances into the public fields of its target. Every provider
 * is wrapped in Dagger's DoubleCheck, so the first get() creates the object and later calls return
 * that same object for the life of this component. Nothing is created at construction. The first
 * get() on apiServiceProvider pulls in the whole network chain: Retrofit, the OkHttp builder,
 * Gson, the logging interceptor, the session manager, the application context and the Application.
 * Targets share these objects only when they are injected through the same component instance.
 */
package app.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;

import galteria.datamodels.main.JsonResponse;
import galteria.interfaces.ApiService;

import java.util.ArrayList;

import javax.inject.Provider;

import app.cart.ui.AddonListAdapter;
import galteria.views.signup_login.RegisterActivity;
import galteria.views.signup_login.ResetPassword;

import app.di.ApiServiceProvider;
import app.di.DbHelperProvider;
import app.di.AppModule;
import app.di.ApplicationContextProvider;
import app.di.ApplicationHolder;
import app.di.ApplicationProvider;
import app.di.ArrayListProvider;
import app.di.BaseUrlHolder;
import app.di.RunTimePermissionProvider;
import app.di.SessionManagerProvider;
import app.di.CustomDialogProvider;
import app.di.CommonMethodsProvider;
import app.di.GsonProvider;
import app.di.JsonResponseProvider;
import app.di.LoggingInterceptorProvider;
import app.di.ImageLoaderProvider;
import app.di.OkHttpClientProvider;
import app.di.RetrofitProvider;
import app.di.SharedPreferencesProvider;

import app.helpers.RunTimePermission;
import app.session.SessionManager;

import app.ui2.CommonMethods;
import app.utils.DbHelper;
import app.ui2.ImageLoader;
import app.ui2.RequestCallback;

import app.login.dialog.CustomDialog;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
    public Provider<Context> contextProvider;
    /**
     * Supplies the one SessionManager that AuthInterceptor, RequestCallback, both signup screens
     * and AddonListAdapter all receive.
     */
    public Provider<SessionManager> cacheProvider;
    public Provider<Application> applicationProvider;
    public Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
    /**
     * Holds an OkHttp builder, not a built client; RetrofitProvider calls build() on it.
     */
    public Provider<OkHttpClient.Builder> clientProvider;
    public Provider<Gson> gsonProvider;
    public Provider<Retrofit> retrofitProvider;
    public Provider<ApiService> apiServiceProvider;

    public Provider<CustomDialog> dataProvider;
    public Provider<ImageLoader> imageLoaderProvider;
    public Provider<RunTimePermission> runTimePermissionProvider;
    public Provider<ArrayList<String>> listProvider;
    public Provider<SharedPreferences> preferencesProvider;
    public Provider<CommonMethods> jsonProvider;
    public Provider<DbHelper> dbHelperProvider;
    public Provider<JsonResponse> responseProvider;

    public AppComponentImpl(
            BaseUrlHolder baseUrlHolder,
            ApplicationHolder applicationHolder,
            AppModule appModule) {
        initialize(baseUrlHolder,applicationHolder,appModule);
    }

    /**
     * Assignment order matters. A provider constructed with another provider field captures that
     * field's current value, so that dependency must be assigned first. Otherwise the dependent
     * provider holds null and throws NullPointerException on its first get(). For example,
     * applicationProvider comes before contextProvider and preferencesProvider, and client and
     * gson come before retrofit.
     */
    private void initialize(BaseUrlHolder baseUrlHolder,ApplicationHolder applicationHolder,AppModule appModule) {

        this.cacheProvider = DoubleCheck.provider(new SessionManagerProvider(appModule));

        this.dbHelperProvider = DoubleCheck.provider(new DbHelperProvider(appModule));
        this.applicationProvider = DoubleCheck.provider(new ApplicationProvider(applicationHolder));
        this.contextProvider = DoubleCheck.provider(new ApplicationContextProvider(appModule,applicationProvider));
        this.loggingInterceptorProvider = DoubleCheck.provider(new LoggingInterceptorProvider(baseUrlHolder));
        // The context, logging and session providers it captures are all assigned above.
        this.clientProvider = DoubleCheck.provider(new OkHttpClientProvider(
                baseUrlHolder,contextProvider,loggingInterceptorProvider,cacheProvider));
        this.gsonProvider = DoubleCheck.provider(new GsonProvider(baseUrlHolder));
        this.retrofitProvider = DoubleCheck.provider(new RetrofitProvider(baseUrlHolder,clientProvider, gsonProvider));
        this.apiServiceProvider = DoubleCheck.provider(new ApiServiceProvider(baseUrlHolder,retrofitProvider));

        this.jsonProvider = DoubleCheck.provider(new CommonMethodsProvider(appModule));
        this.dataProvider = DoubleCheck.provider(new CustomDialogProvider(appModule));
        this.imageLoaderProvider = DoubleCheck.provider(new ImageLoaderProvider(appModule));

        this.runTimePermissionProvider = DoubleCheck.provider(new RunTimePermissionProvider(appModule));

        this.listProvider = DoubleCheck.provider(new ArrayListProvider(appModule));
        this.preferencesProvider = DoubleCheck.provider(new SharedPreferencesProvider(appModule,applicationProvider));
        this.responseProvider = DoubleCheck.provider(new JsonResponseProvider(appModule));
    }

    /**
     * Every RequestCallback injected from this component gets the same JsonResponse object,
     * because responseProvider caches its first result; a change made through one callback is seen
     * by the others.
     */
    public void inject(RequestCallback requestCallback) {
        requestCallback.response = responseProvider.get();
        requestCallback.context = contextProvider.get();
        requestCallback.sessionManager = cacheProvider.get();
        // If Retrofit and the HTTP client have not been built yet, this call builds them.
        requestCallback.apiService = apiServiceProvider.get();
    }

    /**
     * Fills the screen's injected fields from the shared singletons.
     */
    public void inject(RegisterActivity registerActivity) {
        registerActivity.apiService = apiServiceProvider.get();
        registerActivity.helper = jsonProvider.get();
        registerActivity.session = cacheProvider.get();
        // This is the single cached CustomDialog, also given to ResetPassword as its
        // progressDialog.
        registerActivity.progressDialog = dataProvider.get();
        // This is the same Gson that Retrofit's converter uses, so any parsing done with it
        // follows the same underscore field naming.
        registerActivity.gson = gsonProvider.get();
    }

    public void inject(ResetPassword resetPassword) {
        resetPassword.apiService = apiServiceProvider.get();
        resetPassword.helper = jsonProvider.get();
        resetPassword.session = cacheProvider.get();
        resetPassword.progressDialog = dataProvider.get();
    }

    public void inject(AddonListAdapter addonListAdapter) {
        addonListAdapter.sessionManager = cacheProvider.get();
        imageLoaderProvider.get();
        // Both sessionManager and currencyHelper end up referring to the same SessionManager
        // object.
        addonListAdapter.currencyHelper = cacheProvider.get();

    }

}
