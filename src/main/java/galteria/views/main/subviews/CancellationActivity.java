/*
 * Fills a reason spinner, sends a request for the reasons (code 134) and shows each reply in the
 * form. The placeholder list is shown straight away. When the reasons arrive, the list is rebuilt
 * with an empty model at index 0, so spinner positions match list indices. A successful reply
 * tagged 135 shows its message and closes the screen. Failures show the shared OK dialog.
 */
package galteria.views.main.subviews;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.trioangle.galteria.R;

import java.util.ArrayList;

import app.component.AppComponentImpl;
import app.login.dialog.CustomDialog;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.RequestCallback;
import butterknife.ButterKnife;
import galteria.configs.AppController;
import galteria.datamodels.cancel.CancelReasonModel;
import galteria.datamodels.cancel.CancelResultModel;
import galteria.datamodels.main.JsonResponse;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;

/**
 * Cancels an upcoming order (extra "orderId") with one of the server's reasons and an optional
 * note; the form is bound in CancellationActivity_ViewBinding. Entry 0 of the spinner, and of
 * cancelReasonModels, is the "select a reason" placeholder.
 */
public class CancellationActivity extends BaseActivity implements ServiceListener {
    public EditText edtCancelReason;
    public Spinner spinner;
    public ImageView ivBackArrow;
    public CommonMethods commonMethods;
    public CustomDialog customDialog;
    public AlertDialog dialog;
    public ApiService apiService;
    public SessionManager sessionManager;
    /**
     * Index 0 holds an empty model, so the reason at spinner position n is
     * cancelReasonModels.get(n).
     */
    public ArrayList<CancelReasonModel> cancelReasonModels = new ArrayList<>();
    /**
     * This is 0 when the intent has no "orderId".
     */
    public int orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation);
        AppComponentImpl component = (AppComponentImpl) AppController.appComponent;
        commonMethods = component.jsonProvider.get();
        customDialog = component.dataProvider.get();
        apiService = component.apiServiceProvider.get();
        sessionManager = component.cacheProvider.get();
        // Binding must come before showReasons, which sets the spinner's adapter.
        ButterKnife.bind(this);
        // One OK dialog is created here and reused for every error message.
        dialog = commonMethods.createOkDialog(this);
        orderId = getIntent().getIntExtra("orderId", 0);
        // Shows the placeholder at once, so the spinner is never empty while the reasons load.
        showReasons();
        apiService.cancelReasons(sessionManager.getAccessToken()).enqueue(new RequestCallback(134, this));
    }

    /** Fills the spinner from cancelReasonModels behind the placeholder entry. */
    public void showReasons() {
        ArrayList<String> names = new ArrayList<>();
        names.add(getResources().getString(R.string.select_reason));
        // Starts at 1 to skip the empty model. For example, 3 reasons from the server make a list
        // of 4 and give 4 entries: the placeholder and then the 3 reasons.
        for (int i = 1; i < cancelReasonModels.size(); i++) {
            names.add(cancelReasonModels.get(i).getReason());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        // When showReplyFailure returns true, the reply is dropped and neither request branch
        // runs.
        if (commonMethods.showReplyFailure(this, dialog, jsonResp, data))
            return;
        if (jsonResp.getRequestCode() == 134) {
            CancelResultModel result = new Gson().fromJson(jsonResp.getStrResponse(), CancelResultModel.class);
            // Clearing first and then putting the empty model back keeps index 0 as the
            // placeholder and avoids doubling the list on a repeated reply.
            cancelReasonModels.clear();
            cancelReasonModels.add(new CancelReasonModel());
            cancelReasonModels.addAll(result.getCancelReasonModels());
            showReasons();
        } else if (jsonResp.getRequestCode() == 135) {
            Toast.makeText(this, jsonResp.getStatusMsg(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        commonMethods.showDialogMessage(this, dialog, jsonResp.getStatusMsg());
    }
}
