/*
 * Robolectric tests of a signed-in user's orders, run against the in-memory backend. Each test
 * seeds orders for a newly added user and opens the orders tab through the home screen. It waits
 * for the upcoming and past lists to load, then drives rows, the receipt dialog, cancellation,
 * contacting the driver and rating, and checks the shown text or the backend order. Each seeded
 * order is two Margheritas at 8.50 with one 1.50 addon, a delivery fee of 2 and tax of 1. That
 * gives a 20.00 subtotal and a 23.00 total, which the amount checks rely on. The home screen is
 * destroyed after each test so that its global receiver does not reach later tests.
 */
package galteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendState;
import galteria.configs.AppController;
import galteria.pushnotification.MyFirebaseMessagingService;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.fragments.orders.OrderFragment;
import galteria.views.main.subviews.CancellationActivity;
import galteria.views.main.subviews.ContactActivity;
import galteria.views.main.subviews.RatingActivity;
import galteria.views.main.fragments.orders.tabs.OrderRefreshListener;

import com.google.firebase.messaging.RemoteMessage;
import com.trioangle.galteria.R;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Orders: upcoming and past lists with paging and refresh, receipt, cancel, contact, rating. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends AppTestBase {

    /**
     * A new backend user added for each test, who owns every order made by order().
     */
    private BackendState.User user;

    @Before
    public void signIn() {
        // Not user 1: the home screen's push listener on Firebase node Notification/<user id> outlives the test.
        user = server.state().addUser(new BackendState.User("Ola", "Nord", "ola@example.com", "US", "5550199", "secret1"));
        // commit, not apply, writes the preferences at once, before any screen reads the token,
        // user id, currency symbol or language.
        prefs().edit().putString("token", server.state().issueToken(user)).putString("userId", String.valueOf(user.id))
                .putString("currencySymbol", "$").putString("language", "en").putString("languageCode", "en").commit();
    }

    /**
     * The item total is 2 × 8.5 + 2 × 1.5 = 20, and with fee 2 and tax 1 the total is 23. The
     * order returned is the one the backend holds, so later field changes show up in its replies.
     */
    private BackendState.Order order(String status) {
        BackendState.Order order = new BackendState.Order(user.id, 1, "18 Dec 2026 12:00");
        order.items.add(new BackendState.OrderItem("Margherita", 2, 8.5).addon("Stuffed", 1, 1.5));
        order.deliveryFee = 2;
        order.tax = 1;
        order.status = status;
        return server.state().addOrder(order);
    }

    private ActivityController<DeliverAllHomeActivity> home;

    /** The home screen's push receiver is global: unregister it for the tests that follow. */
    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    /** The orders tab as a push or a placed order opens it. */
    private OrderFragment openOrders() {
        // The "placeorder" type makes home open on the orders tab, so the frame holds an
        // OrderFragment.
        Intent intent = new Intent(AppController.getAppContext(), DeliverAllHomeActivity.class).putExtra("type", "placeorder");
        home = Robolectric.buildActivity(DeliverAllHomeActivity.class, intent).setup();
        return (OrderFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** Both tabs have their first reply, so no older reply can land after a later change. */
    private static boolean loaded(OrderFragment orders, int upcoming, int past) {
        // Both tabs have a result, hold the expected counts, and the shared static swipe refresh
        // is not running, so no reply is still pending.
        return orders.upcomingOrders.orderResult != null && orders.pastOrders.orderResult != null
                && orders.upcomingOrders.orders.size() == upcoming && orders.pastOrders.orders.size() == past
                && !OrderFragment.swipeRefreshLayout.isRefreshing();
    }

    /**
     * Unlike LocationTest's row, the list gets the full 1920 height and the main looper is idled
     * after layout. Work posted during layout, such as a page load or image binding, therefore
     * runs before the row is returned.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aPlacedOrderShowsUnderUpcomingAndOnceDeliveredUnderPast() {
        BackendState.Order placed = order("pending");
        OrderFragment orders = openOrders();
        // The type check makes sure the row holds an order item and not another kind of row.
        await(() -> loaded(orders, 1, 0) && orders.upcomingOrders.orders.get(0).getType().equals("item"));
        TextView status = row(orders.upcomingOrders.recyclerView, 0).findViewById(R.id.tvOrderstatus);
        assertEquals("Order placed", status.getText().toString());

        server.state().setOrderStatus(placed.id, "delivered");
        // A refresh the way the swipe gesture would start it, reloading both tabs from the
        // backend.
        new OrderRefreshListener(orders, orders.getActivity()).onRefresh();
        await(() -> loaded(orders, 0, 1) && orders.pastOrders.orders.get(0).getOrderid() == placed.id);
        assertEquals(View.VISIBLE, orders.upcomingOrders.emptyLayout.getVisibility());
        TextView total = row(orders.pastOrders.recyclerView, 0).findViewById(R.id.tvTotalamount);
        // 17 for the pizzas, 3 for the addon, then 2 fee and 1 tax, gives $23.00.
        assertEquals("$23.00", total.getText().toString());
    }

    @Test
    public void aPushWhileTheOrdersTabIsOpenShowsTheOrdersNewStatus() {
        BackendState.Order placed = order("pending");
        OrderFragment orders = openOrders();
        await(() -> loaded(orders, 1, 0) && orders.upcomingOrders.orders.get(0).getType().equals("item"));
        server.state().setOrderStatus(placed.id, "accepted");
        Bundle data = new Bundle();
        data.putString("custom", "{\"id\":\"41\",\"type\":\"order_accepted\",\"message\":\"Your order is on its way soon\",\"order_id\":\"" + placed.id + "\"}");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        await(() -> "Being prepared".equals(text(row(orders.upcomingOrders.recyclerView, 0), R.id.tvOrderstatus).getText().toString()));
    }

    @Test
    public void pastOrdersPageInAsTheListScrollsToItsEnd() {
        for (int i = 0; i < 7; i++) {
            // Seven past orders, delivered and cancelled in turn, so both statuses count as past.
            order(i % 2 == 0 ? "delivered" : "cancelled");
        }
        OrderFragment orders = openOrders();
        await(() -> orders.pastOrders.orders.size() > 0);
        // Five rows reach the end of the list, so laying it out asks for the next page.
        row(orders.pastOrders.recyclerView, 0);
        await(() -> loaded(orders, 0, 7) && orders.pastOrders.orders.stream().allMatch(o -> o.getType().equals("item")));
        assertEquals(2, orders.pastOrders.totalPages);
        // Seven orders over two pages, and the seventh row is the order with id 1.
        assertEquals(1, orders.pastOrders.orders.get(6).getOrderid());
    }

    @Test
    public void aPastOrderFromAClosedRestaurantShowsWhenItOpensAfterARefresh() {
        order("delivered");
        OrderFragment orders = openOrders();
        await(() -> loaded(orders, 0, 1));
        // Binding this row first means a row holder is later reused for the closed restaurant. The
        // check then shows the opening time is set on rebind rather than left from the open
        // restaurant.
        row(orders.pastOrders.recyclerView, 0);   // its row shows an open restaurant
        // A second delivered order is moved to a restaurant that is closed; after the refresh it
        // is the first past row.
        order("delivered").restaurantId = 6;   // Le Petit Bistro, closed
        new OrderRefreshListener(orders, orders.getActivity()).onRefresh();
        await(() -> loaded(orders, 0, 2));
        TextView opens = text(row(orders.pastOrders.recyclerView, 0), R.id.tvOpeningTime);
        assertEquals(View.VISIBLE, opens.getVisibility());
        assertEquals("Opens at 6 pm", opens.getText().toString());
    }

    private static TextView text(View parent, int id) {
        return parent.findViewById(id);
    }

    @Test
    public void theReceiptShowsTheOrderedItemsAndTheInvoice() {
        order("delivered");
        OrderFragment orders = openOrders();
        await(() -> loaded(orders, 0, 1));
        row(orders.pastOrders.recyclerView, 0).findViewById(R.id.receipt).performClick();
        // The receipt is a dialog; its root view is reached from the footer so that the item list
        // and the totals can both be looked up.
        View receipt = ShadowDialog.getLatestDialog().findViewById(R.id.receipt_footer).getRootView();
        // The item list inside the receipt is also a RecyclerView and needs layout before its rows
        // exist.
        View item = row(receipt.findViewById(R.id.orders_list), 0);
        assertEquals("Margherita", text(item, R.id.item_name).getText().toString());
        assertEquals("2", text(item, R.id.item_count).getText().toString());
        // Addon text shows the addon name with its price in parentheses.
        assertTrue(text(item, R.id.addtional_charge).getText().toString().contains("Stuffed ( $1.50 )"));
        assertEquals("$20.00", text(receipt, R.id.tvSubTotalPrice).getText().toString());
        assertEquals("$23.00", text(receipt, R.id.tvTotalPrice).getText().toString());
    }

    @Test
    public void theReceiptListsEachAmountOnceWithTheTipAndThePromoThatMakeUpTheTotal() {
        BackendState.Order order = order("delivered");
        // Changing the backend order before the screen loads makes the fetched receipt carry the
        // tip and the promo.
        order.tips = 4;
        order.promo = 3;
        OrderFragment orders = openOrders();
        await(() -> loaded(orders, 0, 1));
        row(orders.pastOrders.recyclerView, 0).findViewById(R.id.receipt).performClick();
        View receipt = ShadowDialog.getLatestDialog().findViewById(R.id.receipt_footer).getRootView();
        row(receipt.findViewById(R.id.orders_list), 0);
        List<String> amounts = new ArrayList<>();
        // Amounts are gathered in view order, so the list below also checks the order of the lines
        // and that each amount shows once.
        shownAmounts(receipt, amounts);
        // subtotal, delivery fee, tax, promo, tips, total
        assertEquals(List.of("$20.00", "$2.00", "$1.00", "(-$3.00)", "$4.00", "$24.00"), amounts);
    }

    /** The amounts that show under a view, outside the list of ordered items. */
    private static void shownAmounts(View view, List<String> into) {
        // A view that is not visible hides its whole subtree, and the item list is skipped because
        // its rows carry prices too.
        if (view.getVisibility() != View.VISIBLE || view.getId() == R.id.orders_list) {
            return;
        }
        // Any visible text containing "$" counts as an amount.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains("$")) {
            into.add(((TextView) view).getText().toString());
        }
        // Children are walked depth-first in child order, which for this layout follows the order
        // on screen.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownAmounts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void cancellingNeedsAReasonAndThenCancelsThePendingOrder() {
        BackendState.Order placed = order("pending");
        OrderFragment orders = openOrders();
        await(() -> loaded(orders, 1, 0));
        row(orders.upcomingOrders.recyclerView, 0).findViewById(R.id.btnCancel).performClick();
        // The cancel button starts the cancellation screen with the order id as an extra; the test
        // starts that screen itself.
        Intent started = nextStarted(home);
        assertEquals(placed.id, started.getIntExtra("orderId", 0));
        CancellationActivity cancel = Robolectric.buildActivity(CancellationActivity.class, started).setup().get();
        // Four reasons must have loaded into the spinner before a reason can be picked.
        await(() -> cancel.spinner.getCount() == 4);

        // Submitting with no reason picked shows an alert, and the backend order stays pending.
        cancel.findViewById(R.id.btnCancelReason).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please select a reason", message.getText().toString());
        assertEquals("pending", placed.status);

        // Lets the alert's posted work settle before the reason is picked.
        shadowOf(Looper.getMainLooper()).idle();
        cancel.spinner.setSelection(2);
        cancel.edtCancelReason.setText("Too slow today");
        cancel.findViewById(R.id.btnCancelReason).performClick();
        await(() -> cancel.isFinishing());
        assertEquals("cancelled", placed.status);
        // The backend stores the spinner's selected position, 2, as the reason, along with the
        // typed text.
        assertEquals(2, placed.cancelReason);
        assertEquals("Too slow today", placed.cancelMessage);
    }

    @Test
    public void contactingTheDriverStartsTheSmsAndDialIntents() {
        // An on-the-way order carries driver details, and contact is offered for upcoming orders.
        BackendState.Order placed = order("on_the_way");
        placed.driverName = "Dan Driver";
        placed.driverPhone = "+1 5550142";
        OrderFragment orders = openOrders();
        await(() -> loaded(orders, 1, 0));
        row(orders.upcomingOrders.recyclerView, 0).findViewById(R.id.btnContact).performClick();
        ActivityController<ContactActivity> contact = Robolectric.buildActivity(ContactActivity.class, nextStarted(home)).setup();
        assertEquals("Dan Driver", text(contact.get().findViewById(android.R.id.content), R.id.tvDriverName).getText().toString());

        contact.get().findViewById(R.id.lltDriverMessage).performClick();
        Intent sms = nextStarted(contact);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS URI encodes the plus sign and the space; the dial URI below keeps the number as
        // typed.
        assertEquals("smsto:%2B1%205550142", sms.getDataString());
        // Lets the first start settle before the call button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        contact.get().findViewById(R.id.lltDriverCall).performClick();
        Intent dial = nextStarted(contact);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1 5550142", dial.getData().toString());
    }

    /** The row at the position once the list has scrolled to it within the screen's layout. */
    private static View scrolledTo(RecyclerView list, int position) {
        // Scrolling brings the row into the layout; idling runs that layout so that the holder
        // exists.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickedIssuesStayPickedWhenTheirRowsScrollOutOfSightAndBack() {
        BackendState.Order delivered = order("delivered");
        Intent rate = new Intent(AppController.getAppContext(), RatingActivity.class).putExtra("orderId", delivered.id);
        // Runs once for driver issues and once for food issues, adding twelve more of that kind
        // each time (ids 20 to 31). The same intent is used for both screens.
        for (boolean food : new boolean[] {false, true}) {
            for (int id = 20; id < 32; id++) {
                server.state().addRatingIssue(food, id, "Issue " + id);
            }
            RatingActivity rating = Robolectric.buildActivity(RatingActivity.class, rate).setup().get();
            // On the first pass the driver list has 3 + 12 = 15 and food 3; on the second pass
            // food also has 15. The static issues list must reach 15 before the rows are used.
            await(() -> rating.foodIssues.size() == (food ? 15 : 3) && RatingActivity.issues.size() == 15);
            RecyclerView list = food ? rating.rvFoodIssues : rating.rvDriverIssues;
            scrolledTo(list, 0).performClick();
            // Scrolling 10000 pixels past the end and back recycles the first rows, so the
            // selection must live outside the row views.
            list.scrollBy(0, 10000);   // the user drags the list to its end and back
            list.scrollBy(0, -10000);
            scrolledTo(list, 1).performClick();
            // The first two issues of each list were picked: driver ids 1 and 2, food ids 11 and
            // 12, joined by commas.
            assertEquals(food ? "11,12" : "1,2", food ? rating.selectedFoodIssues : rating.selectedIssues);
        }
    }

    @Test
    public void ratingADeliveredOrderWithFoodAndDriverIssuesIsStoredOnTheServer() {
        BackendState.Order delivered = order("delivered");
        OrderFragment orders = openOrders();
        await(() -> loaded(orders, 0, 1));
        row(orders.pastOrders.recyclerView, 0).findViewById(R.id.btnRateorder).performClick();
        Intent started = nextStarted(home);
        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class, started).setup().get();
        // The backend's three issues of each kind must be loaded before rows are picked.
        await(() -> RatingActivity.issues.size() == 3);
        row(rating.rvDriverIssues, 1).performClick();
        assertEquals("2", rating.selectedIssues);
        row(rating.rvFoodIssues, 0).performClick();
        row(rating.rvFoodIssues, 2).performClick();
        // Food rows 0 and 2 give ids 11 and 13, kept in the order they were picked.
        assertEquals("11,13", rating.selectedFoodIssues);

        // Submitting with no star rating stores nothing on the backend.
        rating.findViewById(R.id.btnSubmit).performClick();
        assertEquals(0, delivered.rating);
        rating.ratingBar.setRating(4);
        rating.findViewById(R.id.btnSubmit).performClick();
        await(() -> rating.isFinishing());
        assertEquals(4, delivered.rating);
        // The comma-joined selections reach the backend as lists of integer ids.
        assertEquals(java.util.Collections.singletonList(2), delivered.ratingIssues);
        assertEquals(java.util.Arrays.asList(11, 13), delivered.ratingFoodIssues);
    }
}
