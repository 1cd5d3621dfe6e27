/*
 * Wires the order-placement screen to its layout and handles five of its taps. The constructor
 * looks up each required view by id, stores most of them in fields of the given
 * PlaceOrderActivity, and attaches a debouncing click listener to five of them. Each listener
 * class keeps the activity it was built with and reads that activity's state only when a click
 * arrives: payment method, current order type, tips, receipt path and whether the receipt is a
 * PDF. unbind must run at most once after construction; it nulls the activity's bound fields,
 * detaches the five listeners and throws if called a second time.
 */
package galteria.views.main.subviews;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.session.SessionManager;
import app.ui2.CommonMethods;
import app.ui2.RequestCallback;
import app.listeners.DialogDismissListener;
import app.listeners.PlaceOrderDialogListener;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obs.CustomTextView;
import com.squareup.picasso.Picasso;
import com.trioangle.galteria.R;

import galteria.interfaces.ApiService;

public final class PlaceOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks for null to detect that the bindings
     * were already cleared.
     */
    public PlaceOrderActivity target;
    /**
     * Only the five clickable views are kept here, so unbind can remove their listeners later;
     * every other bound view lives only in a field of the activity.
     */
    public View changePaymentMethodView;
    public View viewReceiptView;
    public View removeTipsView;
    public View addReceiptView;
    public View orderTypeView;

    /**
     * Each listener extends the debouncing base class, so a second tap that arrives before the
     * first is handled is dropped instead of opening two screens or sending two requests.
     */
    public class ChangePaymentMethodListener extends DebouncingOnClickListener {
        public final PlaceOrderActivity activity;

        public ChangePaymentMethodListener(PlaceOrderActivity placeOrderActivity) {
            this.activity = placeOrderActivity;
        }

        @Override // butterknife.internal.DebouncingOnClickListener
        public void doClick(View view) {
            // The intent is built from the application context but started through the activity
            // itself, so PaymentActivity joins the activity's task as usual.
            Intent intent = new Intent(this.activity.getApplicationContext(), PaymentActivity.class);
            // The fixed value 2 goes under "changepayment", and contactlessPayment is read at
            // click time, so the latest state of that activity field is what PaymentActivity
            // receives.
            intent.putExtra("changepayment", 2);
            intent.putExtra("contactless_payment_intent", this.activity.contactlessPayment);
            this.activity.startActivity(intent);
        }
    }

    /**
     * Builds a new dialog on every click, so nothing from an earlier preview is reused; the
     * receipt is shown full screen over a transparent window.
     */
    public class ViewReceiptListener extends DebouncingOnClickListener {
        public final PlaceOrderActivity activity;

        public ViewReceiptListener(PlaceOrderActivity placeOrderActivity) {
            this.activity = placeOrderActivity;
        }

        @Override // butterknife.internal.DebouncingOnClickListener
        public void doClick(View view) {
            Dialog dialog = new Dialog(this.activity);
            Window window = dialog.getWindow();
            // No title bar. requestFeature must run before setContentView,
            // or Android throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this.activity.getLayoutInflater().inflate(R.layout.view_image_layout, null));
            Window window2 = dialog.getWindow();
            // A fully transparent background, so only the inflated layout shows.
            window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Window window3 = dialog.getWindow();
            // FLAG_FULLSCREEN is passed as both the flag and the
            // mask.
            window3.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.show();
            // The two views are looked up in the dialog's own content, not in the activity,
            // because they come from the view_image_layout that was inflated into it.
            ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_image);
            ImageView imageView2 = (ImageView) dialog.findViewById(R.id.iv_close);
            // A PDF receipt is shown as a fixed icon and returns here, with its own close button.
            if (this.activity.isPdfReceipt) {
                // For a PDF only the fixed pdf drawable is shown; the file at receiptImagePath is
                // not opened.
                imageView.setImageDrawable(this.activity.getDrawable(R.drawable.pdf));
                imageView2.setOnClickListener(new DialogDismissListener(dialog));
                return;
            }
            // An image receipt is loaded by Picasso from the local file at receiptImagePath; the
            // "file:" prefix makes it a file URI, e.g. "/sdcard/r.jpg" becomes
            // "file:/sdcard/r.jpg", and PlaceOrderDialogListener receives the load callback.
            Picasso.get().load("file:" + this.activity.receiptImagePath).into(imageView, new PlaceOrderDialogListener(this.activity));
            // Both branches give the close icon the same DialogDismissListener, so the preview can
            // always be closed the same way.
            imageView2.setOnClickListener(new DialogDismissListener(dialog));
        }
    }

    /**
     * Asks the activity to check storage read, storage write and camera permissions together; what
     * happens once they are granted or denied is decided in checkPermissions.
     */
    public class AddReceiptListener extends DebouncingOnClickListener {
        public final PlaceOrderActivity activity;

        public AddReceiptListener(PlaceOrderActivity placeOrderActivity) {
            this.activity = placeOrderActivity;
        }

        @Override // butterknife.internal.DebouncingOnClickListener
        public void doClick(View view) {
            this.activity.checkPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"});
        }
    }

    /**
     * Opens the location screen in change mode so the order type can be switched.
     */
    public class OrderTypeListener extends DebouncingOnClickListener {
        public final PlaceOrderActivity activity;

        public OrderTypeListener(PlaceOrderActivity placeOrderActivity) {
            this.activity = placeOrderActivity;
        }

        @Override // butterknife.internal.DebouncingOnClickListener
        public void doClick(View view) {
            Intent intent = new Intent(this.activity.getApplicationContext(), LocActivity.class);
            intent.putExtra("location", "change");
            intent.putExtra("type", 2);
            // The current deliveryType is read at click time and passed on, together with the
            // fixed "change" and type 2 extras, so LocActivity starts from the activity's present
            // choice.
            intent.putExtra("deliveryType", this.activity.deliveryType);
            this.activity.startActivity(intent);
        }
    }

    /**
     * Removing a tip both resets the stored tip and asks the server for a fresh cart, so the
     * invoice can be rebuilt without it.
     */
    public class RemoveTipsListener extends DebouncingOnClickListener {
        public final PlaceOrderActivity activity;

        public RemoveTipsListener(PlaceOrderActivity placeOrderActivity) {
            this.activity = placeOrderActivity;
        }

        @Override // butterknife.internal.DebouncingOnClickListener
        public void doClick(View view) {
            PlaceOrderActivity placeOrderActivity = this.activity;
            SessionManager sessionManager = placeOrderActivity.sessionManager;
            // The session is reset to "0.00" before the request is sent, so any code that reads
            // the tip from the session sees zero while the request is in flight.
            sessionManager.setTipsAmount("0.00");
            Log.e("tips", "tips" + placeOrderActivity.tipsValue + "promoid" + placeOrderActivity.sessionManager.getPromoId());
            CommonMethods commonMethods = placeOrderActivity.commonMethods;
            // The progress dialog is shown here and is not dismissed anywhere in this listener.
            commonMethods.showProgressDialog(placeOrderActivity, placeOrderActivity.customDialog);
            Boolean bool = placeOrderActivity.sessionManager.isWallet();
            // The wallet flag is sent as an int: true gives 1, false gives 0.
            int booleanValue = bool.booleanValue() ? 1 : 0;
            Log.e("delivery", "deliverytype" + placeOrderActivity.deliveryType);
            String promoId = placeOrderActivity.sessionManager.getPromoId();
            ApiService apiService = placeOrderActivity.apiService;
            // The fifth argument tells whether a promo code is applied
            if (promoId.length() == 0) {
                // An empty promo id is still sent as it is, with flag "0"; for example, a wallet
                // user with no promo sends (token, 1, "0.00", "", "0", cart mode).
                String accessToken = placeOrderActivity.sessionManager.getAccessToken();
                String emptyPromoId = placeOrderActivity.sessionManager.getPromoId();
                // Request code 121 tags this cart reload so the activity can recognise the
                // response when RequestCallback delivers it.
                apiService.getViewCart(accessToken, booleanValue, "0.00", emptyPromoId, "0", placeOrderActivity.sessionManager.getCartMode()).enqueue(new RequestCallback(121, placeOrderActivity));
                return;
            }
            // With a non-empty promo id the same request goes out with flag "1"; the tip is "0.00"
            // in both branches.
            String accessToken = placeOrderActivity.sessionManager.getAccessToken();
            String appliedPromoId = placeOrderActivity.sessionManager.getPromoId();
            apiService.getViewCart(accessToken, booleanValue, "0.00", appliedPromoId, "1", placeOrderActivity.sessionManager.getCartMode()).enqueue(new RequestCallback(121, placeOrderActivity));
        }
    }

    /**
     * Views are bound in a fixed order, and findRequiredView fails as soon as a required id is
     * missing, so a missing view stops binding there and the later listeners are never attached.
     */
    public PlaceOrderActivity_ViewBinding(PlaceOrderActivity placeOrderActivity, View view) {
        this.target = placeOrderActivity;
        placeOrderActivity.tvRestaurantName = (CustomTextView) Utils.findRequiredViewAsType(view, R.id.tvRestaurantName, "field 'tvRestaurantName'", CustomTextView.class);
        placeOrderActivity.tvDeliverType = (CustomTextView) Utils.findRequiredViewAsType(view, R.id.tvDeliverType, "field 'tvDeliverType'", CustomTextView.class);
        placeOrderActivity.tvDeliverTime = (CustomTextView) Utils.findRequiredViewAsType(view, R.id.tvDeliverTime, "field 'tvDeliverTime'", CustomTextView.class);
        placeOrderActivity.ivMapImage = (ImageView) Utils.findRequiredViewAsType(view, R.id.ivMapImage, "field 'ivMapImage'", ImageView.class);
        placeOrderActivity.tvDeliveryAddress = (CustomTextView) Utils.findRequiredViewAsType(view, R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", CustomTextView.class);
        placeOrderActivity.tvDeliveryType = (CustomTextView) Utils.findRequiredViewAsType(view, R.id.tvDeliveryType, "field 'tvDeliveryType'", CustomTextView.class);
        placeOrderActivity.edtSpecialNote = (EditText) Utils.findRequiredViewAsType(view, R.id.edtSpecialNote, "field 'edtSpecialNote'", EditText.class);
        placeOrderActivity.invoiceRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.invoiceRecyclerView, "field 'invoiceRecyclerView'", RecyclerView.class);
        // The result is thrown away: this only checks that tvTotal exists and is a CustomTextView,
        // and no field of the activity is set from it.
        Utils.findRequiredViewAsType(view, R.id.tvTotal, "field 'tvTotal'", CustomTextView.class);
        placeOrderActivity.tvRestDeliveryAddress = (CustomTextView) Utils.findRequiredViewAsType(view, R.id.tvRestDeliveryAddress, "field 'tvRestDeliveryAddress'", CustomTextView.class);
        placeOrderActivity.tvDeliveryNotes = (CustomTextView) Utils.findRequiredViewAsType(view, R.id.tvDeliveryNotes, "field 'tvDeliveryNotes'", CustomTextView.class);
        // Like tvTotal, tvPromoApplied and tv_receipt are only checked for presence and type;
        // nothing keeps a reference to them.
        Utils.findRequiredViewAsType(view, R.id.tvPromoApplied, "field 'tvPromoApplied'", CustomTextView.class);
        Utils.findRequiredViewAsType(view, R.id.tv_receipt, "field 'tvReceipt'", CustomTextView.class);
        placeOrderActivity.place_order_text = (CustomTextView) Utils.findRequiredViewAsType(view, R.id.place_order_text, "field 'place_order_text'", CustomTextView.class);
        // Clickable views follow a single pattern: find the raw view once, check its type, keep it
        // in a binding field, then attach a listener that holds the activity.
        View findRequiredView = Utils.findRequiredView(view, R.id.rltChangePaymentMethod, "field 'rltChangePaymentMethod' and method 'changePaymentMethod'");
        // The cast result is discarded, so rltChangePaymentMethod is type-checked as a
        // RelativeLayout but only this binding keeps a reference to it.
        Utils.castView(findRequiredView, R.id.rltChangePaymentMethod, "field 'rltChangePaymentMethod'", RelativeLayout.class);
        this.changePaymentMethodView = findRequiredView;
        findRequiredView.setOnClickListener(new ChangePaymentMethodListener(placeOrderActivity));
        placeOrderActivity.tvPaymentMethod = (CustomTextView) Utils.findRequiredViewAsType(view, R.id.tvPaymentMethod, "field 'tvPaymentMethod'", CustomTextView.class);
        placeOrderActivity.ivPaymentImage = (ImageView) Utils.findRequiredViewAsType(view, R.id.ivPaymentImage, "field 'ivPaymentImage'", ImageView.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_view_receipt, "field 'tvViewReceipt' and method 'viewReceipt'");
        placeOrderActivity.tvViewReceipt = (CustomTextView) Utils.castView(findRequiredView2, R.id.tv_view_receipt, "field 'tvViewReceipt'", CustomTextView.class);
        this.viewReceiptView = findRequiredView2;
        findRequiredView2.setOnClickListener(new ViewReceiptListener(placeOrderActivity));
        placeOrderActivity.ivWalletImage = (ImageView) Utils.findRequiredViewAsType(view, R.id.ivWalletImage, "field 'ivWalletImage'", ImageView.class);
        // iv_receipt, rltChangeAddress, iv_add_receipt and radioButtonLayout are also only checked
        // for presence and type.
        Utils.findRequiredViewAsType(view, R.id.iv_receipt, "field 'ivReceipt'", ImageView.class);
        Utils.findRequiredViewAsType(view, R.id.rltChangeAddress, "field 'rltChangeAddress'", RelativeLayout.class);
        placeOrderActivity.rltcart = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rltcart, "field 'rltcart'", RelativeLayout.class);
        placeOrderActivity.ivReceiptDummy = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_receipt_dummy, "field 'ivReceiptDummy'", ImageView.class);
        placeOrderActivity.rltnoitem = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rltnoitem, "field 'rltnoitem'", RelativeLayout.class);
        placeOrderActivity.rltDeliveryDetails = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rltDeliveryDetails, "field 'rltDeliveryDetails'", RelativeLayout.class);
        placeOrderActivity.rltContactless = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rlt_contactless, "field 'rltContactless'", RelativeLayout.class);
        placeOrderActivity.ivOrderType = (ImageView) Utils.findRequiredViewAsType(view, R.id.ivOrderType, "field 'ivOrderType'", ImageView.class);
        Utils.findRequiredViewAsType(view, R.id.iv_add_receipt, "field 'ivAddReceipt'", ImageView.class);
        placeOrderActivity.tvOrderType = (CustomTextView) Utils.findRequiredViewAsType(view, R.id.tvOrderType, "field 'tvOrderType'", CustomTextView.class);
        placeOrderActivity.tvAsapTxt = (CustomTextView) Utils.findRequiredViewAsType(view, R.id.tvAsapTxt, "field 'tvAsapTxt'", CustomTextView.class);
        placeOrderActivity.rltDeliver = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rltDeliver, "field 'rltDeliver'", RelativeLayout.class);
        // hrLine4, like hrLine3, is bound as a plain View with no type check.
        placeOrderActivity.hrLine4 = Utils.findRequiredView(view, R.id.hr_line4, "field 'hrLine4'");
        placeOrderActivity.rltReceipt = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rlt_receipt, "field 'rltReceipt'", RelativeLayout.class);
        placeOrderActivity.rltAddTips = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.add_tips, "field 'rltAddTips'", RelativeLayout.class);
        placeOrderActivity.tips_amount = (CustomTextView) Utils.findRequiredViewAsType(view, R.id.tipsAmount, "field 'tips_amount'", CustomTextView.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.removeTips, "field 'removeTips' and method 'removeTips'");
        placeOrderActivity.removeTips = (CustomTextView) Utils.castView(findRequiredView3, R.id.removeTips, "field 'removeTips'", CustomTextView.class);
        this.removeTipsView = findRequiredView3;
        findRequiredView3.setOnClickListener(new RemoveTipsListener(placeOrderActivity));
        placeOrderActivity.cbContactLess = (CheckBox) Utils.findRequiredViewAsType(view, R.id.cb_contact_less, "field 'cbContactLess'", CheckBox.class);
        placeOrderActivity.ivTips = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_tips, "field 'ivTips'", ImageView.class);
        Utils.findRequiredViewAsType(view, R.id.radioButtonLayout, "field 'radioButtonLayout'", LinearLayout.class);
        placeOrderActivity.hrLine3 = Utils.findRequiredView(view, R.id.hr_line3, "field 'hrLine3'");
        placeOrderActivity.takeawayButton = (RadioButton) Utils.findRequiredViewAsType(view, R.id.takeawayButton, "field 'takeawayButton'", RadioButton.class);
        placeOrderActivity.deliveryButton = (RadioButton) Utils.findRequiredViewAsType(view, R.id.deliveryButton, "field 'deliveryButton'", RadioButton.class);
        placeOrderActivity.rltCovidSafety = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rlt_covid_safety, "field 'rltCovidSafety'", RelativeLayout.class);
        placeOrderActivity.addTipsTitle = (CustomTextView) Utils.findRequiredViewAsType(view, R.id.addTipsTitle, "field 'addTipsTitle'", CustomTextView.class);
        placeOrderActivity.addPromoText = (CustomTextView) Utils.findRequiredViewAsType(view, R.id.addPromoText, "field 'addPromoText'", CustomTextView.class);
        View findRequiredView4 = Utils.findRequiredView(view, R.id.tv_add_receipt, "field 'tvAddReceipt' and method 'addEditReceipt'");
        placeOrderActivity.tvAddReceipt = (CustomTextView) Utils.castView(findRequiredView4, R.id.tv_add_receipt, "field 'tvAddReceipt'", CustomTextView.class);
        this.addReceiptView = findRequiredView4;
        findRequiredView4.setOnClickListener(new AddReceiptListener(placeOrderActivity));
        // rltOrderType is bound only for its click; the activity gets no field for it, and only
        // orderTypeView keeps it for unbind.
        View findRequiredView5 = Utils.findRequiredView(view, R.id.rltOrderType, "method 'orderType'");
        this.orderTypeView = findRequiredView5;
        findRequiredView5.setOnClickListener(new OrderTypeListener(placeOrderActivity));
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PlaceOrderActivity placeOrderActivity = this.target;
        // A null target means unbind has already run, so a second call throws
        // IllegalStateException instead of clearing things twice.
        if (placeOrderActivity != null) {
            // target is cleared first, so that any later unbind call sees null and goes straight
            // to the exception.
            this.target = null;
            // Nulling each field the constructor assigned drops the activity's references to the
            // view tree; the views that were only checked were never stored, so they are not
            // listed.
            placeOrderActivity.tvRestaurantName = null;
            placeOrderActivity.tvDeliverType = null;
            placeOrderActivity.tvDeliverTime = null;
            placeOrderActivity.ivMapImage = null;
            placeOrderActivity.tvDeliveryAddress = null;
            placeOrderActivity.tvDeliveryType = null;
            placeOrderActivity.edtSpecialNote = null;
            placeOrderActivity.invoiceRecyclerView = null;
            placeOrderActivity.tvRestDeliveryAddress = null;
            placeOrderActivity.tvDeliveryNotes = null;
            placeOrderActivity.place_order_text = null;
            placeOrderActivity.tvPaymentMethod = null;
            placeOrderActivity.ivPaymentImage = null;
            placeOrderActivity.tvViewReceipt = null;
            placeOrderActivity.ivWalletImage = null;
            placeOrderActivity.rltcart = null;
            placeOrderActivity.ivReceiptDummy = null;
            placeOrderActivity.rltnoitem = null;
            placeOrderActivity.rltDeliveryDetails = null;
            placeOrderActivity.rltContactless = null;
            placeOrderActivity.ivOrderType = null;
            placeOrderActivity.tvOrderType = null;
            placeOrderActivity.tvAsapTxt = null;
            placeOrderActivity.rltDeliver = null;
            placeOrderActivity.hrLine4 = null;
            placeOrderActivity.rltReceipt = null;
            placeOrderActivity.rltAddTips = null;
            placeOrderActivity.tips_amount = null;
            placeOrderActivity.removeTips = null;
            placeOrderActivity.cbContactLess = null;
            placeOrderActivity.ivTips = null;
            placeOrderActivity.hrLine3 = null;
            placeOrderActivity.takeawayButton = null;
            placeOrderActivity.deliveryButton = null;
            placeOrderActivity.rltCovidSafety = null;
            placeOrderActivity.addTipsTitle = null;
            placeOrderActivity.addPromoText = null;
            placeOrderActivity.tvAddReceipt = null;
            // Each of the five clickable views has its listener removed before the binding's
            // reference is dropped, so those views no longer hold listeners that point back at the
            // activity.
            this.changePaymentMethodView.setOnClickListener(null);
            this.changePaymentMethodView = null;
            this.viewReceiptView.setOnClickListener(null);
            this.viewReceiptView = null;
            this.removeTipsView.setOnClickListener(null);
            this.removeTipsView = null;
            this.addReceiptView.setOnClickListener(null);
            this.addReceiptView = null;
            this.orderTypeView.setOnClickListener(null);
            this.orderTypeView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
