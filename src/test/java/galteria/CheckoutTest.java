/*
 * Exercises the checkout screen against the backend server with a signed-in cart: two Carbonara at
 * 10.00 and one Lemonade at 3.00, added over HTTP before each test. openCheckout starts checkout
 * the way the cart bar does and waits for the cart reply; invoice reads the rows of the invoice
 * list as "key=value;" text so whole totals can be compared. Promo, tips, wallet, payment choice,
 * delivery or takeaway, and receipt upload are each driven through their screens or dialogs.
 * Results are checked in the invoice, in prefs, and over HTTP by calling the same account
 * directly. Payment choice and the receipt flag are set in prefs before checkout reads them.
 */
package galteria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import app.main.views.PlaceOrderClickListener;
import backend.BackendState;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.fragments.orders.OrderFragment;
import org.robolectric.android.controller.ActivityController;
import galteria.views.main.MainActivity;
import galteria.views.main.subviews.PlaceOrderActivity;
import galteria.views.main.subviews.PromoActivity;
import galteria.views.main.subviews.PaymentActivity;
import galteria.views.main.subviews.CashDetailActivity;
import app.login.dialog.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

/** Checkout: the invoice of the cart, promo codes, tips, wallet, payment choice and placing the order. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends AppTestBase {
    /**
     * The token issued in setup is used both by the app (through prefs) and by call(), so both act
     * as the same account and share one cart.
     */
    private String token;

    @Before
    public void signInWithACart() throws Exception {
        // The token is issued directly from server state, so no login screen is involved.
        token = server.state().issueToken(server.state().users().get(0));
        // clear drops any other keys, so each test starts with only the token and the currency
        // symbol; commit writes synchronously so the activities read these values.
        prefs().edit().clear().putString("token", token).putString("currencySymbol", "$").commit();
        // The cart subtotal becomes 2 × 10.00 + 1 × 3.00 = 23.00, the first row of every invoice
        // below.
        call("add_to_cart?restaurant_id=1&menu_item_id=103&quantity=2");   // 2 x Carbonara 10.00
        call("add_to_cart?restaurant_id=1&menu_item_id=107&quantity=1");   // 1 x Lemonade 3.00
    }

    /** A call on the backend as another client of the same account would make it. */
    private String call(String pathAndQuery) throws Exception {
        // "&token=" is appended, so pathAndQuery must already contain a "?" query;
        // "view_cart?is_wallet=0" becomes "/api/view_cart?is_wallet=0&token=…".
        try (InputStream in = new URL("http://localhost:" + 8089 + "/api/" + pathAndQuery + "&token=" + token).openStream()) {
            // The body is returned as text; callers check it with contains.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Opens checkout as the cart bar does and waits for the invoice. */
    private static PlaceOrderActivity openCheckout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The listener is called with a null view, so it must not use the view it is given.
        new PlaceOrderClickListener(main).onClick(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        PlaceOrderActivity activity = Robolectric.buildActivity(PlaceOrderActivity.class, intent).setup().get();
        // cartDetailModel is set only when the cart reply arrives, so once it is non-null the
        // invoice can be read.
        await(() -> activity.cartDetailModel != null);
        return activity;
    }

    /** The invoice rows as "key=value" text, in order. */
    private static String invoice(PlaceOrderActivity activity) {
        RecyclerView list = activity.invoiceRecyclerView;
        StringBuilder rows = new StringBuilder();
        // The first idle lets the adapter take the latest rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // each row is scrolled to and the looper idled before it is looked up.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.append(((CustomTextView) row.findViewById(R.id.tvKey)).getText()).append('=')
                    .append(((CustomTextView) row.findViewById(R.id.tvValues)).getText()).append(';');
        }
        // Every row ends in ';', so a four-row invoice reads "Subtotal=$23.00;…;Total=$28.34;".
        return rows.toString();
    }

    @Test
    public void theCartShowsTheInvoiceAndACashOrderIsPlaced() throws Exception {
        PlaceOrderActivity activity = openCheckout();
        assertEquals("Luigi's Trattoria", activity.tvRestaurantName.getText().toString());
        // 23.00 subtotal + 1.84 tax + 3.50 delivery fee = 28.34.
        assertEquals("Subtotal=$23.00;Tax=$1.84;Delivery fee=$3.50;Total=$28.34;", invoice(activity));

        prefs().edit().putInt("paymentMethod", 0).commit();   // cash, as PaymentActivity stores it
        // onResume is called directly so the screen reads the cash choice from prefs again; the
        // test then waits for the reloaded cart.
        activity.onResume();
        await(() -> activity.cartDetailModel != null);
        activity.place_order_text.performClick();
        // The screen finishes once the order is placed, so isFinishing marks the end of the round
        // trip.
        await(activity::isFinishing);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeliverAllHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, prefs().getInt("cartCount", -1));
        // After the order, both the app's cart count and the server's cart are empty.
        assertTrue(call("view_cart?is_wallet=0").contains("Your cart is empty"));

        // the home screen opens on the orders tab, where the placed order is upcoming
        prefs().edit().putString("userId", String.valueOf(server.state().users().get(0).id)).commit();
        ActivityController<DeliverAllHomeActivity> controller = Robolectric.buildActivity(DeliverAllHomeActivity.class, home).setup();
        // The home screen opened by the placed order shows OrderFragment in frame_layout.
        OrderFragment orders = (OrderFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        await(() -> orders.upcomingOrders.orders.size() == 1);
        // The single upcoming order carries the invoice total, 28.34.
        assertEquals("28.34", orders.upcomingOrders.orders.get(0).getTotalAmount());
        // The home activity is torn down so its work does not run into later tests.
        controller.pause().stop().destroy();
    }

    /** The message of the latest alert dialog, once one shows. */
    private static String alertMessage() {
        // Waits until an AlertDialog is showing, because server errors arrive asynchronously.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Database cursors opened and not closed yet. */
    private static long openCursors() {
        // Counts close-guard errors that mention AbstractCursor.close; tests compare the count
        // before and after an action, not its absolute value.
        return ShadowCloseGuard.getErrors().stream().filter(e -> e.getMessage().contains("AbstractCursor.close")).count();
    }

    @Test
    public void aPromoCodeIsAddedAndAppliedAndAWrongOneIsRefused() {
        PlaceOrderActivity checkout = openCheckout();
        checkout.addPromoText.performClick();
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class, shadowOf(checkout).getNextStartedActivity()).setup().get();
        await(() -> promo.promoAdapter != null);
        // The count is taken before any apply, so only cursors opened by applying promos are
        // compared.
        long cursors = openCursors();
        promo.edtPromo.setText("NOPE");
        promo.btnApply.performClick();
        // An unknown code is refused with the server's message.
        assertEquals("Invalid promo code", alertMessage());
        // Dismissing the alert leaves the next tap on apply free to proceed.
        ShadowDialog.getLatestDialog().dismiss();
        // The code is typed in lower case and is still accepted.
        promo.edtPromo.setText("save10");
        promo.btnApply.performClick();
        // promoListItems is static, so its size shows the list the screen loaded after the apply.
        await(() -> PromoActivity.promoListItems.size() == 1);
        assertEquals("the cached promos' cursor is closed", cursors, openCursors());
        shadowOf(Looper.getMainLooper()).idle();
        promo.promoRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the added promo stores its id, "2", as the chosen promo.
        assertEquals("2", prefs().getString("promoId", ""));

        checkout.onResume();
        await(() -> checkout.invoiceList.size() == 5);
        // The promo row is 2.30, 10% of the 23.00 subtotal, and the total is 28.34 − 2.30 = 26.04.
        assertEquals("Subtotal=$23.00;Tax=$1.84;Delivery fee=$3.50;Promo amount=(-$2.30);Total=$26.04;", invoice(checkout));
    }

    @Test
    public void tappingAPromoAgainAfterPickingAnotherPicksIt() throws Exception {
        // Both codes are added before checkout opens, so the list shows WELCOME5 at position 0 and
        // SAVE10 at position 1.
        call("add_promo_code?code=WELCOME5");
        call("add_promo_code?code=SAVE10");
        PlaceOrderActivity checkout = openCheckout();
        checkout.addPromoText.performClick();
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class, shadowOf(checkout).getNextStartedActivity()).setup().get();
        await(() -> PromoActivity.promoListItems.size() == 2);
        // The looper is idled before each tap because a tap can refresh the list and leave its
        // rows unlaid.
        for (int position : new int[] {0, 1, 0}) {   // WELCOME5, SAVE10, then WELCOME5 again
            shadowOf(Looper.getMainLooper()).idle();
            promo.promoRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        // The last tap wins: returning to the first promo stores "1" again.
        assertEquals("1", prefs().getString("promoId", ""));
    }

    @Test
    public void tipsChangeTheTotalAndCanBeRemoved() {
        PlaceOrderActivity checkout = openCheckout();
        checkout.rltAddTips.performClick();
        android.app.Dialog tips = ShadowDialog.getLatestDialog();
        android.widget.EditText amount = tips.findViewById(R.id.ed_tripAmount);
        amount.setText("0");
        // "0" and "0.0" both keep the button disabled, so a zero tip cannot be set.
        assertFalse(tips.findViewById(R.id.btn_setTripAmount).isEnabled());
        amount.setText("0.0");
        assertFalse(tips.findViewById(R.id.btn_setTripAmount).isEnabled());
        amount.setText("4.5");
        tips.findViewById(R.id.btn_setTripAmount).performClick();
        await(() -> checkout.invoiceList.size() == 5);
        // A 4.50 tip adds a row before the total: 28.34 + 4.50 = 32.84.
        assertEquals("Subtotal=$23.00;Tax=$1.84;Delivery fee=$3.50;Tips=$4.50;Total=$32.84;", invoice(checkout));
        // The remove control is shown only while a tip is set.
        assertEquals(View.VISIBLE, checkout.removeTips.getVisibility());

        checkout.removeTips.performClick();
        await(() -> checkout.invoiceList.size() == 4);
        // Removing the tip brings back the four-row invoice and 28.34.
        assertEquals("Subtotal=$23.00;Tax=$1.84;Delivery fee=$3.50;Total=$28.34;", invoice(checkout));
        assertEquals(View.GONE, checkout.removeTips.getVisibility());
    }

    @Test
    public void aCardPaymentLeftUnpaidDoesNotPlaceTheOrder() throws Exception {
        // 1 selects card payment, which has not been paid in this test.
        prefs().edit().putInt("paymentMethod", 1).commit();
        PlaceOrderActivity checkout = openCheckout();
        checkout.place_order_text.performClick();
        assertEquals("The payment is not complete", alertMessage());
        assertFalse(checkout.isFinishing());
        // The order is not placed: the server cart keeps its 28.34 total.
        assertTrue(call("view_cart?is_wallet=0").contains("\"total_amount\":\"28.34\""));
    }

    @Test
    public void theWalletPaysPartAndIsTakenWhenTheOrderIsPlaced() throws Exception {
        // Registering pi_test_10 as paid lets add_wallet accept that payment.
        server.state().paidPayments.add("pi_test_10");   // the payment service reports it paid
        // The top-up response reports a wallet balance of 10.00.
        assertTrue(call("add_wallet?amount=10&payment_type=1&payment_intent_id=pi_test_10").contains("\"wallet_amount\":\"10.00\""));
        prefs().edit().putInt("paymentMethod", 0).commit();
        PlaceOrderActivity checkout = openCheckout();
        checkout.findViewById(R.id.rltChangePaymentMethod).performClick();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, shadowOf(checkout).getNextStartedActivity()).setup().get();
        await(() -> payment.paymentMethodAdapter != null);
        assertEquals("$10.00", payment.tvWalletAmount.getText().toString());
        // Choosing the wallet shows its tick on the payment screen.
        payment.findViewById(R.id.rltWallet).performClick();
        assertEquals(View.VISIBLE, payment.ivWalletTick.getVisibility());

        checkout.onResume();
        await(() -> checkout.invoiceList.size() == 5);
        // The wallet pays 10.00, so the total becomes 28.34 − 10.00 = 18.34.
        assertEquals("Subtotal=$23.00;Tax=$1.84;Delivery fee=$3.50;Wallet amount=(-$10.00);Total=$18.34;", invoice(checkout));
        checkout.place_order_text.performClick();
        await(checkout::isFinishing);
        // Placing the order uses up the balance, leaving 0.00.
        assertTrue(call("get_payment_methods?type=").contains("\"wallet\":\"0.00\""));
    }

    @Test
    public void aRestaurantOfferingBothSwitchesToTakeawayAndBack() {
        PlaceOrderActivity checkout = openCheckout();
        // The takeaway button is enabled only when the restaurant offers takeaway as well as
        // delivery.
        assertTrue(checkout.takeawayButton.isEnabled());
        checkout.takeawayButton.performClick();
        await(() -> checkout.invoiceList.size() == 3);
        // Takeaway removes the delivery fee row: 23.00 + 1.84 = 24.84.
        assertEquals("Subtotal=$23.00;Tax=$1.84;Total=$24.84;", invoice(checkout));
        checkout.deliveryButton.performClick();
        await(() -> checkout.invoiceList.size() == 4);
        // Switching back restores the fee and the 28.34 total.
        assertEquals("Subtotal=$23.00;Tax=$1.84;Delivery fee=$3.50;Total=$28.34;", invoice(checkout));
    }

    @Test
    public void aReceiptPickedFromTheGalleryIsSentWithTheOrderAndShownUnderUploadedImages() throws Exception {
        // isReceiptNeeded requires a receipt before ordering; userId is needed for the orders list
        // opened at the end.
        prefs().edit().putInt("paymentMethod", 0).putBoolean("isReceiptNeeded", true)
                .putString("userId", String.valueOf(server.state().users().get(0).id)).commit();
        PlaceOrderActivity checkout = openCheckout();
        // View receipt stays hidden until a receipt has been chosen.
        assertEquals(View.GONE, checkout.tvViewReceipt.getVisibility());
        // a gallery hands over a content: URI with the image's bytes behind it
        Uri receipt = Uri.parse("content://media/external/images/media/4711");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The content resolver returns these bytes for the gallery URI, so the upload reads
        // exactly them.
        shadowOf(checkout.getContentResolver()).registerInputStream(receipt, new ByteArrayInputStream(bytes));
        checkout.tvAddReceipt.performClick();
        shadowOf(checkout).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // The permission result is delivered directly; 0 is PackageManager.PERMISSION_GRANTED, so
        // the screen goes on to offer camera or gallery.
        checkout.onRequestPermissionsResult(150, new String[] {"android.permission.CAMERA"}, new int[] {0});
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery).performClick();
        Intent pick = shadowOf(checkout).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick returns the registered URI as the chosen image.
        shadowOf(checkout).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(receipt));
        assertEquals(View.VISIBLE, checkout.tvViewReceipt.getVisibility());
        checkout.place_order_text.performClick();
        await(checkout::isFinishing);
        BackendState.Order order = server.state().order(1);
        // The order's receiptName is a path under the server's base URL, and the served file must
        // hold the same bytes that were picked.
        try (InputStream served = new URL(server.baseUrl() + order.receiptName).openStream()) {
            assertArrayEquals(bytes, served.readAllBytes());
        }

        // A delivered order moves from the upcoming list to the past list.
        server.state().setOrderStatus(order.id, "delivered");
        ActivityController<DeliverAllHomeActivity> home = Robolectric.buildActivity(DeliverAllHomeActivity.class, shadowOf(checkout).getNextStartedActivity()).setup();
        OrderFragment orders = (OrderFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        await(() -> orders.pastOrders.orders.size() == 1);
        View uploaded = OrderTest.row(orders.pastOrders.recyclerView, 0).findViewById(R.id.btn_uploaded_images);
        assertEquals(View.VISIBLE, uploaded.getVisibility());
        uploaded.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping uploaded images adds the fragment tagged FullImageview.
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("FullImageview").isAdded());
        home.pause().stop().destroy();
    }

    @Test
    public void aRefusedReceiptPermissionOffersTheAppSettings() {
        PlaceOrderActivity checkout = openCheckout();
        checkout.tvAddReceipt.performClick();
        // -1 is PackageManager.PERMISSION_DENIED, which leads to the settings question.
        checkout.onRequestPermissionsResult(150, new String[] {"android.permission.CAMERA"}, new int[] {-1});
        shadowOf(Looper.getMainLooper()).idle();
        // The CustomDialog is found under the empty tag it is added with.
        CustomDialog settings = (CustomDialog) checkout.getSupportFragmentManager().findFragmentByTag("");
        assertEquals(checkout.getString(R.string.enable_permission), settings.message);
        settings.allowButton.performClick();
        Intent intent = shadowOf(checkout).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        // Allow opens this app's details page in system settings through a package: URI.
        assertEquals("package:" + checkout.getPackageName(), intent.getData().toString());
    }

    @Test
    public void theSettingsQuestionClosesWhenTheScreenTurns() {
        PlaceOrderActivity checkout = openCheckout();
        checkout.tvAddReceipt.performClick();
        checkout.onRequestPermissionsResult(150, new String[] {"android.permission.CAMERA"}, new int[] {-1});
        // The activity is recreated while the settings question is showing; afterwards no dialog
        // may remain shown.
        checkout.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
    }

    @Test
    public void aServiceTypeThatNeedsAReceiptRefusesTheOrderWithoutOne() {
        prefs().edit().putInt("paymentMethod", 0).putBoolean("isReceiptNeeded", true).commit();
        PlaceOrderActivity checkout = openCheckout();
        // Cash is chosen but no receipt was added, so the order is refused with receipt_needed and
        // the screen stays open.
        checkout.place_order_text.performClick();
        assertEquals(checkout.getString(R.string.receipt_needed), alertMessage());
        assertFalse(checkout.isFinishing());
    }

    @Test
    public void choosingCashShowsTheCashDetails() {
        PlaceOrderActivity checkout = openCheckout();
        checkout.findViewById(R.id.rltChangePaymentMethod).performClick();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, shadowOf(checkout).getNextStartedActivity()).setup().get();
        await(() -> payment.paymentMethodAdapter != null);
        shadowOf(Looper.getMainLooper()).idle();
        // a second tap before the refreshed list is laid out again is ignored
        View row = payment.rvPaymentList.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        // The second tap comes before the list is laid out again, so only the first tap acts: cash
        // (0) is stored and a single CashDetailActivity is started.
        row.performClick();
        assertEquals(0, prefs().getInt("paymentMethod", -1));
        Intent intent = shadowOf(payment).getNextStartedActivity();
        assertEquals(CashDetailActivity.class.getName(), intent.getComponent().getClassName());
        CashDetailActivity cash = Robolectric.buildActivity(CashDetailActivity.class, intent).setup().get();
        cash.backArrow.performClick();
        // The back arrow finishes the cash details screen.
        assertTrue(cash.isFinishing());
    }
}
