/*
 * Shows one menu item from the intent's JSON with its add-on groups in an AddonListAdapter, which
 * reports taps to onAddonAction. Each tap changes the add-on models and reprices the item through
 * updatePrice. addCart sends the picked add-ons under request code 122, and onSuccess branches on
 * the reply. Status "2" on that request opens a clear-cart dialog. A reply to request 124 sends
 * the item again. Any other success stores the new cart count and total, then closes the screen.
 */
package galteria.views.main.subviews;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import java.util.ArrayList;
import java.util.Locale;

import app.cart.ui.AddonListAdapter;
import app.component.AppComponentImpl;
import app.listeners.AddToCartCallbackListener;
import app.listeners.CartClearConfirmListener;
import app.listeners.ScrollToolbarListener;
import app.login.dialog.CustomDialog;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.RequestCallback;

import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.restaurantdetails.AddToCartMenuListModel;
import galteria.datamodels.restaurantdetails.MenuItemAddonModel;
import galteria.datamodels.restaurantdetails.MenuItemAddonSubModel;
import galteria.datamodels.restaurantdetails.RestaurantMenuItemModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;

/**
 * A menu item with its add-ons and quantity, added to the cart.
 */
public class AddToCartActivity extends BaseActivity implements AddonListAdapter.AddonListener, ServiceListener {
    public CustomDialog customDialog;
    public ApiService apiService;
    public SessionManager sessionManager;
    public CommonMethods commonMethods;
    public Gson gson;

    public TextView tvMinus, tvMenu, tvPlus, tvCount, tvAddToCart, tvCartAmount;
    public RelativeLayout toolbar_layout, rltAddCart, rltVeg;
    public EditText edtSpecialNote;
    public ImageView ivBack, ivFoodImage;
    public CustomTextView tvFoodName, tvFoodDesc, tvSoldOut, tvRemove;
    public NestedScrollView scrollView;
    public galteria.views.customize.ExpandableRecyclerView rvMainMenu;

