/*
 * Runs a restaurant search screen that opens in one of three ways: a search for the category
 * passed in the intent when it is "All", a search for a cuisine name stored in preferences, or the
 * category grids. Categories and search results are first read from the local DbHelper cache when
 * currentPage is 1, and otherwise requested from the API service. Replies come back through
 * onSuccess under request codes 109 and 128, are parsed with Gson, and refill lists that the
 * adapters share. After a cached reply is shown, a pending flag sends one network request so
 * server data replaces the cached view. Paging is driven by the results adapter's load-more
 * listener through currentPage, totalPages and loadingMore.
 */
package galteria.views.main.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obs.CustomEditText;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.main.home.SearchRestaurantListModel;
import galteria.datamodels.searchcategory.CategoryListModel;
import galteria.datamodels.searchcategory.CategoryModel;
import galteria.datamodels.searchcategory.SearchResultListModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.OnLoadMoreListener;
import galteria.interfaces.ServiceListener;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.ui.BaseActivity;
import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.cart.ui.SearchCategoryAdapter;
import app.home.adapters.CategoryListAdapter;
import app.home.adapters.SearchResultsAdapter;
import app.ui2.CommonMethods;
import app.utils.DbHelper;
import app.ui2.RequestCallback;
import app.login.dialog.CustomDialog;

public class SearchActivity extends BaseActivity implements ServiceListener {

    public ImageView closeButton, backArrow;
    public NestedScrollView categoryScrollView;
    public CustomEditText searchEditText;
    public RecyclerView topCategoriesList, moreSearchList, resultsList;
    public RelativeLayout searchCategoriesLayout, resultListLayout, categoryItemsLayout, emptyListLayout;

    public CommonMethods dialogHelper;
    public SessionManager session;
    public DbHelper cacheStore;
    public SearchCategoryAdapter topCategoryAdapter;
    public CategoryListAdapter categoryAdapter;
    public SearchResultsAdapter resultsAdapter;

    public AlertDialog errorDialog;
    public CustomDialog customDialog;
    public Gson gson;
    /**
     * These lists are handed to the adapters, so clear, addAll and notifyDataSetChanged update
     * what is shown without building a new adapter.
     */
    public ArrayList<CategoryListModel> topCategories = new ArrayList<>();
    public ArrayList<CategoryListModel> categories = new ArrayList<>();
    public ArrayList<SearchRestaurantListModel> restaurants = new ArrayList<>();
    public ApiService apiService;

    /**
     * Set by searchRestaurants and read by requestSearch, so a refresh sent later from
     * loadSearchResults repeats the last query.
     */
    public String searchQuery = "";
    public String categoryName = "";
    /**
     * Set when categories were drawn from the cache; loadCategories clears it and requests fresh
     * data once.
     */
    public boolean categoriesPending = false;
    /**
     * Search counterpart of categoriesPending, read at the end of loadSearchResults.
     */
    public boolean searchPending = false;
    /**
     * True while a next page is requested; the reply is then appended to the list and is not
     * cached.
     */
    public boolean loadingMore = false;
    public int unusedCounter = 0;
    /**
     * Set to 1 when the screen opened on a stored cuisine name; the close button then loads the
     * category grids, which that path never loaded.
     */
    public int cuisineSearchMode = 0;

