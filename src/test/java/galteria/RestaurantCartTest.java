/*
 * Drives the restaurant screen, the add-to-cart screen and the home cart bar against the test
 * server from AppTestBase, using the same clicks a user would make. signIn stores a token for the
 * server's first user, "$" as the currency symbol and a cart count of zero before every test.
 * openRestaurant writes a restaurant id to the preferences, builds RestaurantDetailActivity and
 * waits until its categories have loaded. openItem then taps a menu row and builds
 * AddToCartActivity from the intent that tap started. Cart results are read from the stored
 * "cartCount" and the toast an add shows, so every cart test relies on signIn resetting the count
 * to zero.
 */
package galteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.cart.ui.CategoryAdapter;
import app.login.dialog.CustomDialog;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.customize.ExpandableRecyclerView.GroupViewHolder;
import galteria.views.main.fragments.HomeFragment;
import galteria.views.main.subviews.AddToCartActivity;
import galteria.views.main.subviews.PlaceOrderActivity;
import galteria.views.main.subviews.RestaurantDetailActivity;
import galteria.views.main.subviews.RestaurantInfoActivity;

import com.trioangle.galteria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Restaurant menus, categories and paging, its info, and the cart: add with add-ons, remove, clear. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantCartTest extends AppTestBase {

    /**
     * Runs before each test, so every test starts signed in with an empty cart count. commit
     * writes synchronously, so the activities built right after read these values.
     */
    @Before
    public void signIn() {
        String token = server.state().issueToken(server.state().users().get(0));
        prefs().edit().putString("token", token).putString("currencySymbol", "$").putInt("cartCount", 0).commit();
    }

    /** Opens a restaurant as the lists do (its id in the session) and waits for all its pages. */
    private static RestaurantDetailActivity openRestaurant(String id, int categories) {
        // The restaurant screen takes its id from the preferences, not from the intent, so the id
        // must be written before the activity is built.
        prefs().edit().putString("restaurantId", id).commit();
        RestaurantDetailActivity activity = Robolectric.buildActivity(RestaurantDetailActivity.class).setup().get();
        // A category whose type is "load" is a paging placeholder row. Waiting until the count
        // matches and no placeholder remains means every page has arrived before a test reads the
        // lists; for restaurant "1" the count is 5.
        await(() -> activity.menuCategories.size() == categories
                && activity.menuCategories.stream().noneMatch(c -> "load".equals(c.getType())));
        return activity;
    }

    /**
     * Runs every task queued on the main looper, so posted layout and adapter updates are done
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls and idles first, because findViewHolderForAdapterPosition returns null for a
     * position with no bound holder, and the following itemView access would then throw.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search of the view tree that returns the first RecyclerView it meets, or null if
     * there is none. It finds the menu dialog's list, which the activity does not keep in a field.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the menu row at the position and opens the item it starts. */
    private static AddToCartActivity openItem(RestaurantDetailActivity restaurant, int position) {
        // Under Robolectric the tap only records the started intent, so the item screen is built
        // by hand from getNextStartedActivity.
        row(restaurant.foodRecycler, position).performClick();
        Intent intent = shadowOf(restaurant).getNextStartedActivity();
        return Robolectric.buildActivity(AddToCartActivity.class, intent).setup().get();
    }

    private static void addToCart(AddToCartActivity item) {
        // The item screen finishes once the add succeeds. Waiting on isFinishing makes the stored
        // cart count and the toast readable straight afterwards.
        item.rltAddCart.performClick();
        await(item::isFinishing);
    }

    @Test
    public void openARestaurantAndSwitchCategoryAndMenu() {
        RestaurantDetailActivity activity = openRestaurant("1", 5);
        assertEquals("Luigi's Trattoria", activity.tvRestaurantName.getText().toString());
        assertEquals("Lunch", activity.tvMenu.getText().toString());

        row(activity.categoryRecyclerView, 3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(3, CategoryAdapter.selectedPosition);
        assertEquals(14, activity.selectedCategoryId);
        assertTrue(activity.menuLayoutManager.findFirstVisibleItemPosition() > 0);
        ((AppBarLayout) activity.findViewById(R.id.appBar)).setExpanded(false, false);
        idle();
        assertEquals(View.VISIBLE, activity.collapsedHeaderView.getVisibility());

        activity.tvMenu.performClick();
        idle();
        // The dialog's list has no field, so firstList digs it out of the dialog window's view
        // tree; row 1 is the "Dinner" menu.
        row(firstList(activity.menuDialog.getWindow().getDecorView()), 1).performClick();
        await(() -> "Grill".equals(activity.menuCategories.get(0).getMenuCategoryName()));
        assertFalse(activity.menuDialog.isShowing());
        assertEquals("Dinner", activity.tvMenu.getText().toString());
        assertEquals(1, activity.menuCategories.size());
        assertEquals("Bistecca", activity.menuItems.get(1).getFoodName());
    }

    @Test
    public void anUnavailableRestaurantSaysSoAndCloses() {
        prefs().edit().putString("restaurantId", "99").commit();
        RestaurantDetailActivity activity = Robolectric.buildActivity(RestaurantDetailActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageThroughALongMenu() {
        RestaurantDetailActivity activity = openRestaurant("1", 5);
        assertEquals("Drinks", activity.menuCategories.get(4).getMenuCategoryName());
        assertEquals(12, activity.menuItems.size());
        assertEquals("Lemonade", activity.menuItems.get(11).getFoodName());
        assertEquals(3, activity.storeMenus.get(0).getTotalPg());
        // The strip asks for one more page after the last; no request goes out for it.
        assertEquals(4, activity.categoryPageNo);
    }

    @Test
    public void openTheRestaurantInfoWithEachMenusTime() {
        RestaurantDetailActivity restaurant = openRestaurant("1", 5);
        restaurant.findViewById(R.id.ivInfo).performClick();
        Intent intent = shadowOf(restaurant).getNextStartedActivity();
        RestaurantInfoActivity info = Robolectric.buildActivity(RestaurantInfoActivity.class, intent).setup().get();
        assertEquals("Luigi's Trattoria", info.tvRestaurantName.getText().toString());
        assertEquals("12 Harbour Road", info.tvAddress.getText().toString());
        assertTrue(info.tvDesc.getText().toString().startsWith("Wood-fired pizza"));
        assertEquals(2, info.lltOpenTimes.getChildCount());
        assertEquals("Dinner", ((TextView) info.lltOpenTimes.getChildAt(1).findViewById(R.id.tvMenuName)).getText().toString());
        assertEquals("18:00 - 23:00", ((TextView) info.lltOpenTimes.getChildAt(1).findViewById(R.id.tvMenuTime)).getText().toString());
    }

    @Test
    public void addAnItemWithAddonsAndAQuantityOfTwo() {
        AddToCartActivity item = openItem(openRestaurant("1", 5), 1);
        assertEquals("Margherita", item.tvFoodName.getText().toString());
        RecyclerView addons = item.rvMainMenu;
        assertEquals("(Choose up to  3)", ((GroupViewHolder) addons.getChildViewHolder(row(addons, 3))).subTitleText.getText().toString());
        row(addons, 2).performClick();                                   // Crust: Stuffed (+1.50)
        assertEquals("Add", ((TextView) row(addons, 4).findViewById(R.id.additionalAddon)).getText().toString());
        row(addons, 4).findViewById(R.id.additionalAddon).performClick(); // Olives (+0.75)
        // This plus acts on the add-on row, not on the item. The item's own quantity is raised by
        // item.tvPlus just below.
        row(addons, 4).findViewById(R.id.tvPlus).performClick();          // a second portion
        item.tvPlus.performClick();
        idle();
        assertEquals("2", item.tvCount.getText().toString());
        // Quantity 2 makes the total twice one configured item: 2 × 11.50 = 23.00. The add button
        // label carries the same quantity.
        assertEquals("$ 23.00", item.tvCartAmount.getText().toString());
        assertEquals("Add 2 to basket", item.tvAddToCart.getText().toString());

        addToCart(item);
        // After the add, the toast repeats the quantity and total, and the stored cart count goes
        // up by the quantity, not by one.
        assertEquals("2 items in your cart, $ 23.00", ShadowToast.getTextOfLatestToast());
        assertEquals(2, prefs().getInt("cartCount", 0));
    }

    @Test
    public void theServerChecksEachAddonGroupsLimits() {
        AddToCartActivity item = openItem(openRestaurant("1", 5), 1);
        item.rltAddCart.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Choose 1 to 1 in Crust", message.getText().toString());
        assertFalse(item.isFinishing());
        assertEquals(0, prefs().getInt("cartCount", 0));
    }

    @Test
    public void theHomeCartBarShowsTheCartAndOpensCheckout() {
        prefs().edit().putBoolean("IsDeliveryAll", false).putString("ServiceType", "Food").commit();
        ActivityController<DeliverAllHomeActivity> home = Robolectric.buildActivity(DeliverAllHomeActivity.class).setup();
        HomeFragment fragment = (HomeFragment) home.get().currentFragment;
        assertEquals(View.GONE, fragment.rltCheckOut.getVisibility());
        // Stopping the home now lets restart, start and resume run its lifecycle again after the
        // add, which is when the bar is read.
        home.pause().stop();
        addToCart(openItem(openRestaurant("1", 5), 4));
        home.restart().start().resume();
        assertEquals(View.VISIBLE, fragment.rltCheckOut.getVisibility());
        assertEquals("1", fragment.tvCartCount.getText().toString());
        assertEquals("$ 10.00", fragment.tvCartAmount.getText().toString());
        fragment.rltCheckOut.performClick();
        assertEquals(PlaceOrderActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        // Destroys the home so its activity does not outlive the test.
        home.pause().stop().destroy();
    }

    @Test
    public void removeAnItemFromTheCart() {
        addToCart(openItem(openRestaurant("1", 5), 4));
        assertEquals(1, prefs().getInt("cartCount", 0));

        AddToCartActivity again = openItem(openRestaurant("1", 5), 4);
        assertEquals(View.VISIBLE, again.tvRemove.getVisibility());
        assertEquals("Update 1 to basket", again.tvAddToCart.getText().toString());
        again.tvRemove.performClick();
        await(again::isFinishing);
        assertEquals(0, prefs().getInt("cartCount", 0));
    }

    @Test
    public void addingFromAnotherRestaurantAsksToClearTheCart() {
        addToCart(openItem(openRestaurant("1", 5), 4));

        AddToCartActivity roll = openItem(openRestaurant("2", 1), 1);
        roll.rltAddCart.performClick();
        await(() -> roll.getSupportFragmentManager().findFragmentByTag("clearCart") != null);
        // Idles after the fragment is found, so its pending work has run before allowButton is
        // clicked.
        idle();
        CustomDialog ask = (CustomDialog) roll.getSupportFragmentManager().findFragmentByTag("clearCart");
        ask.allowButton.performClick();
        await(roll::isFinishing);
        assertEquals("1 items in your cart, $ 6.00", ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs().getInt("cartCount", 0));
    }
}
