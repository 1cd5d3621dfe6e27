package galteria.views.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import java.util.ArrayList;

import app.component.AppComponentImpl;
import app.home.adapters.RestaurantListAdapter3;
import app.home.listeners.HomeRefreshListener;
import app.home.listeners.HomeScrollListener;
import app.home.listeners.LoadMoreListener;
import app.home.listeners.NewClickListener;
import app.home.listeners.PopularClickListener;
import app.session.SessionManager;
import app.ui2.WishListCallback;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.main.home.HomeDataModel;
import galteria.datamodels.main.home.RestaurantListModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;

/**
 * The restaurants tab of the home screen for one service type (argument "serviceid", else the
 * stored "ServiceType"): the new and popular lists, paged as the list scrolls to its end, and
 * pull to refresh.
 */
public class HomeFragment extends Fragment implements ServiceListener {
    /** Request codes of the home reply and of one page of a list. */
    public static final int REQ_HOME = 1, REQ_PAGE = 2;
    /** True while the overlay over the restaurant list is shown; back then only hides it. */
    public static boolean isOverlayShown;
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static RecyclerView restaurantRecyclerView;
    /** The list shown: the reply's new_type or popular_type, sent back when paging. */
    public static int restaurantType;

    public Context context;
    public SessionManager session;
    public ApiService apiService;
    public Gson gson;
    public String serviceId;
    public HomeDataModel homeData;
    public int totalPages, currentPage = 1;
    public ArrayList<RestaurantListModel> restaurantList = new ArrayList<>();
    public RestaurantListAdapter3 restaurantAdapter;
    public LoadMoreListener loadMoreListener;
    public CustomTextView tvSearchType;
    public RelativeLayout rltNewStore, rltMorePopular;

    public static void hideOverlay() {
        isOverlayShown = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        context = getActivity();
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        session = appComponent.cacheProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        gson = appComponent.gsonProvider.get();
        serviceId = getArguments() != null ? getArguments().getString("serviceid") : null;
        if (TextUtils.isEmpty(serviceId))
            serviceId = session.preferences.getString("ServiceType", "");

        tvSearchType = view.findViewById(R.id.tvSearchType);
        rltNewStore = view.findViewById(R.id.rlt_new_store);
        rltMorePopular = view.findViewById(R.id.rlt_more_popular);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        restaurantRecyclerView = view.findViewById(R.id.rv_restaurants);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        restaurantRecyclerView.setLayoutManager(layoutManager);
        restaurantAdapter = new RestaurantListAdapter3(context, "home", restaurantList, restaurantRecyclerView);
        restaurantRecyclerView.setAdapter(restaurantAdapter);
        loadMoreListener = new LoadMoreListener(this);
        restaurantRecyclerView.addOnScrollListener(new HomeScrollListener(this));
        // The next page is asked for once the last row shows, while more pages remain.
        restaurantRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!restaurantAdapter.isLoading && currentPage < totalPages
                        && layoutManager.findLastVisibleItemPosition() >= restaurantList.size() - 1) {
                    restaurantAdapter.isLoading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        rltNewStore.setOnClickListener(new NewClickListener(this));
        rltMorePopular.setOnClickListener(new PopularClickListener(this));
        loadHome(true);
        return view;
    }

    /** Asks the server for the home lists of the service type. */
    public void loadHome(boolean showRefreshing) {
        swipeRefreshLayout.setRefreshing(showRefreshing);
        apiService.home(session.getAccessToken(), serviceId).enqueue(new WishListCallback(REQ_HOME, this));
    }

    /** Pull to refresh: starts again from the first page. */
    public void reloadHome(boolean showRefreshing) {
        currentPage = 1;
        loadHome(showRefreshing);
    }

    /** Asks for page currentPage of the list shown. */
    public void loadRestaurants(boolean append) {
        apiService.restaurants(session.getAccessToken(), serviceId, restaurantType, currentPage)
                .enqueue(new WishListCallback(REQ_PAGE, this));
    }

    public void showListView() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /** Shows the list from its first page again. */
    public static void updateRestaurantList(HomeFragment fragment) {
        fragment.currentPage = 1;
        fragment.restaurantAdapter.notifyDataSetChanged();
        restaurantRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        if (!isAdded())
            return;
        swipeRefreshLayout.setRefreshing(false);
        if (!jsonResp.isSuccess())
            return;
        if (jsonResp.getRequestCode() == REQ_HOME) {
            homeData = gson.fromJson(jsonResp.getStrResponse(), HomeDataModel.class);
            // The new restaurants are shown first, as a tap on "new" does.
            rltNewStore.performClick();
        } else if (jsonResp.getRequestCode() == REQ_PAGE) {
            HomeDataModel page = gson.fromJson(jsonResp.getStrResponse(), HomeDataModel.class);
            removeLoadRows();
            restaurantList.addAll(String.valueOf(restaurantType).equals(page.getPopular_type())
                    ? page.getPopularRestaurant() : page.getNewRestaurant());
            restaurantAdapter.isLoading = false;
            restaurantAdapter.notifyDataSetChanged();
        }
    }

    private void removeLoadRows() {
        for (int i = restaurantList.size() - 1; i >= 0; i--)
            if ("load".equals(restaurantList.get(i).getType()))
                restaurantList.remove(i);
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String data) {
        if (!isAdded())
            return;
        swipeRefreshLayout.setRefreshing(false);
        removeLoadRows();
        restaurantAdapter.isLoading = false;
        restaurantAdapter.notifyDataSetChanged();
    }
}
