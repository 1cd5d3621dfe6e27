/*
 * Shows one restaurant and its menu, with the restaurant id taken from the session. onCreate wires
 * the header views, a horizontal category list and a vertical item list, then asks for the
 * restaurant under request code 157. onSuccess fills the shared lists menuList, menuCategories and
 * menuItems and refreshes both adapters. A 157 reply replaces everything and records the menu's
 * page count in storeMenus; a reply under any other code is appended to the lists already shown.
 * The listener classes receive the activity itself and act on its public fields, so those fields
 * are shared state.
 */
package galteria.views.main.subviews;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.trioangle.galteria.R;

import java.util.ArrayList;

import app.cart.ui.CategoryAdapter;
import app.cart.ui.MenuTabAdapter;
import app.component.AppComponentImpl;
import app.listeners.CategoryScrollListener;
import app.listeners.CollapsingHeaderOffsetListener;
import app.listeners.DismissAndFinishClickListener;
import app.listeners.MenuCategoryClickListener;
import app.listeners.CuisineSearchClickListener;
import app.listeners.MenuItemClickListener;
import app.listeners.RestaurantBackListener;
import app.listeners.RestaurantMenuLoadMoreListener;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.RequestCallback;
import app.utils.recycler.ItemClickListener;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.restaurantdetails.RestaurantDetailModel;
import galteria.datamodels.restaurantdetails.RestaurantDetailResultModel;
import galteria.datamodels.restaurantdetails.RestaurantMenuCategoriesModel;
import galteria.datamodels.restaurantdetails.RestaurantMenuItemModel;
import galteria.datamodels.restaurantdetails.RestaurantMenuModel;
import galteria.datamodels.restaurantdetails.StoreMenuParams;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;

/**
 * A restaurant (its id in the session) with its menus, the chosen menu's categories as tabs and
 * the menu's items below them, one page of categories at a time. A tap on an item opens it in
 * AddToCartActivity; the info icon opens RestaurantInfoActivity.
 */
public class RestaurantDetailActivity extends BaseActivity implements ServiceListener {

    /** Hands the activity to the menu dialog's click listener. */
    public static class MenuInject {
        public final RestaurantDetailActivity activity;

        public MenuInject(RestaurantDetailActivity activity) {
            this.activity = activity;
        }
    }

    public ApiService apiService;
    public SessionManager sessionManager;
    public CommonMethods commonMethods;
    public Gson gson;

    public String restaurantId;
    /**
     * Stays null until the first successful 157 reply; onFailure uses that null to tell a failed
     * first load from a later failure.
     */
    public RestaurantDetailModel restaurant;
    public TextView tvRestaurantName, tvMenu, collapsedHeaderView, tvCuisine;
    public AlertDialog menuDialog;
    public ArrayList<RestaurantMenuModel> menuList = new ArrayList<>();
    public Integer selectedMenuId;
    public boolean isMenuChanged;

    public ArrayList<RestaurantMenuCategoriesModel> menuCategories = new ArrayList<>();
    public RecyclerView categoryRecyclerView;
    public CategoryAdapter categoryAdapter;
    public int selectedCategoryId;

    public ArrayList<RestaurantMenuItemModel> menuItems = new ArrayList<>();
    public RecyclerView foodRecycler;
    public LinearLayoutManager menuLayoutManager;
    public MenuItemsAdapter menuAdapter;

