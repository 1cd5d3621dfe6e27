/*
 * Shows one service type's restaurants as horizontal card rows (new, popular, favourites, quick
 * delivery, categories) above a vertical list that pages as it scrolls. onCreateView wires the
 * views and listeners, then sends the home and categories requests; every reply comes back through
 * onSuccess or onFailure and is told apart by its request code. The sort, price, delivery and
 * dietary choices live in SessionManager: each request reads them there, and resetFilters and
 * updateDietaryTags rebuild the chips from them. Several fields are static, so that listeners and
 * the filter dialog can reach the fragment whose view was created last.
 */
package galteria.views.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import java.util.ArrayList;
import java.util.List;

import app.component.AppComponentImpl;
import app.home.adapters.FavouriteCardsAdapter;
import app.home.adapters.RestaurantListAdapter;
import app.home.adapters.PopularCardsAdapter;
import app.home.adapters.CategoryAdapter;
import app.home.adapters.HomeRestaurantListAdapter;
import app.home.listeners.FavouritesClickListener;
import app.home.listeners.SearchClickListener;
import galteria.datamodels.searchcategory.CategoryListModel;
import galteria.datamodels.searchcategory.CategoryModel;
import app.home.adapters.UnderMinsCardsAdapter;
import app.home.listeners.HomeFragmentCallback;
import app.home.listeners.DeliverHomeClickListener;
import app.home.listeners.FilterDialogClickListener;
import app.home.listeners.CardRowScrollListener;
import app.home.listeners.LocationEditClickListener;
import app.home.listeners.HomeRefreshListener;
import app.home.listeners.HomeScrollListener;
import app.home.listeners.LoadMoreListener;
import app.home.listeners.NewClickListener;
import app.home.listeners.PopularClickListener;
import app.session.SessionManager;
import app.sorting.filter.SortFilterDialog;
import app.ui2.RequestCallback;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.main.home.HomeDataModel;
import galteria.datamodels.main.home.RestaurantListModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;

/**
 * The restaurants tab of the home screen for one service type (argument "serviceid", else the
 * stored "ServiceType"): the new and popular lists, paged as the list scrolls to its end, and
 * pull to refresh. The sort, price, delivery-option and dietary filters of the filter dialog are
 * sent with every request and shown as chips; a tapped chip drops its filter.
 */
public class HomeFragment extends Fragment implements ServiceListener, CategoryAdapter.CategoryClickListener {
    /** Request codes of the home reply and of one page of a list. */
    public static final int REQ_HOME = 1, REQ_PAGE = 2, REQ_CATEGORIES = 3;
    /** True while the overlay over the restaurant list is shown; back then only hides it. */
    public static boolean isOverlayShown;
    /**
     * Static so that static helpers such as updateRestaurantList can reach them; each onCreateView
     * replaces them with the views of the newest fragment.
     */
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static RecyclerView restaurantRecyclerView;
    /** The list shown: the reply's new_type or popular_type, sent back when paging. */
    public static int restaurantType;
    /** The fragment shown, for the filter dialog's static callbacks. */
    public static HomeFragment current;
    /** The filter chips and the "nothing matches" notice. */
    public static View filterBar, filterEmptyLayout;
    /** The categories of the service type's restaurants; a tapped one lists its restaurants. */
    public static ArrayList<CategoryListModel> categoryList = new ArrayList<>();
    public CategoryAdapter categoryAdapter;

