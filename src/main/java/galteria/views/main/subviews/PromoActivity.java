/*
 * Shows the user's promo codes and lets them add a new one. Promo data is cached in DbHelper under
 * a key built from the access token: loadPromoDetails shows the cached JSON first and sets
 * refreshPending, and showPromos then fetches fresh data once. Network results come back through
 * onSuccess, keyed by request code: 133 saves the fresh JSON to the cache and redraws the list,
 * while 132 (adding a code) reloads the list on success. All views share one static list of promo
 * items, which showPromos clears and refills.
 */
package galteria.views.main.subviews;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.ui.PromoAdapter;
import app.ui.BaseActivity;
import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui2.CommonMethods;
import app.utils.DbHelper;
import app.ui2.RequestCallback;
import app.login.dialog.CustomDialog;

import com.google.gson.Gson;
import com.obs.CustomButton;
import com.obs.CustomEditText;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.promo.PromoListModel;
import galteria.datamodels.promo.PromoModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;

import java.util.ArrayList;

public class PromoActivity extends BaseActivity implements ServiceListener {
    /**
     * Static, so every instance of this screen shares one list; showPromos replaces its contents
     * rather than creating a new list.
     */
    public static ArrayList<PromoListModel> promoListItems = new ArrayList<>();
    public CustomButton btnApply;
    public ImageView arrowImage;
    public CustomEditText edtPromo;
    public RecyclerView promoRecyclerView;
    public PromoAdapter promoAdapter;
    public PromoModel promoModel;

    // Set when cached promos are shown, so fresh ones are fetched right after
    public boolean refreshPending = false;

    public AlertDialog dialog;
    public CommonMethods commonMethods;
    public DbHelper dbHelper;
    public SessionManager sessionManager;
    public ApiService apiService;
    public Gson gson;
    public CustomDialog customDialog;

    /**
     * Dependencies and the OK dialog are set up before loadPromoDetails runs, because that call
     * may use sessionManager, dbHelper, dialog and customDialog straight away.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_promo);
        // Dependencies come from the application component
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        this.local = appComponent.cacheProvider.get();
        this.sessionManager = appComponent.cacheProvider.get();
        this.commonMethods = appComponent.jsonProvider.get();
        this.dbHelper = appComponent.dbHelperProvider.get();
        this.apiService = appComponent.apiServiceProvider.get();
        this.customDialog = appComponent.dataProvider.get();
        this.gson = appComponent.gsonProvider.get();
        this.arrowImage = (ImageView) findViewById(R.id.arrow);
        this.promoRecyclerView = (RecyclerView) findViewById(R.id.rvPromolist);
        this.edtPromo = (CustomEditText) findViewById(R.id.edtEnterpromo);
        this.btnApply = (CustomButton) findViewById(R.id.btnApply);
        this.dialog = this.commonMethods.createOkDialog(this);
        this.commonMethods.rotateArrowForLayout(this.arrowImage);
        // When the session's RTL value is "1" (in any letter case), the gravity and text direction
        // of the promo field are changed.
        if ("1".equalsIgnoreCase(this.sessionManager.getIsRtl())) {
            this.edtPromo.setGravity(8388613);
            this.edtPromo.setTextDirection(3);
        }
        loadPromoDetails();
        this.promoRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.promoRecyclerView.setLayoutManager(linearLayoutManager);
        this.arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                PromoActivity.this.onBackPressed();
            }
        });
        this.btnApply.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // An empty field shows a toast and sends nothing; otherwise the progress dialog
                // goes up and the typed code is sent.
                if (PromoActivity.this.edtPromo.getText().toString().isEmpty()) {
                    Toast.makeText(PromoActivity.this, PromoActivity.this.getResources().getString(R.string.enter_promo_code), 0).show();
                    return;
                }
                PromoActivity.this.commonMethods.showProgressDialog(PromoActivity.this, PromoActivity.this.customDialog);
                String accessToken = PromoActivity.this.sessionManager.getAccessToken();
                // Request code 132 sends this response to the 132 case in onSuccess.
                PromoActivity.this.apiService.addPromo(accessToken, PromoActivity.this.edtPromo.getText().toString()).enqueue(new RequestCallback(132, PromoActivity.this));
            }
        });
    }

    /**
     * When Gson returns null the previous items stay in the list, but the adapter is still rebuilt
     * and attached, so the list redraws whatever it already holds.
     */
    public final void showPromos(String str) {
        this.promoModel = this.gson.fromJson(str, PromoModel.class);
        if (this.promoModel != null) {
            promoListItems.clear();
            promoListItems.addAll(this.promoModel.getPromoDetails());
        }
        this.promoAdapter = new PromoAdapter(this, promoListItems);
        this.promoRecyclerView.setAdapter(this.promoAdapter);
        this.promoAdapter.notifyDataSetChanged();
        // The flag is cleared before fetching, so when the fetched data comes back into showPromos
        // it does not trigger another fetch; a cached load leads to exactly one refresh.
        if (this.refreshPending) {
            this.refreshPending = false;
            fetchPromoDetails();
        }
    }