    /**
     * Menu id of the current menu as sent in the 157 reply; the menu dialog ticks the row with
     * this id, and storeMenus is keyed by it.
     */
    public int storeMenuId;
    /**
     * One entry per menu id holding that menu's total page count; a 157 reply removes any entry
     * with the same id before adding its own, so ids do not repeat.
     */
    public ArrayList<StoreMenuParams> storeMenus = new ArrayList<>();
    public int categoryPageNo, totalPageNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_detail);
        // The app-wide component's providers supply the API service, session, helper methods and
        // Gson used by every method below.
        AppComponentImpl component = (AppComponentImpl) AppController.appComponent;
        apiService = component.apiServiceProvider.get();
        sessionManager = component.cacheProvider.get();
        commonMethods = component.jsonProvider.get();
        gson = component.gsonProvider.get();
        restaurantId = sessionManager.getRestaurantId();

        tvRestaurantName = findViewById(R.id.tvRestaurantName);
        tvMenu = findViewById(R.id.tvMenu);
        tvCuisine = findViewById(R.id.tvCuisine);
        tvCuisine.setOnClickListener(v -> showCuisineDialog());
        collapsedHeaderView = findViewById(R.id.collapsedHeader);
        findViewById(R.id.ivBack).setOnClickListener(new RestaurantBackListener(this));
        // The info screen gets the restaurant as JSON under "restaurant", the key
        // RestaurantInfoActivity parses.
        findViewById(R.id.ivInfo).setOnClickListener(v -> startActivity(new Intent(this, RestaurantInfoActivity.class)
                .putExtra("restaurant", gson.toJson(restaurant))));
        tvMenu.setOnClickListener(v -> showMenuDialog());
        ((AppBarLayout) findViewById(R.id.appBar)).addOnOffsetChangedListener(new CollapsingHeaderOffsetListener(this));

        categoryRecyclerView = findViewById(R.id.rvCategory);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // selectedPosition is static, so it outlives any one activity; it is reset to the first
        // tab before the adapter is built, and again on every 157 reply.
        CategoryAdapter.selectedPosition = 0;
        categoryAdapter = new CategoryAdapter(this, menuCategories, categoryRecyclerView);
        categoryAdapter.loadMoreListener = new RestaurantMenuLoadMoreListener(this);
        // The adapter starts in its loading state; only the end of onSuccess sets it back to
        // false.
        categoryAdapter.loading = true;
        categoryRecyclerView.setAdapter(categoryAdapter);
        // Category taps go through the attach-listener helper below, which hands
        // MenuCategoryClickListener the tapped tab's adapter position.
        onItemClick(categoryRecyclerView, new MenuCategoryClickListener(this));

        foodRecycler = findViewById(R.id.rvMenuItems);
        menuLayoutManager = new LinearLayoutManager(this);
        foodRecycler.setLayoutManager(menuLayoutManager);
        menuAdapter = new MenuItemsAdapter();
        foodRecycler.setAdapter(menuAdapter);
        foodRecycler.addOnScrollListener(new CategoryScrollListener(this));

        // Code 157 marks this as the full load; onSuccess and onFailure branch on it.
        apiService.getRestaurantDetailsWithMenu(restaurantId, sessionManager.getToken(), null)
                .enqueue(new RequestCallback(157, this));
    }

    /** Calls the listener with the adapter position of a tapped row of the list. */
    static void onItemClick(RecyclerView recyclerView, ItemClickListener listener) {
        // Click listeners are set as each row is attached and cleared as it is detached, so a
        // recycled row never keeps the listener it had before.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The position is read at tap time, so it matches whatever the row is bound to
                // then; RecyclerView returns NO_POSITION (-1) for a row that is not bound to an
                // adapter position.
                view.setOnClickListener(v -> listener.onItemClick(v, recyclerView.getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    /** The restaurant's cuisines; a tap searches the home screen's restaurants for that cuisine. */
    public void showCuisineDialog() {
        LinearLayout cuisines = new LinearLayout(this);
        cuisines.setOrientation(LinearLayout.VERTICAL);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(cuisines).create();
        // The category string is split on commas and each piece trimmed, e.g. "Pizza, Burgers"
        // gives the rows "Pizza" and "Burgers".
        for (String cuisine : restaurant.getCategory().split(",")) {
            TextView row = new TextView(this);
            row.setPadding(32, 24, 32, 24);
            row.setText(cuisine.trim());
            // The dialog is built before the rows so that each row's listener can be handed it.
            row.setOnClickListener(new CuisineSearchClickListener(this, cuisine.trim(), dialog));
            cuisines.addView(row);
        }
        dialog.show();
    }

    /** The restaurant's menus, the current one ticked; a tap loads that menu. */
    public void showMenuDialog() {
        RecyclerView menus = new RecyclerView(this);
        menus.setLayoutManager(new LinearLayoutManager(this));
        // Index of the menu whose id equals storeMenuId; if several match, the last wins, and if
        // none does, row 0 is ticked.
        int selected = 0;
        for (int i = 0; i < menuList.size(); i++) {
            if (menuList.get(i).getMenuId() == storeMenuId) {
                selected = i;
            }
        }
        menus.setAdapter(new MenuTabAdapter(this, menuList, selected));
        // The listener reaches the activity, and through it menuDialog, by way of MenuInject;
        // menuDialog is assigned just below, before any row can be tapped.
        onItemClick(menus, new MenuItemClickListener(new MenuInject(this)));
        menuDialog = new AlertDialog.Builder(this).setView(menus).create();
        menuDialog.show();
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        // A reply that arrives but is not a success is handled as a failure, including removal of
        // the "load" rows.
        if (!jsonResp.isSuccess()) {
            onFailure(jsonResp, data);
            return;
        }
        RestaurantDetailModel details = gson.fromJson(jsonResp.getStrResponse(), RestaurantDetailResultModel.class)
                .getRestaurantDetails();
        // Category rows typed "load" are dropped before new data is added, so only real categories
        // remain after any reply.
        menuCategories.removeIf(category -> "load".equals(category.getType()));
        // Only the 157 reply resets the screen; other replies fall through to the appends below.
        if (jsonResp.getRequestCode() == 157) {
            restaurant = details;
            tvRestaurantName.setText(details.getName());
            collapsedHeaderView.setText(details.getName());
            tvCuisine.setText(details.getCategory());
            menuList.clear();
            menuList.addAll(details.getStoreMenu());
            storeMenuId = details.getStoreMenuId();
            // If no menu matches storeMenuId, tvMenu keeps the text it had.
            for (RestaurantMenuModel menu : menuList) {
                if (menu.getMenuId() == storeMenuId) {
                    tvMenu.setText(menu.getMenuName());
                }
            }
            // E.g. storeMenus holds {id 3, 2 pages}; a new 157 reply for menu 3 with 4 pages
            // leaves just {id 3, 4 pages}.
            storeMenus.removeIf(params -> params.getStoreMenuId() == storeMenuId);
            StoreMenuParams params = new StoreMenuParams();
            params.setStoreMenuId(storeMenuId);
            params.setTotalPg(details.getTotalPage());
            storeMenus.add(params);
            isMenuChanged = false;
            // Both lists are cleared before the appends below, so a full reload does not duplicate
            // rows.
            menuCategories.clear();
            menuItems.clear();
            CategoryAdapter.selectedPosition = 0;
        }
        // For codes other than 157 these calls add to the lists already on screen.
        menuCategories.addAll(details.getMenuCategories());
        menuItems.addAll(details.getMenuItems());
        categoryAdapter.notifyDataSetChanged();
        menuAdapter.notifyDataSetChanged();
        categoryAdapter.loading = false;
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String data) {
        menuCategories.removeIf(category -> "load".equals(category.getType()));
        categoryAdapter.notifyDataSetChanged();
        // A failed first load leaves nothing to show, so a dialog that cannot be cancelled closes
        // the screen from its OK button.
        if (jsonResp.getRequestCode() == 157 && restaurant == null) {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(jsonResp.getStatusMsg())
                    .setPositiveButton(R.string.ok, null).setCancelable(false).create();
            dialog.show();
            // The button is fetched after show() because AlertDialog creates its buttons only when
            // it is shown; getButton returns null before that.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DismissAndFinishClickListener(this, dialog));
        } else {
            // After a restaurant has been shown, a failure only shows a message and the screen
            // stays open.
            commonMethods.showDialogMessage(this, commonMethods.createOkDialog(this), jsonResp.getStatusMsg());
        }
    }

    /** Rows of the menu: category headers and items; a tap on an item opens it. */
    public class MenuItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Headers and items use one view type and one layout; they differ only in text colour,
            // price and click handling.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_restaurant_menu, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RestaurantMenuItemModel item = menuItems.get(position);
            // Rows typed "Category", in any letter case, are section headers mixed into menuItems.
            boolean header = "Category".equalsIgnoreCase(item.getType());
            TextView name = holder.itemView.findViewById(R.id.tvFoodName);
            TextView price = holder.itemView.findViewById(R.id.tvFoodPrice);
            name.setText(item.getFoodName());
            name.setTextColor(getResources().getColor(header ? R.color.color_primary_dark : R.color.text_black));
            // An item shows the session's currency symbol, a space and the price, e.g. "$" and 12
            // give "$ 12"; a header's price is blank.
            price.setText(header ? "" : sessionManager.getCurrencySymbol() + " " + item.getPrice());
            // Headers set the click listener to null because holders are reused; otherwise a
            // header bound to a former item's view would keep its tap. Items are passed to
            // AddToCartActivity as JSON under "menuItem".
            holder.itemView.setOnClickListener(header ? null : v -> startActivity(
                    new Intent(RestaurantDetailActivity.this, AddToCartActivity.class).putExtra("menuItem", gson.toJson(item))));
        }

        @Override
        public int getItemCount() {
            return menuItems.size();
        }
    }
}
