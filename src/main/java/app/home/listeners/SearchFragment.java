/*
 * Shows search results for the word passed in the "search_word" argument, cached results first and
 * then refreshed from the server. On a cache hit, loadResults shows the cached results at once and
 * then triggers one network fetch; on a miss it fetches straight away if the network is up.
 * Replies return through onSuccess, which stores the raw response under the same key and hands it
 * to showResults. Paging is driven by SearchLoadMoreListener, which raises currentPage, adds a
 * placeholder row and sets loadingMore so that showResults appends instead of replacing.
 */
package app.home.listeners;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.main.home.SearchRestaurantListModel;
import galteria.datamodels.searchcategory.SearchResultListModel;
import galteria.interfaces.ActivityListener;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import galteria.views.DeliverAllHomeActivity;

import app.home.adapters.CategoryResultsAdapter;
import app.ui.BaseFragment;
import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.login.dialog.CustomDialog;
import app.ui2.CommonMethods;
import app.utils.DbHelper;
import app.ui2.RequestCallback;
import androidx.appcompat.app.AlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment implements ServiceListener {

    public ApiService apiService;
    public DbHelper cacheHelper;
    public RecyclerView recyclerView;
    public TextView searchWordView, categoryNameView;
    public NestedScrollView categoryListView;
    public RelativeLayout emptyLayout;
    public ImageView backArrow;
    public AlertDialog messageView;
    public View rootView;
    public DeliverAllHomeActivity activity;
    public CommonMethods helper;
    public CustomDialog progressListener;
    public Gson gson;
    public SessionManager session;
    /**
     * Rows handed to the adapter; real results are typed "item" and the paging placeholder is
     * typed "load".
     */
    public ArrayList<SearchRestaurantListModel> models = new ArrayList<>();
    public CategoryResultsAdapter adapter;
    public ActivityListener activityListener;
    /**
     * Page count from the last parsed reply; SearchLoadMoreListener fetches only while this is at
     * least currentPage.
     */
    public int totalPages = 1;
    /**
     * Page number sent with each search request, starting at 1 and raised by
     * SearchLoadMoreListener.
     */
    public int currentPage = 1;
    /**
     * When true, showResults keeps the existing rows and appends the new page; set by
     * SearchLoadMoreListener.
     */
    public boolean loadingMore = false;
    /**
     * Set when cached results are shown, so showResults makes one follow-up network fetch and
     * clears it.
     */
    public boolean needFetch = false;
    public String searchWord = "";

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (activityListener != null)
            activity = activityListener.getInstance() != null ? activityListener.getInstance() : (DeliverAllHomeActivity) getActivity();
        // Dependencies come from the app-wide component, so AppController.appComponent must be
        // ready before this view is created.
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        this.local = appComponent.cacheProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        cacheHelper = appComponent.dbHelperProvider.get();
        helper = appComponent.jsonProvider.get();
        progressListener = appComponent.dataProvider.get();
        session = appComponent.cacheProvider.get();
        gson = appComponent.gsonProvider.get();
        rootView = inflater.inflate(R.layout.search_fragment, container, false);
        ButterKnife.bind(this, rootView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_restaurant);
        searchWordView = (TextView) rootView.findViewById(R.id.tv_search);
        categoryListView = (NestedScrollView) rootView.findViewById(R.id.nsvCategoryList);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rltEmptylayout);
        backArrow = (ImageView) rootView.findViewById(R.id.ivBackArrow);
        categoryNameView = (TextView) rootView.findViewById(R.id.tv_category_name);
        backArrow.setOnClickListener(new HomeFragmentOpenClickListener(this));
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CategoryResultsAdapter(requireContext(), models, recyclerView);
        recyclerView.setAdapter(adapter);
        // The fragment must be created with arguments holding "search_word"; with no arguments
        // getArguments() returns null and this line throws.
        searchWord = getArguments().getString("search_word");
        categoryNameView.setText(searchWord);
        searchWordView.setText(searchWord);
        adapter.loadMoreListener = new SearchLoadMoreListener(this);
        // One OK dialog is built for the resolved activity and reused for every message this
        // fragment shows.
        messageView = helper.createOkDialog(activity);
        // Loading starts only after the adapter and load-more listener exist, since a cache hit
        // runs showResults right away.
        loadResults();
        return rootView;
    }

    /**
     * Sends the search for the current page; request code 128 tags the reply so onSuccess can
     * recognise it.
     */
    public final void fetchSearchResults(){
        apiService.search(searchWord, session.getAccessToken(), session.getServiceType(), String.valueOf(currentPage))
                .enqueue(new RequestCallback(128, this));
    }

    public final void loadResults(){
        // The cache key joins the service type and the word, for example service type 2 and word
        // "pizza" give "serviceType2pizza".
        Cursor cursor = cacheHelper.query("serviceType" + session.getServiceType() + searchWord);
        // cached results are shown first and then refreshed from the server
        if (cursor.moveToFirst() && !cursor.getString(0).equals("")) {
            // Set before showResults so that call ends with a single network refresh.
            needFetch = true;
            try {
                // If parsing the cached text fails, the exception is only logged and the refresh
                // at the end of showResults is not reached.
                showResults(cursor.getString(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no cached row and no network, only the failure message is shown and nothing is
            // fetched.
            if (helper.isNetworkAvailable(activity)) {
                helper.showProgressDialog(activity, progressListener);
                fetchSearchResults();
            } else {
                helper.showDialogMessage(getContext(), messageView, getResources().getString(R.string.network_failure));
            }
        }
        // The cursor is closed on both paths once its value has been read.
        cursor.close();
    }

    /**
     * Parses one page of search results and merges it into models: a fresh load replaces the rows,
     * while a load-more appends them.
     */
    public final void showResults(String string) {
        SearchResultListModel model = gson.fromJson(string, SearchResultListModel.class);
        if (!loadingMore) {
            models.clear();
        }
        // totalPages is refreshed from every reply, so later load-more checks use the latest
        // count.
        totalPages = model.getTotal_page();
        recyclerView.setVisibility(View.VISIBLE);
        // Drops the placeholder row added by SearchLoadMoreListener before the new page goes in.
        for (int i = 0; i < models.size(); i++)
            if (models.get(i).getType().equals("load"))
                models.remove(i);
        // Marks each incoming row as "item" so it does not match the placeholder's "load" type.
        for (int i = 0; i < model.getSearchRestaurantListModels().size(); i++)
            model.getSearchRestaurantListModels().get(i).setType("item");
        models.addAll(model.getSearchRestaurantListModels());
        adapter.notifyDataSetChanged();
        Log.e("Adapter", "Adapter loading stoped");
        adapter.loading = false;
        // Visibility follows the size of this reply's list; for example a reply with 0 restaurants
        // hides the results and shows the empty layout.
        if (model.getSearchRestaurantListModels() != null && model.getSearchRestaurantListModels().size() > 0) {
            categoryListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            categoryListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Only the cached path sets needFetch; clearing it first stops the server reply, which
        // calls showResults again, from fetching once more.
        if (needFetch){
            needFetch = false;
            fetchSearchResults();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Resolves the host activity early; onCreateView may replace it with the listener's
        // instance.
        activity = (DeliverAllHomeActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The host activity must implement ActivityListener; any other host fails here with a
            // ClassCastException.
            activityListener = (ActivityListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Profile must implement ActivityListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onFailure(JsonResponse jsonResponse, String string) {
        helper.dismissProgressDialog();
        if (!TextUtils.isEmpty(jsonResponse.getStatusMsg())) {
            helper.showDialogMessage(activity, messageView, jsonResponse.getStatusMsg());
        }
    }

    @Override
    public void onSuccess(JsonResponse jsonResponse, String string) {
        helper.dismissProgressDialog();
        if (jsonResponse.isOnline()) {
            if (jsonResponse.getRequestCode() == 128) {
                if (jsonResponse.isSuccess()) {
                    helper.dismissProgressDialog();
                    // The raw response is cached before display, so the next loadResults for the
                    // same word and service type shows it first.
                    cacheHelper.save("serviceType" + session.getServiceType() + searchWord, jsonResponse.getStrResponse());
                    showResults(jsonResponse.getStrResponse());
                } else {
                    if (!TextUtils.isEmpty(jsonResponse.getStatusMsg())) {
                        helper.dismissProgressDialog();
                        helper.showDialogMessage(activity, messageView, jsonResponse.getStatusMsg());
                    }
                }
            } else {
                helper.dismissProgressDialog();
            }
        } else {
            if (!TextUtils.isEmpty(string)) {
                helper.showDialogMessage(activity, messageView, string);
            }
        }
    }
}