    /** The item shown (from the intent's "menuItem"); cartItem is the same item as it sits in the cart. */
    public RestaurantMenuItemModel menuItem, cartItem;
    public int quantity = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_cart);
        AppComponentImpl component = (AppComponentImpl) AppController.appComponent;
        apiService = component.apiServiceProvider.get();
        sessionManager = component.cacheProvider.get();
        commonMethods = component.jsonProvider.get();
        customDialog = component.dataProvider.get();
        gson = component.gsonProvider.get();
        // The binding fills the view fields, so it must run before any of them is used below.
        new AddToCartActivity_ViewBinding(this, getWindow().getDecorView());

        menuItem = gson.fromJson(getIntent().getStringExtra("menuItem"), RestaurantMenuItemModel.class);
        // Both fields refer to one object, so the order ids set from the reply also change
        // menuItem.
        cartItem = menuItem;
        tvFoodName.setText(menuItem.getFoodName());
        tvFoodDesc.setText(menuItem.getFoodDescription());
        // An order item id of 0 means the item is not in the cart yet: Remove is hidden and the
        // button reads "add" rather than "update".
        tvRemove.setVisibility(cartItem.getOrderItemId() == 0 ? View.GONE : View.VISIBLE);
        tvCount.setText(String.valueOf(quantity));
        tvAddToCart.setText(getString(cartItem.getOrderItemId() == 0 ? R.string.add : R.string.update) + " " + quantity
                + " " + getString(R.string.to_basket));
        rvMainMenu.setLayoutManager(new LinearLayoutManager(this));
        rvMainMenu.setAdapter(new AddonListAdapter(this, menuItem.getMenuItemAddonModels(), this));
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollToolbarListener(this));
        updatePrice(0);
    }

    /**
     * Shows the price of the quantity with the add-ons picked; change is 1 after a decrease and 2
     * after an increase of the quantity, 0 otherwise.
     */
    public void updatePrice(int change) {
        // The unit price is the item price plus each add-on's price times its count. For example,
        // a price of "5.00" with one multiple-choice add-on at count 2 and "1.50" gives 8.00; a
        // quantity of 3 then shows 24.00.
        double unit = Double.parseDouble(menuItem.getPrice());
        for (MenuItemAddonModel group : menuItem.getMenuItemAddonModels()) {
            for (MenuItemAddonSubModel addon : group.getMenuItemAddonSubModels()) {
                // Multiple-choice groups count each add-on, while other groups use the 0 or 1
                // select flag.
                int count = group.getIsMultiple() == 1 ? addon.getAddonCount() : addon.getIsSelect();
                unit += count * Double.parseDouble(addon.getPrice());
            }
        }
        // Locale.US keeps a dot as the decimal separator, whatever the device locale.
        tvCartAmount.setText(sessionManager.getCurrencySymbol() + " " + String.format(Locale.US, "%.2f", unit * quantity));
    }

    /** Sends the item with the add-ons picked, the quantity and the note to the cart. */
    public void addCart() {
        ArrayList<AddToCartMenuListModel> addons = new ArrayList<>();
        for (MenuItemAddonModel group : menuItem.getMenuItemAddonModels()) {
            for (MenuItemAddonSubModel addon : group.getMenuItemAddonSubModels()) {
                // Only add-ons with a count above 0 or with the select flag set are sent.
                if (addon.getAddonCount() > 0 || addon.getIsSelect() == 1) {
                    AddToCartMenuListModel picked = new AddToCartMenuListModel();
                    picked.setId(addon.getId());
                    picked.setMenuItemModifierId(group.getMenuid());
                    picked.setAddonCount(addon.getAddonCount());
                    picked.setIsSelect(addon.getIsSelect());
                    addons.add(picked);
                }
            }
        }
        commonMethods.showProgressDialog(this, customDialog);
        // An order item id of 0 adds a new cart line, and any other id updates that line. The
        // add-ons go as one JSON string.
        apiService.addToCart(sessionManager.getAccessToken(), sessionManager.getRestaurantId(), menuItem.getMenuItemId(),
                cartItem.getOrderItemId(), quantity, gson.toJson(addons), edtSpecialNote.getText().toString())
                .enqueue(new RequestCallback(122, this));
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        // The reply is parsed up front but read only by the final branch.
        JsonObject reply = gson.fromJson(jsonResp.getStrResponse(), JsonObject.class);
        // This check comes before the success check, so a status of "2" opens the clear-cart
        // dialog instead of the error dialog.
        if (jsonResp.getRequestCode() == 122 && "2".equals(jsonResp.getStatusCode())) {
            customDialog = new CustomDialog(getString(R.string.clear_cart), jsonResp.getStatusMsg(), getString(R.string.yes),
                    getString(R.string.no), new CartClearConfirmListener(this), new AddToCartCallbackListener(this));
            customDialog.show(getSupportFragmentManager(), "clearCart");
        } else if (!jsonResp.isSuccess()) {
            onFailure(jsonResp, data);
        } else if (jsonResp.getRequestCode() == 124) {
            addCart();
        } else {
            // Storing the returned order item id on cartItem ties later sends from this item to
            // that cart line.
            cartItem.setOrderItemId(reply.get("order_item_id").getAsInt());
            cartItem.setOrderId(reply.get("order_id").getAsInt());
            sessionManager.setCartCount(reply.get("cart_count").getAsInt());
            sessionManager.setCartAmount(reply.get("total_amount").getAsString());
            Toast.makeText(this, getString(R.string.cart_summary, reply.get("cart_count").getAsInt(),
                    sessionManager.getCurrencySymbol(), reply.get("total_amount").getAsString()), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        commonMethods.showDialogMessage(this, commonMethods.createOkDialog(this), jsonResp.getStatusMsg());
    }

    /**
     * Applies a tap on an add-on row (child of group) to the models of the AddonListAdapter that
     * shows the row, then redraws the list. A group's count is the number of add-ons picked in it,
     * and maxCount caps it. Counter groups: "add on click" starts an add-on at 1, "plus click" adds
     * one while the group is under its cap, "minus click" takes one away. "required_click" picks
     * the one add-on of a single-choice group. "optional_click" unticks a ticked add-on, ticks one
     * while the group is under its cap, or in a single-choice group swaps the pick.
     */
    public void onAddonAction(String action, int group, int child, View view) {
        // The adapter is taken from the row's own parent list, so a tap changes the models of the
        // list that shows it.
        AddonListAdapter adapter = (AddonListAdapter) ((RecyclerView) view.getParent()).getAdapter();
        MenuItemAddonModel model = adapter.addonModels.get(group);
        MenuItemAddonSubModel addon = model.getMenuItemAddonSubModels().get(child);
        int total = model.getTotalCount();
        // The cap is checked against the total from before the tap, and each branch moves the
        // total by one. The swap branch instead sets the total to 1.
        boolean underCap = model.getMaxCount() > total;
        // "add on click" only starts an add-on that is not counted yet; further counting goes
        // through "plus click".
        if ("add on click".equals(action) && underCap && addon.getAddonCount() <= 0) {
            addon.setAddonCount(1);
            model.setTotalCount(total + 1);
        } else if ("plus click".equals(action) && underCap) {
            addon.setAddonCount(addon.getAddonCount() + 1);
            model.setTotalCount(total + 1);
        } else if ("minus click".equals(action) && addon.getAddonCount() > 0) {
            addon.setAddonCount(addon.getAddonCount() - 1);
            model.setTotalCount(total - 1);
        } else if ("optional_click".equals(action) && Integer.valueOf(1).equals(addon.getIsSelect())) {
            addon.setIsSelect(0);
            model.setTotalCount(total - 1);
        } else if ("optional_click".equals(action) && underCap) {
            addon.setIsSelect(1);
            model.setTotalCount(total + 1);
        } else if ("required_click".equals(action) || ("optional_click".equals(action) && model.getMaxCount() <= 1)) {
            for (MenuItemAddonSubModel other : model.getMenuItemAddonSubModels()) {
                other.setIsSelect(0);
            }
            addon.setIsSelect(1);
            model.setTotalCount(1);
        }
        // Redraws the rows and reprices the item after any action, including one that changed
        // nothing.
        adapter.notifyDataSetChanged();
        updatePrice(0);
    }
}
