/*
 * Lets the user add money to a wallet balance through one of several payment routes and shows the
 * new balance. The activity loads the available payment methods, first from a local cache and then
 * from the server under request code 151, and marks the one that matches the stored payment type
 * as the default. Tapping add opens a bottom sheet bound to DialogInject. Its add button picks a
 * route by payment type: a direct wallet call, a currency conversion that leads to the Braintree
 * drop-in or a PayPal sale, or a payment web view. Server replies return through onSuccess or
 * onFailure, which switch on the request code, and screen results return through onActivityResult.
 */
package galteria.views.main.subviews.wallet;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braintreepayments.api.dropin.DropInActivity;
import com.obs.CustomButton;
import com.obs.CustomEditText;
import com.obs.CustomTextView;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;
import com.trioangle.galteria.R;

import app.ui.BaseActivity;
import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui2.CommonMethods;
import app.utils.DbHelper;
import app.ui2.ImageLoader;
import app.ui2.RequestCallback;
import app.login.dialog.CustomDialog;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.payment.PaymentMethodModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import galteria.views.PaymentWebViewActivity;
import galteria.views.main.subviews.PaymentActivity;

import androidx.appcompat.app.AlertDialog;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.bumptech.glide.Glide;

import java.util.LinkedHashMap;

public class AddWalletActivity extends BaseActivity implements ServiceListener, PaymentMethodNonceCreatedListener {
    @BindView(R.id.tvWalletAmount)
    public CustomTextView tvWalletAmount;
    @BindView(R.id.ivBackArrow)
    public ImageView ivBackArrow;
    /**
     * amount holds the text typed into the sheet and stays null until addMoney sets it.
     * buildWalletParams sends it with every wallet request.
     */
    public String amount,payKey;
    public CommonMethods utils;
    public Context context;
    /**
     * Set from the conversion reply under request 145. The wallet request itself still sends
     * amount, not this value.
     */
    public String convertedAmount = "";
    public DbHelper dbHelper;
    public AlertDialog alertDialog;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
    public DialogInject dialogInject;
    public com.google.gson.Gson gson;
    public com.braintreepayments.api.BraintreeFragment braintreeClient = null;
    public SessionManager prefs;
    public CustomDialog progressDialog;
    /**
     * Request code for the Braintree drop-in screen, matched in onActivityResult. The payment web
     * view uses 250.
     */
    public int dropInRequestCode = 101;
    public ApiService apiService;
    /**
     * Read from every reply before the online check. The value "2" on a failed wallet request
     * hands off to Stripe confirmation.
     */
    public String statusCode = "";
    public PaymentMethodModel paymentMethodModel;
    /**
     * True when onResume applied a cached list, so applyPaymentMethods then asks the server once
     * for a fresh one.
     */
    public boolean isPaymentMethodPending=false;

