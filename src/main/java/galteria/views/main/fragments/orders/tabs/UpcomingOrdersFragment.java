/*
 * Shows the session user's upcoming orders in a paged RecyclerView, first from a server response
 * cached in the local database, then from the server. onCreateView reads the cache under
 * "dbUpcoming" plus the user id; a cached body is rendered by showOrders, and fetchAfterCache then
 * triggers one server fetch, otherwise a network check runs and the first page is requested.
 * Server replies reach onSuccess, which caches them unless a load-more is running and hands them
 * to showOrders. The adapter's load-more callback appends a "load" placeholder row and requests
 * the next page. onCreate must run before onCreateView so activityListener is set.
 */
package galteria.views.main.fragments.orders.tabs;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.order.UpcomingOrderModel;
import galteria.datamodels.order.UpcomingOrderResultModel;
import galteria.interfaces.ActivityListener;
import galteria.interfaces.ApiService;
import galteria.interfaces.OnLoadMoreListener;
import galteria.interfaces.ServiceListener;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.customize.CustomLayoutManager;
import galteria.views.main.fragments.orders.OrderFragment;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import app.ui.BaseFragment;
import app.cart.ui.UpcomingOrdersAdapter;
import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui2.CommonMethods;
import app.utils.DbHelper;
import app.ui2.RequestCallback;
import app.login.dialog.CustomDialog;