    /**
     * Updated from each search reply and compared with currentPage before another page is
     * requested.
     */
    public int totalPages = 1;
    public int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search);

        ButterKnife.bind(this);
        //Initializing Injectors
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        local = appComponent.cacheProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        dialogHelper = appComponent.jsonProvider.get();
        customDialog = appComponent.dataProvider.get();
        session = appComponent.cacheProvider.get();
        gson = appComponent.gsonProvider.get();
        cacheStore = appComponent.dbHelperProvider.get();

        topCategoriesList = findViewById(R.id.rcvTopcategories);
        moreSearchList = findViewById(R.id.more_search_list_view);
        searchEditText = findViewById(R.id.edtSearch);
        emptyListLayout = findViewById(R.id.rltEmptylist);
        searchCategoriesLayout = findViewById(R.id.rltSearchCategories);
        categoryItemsLayout = findViewById(R.id.rlt_category_items);
        resultListLayout = findViewById(R.id.rltResultList);
        CustomTextView tvResultCount = findViewById(R.id.tvResultCount);
        resultsList = findViewById(R.id.rcResults);
        closeButton = findViewById(R.id.ivClose);
        categoryScrollView = findViewById(R.id.nsvCategoryList);
        // The clear button stays hidden until the search box has text.
        closeButton.setVisibility(View.GONE);

        // A single OK dialog is reused for every error message shown by onSuccess and onFailure.
        errorDialog = dialogHelper.createOkDialog(SearchActivity.this);
        // The categories section stays hidden until loadCategories or loadSearchResults shows it.
        searchCategoriesLayout.setVisibility(View.GONE);

        /*  Initialize categories */
        topCategoriesList.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Same setup as the first grid: two columns, and the vertical orientation is set in both
        // calls.
        manager.setSmoothScrollbarEnabled(false);
        manager.setOrientation(GridLayoutManager.VERTICAL);

        topCategoriesList.setLayoutManager(manager);

        moreSearchList.setHasFixedSize(true);
        // Second two-column grid, used for the full category list below the top categories.
        GridLayoutManager manager1 = new GridLayoutManager(this, 2);
        manager1.setSmoothScrollbarEnabled(false);
        manager.setOrientation(GridLayoutManager.VERTICAL);

        moreSearchList.setLayoutManager(manager1);

        // Initialize the results list
        resultsList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        resultsList.setLayoutManager(linearLayoutManager);
        // The adapter gets the same restaurants list that loadSearchResults and the load-more
        // listener change.
        resultsAdapter = new SearchResultsAdapter(this, restaurants, resultsList, categoryScrollView);
        resultsList.setAdapter(resultsAdapter);

        // Category name given by the caller; "All" starts a search right away instead of showing
        // categories.
        categoryName = getIntent().getStringExtra("searchCatName");

        new Handler();

        // Initialize UI


        backArrow = findViewById(R.id.locate_arrow);
        dialogHelper.rotateArrowForLayout(backArrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Example: "All" searches at once; any other name with "searchCuisine" equal to "1"
        // searches the stored cuisine name; otherwise the category grids load.
        if (categoryName.equals("All")) {
            searchRestaurants(categoryName);
        } else {
            // Another screen sets these preference keys. Both are reset to "" after the search
            // starts, so the next visit opens on the categories.
            String cuisineTaped = session.preferences.getString("searchCuisine", "");
            if (cuisineTaped.equals("1")) {
                cuisineSearchMode = 1;
                searchEditText.setText(session.preferences.getString("cuisineName", ""));
                closeButton.setVisibility(View.VISIBLE);
                // The text is set first and then read back trimmed, so the query matches what the
                // box shows.
                searchRestaurants(searchEditText.getText().toString().trim());
                session.preferences.edit().putString("cuisineName", "").apply();
                session.preferences.edit().putString("searchCuisine", "").apply();
            } else {
                showCategories();
            }
        }
        // The page is raised before the check. With totalPages 3, a scroll at page 2 requests page
        // 3; at page 3 the value becomes 4, nothing is sent, and currentPage stays 4.
        resultsAdapter.loadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage = currentPage + 1;

                if (totalPages >= currentPage) {
                    // Placeholder row of type "load", taken out again by loadSearchResults before
                    // the new rows are added.
                    SearchRestaurantListModel loadMore = new SearchRestaurantListModel("load");
                    restaurants.add(loadMore);
                    resultsAdapter.notifyDataSetChanged();
                    loadingMore = true;
                    // An empty box means the list came from a category, so the category name is
                    // sent again. Because currentPage is above 1, searchRestaurants goes to the
                    // network.
                    if (searchEditText.getText().toString().trim().equals(""))
                        searchRestaurants(categoryName);
                    else
                        searchRestaurants(searchEditText.getText().toString().trim());
                }
            }
        };

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box restores the category layouts. Any text hides categories and
                // results until the search key runs a query.
                if (searchEditText.getText().toString().equals("")) {
                    searchCategoriesLayout.setVisibility(View.VISIBLE);
                    categoryItemsLayout.setVisibility(View.VISIBLE);
                    resultListLayout.setVisibility(View.GONE);
                    emptyListLayout.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                } else {
                    searchCategoriesLayout.setVisibility(View.GONE);
                    categoryItemsLayout.setVisibility(View.GONE);
                    resultListLayout.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("afterTextChanged ");

            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new query starts at page 1, so a cached search reply, if any, is shown
                    // first and then refreshed.
                    currentPage = 1;
                    searchRestaurants(searchEditText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which brings back the category layouts
                // and hides the clear button.
                searchEditText.getText().clear();
                // In cuisine mode the category grids were never loaded at startup, so they are
                // loaded here once and the mode is reset.
                if (cuisineSearchMode == 1) {
                    showCategories();
                    cuisineSearchMode = 0;
                }
                currentPage = 1;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is finished after the default back handling.
        finish();
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String msgMsg) {
        // The progress dialog is dismissed before any branch, so every reply clears it.
        dialogHelper.dismissProgressDialog();
        // An offline reply shows msgMsg only when it is non-empty and then stops without touching
        // the lists.
        if (!jsonResp.isOnline()) {
            if (!TextUtils.isEmpty(msgMsg)) {
                dialogHelper.showDialogMessage(SearchActivity.this,
                        errorDialog, msgMsg);
            }
            return;
        }
        // Codes match the RequestCallback codes in requestCategories (109) and requestSearch
        // (128); other codes are ignored.
        switch (jsonResp.getRequestCode()) {
            case 109:
                if (jsonResp.isSuccess()) {
                    dialogHelper.dismissProgressDialog();
                    // Same key that showCategories queries, so the next visit can draw categories
                    // from this saved reply.
                    String pKey = "dbGetCategories" + session.getToken();
                    cacheStore.save(pKey, jsonResp.getStrResponse());
                    loadCategories(jsonResp.getStrResponse());
                } else if (!TextUtils.isEmpty(jsonResp.getStatusMsg())) {
                    dialogHelper.showDialogMessage(SearchActivity.this,
                            errorDialog, jsonResp.getStatusMsg());
                }
                break;
            case 128:
                if (jsonResp.isSuccess()) {
                    // Only first-page replies are saved, under prefix, service type and token, the
                    // key searchRestaurants reads; appended pages are not stored.
                    if (!loadingMore) {
                        String pKey = "dbSearchRestaurants" + session.getServiceType()
                                + session.getToken();
                        cacheStore.save(pKey, jsonResp.getStrResponse());
                    }
                    loadSearchResults(jsonResp.getStrResponse());
                } else if (!TextUtils.isEmpty(jsonResp.getStatusMsg())) {
                    dialogHelper.showDialogMessage(SearchActivity.this,
                            errorDialog, jsonResp.getStatusMsg());
                }
                break;
        }
    }

    /**
     * Failures hide the progress and show the server's status message; loading flags are left as
     * they were.
     */
    @Override
    public void onFailure(JsonResponse jsonResp, String msgMsg) {
        dialogHelper.dismissProgressDialog();
        if (!TextUtils.isEmpty(jsonResp.getStatusMsg())) {
            dialogHelper.showDialogMessage(SearchActivity.this,
                    errorDialog, jsonResp.getStatusMsg());
        }
    }

    /**
     * Parses a categories reply from the cache or the network. When the top-category list is
     * missing, the section is hidden and the adapters are left as they were.
     */
    public final void loadCategories(String cachedResponse) {
        CategoryModel categoriesResp = gson.fromJson(cachedResponse, CategoryModel.class);
        if (categoriesResp.getTopcategory() != null) {

            topCategories.clear();
            topCategories.addAll(categoriesResp.getTopcategory());

            // New adapters are built on every load, so the click listeners below are set again
            // each time.
            topCategoryAdapter = new SearchCategoryAdapter(SearchActivity.this, topCategories);
            topCategoriesList.setAdapter(topCategoryAdapter);

            categories.clear();
            categories.addAll(categoriesResp.getCategory());

            categoryAdapter = new CategoryListAdapter(this, categories);
            moreSearchList.setAdapter(categoryAdapter);

            topCategoryAdapter.listener = new SearchCategoryAdapter.CategoryListener() {
                @Override
                public void onCategorySelected(int id, String name) {
                    // Storing the name lets load-more resend it when the search box is empty.
                    categoryName = name;
                    searchRestaurants(name);
                }
            };

            categoryAdapter.callback = new CategoryListAdapter.CategoryCallback() {
                @Override
                public void onCategoryClicked(String name) {
                    categoryName = name;
                    searchRestaurants(name);
                }
            };

            searchCategoriesLayout.setVisibility(View.VISIBLE);
        } else {
            searchCategoriesLayout.setVisibility(View.GONE);
        }
        // After a cached render this sends one network request; its reply returns here through
        // onSuccess with the flag already false, so it does not repeat.
        if (categoriesPending) {
            categoriesPending = false;
            requestCategories();
        }
    }

    /**
     * Fills the results list from a search reply, replacing the rows on a first page and appending
     * during load-more.
     */
    public final void loadSearchResults(String cachedResponse) {
        SearchResultListModel rstrntListResp = gson.fromJson(cachedResponse, SearchResultListModel.class);
        if (!loadingMore) {
            restaurants.clear();
        }

        // The page count from the reply limits the next load-more request.
        totalPages = rstrntListResp.getTotal_page();
        resultsList.setVisibility(View.VISIBLE);
        // A reply without the result list is an empty page.
        if (rstrntListResp.getSearchRestaurantListModels() == null)
            rstrntListResp.setSearchRestaurantListModels(new ArrayList<>());

        // Removes the "load" placeholder added by the load-more listener before the new rows go
        // in.
        for (int i = 0; i < restaurants.size(); i++) {
            if (restaurants.get(i).getType().equals("load")) {
                restaurants.remove(i);
            }
        }
        // Every new row is tagged "item" so it is kept apart from the placeholder row.
        for (int i = 0; i < rstrntListResp.getSearchRestaurantListModels().size(); i++) {
            rstrntListResp.getSearchRestaurantListModels().get(i).setType("item");
        }
        restaurants.addAll(rstrntListResp.getSearchRestaurantListModels());
        resultsAdapter.notifyDataSetChanged();
        // Both loading flags are cleared so the next scroll to the end can ask for another page.
        resultsAdapter.loadingMore = false;
        loadingMore = false;
        searchCategoriesLayout.setVisibility(View.VISIBLE);
        categoryItemsLayout.setVisibility(View.GONE);
        // An empty page hides the results and shows the empty-state layout.
        if ((rstrntListResp.getSearchRestaurantListModels() == null) || (rstrntListResp.getSearchRestaurantListModels().size() <= 0)) {
            searchCategoriesLayout.setVisibility(View.GONE);
            resultListLayout.setVisibility(View.GONE);
            emptyListLayout.setVisibility(View.VISIBLE);
        } else {
            searchCategoriesLayout.setVisibility(View.VISIBLE);
            resultListLayout.setVisibility(View.VISIBLE);
            emptyListLayout.setVisibility(View.GONE);
        }
        // Same one-time refresh as in loadCategories, sending requestSearch with the stored query
        // and current page.
        if (searchPending) {
            searchPending = false;
            requestSearch();
        }
    }

    public final void requestCategories() {
        // The reply comes back to onSuccess under code 109.
        apiService.categories(session.getToken(),
                session.getServiceType()).enqueue(new RequestCallback(109, this));
    }

    /**
     * Uses the cached categories only on page 1; otherwise it checks the network and requests
     * them.
     */
    public void showCategories() {
        Cursor requestCursor = cacheStore.query("dbGetCategories" + session.getToken());
        if (requestCursor.moveToFirst() && currentPage == 1) {
            categoriesPending = true;

            // return the cached result
            try {
                // Column 0 holds the saved JSON. If parsing throws, the error is only printed and
                // the refresh does not run, because loadCategories stops before its pending check.
                loadCategories(requestCursor.getString(0));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Initiate showing and hiding of progress dialog
            dialogHelper.checkNetworkAndShow(customDialog, errorDialog,
                    this, this);

            requestCategories();
        }
    }

    public final void requestSearch() {
        // The page goes as a string and the reply returns under code 128.
        apiService.search(searchQuery,
                session.getToken(), session.getServiceType(), String.valueOf(currentPage))
                .enqueue(new RequestCallback(128, this));
    }

    /**
     * Runs a search for key, from the cache on page 1 when a saved reply exists and from the
     * network otherwise.
     */
    public final void searchRestaurants(String key) {
        // Stored before anything else, so both the direct request and a later pending refresh send
        // this key.
        searchQuery = key;

        Cursor requestCursor = cacheStore
                .query("dbSearchRestaurants" + session.getServiceType() + session.getToken());

        // Load-more pages are always above 1, so they skip the cache and append the network reply.
        if (requestCursor.moveToFirst() && currentPage == 1) {
            searchPending = true;

            // return the cached result
            try {
                loadSearchResults(requestCursor.getString(0));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Initiate showing and hiding of progress dialog
            dialogHelper.checkNetworkAndShow(customDialog, errorDialog,
                    this, this);
            requestSearch();
        }
    }

}