    /**
     * Builds a new sheet and a new DialogInject on each tap. ButterKnife.bind fills DialogInject's
     * view fields from the sheet, and every later line depends on them.
     */
    @OnClick(R.id.btnAddAmount)
    public void addToWallet() {

        bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(R.layout.add_wallet_amount);
        dialogInject = new DialogInject();
        ButterKnife.bind(dialogInject, bottomSheetDialog);
        // In right-to-left layouts the amount aligns to the end but keeps left-to-right text
        // direction for the digits.
        if ("1".equalsIgnoreCase(prefs.getIsRtl())) {
            dialogInject.edtWalletAmount.setGravity(Gravity.END);
            dialogInject.edtWalletAmount.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        dialogInject.currencySymbolWallet.setText(prefs.getCurrencySymbol());
        dialogInject.edtWalletAmount.setSelection(dialogInject.edtWalletAmount.getText().length());
        Log.e("wallet","wallet"+prefs.getPaymentMethod());
        // A payment method of 0 means none is chosen, so the else branch disables the button and
        // asks for a card. Codes 2, 3 and 4 show PayPal, online payment and Braintree, and any
        // other value is treated as a card.
        if (prefs.getPaymentMethod()!=0)
        {
            if (prefs.getPaymentMethod() == 2) {
                Log.e("PayPal","Paypal Card");
                dialogInject.ivPaymentImage.setImageDrawable(AddWalletActivity.this.getResources().getDrawable(R.drawable.paypal));
                dialogInject.tvPaymentMethod.setText("PAYPAL");
                dialogInject.btnAddMoney.setEnabled(true);
                dialogInject.btnAddMoney.setBackgroundDrawable(getResources().getDrawable(R.drawable.curved_btn_bg));
            }else if (prefs.getPaymentMethod() == 3){
                //img
                if(!prefs.getPaymentMethodIcon().equals(""))
                {
                    Glide.with(context).load(prefs.getPaymentMethodIcon()).into(dialogInject.ivPaymentImage);
                }
                dialogInject.tvPaymentMethod.setText(getResources().getString(R.string.online_payment));
                dialogInject.btnAddMoney.setEnabled(true);
                dialogInject.btnAddMoney.setBackgroundDrawable(getResources().getDrawable(R.drawable.curved_btn_bg));
            }
            else if (prefs.getPaymentMethod() == 4)
            {
                if (!prefs.getPaymentMethodIcon().equals("")) {
                    Glide.with(AddWalletActivity.this.context)
                            .load(prefs.getPaymentMethodIcon())
                            .into(dialogInject.ivPaymentImage);
                }
                dialogInject.tvPaymentMethod.setText(getResources().getString(R.string.braintree));
                dialogInject.btnAddMoney.setEnabled(true);
                dialogInject.btnAddMoney.setBackgroundDrawable(getResources().getDrawable(R.drawable.curved_btn_bg));
            }
            else
            {
                // A card with no stored last digits, or a code of -1, counts as no usable method,
                // so the add button is disabled.
                if (prefs.getCardLastDigits()==null||prefs.getCardLastDigits().equals("")||prefs.getPaymentMethod()==-1) {
                    dialogInject.ivPaymentImage.setImageDrawable(AddWalletActivity.this.getResources().getDrawable(R.drawable.card));
                    dialogInject.tvPaymentMethod.setText(getResources().getString(R.string.add_payment_method));
                    dialogInject.btnAddMoney.setEnabled(false);
                    dialogInject.btnAddMoney.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_disable_bg));
                }
                else {
                    // Shows four bullets and then the stored digits, for example "•••• 1234".
                    dialogInject.tvPaymentMethod.setText("\u2022\u2022\u2022\u2022 " + prefs.getCardLastDigits());
                    dialogInject.btnAddMoney.setEnabled(true);
                    dialogInject.btnAddMoney.setBackgroundDrawable(getResources().getDrawable(R.drawable.curved_btn_bg));
                }
            }
            bottomSheetDialog.show();

        }
        else
        {
            dialogInject.ivPaymentImage.setImageDrawable(AddWalletActivity.this.getResources().getDrawable(R.drawable.card));
            dialogInject.tvPaymentMethod.setText(getResources().getString(R.string.add_card));
            dialogInject.btnAddMoney.setEnabled(false);
            dialogInject.btnAddMoney.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_disable_bg));
            bottomSheetDialog.show();
        }

    }

    @OnClick(R.id.ivBackArrow)
    public void goBack() {
        onBackPressed();
    }

    /**
     * Every dependency is taken here, before use. onResume and all callbacks rely on utils, prefs,
     * dbHelper, apiService and alertDialog being set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wallet);
        ButterKnife.bind(this);
        // Dependencies are taken from the application component's providers
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        local = appComponent.cacheProvider.get();
        prefs = appComponent.cacheProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        dbHelper = appComponent.dbHelperProvider.get();
        utils = appComponent.jsonProvider.get();
        progressDialog = appComponent.dataProvider.get();
        gson = appComponent.gsonProvider.get();
        ImageLoader imageLoader = appComponent.imageLoaderProvider.get();
        alertDialog = utils.createOkDialog(this);
        context = this;
        utils.rotateArrowForLayout(ivBackArrow);
        // Joins the currency symbol and the stored balance, for example "$" and "20.00" give
        // "$20.00".
        tvWalletAmount.setText(prefs.getCurrencySymbol() + prefs.getWalletAmount());
    }

    /**
     * Runs on first start and again on each return, such as coming back from PaymentActivity. The
     * cache key joins the token and the user type, so each user and role has its own entry. A
     * cached list is applied at once and marked pending so that a server fetch follows. Without a
     * cache, the network is checked and the fetch starts right away. A cached string that fails to
     * apply is only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("Resume","Resume Log");
        utils.dismissProgressDialog();
        Cursor cursor = dbHelper.query("dbAddWallet"+prefs.getToken()+prefs.getUserType());
        if (cursor.moveToFirst())
        {
            isPaymentMethodPending = true;

            try {
                applyPaymentMethods(cursor.getString(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            utils.checkNetworkAndShow(progressDialog, alertDialog, this, this);
            fetchPaymentMethods();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that come with no Intent are ignored entirely.
        if (data != null) {
            utils.dismissProgressDialog();
            if (requestCode == dropInRequestCode) {
                // A cancelled or failed drop-in hands back no result, so nothing is sent.
                if (resultCode != RESULT_OK) return;
                com.braintreepayments.api.dropin.DropInResult result =
                        data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                // The drop-in nonce becomes pay_key and is sent with payment_type "4" under
                // request 148.
                payKey =result.getPaymentMethodNonce().getNonce();
                Log.e("pay key", "key" + payKey);
                utils.showProgressDialog(this, progressDialog);
                apiService.addWallet(buildWalletParams("",payKey,"4"))
                        .enqueue(new RequestCallback(148, this));
            } else if (requestCode == 250) {
                String response = data.getExtras().getString("status_message");
                String walletAmount = data.getExtras().getString("walletAmount");
                if (walletAmount != null && !walletAmount.equals("")) {
                    tvWalletAmount.setText(prefs.getCurrencySymbol() + walletAmount);
                }
                utils.showDialogMessage(this, alertDialog, response);
            }else {
                // Any other request code goes to the Stripe client. Only a Succeeded intent is
                // sent to the wallet call, with its id and payment_type "1". Other statuses show
                // the payment failed message, and errors are only logged.
                utils.stripe.onPaymentResult(requestCode, data, new ApiResultCallback<PaymentIntentResult>() {
                    @Override
                    public void onSuccess(PaymentIntentResult result) {
                        Log.e("Res","REs"+result.toString());
                        final PaymentIntent paymentIntent = result.getIntent();
                        final StripeIntent.Status status = paymentIntent.getStatus();
                        if (status == StripeIntent.Status.Succeeded) {
                            addWalletPayment(paymentIntent.getId(),amount,"","1");
                        }
                        else
                            {
                            utils.showDialogMessage(AddWalletActivity.this, alertDialog, getResources().getString(R.string.payment_failed));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        Log.e("Res","REs"+e.toString());
                    }
                });
            }
        }
    }

    /**
     * Called by the Braintree client after the PayPal sale started in case 145. The nonce is sent
     * as pay_key with payment_type "2" under request 148.
     */
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        utils.dismissProgressDialog();
        Log.e("Nonce", "Nonce Created");
        String stringNonce = paymentMethodNonce.getNonce();
        utils.showProgressDialog(this, progressDialog);
        apiService.addWallet(buildWalletParams("", stringNonce,"2"))
                .enqueue(new RequestCallback(148, this));

    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String apiName) {
        utils.dismissProgressDialog();
        // status_code is read before the online check so that case 148 can test it later.
        statusCode = (String) utils.getJsonValue(jsonResp.getStrResponse(), "status_code", String.class);
        if (!jsonResp.isOnline()) {
            // When the reply is not online, the apiName text is shown as the message if it is not
            // empty.
            if (!TextUtils.isEmpty(apiName)) {
                utils.showDialogMessage(this, alertDialog, apiName);
            }
        } else {
            // Cases 148 and 145 return, so the shared error dialog below is reached only from 151
            // or an unknown code.
            switch (jsonResp.getRequestCode()) {
                case 148:

                    if (jsonResp.isSuccess()) {
                        utils.dismissProgressDialog();
                        String walletAmount = (String) utils.getJsonValue(jsonResp.getStrResponse(), "wallet_amount", String.class);
                        // On success the balance from the reply replaces the stored one, and the
                        // header is redrawn from prefs.
                        prefs.setWalletAmount(walletAmount);
                        tvWalletAmount.setText(prefs.getCurrencySymbol() + prefs.getWalletAmount());
                    } else {
                        // A failed wallet call with status_code "2" is passed to
                        // confirmStripePayment instead of being shown as an error.
                        if (statusCode.equalsIgnoreCase("2")) {
                            utils.confirmStripePayment(jsonResp, this);
                        } else {
                            utils.showDialogMessage(this, alertDialog, jsonResp.getStatusMsg());
                        }
                    }
                    return;
                case 145:
                    if (jsonResp.isSuccess()) {
                        // The converted amount and currency code go to Braintree, while later
                        // wallet requests still send the typed amount.
                        String strAmount = (String) utils.getJsonValue(jsonResp.getStrResponse(), "amount", String.class);
                        String currencyCode = (String) utils.getJsonValue(jsonResp.getStrResponse(), "currency_code", String.class);
                        convertedAmount = strAmount;
                        String token = (String) utils.getJsonValue(jsonResp.getStrResponse(), "braintree_clientToken", String.class);
                        // The client token from the reply is stored in preferences before either
                        // Braintree route starts.
                        prefs.preferences.edit().putString("BrainTreeClientToken", token).apply();
                        // Braintree uses the drop-in screen, other methods request a PayPal sale directly
                        if (prefs.getPaymentMethod() == 4)
                        {
                            com.braintreepayments.api.dropin.DropInRequest dropInRequest = new com.braintreepayments.api.dropin.DropInRequest();
                            dropInRequest.collectDeviceData(true);
                            dropInRequest.amount(utils.formatAmount(strAmount));
                            dropInRequest.clientToken(prefs.getBraintreeClientToken());
                            startActivityForResult(new Intent(this,DropInActivity.class).putExtra("com.braintreepayments.api.EXTRA_CHECKOUT_REQUEST", dropInRequest), dropInRequestCode);
                        }
                        else
                            {
                                Log.e("braintreetoken","braintreetoekn");
                            utils.showProgressDialog(this, progressDialog);
                            try {
                                // If the client cannot be built, the payment fails here and
                                // nothing more is sent.
                                braintreeClient = com.braintreepayments.api.BraintreeFragment.newInstance(AddWalletActivity.this, prefs.getBraintreeClientToken());
                            } catch (InvalidArgumentException n) {
                                n.printStackTrace();
                                utils.dismissProgressDialog();
                                utils.showDialogMessage(this, alertDialog, getResources().getString(R.string.payment_failed));
                                return;
                            }
                            // The activity listens on the client, so the PayPal nonce arrives in
                            // onPaymentMethodNonceCreated.
                            braintreeClient.addListener(this);
                            PayPalRequest request = new PayPalRequest(strAmount);
                            request.currencyCode(currencyCode);
                            // INTENT_SALE requests a one-time PayPal sale for the converted amount
                            // in the returned currency.
                            request.intent(PayPalRequest.INTENT_SALE);
                            com.braintreepayments.api.PayPal.requestOneTimePayment(braintreeClient,request);
                        }
                    } else {
                        if (!TextUtils.isEmpty(jsonResp.getStatusMsg())) {
                            Log.e("error","");
                        utils.dismissProgressDialog();
                    }
                }
                    return;
                case 151:
                    if (jsonResp.isSuccess()) {
                        // Saves the raw reply under the same key that onResume reads, then applies
                        // it.
                        dbHelper.save("dbAddWallet"+prefs.getToken()+prefs.getUserType(),jsonResp.getStrResponse());
                        applyPaymentMethods(jsonResp.getStrResponse());
                    }
                    break;
            }
            // Any failed reply that carries a message is shown in the dialog.
            if (!jsonResp.isSuccess() && !TextUtils.isEmpty(jsonResp.getStatusMsg())) {
                utils.dismissProgressDialog();
                Log.e("Error","Error Response"+jsonResp.getStatusMsg()+jsonResp.getStatusCode());
                utils.showDialogMessage(this, alertDialog, jsonResp.getStatusMsg());

            }
        }

    }

    @Override
    public void onFailure(JsonResponse jsonResp, String error) {
        utils.dismissProgressDialog();
        if (!TextUtils.isEmpty(jsonResp.getStatusMsg())) {
            utils.showDialogMessage(AddWalletActivity.this, alertDialog, jsonResp.getStatusMsg());
        }
    }

    /**
     * Shows progress and sends the wallet request. Its reply returns to onSuccess under case 148.
     */
    public void addWalletPayment(String id,String totalAmount ,String payKey,String paymentType) {

        utils.showProgressDialog(this, progressDialog);
        apiService.addWallet(buildWalletParams(id,payKey,paymentType))
                .enqueue(new RequestCallback(148 , this));

    }

    /**
     * Keys keep insertion order. For example, amount "50" and a drop-in nonce give
     * payment_intent_id "", pay_for "wallet", amount "50", payment_type "4", pay_key set to the
     * nonce, and token from prefs.
     */
    public final LinkedHashMap buildWalletParams(String id,String payKey,String paymentType)
    {
        LinkedHashMap map = new LinkedHashMap();
        map.put("payment_intent_id",id);
        map.put("pay_for","wallet");
        map.put("amount", amount);
        map.put("payment_type",paymentType);
        map.put("pay_key",payKey);
        map.put("token",prefs.getToken());
        return map;
    }
    /**
     * Holds the sheet's views. As an inner class, its handlers read and write the activity's
     * amount, prefs and bottomSheetDialog. It is bound again on each addToWallet call.
     */
    public class DialogInject {

        @BindView(R.id.rltEnterAmount)
        public RelativeLayout rltEnterAmount;
        @BindView(R.id.edtWalletAmount)
        public CustomEditText edtWalletAmount;

        @OnClick(R.id.tvChange)
        void changePaymentMethod() {
            // Opens PaymentActivity with changepayment set to 1 and closes the sheet. onResume
            // runs when the user returns.
            Intent intent = new Intent(getApplicationContext(), PaymentActivity.class);
            intent.putExtra("changepayment", 1);
            startActivity(intent);
            bottomSheetDialog.dismiss();
        }

        @BindView(R.id.ivPaymentImage)
        public ImageView ivPaymentImage;
        @BindView(R.id.tvPaymentMethod)
        public CustomTextView tvPaymentMethod;
        @BindView(R.id.currency_symbol_wallet)
        public CustomTextView currencySymbolWallet;
        @BindView(R.id.btnAddMoney)
        public CustomButton btnAddMoney;

        @OnClick(R.id.btnAddMoney)
        void addMoney() {
            System.out.println("Wallet Currency" + prefs.getCurrencySymbol());
            System.out.println("PaymentMethod" + prefs.getPaymentType());
            edtWalletAmount.setSelection(edtWalletAmount.getText().length());
            // An empty field shows a snackbar on rltEnterAmount, and the sheet stays open.
            if (edtWalletAmount.getText().toString().length() > 0) {
                bottomSheetDialog.dismiss();
                amount = edtWalletAmount.getText().toString();
                // Types 2 and 4 first convert the amount under 145. For example, type 4 and "25"
                // send currencyConversion("25", token, "4"). Type 3 opens the web view under 250,
                // and any other type sends the wallet request directly with payment_type "1".
                if (prefs.getPaymentType() == 2 || prefs.getPaymentType() == 4) {
                    String walletAmount = amount;
                    utils.showProgressDialog(AddWalletActivity.this, progressDialog);
                    apiService.currencyConversion(walletAmount, prefs.getToken(),
                            prefs.getPaymentType() + "").enqueue(new RequestCallback(145, AddWalletActivity.this));
                } else if (prefs.getPaymentType() == 3) {
                    Intent intent = new Intent(getApplicationContext(), PaymentWebViewActivity.class);
                    intent.putExtra("payableWalletAmount", edtWalletAmount.getText().toString());
                    intent.putExtra("pay_for", "wallet");
                    startActivityForResult(intent, 250);
                } else {
                    addWalletPayment("",amount, "","1");
                }
            } else {
                utils.showSnackbar(getString(R.string.enter_wallet_amount), "", false, 3, rltEnterAmount, getResources(), AddWalletActivity.this);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestory","OnDestory Log");
        try {
            braintreeClient.removeListener(this);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Parses the methods, clears every default, then marks the first entry whose key matches the
     * stored payment type and records that code as the selected method. For example, type 3 with
     * keys [cash, onlinepayment] matches index 1, stores 3 and that entry's icon, and marks it
     * default. When the type is -1, nothing is changed and no pending fetch happens. The parsed
     * model must contain a list.
     */
    public final void applyPaymentMethods(String strResponse) {
        paymentMethodModel = gson.fromJson(strResponse, PaymentMethodModel.class);
        int is_default=-1;
        if (prefs.getPaymentType() != -1)
        {
            for (int i = 0; i < paymentMethodModel.getPaymentMethodArrayList().size(); i++)
            {
                paymentMethodModel.getPaymentMethodArrayList().get(i).setIs_default(false);
            }
            for (int i = 0; i < paymentMethodModel.getPaymentMethodArrayList().size(); i++) {
                if (prefs.getPaymentType() == 0 && paymentMethodModel.getPaymentMethodArrayList().get(i).getKey().equals("cash")) {
                    prefs.setSelectedPaymentMethod(0);

                } else if (prefs.getPaymentType() == 1 && paymentMethodModel.getPaymentMethodArrayList().get(i).getKey().equals("stripe")) {
                    prefs.setSelectedPaymentMethod(1);
                } else if (prefs.getPaymentType() == 2 && paymentMethodModel.getPaymentMethodArrayList().get(i).getKey().equals("paypal")) {
                    prefs.setSelectedPaymentMethod(2);
                } else if (prefs.getPaymentType() == 3 && paymentMethodModel.getPaymentMethodArrayList().get(i).getKey().equals("onlinepayment")) {
                    prefs.setSelectedPaymentMethod(3);
                    prefs.setPaymentMethodIcon(paymentMethodModel.getPaymentMethodArrayList().get(i).getIcon());
                } else if (prefs.getPaymentType() == 4 && paymentMethodModel.getPaymentMethodArrayList().get(i).getKey().equals("braintree")) {
                    prefs.setSelectedPaymentMethod(4);
                    prefs.setPaymentMethodIcon(paymentMethodModel.getPaymentMethodArrayList().get(i).getIcon());
                } else {
                    continue;
                }
                is_default = i;
                break;
            }
            // When no key matches, -1 is stored as the selected method.
            if (is_default != -1)
                paymentMethodModel.getPaymentMethodArrayList().get(is_default).setIs_default(true);
            else
                prefs.setSelectedPaymentMethod(-1);
            // The flag is cleared before fetching, so the 151 reply, which calls this method
            // again, does not start a second fetch.
            if(isPaymentMethodPending){
                isPaymentMethodPending = false;
                fetchPaymentMethods();
            }
        }
    }
    /**
     * The reply is handled by onSuccess under case 151.
     */
    public final void fetchPaymentMethods() {
        apiService.getPaymentMethod(prefs.getToken(), prefs.getUserType(), false).enqueue(new RequestCallback(151, this));
    }
}