    /**
     * The hosting activity, set in onCreateView and passed to every adapter and layout manager.
     */
    public Context context;
    public SessionManager sessionManager;
    /**
     * Built in onCreateView before any of the view fields are read, and unbound in onDestroyView.
     */
    public HomeFragment_ViewBinding binding;
    /** The service types list, opened by the back arrow when the app offers several. */
    public DeliverHomeFragment deliverHomeFragment;
    public ApiService apiService;
    public Gson gson;
    /**
     * Sent with the home, page and categories requests; an empty string when neither the argument
     * nor the stored "ServiceType" is set.
     */
    public String serviceId;
    public HomeDataModel homeData;
    /**
     * currentPage is the 1-based page the list is on, rewound to 1 by every reload or reset;
     * totalPages is taken from each page reply for the list shown, and the scroll listener pages
     * only while currentPage is below it.
     */
    public int totalPages, currentPage = 1;
    /**
     * Rows of the paged list, held by restaurantAdapter; rows whose type is "load" are
     * placeholders that every page reply or failure removes.
     */
    public ArrayList<RestaurantListModel> restaurantList = new ArrayList<>();
    public HomeRestaurantListAdapter restaurantAdapter;
    /** The card rows: new, popular, the user's favourites, and those delivering within minutes. */
    public ArrayList<RestaurantListModel> newCards = new ArrayList<>(), popularCards = new ArrayList<>(),
            favouriteCards = new ArrayList<>(), underMinsCards = new ArrayList<>();
    public RestaurantListAdapter newCardsAdapter;
    public PopularCardsAdapter popularCardsAdapter;
    public FavouriteCardsAdapter favouriteCardsAdapter;
    public UnderMinsCardsAdapter underMinsCardsAdapter;
    /**
     * Its onLoadMore is called by the scroll listener in onCreateView once the last row shows.
     */
    public LoadMoreListener loadMoreListener;
    public CustomTextView tvSearchType;
    public RelativeLayout rltNewStore, rltMorePopular, rltMoreFav, rltMoreUnderMins, rltCheckOut;
    public CustomTextView tvRecommended, tvMostpopular, tvSearchRating, tvDeliveryTime;
    public CustomTextView tvPrice1, tvPrice2, tvPrice3, tvPrice4, tvTakeAway, tvDeliveryOption, tvBoth;
    public CustomTextView tvCartAmount, tvCartCount, tvGettingOrderDetail;
    public ImageView home_backarrow;
    public TextView newtogofer_text;

    public SortFilterDialog sortFilterDialog;
    /**
     * Reads the stored values on every call, so it always reflects SessionManager and never a
     * copy.
     */
    public final FilterHelper filterHelper = new FilterHelper();
    /**
     * Set by resetFilters and cleared by showUnfiltered; after a home reply, true together with an
     * empty list shows the "nothing matches" notice.
     */
    public boolean filtersApplied;
    public View clearFilterView;
    /** The dietary chips; filterIds/filterNames are the stored dietary choice. */
    public LinearLayout lltFilterRow;
    /**
     * Rebuilt by updateDietaryTags from the stored comma lists; filterNames.get(i) is the name of
     * filterIds.get(i).
     */
    public ArrayList<String> filterIds = new ArrayList<>(), filterNames = new ArrayList<>();
    /**
     * Filled and emptied only by addFilterTag, apart from the stored choice that filterIds
     * mirrors.
     */
    public ArrayList<String> dietarySortIds = new ArrayList<>(), dietaryNames = new ArrayList<>();

    /** The stored filters as the filter dialog's dismiss listener asks for them. */
    public class FilterHelper {
        public String getCondition() {
            return sessionManager.getDeliveryFilter();
        }

        public String getSort() {
            return sessionManager.getSortType();
        }

        /**
         * Price and dietary strings joined, so the result is empty only when both are; e.g. price
         * "" and dietary "4," gives "4,". hasFilters needs nothing more than that.
         */
        public String getFilters() {
            return sessionManager.getPriceFilter() + sessionManager.getDietarySort();
        }
    }