    @Override // galteria.interfaces.ServiceListener
    public void onFailure(JsonResponse jsonResponse, String str) {
        this.commonMethods.dismissProgressDialog();
        this.commonMethods.showDialogMessage(this, this.dialog, jsonResponse.getStatusMsg());
    }

    @Override // galteria.interfaces.ServiceListener
    public void onSuccess(JsonResponse jsonResponse, String str) {
        this.commonMethods.dismissProgressDialog();
        // When offline, the string passed in is shown if it has text; otherwise the response is
        // dropped without a message.
        if (!jsonResponse.isOnline()) {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            this.commonMethods.showDialogMessage(this, this.dialog, str);
            return;
        }
        switch (jsonResponse.getRequestCode()) {
            case 132:
                // On success the list is reloaded from cache and the network; on failure the
                // server message is shown, but when that message is empty the method returns early
                // and the typed code is not cleared.
                if (jsonResponse.isSuccess()) {
                    reloadPromos();
                } else {
                    if (TextUtils.isEmpty(jsonResponse.getStatusMsg())) {
                        return;
                    }
                    this.commonMethods.showDialogMessage(this, this.dialog, jsonResponse.getStatusMsg());
                }
                this.edtPromo.getText().clear();
                return;
            case 133:
                if (!jsonResponse.isSuccess()) {
                    if (TextUtils.isEmpty(jsonResponse.getStatusMsg())) {
                        return;
                    }
                    this.commonMethods.showDialogMessage(this, this.dialog, jsonResponse.getStatusMsg());
                    return;
                }
                // The cache key is "dbPromoDetails" followed by the access token, so each token
                // reads and writes its own entry.
                StringBuilder sb = new StringBuilder();
                sb.append("dbPromoDetails");
                sb.append(this.sessionManager.getAccessToken());
                // The fresh JSON is saved before it is shown, so the next loadPromoDetails starts
                // from this data.
                this.dbHelper.save(sb.toString(), jsonResponse.getStrResponse());
                showPromos(jsonResponse.getStrResponse());
                return;
            default:
                return;
        }
    }

    public final void fetchPromoDetails() {
        this.apiService.getPromoDetails(this.sessionManager.getAccessToken()).enqueue(new RequestCallback(133, this));
    }

    /**
     * On a cache hit the cached JSON is shown and refreshPending makes showPromos fetch once more;
     * on a miss the network check runs and the fetch starts right away.
     */
    public final void loadPromoDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append("dbPromoDetails");
        sb.append(this.sessionManager.getAccessToken());
        Cursor cursor = this.dbHelper.query(sb.toString());
        // moveToFirst is false for an empty result, which sends the flow down the network path.
        if (cursor.moveToFirst()) {
            this.refreshPending = true;
            try {
                String promo_json = cursor.getString(0);
                cursor.close();
                showPromos(promo_json);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        cursor.close();
        this.commonMethods.checkNetworkAndShow(this.customDialog, this.dialog, this, this);
        fetchPromoDetails();
    }

    /**
     * Used after a promo code is added, so the list is drawn again with the same cache-then-fetch
     * steps as when the screen opens.
     */
    public final void reloadPromos() {
        loadPromoDetails();
    }
}