public class UpcomingOrdersFragment extends BaseFragment
        implements ServiceListener {
    public UpcomingOrdersAdapter adapter;
    /**
     * The same list is handed to the adapter in onCreateView, so it is changed in place and then
     * notifyDataSetChanged is called; "item" rows are orders and a "load" row is the paging
     * placeholder.
     */
    public ArrayList<UpcomingOrderModel> orders = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * totalPages starts at 3 but is overwritten from total_page_count by each parsed response;
     * pageNumber is the page sent with the next request and is reset to 1 in onCreateView.
     */
    public int totalPages = 3, pageNumber = 1;
    /**
     * Set by onLoadMore; while true, showOrders appends instead of clearing and onSuccess does not
     * overwrite the cache.
     */
    public boolean loadingMore = false;
    public RelativeLayout emptyLayout;
    public CustomTextView emptyText;
    public ImageView emptyIcon;
    /**
     * True between rendering a cached list and the single follow-up server fetch that showOrders
     * starts.
     */
    public boolean fetchAfterCache = false;
    public DbHelper dbHelper;
    public CustomDialog customDialog;
    public AlertDialog errorDialog;
    public CommonMethods commonMethods;
    public Gson jsonConverter;
    public ApiService apiService;
    public SessionManager userSession;
    public UpcomingOrderResultModel orderResult;
    public ActivityListener activityListener;
    public DeliverAllHomeActivity activity;

    public final void showOrders(String orderResultResponse) {
        // A plain load replaces the list, while a load-more keeps the earlier pages.
        if (!loadingMore) {
            orders.clear();
        }
        orderResult = jsonConverter.fromJson(orderResultResponse, UpcomingOrderResultModel.class);
        // A non-numeric page count throws NumberFormatException here, after the list may already
        // have been cleared but before any rows are added.
        totalPages = Integer.parseInt(orderResult.getTotal_page_count());
        recyclerView.setVisibility(View.VISIBLE);
        // Drops the "load" placeholder that onLoadMore appended before the new page's rows go in.
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getType().equals("load")) {
                orders.remove(i);
            }
        }
        // Tags each parsed row "item", the type that the placeholder-removal loop above leaves in
        // place.
        for (int i = 0; i < orderResult.getOrderUpcomingModel().size(); i++) {
            orderResult.getOrderUpcomingModel().get(i).setType("item");
        }
        orders.addAll(orderResult.getOrderUpcomingModel());
        adapter.notifyDataSetChanged();
        adapter.loading = false;
        if (orders != null && orders.size() > 0) {
            Log.e("order list", "order list greater than zero");
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            // Unlike the past-orders list, the empty state here also shows the order icon.
            emptyIcon.setVisibility(View.VISIBLE);
            // getActivity() is null once the fragment is detached; the catch keeps a late response
            // from crashing here.
            try {
                emptyText.setText(getActivity().getResources().getString(R.string.no_upcoming_order));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Orders shown from the cache are refreshed from the server once
        if (fetchAfterCache) {
            fetchAfterCache = false;
            fetchOrders();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            activityListener = ((ActivityListener) getActivity());
        } catch (ClassCastException e) {
            throw new ClassCastException("Order must implement ActivityListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefers the activity instance the listener returns and falls back to casting
        // getActivity(); activity stays null if onCreate found no listener.
        if (activityListener != null) activity = activityListener.getInstance() != null ? activityListener.getInstance() : (DeliverAllHomeActivity) getActivity();
        ButterKnife.bind(activity);

        // All collaborators come from the app-wide component; userSession and the inherited local
        // field both come from cacheProvider.
        AppComponentImpl component = (AppComponentImpl) AppController.appComponent;
        local = component.cacheProvider.get();
        apiService = component.apiServiceProvider.get();
        commonMethods = component.jsonProvider.get();
        customDialog = component.dataProvider.get();
        userSession = component.cacheProvider.get();
        jsonConverter = component.gsonProvider.get();
        dbHelper = component.dbHelperProvider.get();

        // The dialog is kept because checkNetworkAndShow needs it when there is no cached list.
        errorDialog = commonMethods.createOkDialog(getContext());

        View v = inflater.inflate(R.layout.fragment_upcoming, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.upcoming_order_list);
        emptyLayout = (RelativeLayout) v.findViewById(R.id.rltEmptylayout);
        emptyText = (CustomTextView) v.findViewById(R.id.tvEmptyPastorders);
        emptyIcon = (ImageView) v.findViewById(R.id.ivOrdericon);
        Handler handler = new Handler();
        pageNumber = 1;
        CustomLayoutManager lLayout = new CustomLayoutManager(getActivity());

        recyclerView.setLayoutManager(lLayout);
        recyclerView.setLayoutManager(lLayout);
        recyclerView.setHasFixedSize(true);
        adapter = new UpcomingOrdersAdapter(getContext(), orders, recyclerView, (DeliverAllHomeActivity) getActivity());
        recyclerView.setAdapter(adapter);
        // The cache row is keyed by user id, so each user has a separate cached response.
        Cursor cursor = dbHelper.query("dbUpcoming" + userSession.getUserId());
        if (cursor.moveToFirst()) {
            fetchAfterCache = true;
            try {
                // An empty cached body leaves fetchAfterCache true, so when the fetch below
                // returns, showOrders requests the same page a second time.
                if (!cursor.getString(0).equals("")) {
                    showOrders(cursor.getString(0));
                } else {
                    fetchOrders();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no cached list, checkNetworkAndShow is called before the first page is requested.
            commonMethods.checkNetworkAndShow(customDialog, errorDialog, getContext(), activity);
            fetchOrders();
        }
        cursor.close();

        adapter.loadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("load more", "load more clicked");
                // pageNumber is incremented before the comparison and stays incremented even when
                // nothing is requested: with totalPages 3 and pageNumber 2 it becomes 3 and page 3
                // is fetched; the next call makes it 4, 3 >= 4 fails and nothing happens.
                if (totalPages >= ++pageNumber) {
                    loadingMore = true;
                    // The placeholder marks the pending page at the end of the list until
                    // showOrders removes it.
                    UpcomingOrderModel order = new UpcomingOrderModel("load");
                    orders.add(order);
                    adapter.notifyDataSetChanged();
                    fetchOrders();
                }
            }
        };


        return v;
    }

    public void fetchOrders() {
        Log.e("get orders", "get orders");
        // Unlike the past-orders fetch, this one takes no flag and clears the activity's static
        // isFetching flag on every call.
        DeliverAllHomeActivity.isFetching = false;
        // The reply comes back to this fragment's onSuccess or onFailure, with the page number
        // sent as a string.
        apiService.upcomingOrderList(userSession.getUserId(), String.valueOf(pageNumber)).enqueue(new RequestCallback(129, this));
    }

    @Override
    public void onSuccess(JsonResponse response, String apiName) {
        // The progress dialog and the pull-to-refresh spinner on OrderFragment are stopped for
        // every reply, successful or not.
        commonMethods.dismissProgressDialog();
        OrderFragment.swipeRefreshLayout.setRefreshing(false);
        // Only replies that arrive while loadingMore is false replace the cached body, so an
        // appended page is not stored on its own.
        if (!loadingMore && response.isSuccess())
            dbHelper.save("dbUpcoming" + userSession.getUserId(), response.getStrResponse());

        // A reply marked unsuccessful leaves the list and page count untouched.
        if (response.isSuccess()) showOrders(response.getStrResponse());


    }

    @Override
    public void onFailure(JsonResponse response, String apiName) {
        // On failure the refresh spinner and the progress stop; the current list and page number
        // stay as they are.
        OrderFragment.swipeRefreshLayout.setRefreshing(false);
        commonMethods.dismissProgressDialog();
    }
}