    public static void hideOverlay() {
        isOverlayShown = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        context = getActivity();
        // Lets the static onFiltersCleared reach the fragment whose view was created last.
        current = this;
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        sessionManager = appComponent.cacheProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        gson = appComponent.gsonProvider.get();
        // The "serviceid" argument wins; the stored type is used only when the argument is missing
        // or empty.
        serviceId = getArguments() != null ? getArguments().getString("serviceid") : null;
        if (TextUtils.isEmpty(serviceId))
            serviceId = sessionManager.preferences.getString("ServiceType", "");

        binding = new HomeFragment_ViewBinding(this, view);
        filterBar = view.findViewById(R.id.filterBar);
        filterEmptyLayout = view.findViewById(R.id.filterEmptyLayout);
        clearFilterView = view.findViewById(R.id.clearFilterView);
        view.findViewById(R.id.ivFilter).setOnClickListener(new FilterDialogClickListener(this));
        // The back arrow to the service types list shows only while the app offers several service
        // types.
        home_backarrow.setVisibility(sessionManager.isDeliverAll() ? View.VISIBLE : View.GONE);
        home_backarrow.setOnClickListener(new DeliverHomeClickListener(this));
        TextView location = view.findViewById(R.id.tvHomeLocation);
        location.setText(sessionManager.getDeliveryAddress());
        location.setOnClickListener(new LocationEditClickListener(this));
        // Each price chip repeats the currency symbol once per level; with "$" the chips read "$"
        // up to "$$$$".
        String symbol = sessionManager.getCurrencySymbol();
        tvPrice1.setText(symbol);
        tvPrice2.setText(symbol + symbol);
        tvPrice3.setText(symbol + symbol + symbol);
        tvPrice4.setText(symbol + symbol + symbol + symbol);
        // resetFilters always shows the chip bar, so showUnfiltered must follow to hide it again
        // when nothing is stored.
        resetFilters();
        if (!hasFilters()) showUnfiltered();
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        restaurantRecyclerView = view.findViewById(R.id.rv_restaurants);
        newCardsAdapter = new RestaurantListAdapter(context, newCards);
        // Of the card adapters, only the new row is given a HomeFragmentCallback as its listener.
        newCardsAdapter.listener = new HomeFragmentCallback(this);
        cardRow(view, R.id.rv_new_cards, newCardsAdapter);
        popularCardsAdapter = new PopularCardsAdapter(context, popularCards);
        cardRow(view, R.id.rv_popular_cards, popularCardsAdapter);
        favouriteCardsAdapter = new FavouriteCardsAdapter(context, favouriteCards);
        cardRow(view, R.id.rv_favourite_cards, favouriteCardsAdapter);
        underMinsCardsAdapter = new UnderMinsCardsAdapter(context, underMinsCards);
        cardRow(view, R.id.rv_under_mins_cards, underMinsCardsAdapter);
        categoryAdapter = new CategoryAdapter(context, categoryList, this);
        cardRow(view, R.id.rv_categories, categoryAdapter);
        view.findViewById(R.id.ivSearch).setOnClickListener(new SearchClickListener(this));
        rltMoreFav.setOnClickListener(new FavouritesClickListener(this));
        // Final because the anonymous scroll listener below reads it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        restaurantRecyclerView.setLayoutManager(layoutManager);
        restaurantAdapter = new HomeRestaurantListAdapter(context, "home", restaurantList, restaurantRecyclerView);
        restaurantRecyclerView.setAdapter(restaurantAdapter);
        loadMoreListener = new LoadMoreListener(this);
        restaurantRecyclerView.addOnScrollListener(new HomeScrollListener(this));
        // The next page is asked for once the last row shows, while more pages remain.
        restaurantRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // isLoading is set before onLoadMore so later scroll events cannot ask for the
                // same page again. E.g. 10 rows, last visible position 9, currentPage 1 and
                // totalPages 3 trigger a load; currentPage 3 does not.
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
        // The home lists and the categories are asked for at once; the two replies may arrive in
        // either order.
        loadHome(true);
        apiService.categories(sessionManager.getAccessToken(), serviceId).enqueue(new RequestCallback(REQ_CATEGORIES, this));
        return view;
    }

    /**
     * Lays a card row out horizontally and hooks it to a shared CardRowScrollListener.
     */
    private void cardRow(View view, int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView row = view.findViewById(id);
        row.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        row.setAdapter(adapter);
        row.addOnScrollListener(new CardRowScrollListener(this));
    }

    /**
     * Refills the list object the adapter already holds instead of replacing it; a null reply
     * leaves the row empty.
     */
    private static void showCards(ArrayList<RestaurantListModel> cards, List<RestaurantListModel> reply,
                                  RecyclerView.Adapter<?> adapter) {
        cards.clear();
        if (reply != null) cards.addAll(reply);
        adapter.notifyDataSetChanged();
    }

