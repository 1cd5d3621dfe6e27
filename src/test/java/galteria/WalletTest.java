/*
 * Tests the wallet top-up reached from the payment screen's wallet row: addMoney stores a payment
 * method, opens the top-up screen and enters an amount in its sheet. The method decides the
 * follow-up: in these tests 4 starts the Braintree drop-in screen and 3 starts the web payment
 * page. The tests hand back what those screens would return (a built drop-in result, or the result
 * of a web page fetched from the local server and passed through its JavaScript bridge) and check
 * that the wallet balance rises only when the server reports the payment paid. The payment field
 * is shared so a test can return to the payment screen after a top-up.
 */
package galteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.login.dialog.CustomDialog;
import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.CardNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.trioangle.galteria.R;
import galteria.views.PaymentWebViewActivity;
import galteria.views.main.subviews.PaymentActivity;
import galteria.views.main.subviews.wallet.AddWalletActivity;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Wallet top-up from the payment screen: Braintree drop-in and the web payment page. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestBase {
    /**
     * The issued token also identifies the payer that the web gateway checks on the server.
     */
    private String token;

    @Before
    public void signIn() {
        token = server.state().issueToken(server.state().users().get(0));
        // Preferences are cleared first so a payment method stored by an earlier test does not
        // carry over.
        prefs().edit().clear().putString("token", token).putString("currencySymbol", "$").commit();
    }

    /**
     * Set by addMoney so a test can later pause and resume the same payment screen.
     */
    private ActivityController<PaymentActivity> payment;

    /** Chooses the method as the payment screen stores it, opens the top-up from the wallet row and asks to add the amount. */
    private AddWalletActivity addMoney(int method, String amount) {
        // Both keys are written because the payment screen keeps the choice under two names.
        prefs().edit().putInt("paymentMethod", method).putInt("selectedPaymentMethod", method).commit();
        payment = Robolectric.buildActivity(PaymentActivity.class).setup();
        payment.get().findViewById(R.id.tvAddMoney).performClick();
        AddWalletActivity wallet = Robolectric.buildActivity(AddWalletActivity.class, shadowOf(payment.get()).getNextStartedActivity()).setup().get();
        // The top-up screen loads its payment method asynchronously; the amount sheet is opened
        // only after it is set.
        await(() -> wallet.paymentMethodModel != null);
        return addMoney(wallet, amount);
    }

    /**
     * Reuses the open top-up screen; the sheet is the latest dialog, so an earlier sheet left open
     * is found again.
     */
    private static AddWalletActivity addMoney(AddWalletActivity wallet, String amount) {
        wallet.findViewById(R.id.btnAddAmount).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife's click debounce
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edtWalletAmount)).setText(amount);
        sheet.findViewById(R.id.btnAddMoney).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return wallet;
    }

    /** The screen the top-up started for a result (the shared queue also holds earlier starts). */
    private static Intent startedForResult(Activity activity, String screen) {
        // Each pass waits for the next start for a result and discards it unless its class
        // matches, so a queue holding earlier starts still ends on the wanted one.
        while (true) {
            await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
            if (screen.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
    }

    private static String alertMessage() {
        // Waits for a showing AlertDialog, then reads its standard message view.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** What the drop-in screen hands back for a nonce (its setters are package-private). */
    private static Intent dropInResult(String nonce) throws Exception {
        // The nonce is written straight into the field of the base class, because the setters are
        // not reachable from this package.
        CardNonce card = new CardNonce();
        Field field = PaymentMethodNonce.class.getDeclaredField("mNonce");
        field.setAccessible(true);
        field.set(card, nonce);
        DropInResult result = new DropInResult();
        Method set = DropInResult.class.getDeclaredMethod("paymentMethodNonce", PaymentMethodNonce.class);
        set.setAccessible(true);
        set.invoke(result, card);
        // The result is put under the drop-in result key, so the top-up screen reads it as a real
        // drop-in reply.
        return new Intent().putExtra(DropInResult.EXTRA_DROP_IN_RESULT, result);
    }

    @Test
    public void aTopUpRaisesTheWalletOnlyWhenPaid() throws Exception {
        AddWalletActivity wallet = addMoney(4, "10");
        Intent dropIn = startedForResult(wallet, "com.braintreepayments.api.dropin.DropInActivity");
        // the drop-in screen fails and hands back its error: nothing is sent
        shadowOf(wallet).receiveResult(dropIn, Activity.RESULT_FIRST_USER, new Intent().putExtra(DropInActivity.EXTRA_ERROR, new Exception("No gateway")));
        // A failed drop-in leaves the balance unchanged.
        assertEquals("$0.00", wallet.tvWalletAmount.getText().toString());
        shadowOf(wallet).receiveResult(dropIn, Activity.RESULT_OK, dropInResult("nonce_unpaid"));
        // A nonce the server does not list as paid is refused with this message and nothing is
        // added.
        assertEquals("The payment is not complete", alertMessage());
        assertEquals("$0.00", wallet.tvWalletAmount.getText().toString());

        server.state().paidPayments.add("nonce_paid");   // the payment service reports it paid
        shadowOf(wallet).receiveResult(dropIn, Activity.RESULT_OK, dropInResult("nonce_paid"));
        // The paid 10 is shown formatted with two decimals.
        await(() -> "$10.00".equals(wallet.tvWalletAmount.getText().toString()));
    }

    @Test
    public void aTopUpWhoseRequestFailsHidesItsProgressAndSaysSo() {
        AddWalletActivity wallet = addMoney(4, "");   // the sheet stays open for an amount
        // The second attempt goes out with no server, so its request fails.
        server.stop();   // the network fails
        addMoney(wallet, "10");
        assertEquals(wallet.getString(R.string.please_try_again), alertMessage());
        // No CustomDialog fragment remains, so the progress shown for the request was removed
        // after the failure.
        assertTrue(wallet.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof CustomDialog));
    }

    /** Opens the web payment as the top-up does, loads its page from the server and hands the page's #data to the activity. */
    private String webPayment(AddWalletActivity wallet) throws Exception {
        Intent intent = startedForResult(wallet, PaymentWebViewActivity.class.getName());
        PaymentWebViewActivity web = Robolectric.buildActivity(PaymentWebViewActivity.class, intent).setup().get();
        String page;
        // The page is fetched from the URL the web view last loaded, so its content comes from the
        // local server.
        try (InputStream in = new URL(shadowOf(web.paymentWv).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), "UTF-8");
        }
        // Takes the text between the '>' that closes the element with id="data" and the first
        // "</div>"; for <div id="data">X</div> this yields X, so the page must have no earlier
        // closing div.
        String data = page.substring(page.indexOf('>', page.indexOf("id=\"data\"")) + 1, page.indexOf("</div>"));
        ((PaymentWebViewActivity.PaymentJsBridge) shadowOf(web.paymentWv).getJavascriptInterface("android")).showHTML(data);
        // Handing the data to the bridge finishes the web screen.
        assertEquals(true, web.isFinishing());
        // The web screen's result code and intent are passed to the top-up screen as the system
        // would on return.
        shadowOf(wallet).receiveResult(intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        // The outcome is read from the alert the top-up screen then shows.
        return alertMessage();
    }

    @Test
    public void theWebPaymentPageAddsToTheWalletOnlyWhenPaid() throws Exception {
        AddWalletActivity wallet = addMoney(3, "7.5");
        assertEquals("The payment is not complete", webPayment(wallet));
        assertEquals("$0.00", wallet.tvWalletAmount.getText().toString());

        server.state().paidPayments.add(token);   // the web gateway reports this payer paid
        // The earlier alert is closed before the second top-up.
        ShadowDialog.getLatestDialog().dismiss();
        addMoney(wallet, "7.5");
        assertEquals("Added to your wallet", webPayment(wallet));
        // The paid 7.5 shows as $7.50.
        assertEquals("$7.50", wallet.tvWalletAmount.getText().toString());
    }

    @Test
    public void anEmptyAmountIsAskedForInTheSheetAndAPaidTopUpShowsOnThePaymentScreen() throws Exception {
        AddWalletActivity wallet = addMoney(3, "");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet stays open and shows the enter-amount message instead of starting a payment.
        assertEquals(wallet.getString(R.string.enter_wallet_amount), ((TextView) sheet.findViewById(R.id.snack_message)).getText().toString());

        server.state().paidPayments.add(token);   // the web gateway reports this payer paid
        addMoney(wallet, "7.5");
        assertEquals("Added to your wallet", webPayment(wallet));
        // Returning to the payment screen makes it read the balance again, and the paid top-up
        // shows there.
        payment.pause().resume();   // back on the payment screen
        await(() -> "$7.50".equals(payment.get().tvWalletAmount.getText().toString()));
    }

    @Test
    public void thePaymentScreenLeftAndResumedWhileLoadingKeepsNoProgressShowing() {
        // Holding the server state delays the first load's reply until the screen has been paused
        // and resumed.
        synchronized (server.state()) {   // the server answers once the screen was left and back
            payment = Robolectric.buildActivity(PaymentActivity.class).setup();
            payment.pause().resume();
        }
        // Passes once no dialog is showing, so a progress dialog from the first load must not stay
        // on screen.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
