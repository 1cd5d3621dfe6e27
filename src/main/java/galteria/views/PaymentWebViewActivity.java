/*
 * Shows a payment page in a WebView and hands the page's JSON outcome back to the caller as an
 * activity result. onCreate builds the URL either from a "redirect_url" extra or from the amount,
 * pay_for, token and type values. It then shows a progress dialog, installs a client and a script
 * bridge, and loads the page. After each page finishes, the bridge receives the contents of the
 * page's "data" element. showHTML parses that text as JSON, and finishWithResult packs it into the
 * result Intent and closes the activity. Back steps through the WebView history before leaving.
 */
package galteria.views;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.trioangle.galteria.R;

import galteria.configs.AppController;

import java.net.URLEncoder;
import java.util.Objects;

import app.component.AppComponentImpl;

import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.login.dialog.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentWebViewActivity extends BaseActivity {

    public SessionManager sessionManager;

    @BindView(R.id.payment_wv)
    public WebView paymentWv;

    public ProgressDialog progressDialog;
    /**
     * Required when there is no "redirect_url" extra: requireNonNull below throws if the extra is
     * absent.
     */
    public String payableWalletAmount = "";
    /**
     * When non-empty, finishWithResult also requires "wallet_amount" in the response JSON.
     */
    public String payFor;
    
    public String url = "";

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_payment_web_view);
            ButterKnife.bind(this);

            this.local = ((AppComponentImpl)AppController.appComponent).cacheProvider.get();
            sessionManager = ((AppComponentImpl)AppController.appComponent).cacheProvider.get();
            CommonMethods commonMethods = ((AppComponentImpl)AppController.appComponent).jsonProvider.get();
            CustomDialog customDialog = ((AppComponentImpl)AppController.appComponent).dataProvider.get();

            String urlString;
            // The same "redirect_url" check is repeated in finishWithResult, where it chooses the
            // shape of the returned result.
            if(getIntent().hasExtra("redirect_url")){
            urlString=getIntent().getStringExtra("redirect_url");
            Objects.requireNonNull(urlString);
            }else{
            this.payableWalletAmount = Objects.requireNonNull(getIntent().getStringExtra("payableWalletAmount"));
            
            this.payFor = getIntent().getStringExtra("pay_for");
            String type = Objects.toString(getIntent().getStringExtra("type"), "");
            // Each value is URL-encoded, so with amount "10.5" and pay_for "wallet" this gives
            // "amount=10.5&pay_for=wallet&token=". The token and payment_type are appended next,
            // and a missing type becomes an empty payment_type.
            urlString="amount="+URLEncoder.encode(payableWalletAmount, "UTF-8")+"&pay_for="+URLEncoder.encode(payFor, "UTF-8")+"&token=";
            String token = this.sessionManager.getAccessToken();
            Objects.requireNonNull(token);
            urlString=urlString+URLEncoder.encode(token, "UTF-8")+"&payment_type="+URLEncoder.encode(type, "UTF-8");
            // The base_url string and "web_payment?" are joined directly, with no separator
            // inserted between them.
            urlString=getString(R.string.base_url)+"web_payment?"+urlString;
            }
            this.url=urlString;


            progressDialog = new ProgressDialog(PaymentWebViewActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            // The dialog is shown whenever a page starts loading. It is dismissed when the page
            // finishes or when a load error is reported.
            this.paymentWv.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (getProgressDialog().isShowing()) {
                        getProgressDialog().dismiss();
                    }

                    // hands the page's result element to the "android" bridge
                    paymentWv.loadUrl("javascript:android.showHTML(document.getElementById('data').innerHTML);");
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (!getProgressDialog().isShowing()) {
                        getProgressDialog().show();
                    }

                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    if (getProgressDialog().isShowing()) {
                        getProgressDialog().dismiss();
                    }

                }
            });
            // JavaScript must be enabled for both the injected "javascript:" URL and the bridge to
            // work.
            WebSettings settings = paymentWv.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(true);
            }

            // The name "android" must match the object name used in the script injected in
            // onPageFinished.
            paymentWv.addJavascriptInterface(new PaymentWebViewActivity.PaymentJsBridge(this), "android");
            // Loading happens last, so the client and the bridge are already in place for the
            // first page's callbacks.
            paymentWv.loadUrl(this.url);
        } catch (Throwable thrown) {
            // Any failure, including UnsupportedEncodingException from URLEncoder, propagates out
            // of onCreate as the original throwable.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onBackPressed() {
        if (paymentWv.canGoBack()) {
            paymentWv.goBack();
        } else {
            super.onBackPressed();
            // finish runs after the default back handling, which also ends the activity.
            finish();
        }

    }

    public final ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    // rethrows checked exceptions (such as from URLEncoder) without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler accepts the throw,
        // while the actual object thrown keeps its own type. The declared RuntimeException return
        // value is never produced.
        throw (T) thrown;
    }

    /**
     * The constructor ignores its Context. showHTML reaches the activity through the enclosing
     * instance.
     */
    public final class PaymentJsBridge {
        public PaymentJsBridge(Context ctx) {
        }

        @JavascriptInterface
        public final void showHTML(String html) {
            PaymentWebViewActivity activity;
            JSONObject response = null;
            String logText = "HTML" + html;

            System.out.println(logText);
            if (getProgressDialog().isShowing()) {
                getProgressDialog().dismiss();
            }
            try {
                // Every finished page calls this method. Text that is not a JSON object throws
                // JSONException, which is only printed, so the activity stays open until a page's
                // "data" element holds valid JSON.
                response = new JSONObject(html);
                activity = PaymentWebViewActivity.this;
                String responseText = response.toString();
                finishWithResult(activity, responseText);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                Log.e("My App", e.getMessage() + " \"" + response + "\"");
                
            }
        }
    }

    
    public static final void finishWithResult(PaymentWebViewActivity webViewActivity, String result) {
        try {
            // In redirect mode, the JSON text is returned as-is under "response", with no fields
            // checked.
            if(webViewActivity.getIntent().hasExtra("redirect_url")){
                final android.content.Intent _intent = new android.content.Intent();
                _intent.putExtra("response", result);
                webViewActivity.setResult( RESULT_OK, _intent);
            } else {
                String status_code;
                String walletAmount = "";
                JSONObject response = new JSONObject(result);
                // getString throws if "status_code" or "status_message" is missing. That exception
                // is caught below, so no result is set and the activity stays open.
                status_code = response.getString("status_code");
                String status_message = response.getString("status_message");

                String this_payFor = webViewActivity.payFor;
                if (this_payFor != null && this_payFor.length() != 0) {
                    walletAmount = response.getString("wallet_amount");
                }
                final android.content.Intent _intent = new android.content.Intent();
                // For example, {"status_code":"1","status_message":"Paid","wallet_amount":"50"}
                // with a non-empty pay_for yields walletAmount "50" plus status_message "Paid".
                // Any other status_code returns only status_message.
                if (status_code.equalsIgnoreCase("1")) {
                    if (walletAmount.length() > 0) {
                        _intent.putExtra("walletAmount", walletAmount);

                    }
                }
                _intent.putExtra("status_message", status_message);
                // RESULT_OK is used for both success and failure, so the caller must tell them
                // apart by the extras.
                webViewActivity.setResult( RESULT_OK, _intent);
            }

            // This is reached only when building the result did not throw.
            webViewActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