    /** The cart bar shows the cart's count and amount while the cart holds items. */
    @Override
    public void onResume() {
        super.onResume();
        // The cart bar is hidden while the stored cart count is zero; count and amount are
        // refreshed on each resume, after returning from the cart or checkout.
        rltCheckOut.setVisibility(sessionManager.getCartCount() > 0 ? View.VISIBLE : View.GONE);
        tvCartCount.setText(String.valueOf(sessionManager.getCartCount()));
        tvCartAmount.setText(sessionManager.getCurrencySymbol() + " " + sessionManager.getCartAmount());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    /**
     * True when any of the stored sort, delivery or price-plus-dietary strings is non-empty.
     */
    public boolean hasFilters() {
        return !TextUtils.isEmpty(filterHelper.getCondition()) || !TextUtils.isEmpty(filterHelper.getSort())
                || !TextUtils.isEmpty(filterHelper.getFilters());
    }

    /** Hides the filter chips and shows the plain list. */
    private void showUnfiltered() {
        filtersApplied = false;
        filterBar.setVisibility(View.GONE);
        clearFilterView.setVisibility(View.GONE);
        filterEmptyLayout.setVisibility(View.GONE);
    }

    private static void show(View chip, boolean shown) {
        chip.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** Before a filtered load: from page 1, one chip per stored sort, price level and delivery option. */
    public void resetFilters() {
        // The stored sort is one value "0" to "3" and shows at most one chip; the price string can
        // hold several digits, e.g. "13" shows the one- and three-symbol chips; delivery "1", "2"
        // and "3" pick one chip each.
        currentPage = 1;
        String sort = sessionManager.getSortType(), price = sessionManager.getPriceFilter();
        String delivery = sessionManager.getDeliveryFilter();
        show(tvRecommended, sort.equals("0"));
        show(tvMostpopular, sort.equals("1"));
        show(tvSearchRating, sort.equals("2"));
        show(tvDeliveryTime, sort.equals("3"));
        show(tvPrice1, price.contains("1"));
        show(tvPrice2, price.contains("2"));
        show(tvPrice3, price.contains("3"));
        show(tvPrice4, price.contains("4"));
        show(tvDeliveryOption, delivery.equals("1"));
        show(tvTakeAway, delivery.equals("2"));
        show(tvBoth, delivery.equals("3"));
        updateDietaryTags();
        filtersApplied = true;
        filterBar.setVisibility(View.VISIBLE);
        clearFilterView.setVisibility(View.VISIBLE);
    }

    private void updateDietaryTags() {
        filterIds.clear();
        filterNames.clear();
        // ids and names are parallel comma lists; empty ids are skipped, e.g. "4,,7" with
        // "Vegan,,Halal" gives two chips. names needs an entry at every index holding a non-empty
        // id. An empty stored string gives no chips.
        String[] ids = sessionManager.getDietarySort().split(","), names = sessionManager.getDietaryName().split(",");
        for (int i = 0; i < ids.length; i++) {
            if (!TextUtils.isEmpty(ids[i])) {
                filterIds.add(ids[i]);
                filterNames.add(names[i]);
            }
        }
    }

    /** A chip dropped its filter: the list is asked for again, or shown plain when no filter is left. */
    public void applyFilter(boolean showRefreshing) {
        // Chips are rebuilt before hasFilters is checked, so they are hidden once the last filter
        // goes; reloadHome then asks from page 1.
        resetFilters();
        if (!hasFilters()) showUnfiltered();
        reloadHome(showRefreshing);
    }

    public void resetSortFilter() {
        // Clearing the stored sort before applyFilter means both the chips and the next request
        // leave it out.
        sessionManager.setSortType("");
        applyFilter(true);
    }

    /**
     * Only hides the price chips; the stored price filter and the list stay as they are.
     */
    public void resetPriceFilterViews() {
        show(tvPrice1, false);
        show(tvPrice2, false);
        show(tvPrice3, false);
        show(tvPrice4, false);
    }

    public void resetDeliveryFilter() {
        // Clears the stored delivery option, then rebuilds the chips and reloads as
        // resetSortFilter does.
        sessionManager.setDeliveryFilter("");
        applyFilter(true);
    }

    /** The filter dialog closed with no sort, price or delivery filter: the list is shown again. */
    public static void onFiltersCleared() {
        // Static because the filter dialog holds no reference to the fragment; nothing happens
        // while the latest fragment is detached.
        if (current != null && current.isAdded()) current.applyFilter(true);
    }

    /** Adds a dietary choice to, or drops it from, the choice being rebuilt. */
    public void addFilterTag(String id, String name, boolean add) {
        // Removal drops the first equal id and the first equal name, so a duplicate entry needs
        // one call per copy.
        if (add) {
            dietarySortIds.add(id);
            dietaryNames.add(name);
        } else {
            dietarySortIds.remove(id);
            dietaryNames.remove(name);
        }
    }

    /** A dietary chip was dropped: the shown list starts again from page 1 of the same list. */
    public void updateFilterRow() {
        // Only empties the list and rewinds to page 1; this method itself sends no request.
        updateDietaryTags();
        if (!hasFilters()) showUnfiltered();
        currentPage = 1;
        restaurantList.clear();
        restaurantAdapter.notifyDataSetChanged();
    }

    /** Asks the server for the home lists of the service type. */
    public void loadHome(boolean showRefreshing) {
        // The spinner shows only when asked; every stored filter goes with the request, and the
        // reply is handled under REQ_HOME.
        swipeRefreshLayout.setRefreshing(showRefreshing);
        apiService.home(sessionManager.getAccessToken(), serviceId, sessionManager.getSortType(), sessionManager.getPriceFilter(),
                sessionManager.getDeliveryFilter(), sessionManager.getDietarySort()).enqueue(new RequestCallback(REQ_HOME, this));
    }

    /** Pull to refresh: starts again from the first page. */
    public void reloadHome(boolean showRefreshing) {
        // Rewinds the page before loading, so that later paging starts again from page 1.
        currentPage = 1;
        loadHome(showRefreshing);
    }

    /** Asks for page currentPage of the list shown. */
    public void loadRestaurants(boolean append) {
        // Asks for the list named by restaurantType at page currentPage with every stored filter;
        // the reply is added to the list under REQ_PAGE.
        apiService.restaurants(sessionManager.getAccessToken(), serviceId, restaurantType, currentPage, sessionManager.getSortType(),
                sessionManager.getPriceFilter(), sessionManager.getDeliveryFilter(), sessionManager.getDietarySort())
                .enqueue(new RequestCallback(REQ_PAGE, this));
    }

    public void showListView() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /** Shows the list from its first page again. */
    public static void updateRestaurantList(HomeFragment fragment) {
        // Rewinds to page 1 and redraws from the top; it uses the static list view, which belongs
        // to the newest fragment.
        fragment.currentPage = 1;
        fragment.restaurantAdapter.notifyDataSetChanged();
        restaurantRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        // Views may be gone once the fragment is detached, so the reply is dropped then; the
        // spinner stops even for an unsuccessful reply.
        if (!isAdded())
            return;
        swipeRefreshLayout.setRefreshing(false);
        if (!jsonResp.isSuccess())
            return;
        if (jsonResp.getRequestCode() == REQ_HOME) {
            homeData = gson.fromJson(jsonResp.getStrResponse(), HomeDataModel.class);
            // The new restaurants are shown first, as a tap on "new" does.
            rltNewStore.performClick();
            showCards(newCards, homeData.getNewRestaurant(), newCardsAdapter);
            showCards(popularCards, homeData.getPopularRestaurant(), popularCardsAdapter);
            showCards(favouriteCards, homeData.getFavouriteRestaurant(), favouriteCardsAdapter);
            showCards(underMinsCards, homeData.getUnderMinsRestaurant(), underMinsCardsAdapter);
            // E.g. a dietary filter stored and no list rows after the reply shows the notice; with
            // no filters it stays hidden.
            filterEmptyLayout.setVisibility(filtersApplied && restaurantList.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (jsonResp.getRequestCode() == REQ_PAGE) {
            HomeDataModel page = gson.fromJson(jsonResp.getStrResponse(), HomeDataModel.class);
            // Placeholders go before the page is added, so they never sit between rows of two
            // pages.
            removeLoadRows();
            // The reply names its popular list type as a string; when it equals restaurantType,
            // e.g. 2 and "2", the popular totals and rows are used, otherwise the new ones.
            totalPages = String.valueOf(restaurantType).equals(page.getPopular_type())
                    ? page.getPopularTotalPage() : page.getNewTotalPage();
            restaurantList.addAll(String.valueOf(restaurantType).equals(page.getPopular_type())
                    ? page.getPopularRestaurant() : page.getNewRestaurant());
            // Clearing the flag lets the scroll listener ask for the next page.
            restaurantAdapter.isLoading = false;
            restaurantAdapter.notifyDataSetChanged();
        } else if (jsonResp.getRequestCode() == REQ_CATEGORIES) {
            // The list is static and held by categoryAdapter, so it is refilled in place.
            categoryList.clear();
            categoryList.addAll(gson.fromJson(jsonResp.getStrResponse(), CategoryModel.class).getCategory());
            categoryAdapter.notifyDataSetChanged();
        }
    }

    private void removeLoadRows() {
        // Walks backwards so that removing a row never shifts one not yet checked; e.g. rows A,
        // load, load end as A.
        for (int i = restaurantList.size() - 1; i >= 0; i--)
            if ("load".equals(restaurantList.get(i).getType()))
                restaurantList.remove(i);
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String data) {
        // The same cleanup as a page reply, so that the scroll listener can ask again.
        if (!isAdded())
            return;
        swipeRefreshLayout.setRefreshing(false);
        removeLoadRows();
        restaurantAdapter.isLoading = false;
        restaurantAdapter.notifyDataSetChanged();
    }
}
