/*
 * Lists the payment methods the server returns, together with the wallet balance, and marks the
 * method stored in the session as the chosen one. onCreate takes its services from the app
 * component and binds the views. onResume shows a progress dialog and requests the list. onSuccess
 * parses the reply, stores and shows the wallet amount, marks the chosen method through
 * updatePaymentList, and then builds an adapter that reports taps back to this activity. A failed
 * reply goes to onFailure, which closes the progress dialog and shows the server's message.
 */
package galteria.views.main.subviews;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.component.AppComponentImpl;
import app.home.adapters.PaymentMethodAdapter;
import app.login.dialog.CustomDialog;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.RequestCallback;

import com.google.gson.Gson;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.payment.PaymentMethodModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;

/**
 * The payment methods from the server; a tap stores the choice in the session. "changepayment"
 * is 2 from checkout (the wallet row is offered) and 1 from the wallet top-up (it is not).
 */
public class PaymentActivity extends BaseActivity implements ServiceListener, PaymentMethodAdapter.PaymentSelectListener {
    public SessionManager sessionManager;
    public CommonMethods commonMethods;
    public CustomDialog customDialog;
    public ApiService apiService;
    public Gson gson;

    public ImageView ivWalletTick;
    public LinearLayout lltWallet;
    public CustomTextView tvWalletAmount, tvPayment;
    public RecyclerView rvPaymentList;

    public PaymentMethodModel paymentMethodModel;
    public PaymentMethodAdapter paymentMethodAdapter;
    /** The Stripe SetupIntent secret for adding a card; the server offers no card set-up, so it stays empty. */
    public String clientSecret = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        AppComponentImpl component = (AppComponentImpl) AppController.appComponent;
        apiService = component.apiServiceProvider.get();
        sessionManager = component.cacheProvider.get();
        commonMethods = component.jsonProvider.get();
        customDialog = component.dataProvider.get();
        gson = component.gsonProvider.get();
        // lltWallet and ivWalletTick are used below but never assigned in this class, so this
        // binding has to run before those two lines.
        new PaymentActivity_ViewBinding(this, getWindow().getDecorView());
        rvPaymentList = findViewById(R.id.rvPaymentList);
        rvPaymentList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.arrow).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tvAddMoney).setOnClickListener(v -> startActivity(new android.content.Intent(this, galteria.views.main.subviews.wallet.AddWalletActivity.class)));
        // Without the extra the value defaults to 2, so the wallet row shows.
        lltWallet.setVisibility(getIntent().getIntExtra("changepayment", 2) == 2 ? View.VISIBLE : View.GONE);
        // The tick follows the session's wallet flag only at creation; onResume does not refresh
        // it.
        ivWalletTick.setVisibility(sessionManager.isWallet() ? View.VISIBLE : View.GONE);
    }

    /** The methods and the wallet amount are fetched whenever the screen shows, so a top-up made meanwhile shows. */
    @Override
    public void onResume() {
        super.onResume();
        commonMethods.showProgressDialog(this, customDialog);
        // The session's wallet flag goes with the request, and the reply arrives in onSuccess.
        apiService.getPaymentMethod(sessionManager.getAccessToken(), "", sessionManager.isWallet()).enqueue(new RequestCallback(151, this));
    }

    /** Marks the method stored in the session as the chosen one among the count listed. */
    public void updatePaymentList(int count) {
        // A key's array index matches the payment method number kept in the session. A stored 1
        // marks the method whose key is "stripe", while a negative or too large number marks none.
        String[] keys = {"cash", "stripe", "paypal", "onlinepayment", "braintree"};
        int chosen = sessionManager.getPaymentMethod();
        for (int i = 0; i < count; i++) {
            PaymentMethodModel.PaymentMethod method = paymentMethodModel.getPaymentMethodArrayList().get(i);
            // Every listed method gets its flag set, so a default sent by the server is replaced
            // by the session's choice; count must not exceed the list size.
            method.setIs_default(chosen >= 0 && chosen < keys.length && keys[chosen].equals(method.getKey()));
        }
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        if (!jsonResp.isSuccess()) {
            onFailure(jsonResp, data);
            return;
        }
        paymentMethodModel = gson.fromJson(jsonResp.getStrResponse(), PaymentMethodModel.class);
        sessionManager.setWalletAmount(paymentMethodModel.getWallet());
        // The currency symbol is joined to the server's wallet string as it stands, for example
        // "$" and "12.50" give "$12.50".
        tvWalletAmount.setText(sessionManager.getCurrencySymbol() + paymentMethodModel.getWallet());
        // The flags are set before the adapter is built, so its rows show the chosen method from
        // the start.
        updatePaymentList(paymentMethodModel.getPaymentMethodArrayList().size());
        // A new adapter is made for each reply, so the rows always match the latest list.
        paymentMethodAdapter = new PaymentMethodAdapter(this, paymentMethodModel, this);
        rvPaymentList.setAdapter(paymentMethodAdapter);
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        commonMethods.showDialogMessage(this, commonMethods.createOkDialog(this), jsonResp.getStatusMsg());
    }
}
