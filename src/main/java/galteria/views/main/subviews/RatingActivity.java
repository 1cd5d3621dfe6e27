/*
 * onCreate clears the shared issues list, connects both adapters to their collectors and requests
 * the order's issue lists with code 136. onSuccess refills both lists from that reply. Each toggle
 * rebuilds a comma-separated id string and shows or hides the comment box. submit needs at least
 * one star before it sends request 137, and a successful reply shows the message and closes the
 * screen.
 */
package galteria.views.main.subviews;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.trioangle.galteria.R;

import java.util.ArrayList;

import app.cart.ui.FeedbackAdapter;
import app.cart.ui.DriverFeedbackAdapter;
import app.component.AppComponentImpl;
import app.listeners.RatingIssueCollector;
import app.login.dialog.CustomDialog;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.RequestCallback;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.ratings.RatingDetailsModel;
import galteria.datamodels.ratings.issueslist.FoodIssueModelList;
import galteria.datamodels.ratings.issueslist.DriverIssueListModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;

/**
 * Rates a delivered order (extra "orderId"): stars, the food issues and the delivery issues the
 * user picks from the server's lists (FeedbackAdapter collected here into selectedFoodIssues,
 * DriverFeedbackAdapter collected by RatingIssueCollector into selectedIssues, each a comma separated
 * id list) and a comment; submit sends them to the server. A tapped row is a picked issue: every
 * issue starts selected and a tap clears it.
 */
public class RatingActivity extends BaseActivity implements ServiceListener, FeedbackAdapter.FeedbackSelectionListener {
    /** The issues shown, shared with RatingIssueCollector. */
    public static ArrayList<DriverIssueListModel> issues = new ArrayList<>();
    /**
     * Written by RatingIssueCollector and sent as is; it stays empty when no delivery issue is
     * picked.
     */
    public String selectedIssues = "";
    public ArrayList<FoodIssueModelList> foodIssues = new ArrayList<>();
    public String selectedFoodIssues = "";
    public RecyclerView rvFoodIssues;
    public FeedbackAdapter foodIssuesAdapter;
    /**
     * Defaults to 0 when the extra is missing.
     */
    public int orderId;
    public RatingBar ratingBar;
    public RecyclerView rvDriverIssues;
    public EditText edtComments;
    public DriverFeedbackAdapter issuesAdapter;
    public CommonMethods commonMethods;
    public CustomDialog customDialog;
    public AlertDialog dialog;
    public ApiService apiService;
    public SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        AppComponentImpl component = (AppComponentImpl) AppController.appComponent;
        commonMethods = component.jsonProvider.get();
        customDialog = component.dataProvider.get();
        apiService = component.apiServiceProvider.get();
        sessionManager = component.cacheProvider.get();
        dialog = commonMethods.createOkDialog(this);
        orderId = getIntent().getIntExtra("orderId", 0);
        ratingBar = findViewById(R.id.ratingBar);
        edtComments = findViewById(R.id.edtComments);
        rvDriverIssues = findViewById(R.id.rvDriverIssues);
        rvDriverIssues.setLayoutManager(new LinearLayoutManager(this));
        // The list is static, so it is emptied here to keep a previous screen's issues from
        // showing before the reply arrives.
        issues.clear();
        issuesAdapter = new DriverFeedbackAdapter(this, issues);
        // The adapter reports toggles to RatingIssueCollector, which writes selectedIssues.
        issuesAdapter.listener = new RatingIssueCollector(this);
        rvDriverIssues.setAdapter(issuesAdapter);
        rvFoodIssues = findViewById(R.id.rvFoodIssues);
        rvFoodIssues.setLayoutManager(new LinearLayoutManager(this));
        foodIssuesAdapter = new FeedbackAdapter(this, foodIssues);
        foodIssuesAdapter.listener = this;
        rvFoodIssues.setAdapter(foodIssuesAdapter);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
        apiService.getRatingIssues(sessionManager.getAccessToken(), orderId).enqueue(new RequestCallback(136, this));
    }

    /** The comment box is offered once at least one issue is picked. */
    public void updateIssues() {
        // The box stays visible while either id string is non-empty.
        edtComments.setVisibility(TextUtils.isEmpty(selectedIssues) && TextUtils.isEmpty(selectedFoodIssues) ? View.GONE : View.VISIBLE);
    }

    /** Rebuilds selectedFoodIssues from the picked food issues, as RatingIssueCollector does for the driver's. */
    @Override
    public void onIssueToggled(int id, int position) {
        ArrayList<String> ids = new ArrayList<>();
        // The whole list is scanned, so neither argument is used. For example, with ids 3, 5 and
        // 8, tapping 5 and then 8 gives "5,8".
        for (FoodIssueModelList issue : foodIssues) {
            if (!issue.isSelected()) {
                ids.add(String.valueOf(issue.getId()));
            }
        }
        selectedFoodIssues = TextUtils.join(",", ids);
        updateIssues();
    }

    public void submit() {
        // A rating of 0 is refused with a message and nothing is sent.
        if (ratingBar.getRating() < 1) {
            commonMethods.showDialogMessage(this, dialog, getResources().getString(R.string.select_rating));
            return;
        }
        commonMethods.showProgressDialog(this, customDialog);
        // The cast drops any fraction, so 3.5 stars are sent as 3.
        apiService.rateOrder(sessionManager.getAccessToken(), orderId, (int) ratingBar.getRating(), selectedIssues,
                selectedFoodIssues, edtComments.getText().toString()).enqueue(new RequestCallback(137, this));
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        // When this returns true, the failure has already been handled and nothing more runs.
        if (commonMethods.showReplyFailure(this, dialog, jsonResp, data))
            return;
        if (jsonResp.getRequestCode() == 136) {
            RatingDetailsModel details = new Gson().fromJson(jsonResp.getStrResponse(), RatingDetailsModel.class);
            issues.clear();
            // Both lists are replaced, not added to, so a repeated reply does not duplicate rows.
            issues.addAll(details.getRatingOrderDetailsModel().getDriverIssues());
            issuesAdapter.notifyDataSetChanged();
            foodIssues.clear();
            foodIssues.addAll(details.getRatingOrderDetailsModel().getFoodIssues());
            foodIssuesAdapter.notifyDataSetChanged();
        } else if (jsonResp.getRequestCode() == 137) {
            // A successful rating shows the server's message and closes the screen.
            Toast.makeText(this, jsonResp.getStatusMsg(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        // The server's message is shown whichever request failed.
        commonMethods.showDialogMessage(this, dialog, jsonResp.getStatusMsg());
    }
}
