/*
 * Checkout screen: it shows the cart's invoice and places the order. onResume reads the payment
 * method from the session and calls fetchInvoice, which sends the tips, promo, wallet flag and
 * deliveryType and gets back request 121. onSuccess then fills the invoice list, the restaurant
 * rows and the tip from that reply. placeOrder sends the same choices, plus notes, the contactless
 * flag and any receipt file, as a multipart form (request 125); success resets the session's cart
 * state and opens the home screen. The receipt comes from a permission request, then the camera or
 * gallery chooser, then onActivityResult, which sets receiptImagePath for placeOrder.
 */
package galteria.views.main.subviews;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.component.AppComponentImpl;
import app.home.adapters.InvoiceAdapter;
import app.listeners.AmountTextWatcher;
import app.listeners.PlaceOrderPermissionListener;
import app.login.dialog.CustomDialog;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.RequestCallback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obs.CustomButton;
import com.obs.CustomEditText;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.cart.CartDetailModel;
import galteria.datamodels.cart.InvoiceModel;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.placeorder.PlaceOrderModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import galteria.views.DeliverAllHomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Checkout: the cart's invoice as the server computes it (promo, tips, wallet, delivery or
 * takeaway), the payment method chosen on PaymentActivity, and placing the order.
 */
public class PlaceOrderActivity extends BaseActivity implements ServiceListener {
    public SessionManager sessionManager;
    public CommonMethods commonMethods;
    public CustomDialog customDialog;
    public ApiService apiService;
    public Gson gson;
    public Context context;
    public AlertDialog dialog;

    public CustomTextView tvRestaurantName, tvDeliverType, tvDeliverTime, tvDeliveryAddress, tvDeliveryType, tvRestDeliveryAddress,
            tvDeliveryNotes, place_order_text, tvPaymentMethod, tvViewReceipt, tvOrderType, tvAsapTxt, tips_amount, removeTips,
            addTipsTitle, addPromoText, tvAddReceipt;
    public ImageView ivMapImage, ivPaymentImage, ivWalletImage, ivReceiptDummy, ivOrderType, ivTips;
    public EditText edtSpecialNote;
    public RecyclerView invoiceRecyclerView;
    public RelativeLayout rltcart, rltnoitem, rltDeliveryDetails, rltContactless, rltDeliver, rltReceipt, rltAddTips, rltCovidSafety;
    public View hrLine3, hrLine4;
    public CheckBox cbContactLess;
    public RadioButton takeawayButton, deliveryButton;

    public CartDetailModel cartDetailModel;
    public ArrayList<InvoiceModel> invoiceList = new ArrayList<>();
    public InvoiceAdapter invoiceListAdapter;
    /**
     * Either "delivery" or "takeaway"; it is sent with both requests and stored as the cart mode.
     */
    public String deliveryType = "delivery";
    public boolean isDeliverySelected = true, isTakeawaySelected;
    /**
     * A two-decimal string such as "0.00", sent to the server exactly as held; each invoice reply
     * replaces it.
     */
    public String tipsValue = "0.00";
    public boolean paymentSelected, contactlessPayment, isPdfReceipt;
    /**
     * paymentType holds the session's payment method number as text, or is empty when none is
     * chosen.
     */
    public String paymentType = "", statusCode = "", receiptImage = "", receiptImagePath = "";
    /**
     * onActivityResult writes into imageFile and reads its path, so imageFile must be set before
     * the camera or gallery result comes back.
     */
    public File imageFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        AppComponentImpl component = (AppComponentImpl) AppController.appComponent;
        apiService = component.apiServiceProvider.get();
        sessionManager = component.cacheProvider.get();
        commonMethods = component.jsonProvider.get();
        customDialog = component.dataProvider.get();
        gson = component.gsonProvider.get();
        context = this;
        dialog = commonMethods.createOkDialog(this);
        // The bound views, starting with invoiceRecyclerView just below, are used right away, so
        // binding comes first.
        new PlaceOrderActivity_ViewBinding(this, getWindow().getDecorView());

        invoiceListAdapter = new InvoiceAdapter(this, invoiceList);
        invoiceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        invoiceRecyclerView.setAdapter(invoiceListAdapter);
        // A tip saved in the session replaces the "0.00" default, so reopening checkout keeps it.
        if (!sessionManager.getTipsAmount().isEmpty()) {
            tipsValue = sessionManager.getTipsAmount();
        }
        // Each click target gets its own PlaceOrderActionListener code from 0 to 8, and the
        // listener acts on that code.
        findViewById(R.id.arrow).setOnClickListener(new PlaceOrderActionListener(0, this));
        place_order_text.setOnClickListener(new PlaceOrderActionListener(1, this));
        addPromoText.setOnClickListener(new PlaceOrderActionListener(2, this));
        rltAddTips.setOnClickListener(new PlaceOrderActionListener(3, this));
        ivTips.setOnClickListener(new PlaceOrderActionListener(4, this));
        rltDeliveryDetails.setOnClickListener(new PlaceOrderActionListener(5, this));
        takeawayButton.setOnClickListener(new PlaceOrderActionListener(6, this));
        deliveryButton.setOnClickListener(new PlaceOrderActionListener(7, this));
        tvDeliveryNotes.setOnClickListener(new PlaceOrderActionListener(8, this));
        // Checked to match the default deliveryType of "delivery".
        deliveryButton.setChecked(true);
        tvDeliveryAddress.setText(sessionManager.getDeliveryAddress());
        // Also writes the starting cart mode into the session.
        updateDeliveryTypeViews();
    }

    /** The invoice is fetched again whenever the screen shows, so a promo or payment choice made elsewhere applies. */
    @Override
    public void onResume() {
        super.onResume();
        // A negative number means no method is chosen. For example, -1 leaves paymentType empty
        // and shows the choose_payment text.
        int method = sessionManager.getPaymentMethod();
        paymentSelected = method >= 0;
        paymentType = paymentSelected ? String.valueOf(method) : "";
        String[] names = getResources().getStringArray(R.array.payment_method_names);
        // A number beyond the names array also shows choose_payment, although paymentSelected
        // stays true.
        tvPaymentMethod.setText(paymentSelected && method < names.length ? names[method] : getString(R.string.choose_payment));
        ivWalletImage.setVisibility(sessionManager.isWallet() ? View.VISIBLE : View.GONE);
        fetchInvoice();
    }

    public void fetchInvoice() {
        commonMethods.showProgressDialog(this, customDialog);
        String promoId = sessionManager.getPromoId();
        // Wallet is sent as 1 or 0, and the promo flag is "0" only when the promo id is an empty
        // string.
        apiService.getViewCart(sessionManager.getAccessToken(), sessionManager.isWallet() ? 1 : 0, tipsValue, promoId,
                promoId.length() == 0 ? "0" : "1", deliveryType).enqueue(new RequestCallback(121, this));
    }

    /** Shows the delivery rows for delivery and hides them for takeaway; the cart mode follows. */
    public void updateDeliveryTypeViews() {
        // The cart mode is saved first, so the session matches the views set up below.
        sessionManager.setCartMode(deliveryType);
        // Any value other than "takeaway" counts as delivery.
        int delivery = "takeaway".equals(deliveryType) ? View.GONE : View.VISIBLE;
        rltDeliveryDetails.setVisibility(delivery);
        rltContactless.setVisibility(delivery);
        tvOrderType.setText("takeaway".equals(deliveryType) ? R.string.takeaway : R.string.delivery);
    }

    /** PayPal and Braintree: no payment sheet is opened here, so the order goes without a nonce and the server refuses it as unpaid. */
    public void startPayment(String totalAmount) {
        placeOrder("", "");
    }

    public void placeOrder(String paymentIntentId, String payKey) {
        // Every value goes as a plain text form part; because this is a HashMap, the order of the
        // parts is not fixed.
        HashMap<String, String> params = new HashMap<>();
        params.put("payment_type", paymentType);
        params.put("payment_intent_id", paymentIntentId);
        params.put("pay_key", payKey);
        params.put("is_wallet", sessionManager.isWallet() ? "1" : "0");
        params.put("tips", tipsValue);
        params.put("promo_id", sessionManager.getPromoId());
        params.put("delivery_type", deliveryType);
        // The special note is sent as typed, and may be empty.
        params.put("notes", edtSpecialNote.getText().toString());
        params.put("contactless", cbContactLess.isChecked() ? "1" : "0");
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue());
        }
        // the chosen receipt goes with the order
        if (!receiptImagePath.isEmpty()) {
            // The part is named "receipt" and carries the file's last path segment as its file
            // name; its type comes from isPdfReceipt.
            body.addFormDataPart("receipt", new File(receiptImagePath).getName(),
                    RequestBody.create(MediaType.parse(isPdfReceipt ? "application/pdf" : "image/png"), new File(receiptImagePath)));
        }
        commonMethods.showProgressDialog(this, customDialog);
        // Request code 125 sends the reply to the order branch of onSuccess.
        apiService.placeOrder(sessionManager.getAccessToken(), body.build()).enqueue(new RequestCallback(125, this));
    }

    public void showTipsDialog() {
        new DialogInject(this).show();
    }

    public void checkPermissions(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, 150);
    }

    /** Once the permissions are granted, a chooser offers the camera or the gallery for the receipt; a refusal offers the app's settings. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One refusal is enough to show the settings dialog instead. An empty result array skips
        // the loop and opens the chooser.
        for (int result : grantResults) {
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                new CustomDialog(getString(R.string.enable_permission), getString(R.string.ok), new PlaceOrderPermissionListener(this, 0)).show(getSupportFragmentManager(), "");
                return;
            }
        }
        Dialog chooser = new Dialog(this);
        chooser.setContentView(R.layout.image_chooser);
        // Code 0 goes to the camera row and code 1 to the gallery row.
        chooser.findViewById(R.id.tvCamera).setOnClickListener(new ImageChooserClickListener(0, this, chooser));
        chooser.findViewById(R.id.tvGallery).setOnClickListener(new ImageChooserClickListener(1, this, chooser));
        chooser.show();
    }

    /** The camera writes the receipt to imageFile (1888); the gallery's picked image (1) is copied into it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result (1888) needs no returned data, but a gallery result (1) must carry a
        // content Uri.
        if (resultCode == RESULT_OK && (requestCode == 1888 || (requestCode == 1 && data != null && data.getData() != null))) {
            if (requestCode == 1) {
                // Both streams close at the end, and the copy overwrites whatever imageFile held
                // before.
                try (InputStream in = getContentResolver().openInputStream(data.getData()); FileOutputStream out = new FileOutputStream(imageFile)) {
                    commonMethods.copyStream(in, out);
                } catch (Exception e) {
                    // When the copy fails, the earlier receiptImagePath stays as it was.
                    commonMethods.showDialogMessage(this, dialog, e.getMessage());
                    return;
                }
            }
            receiptImagePath = imageFile.getAbsolutePath();
            receiptImage = receiptImagePath;
            // The type is judged by extension, so "receipt.pdf" is later sent as application/pdf
            // and every other name as image/png.
            isPdfReceipt = receiptImagePath.endsWith(".pdf");
            tvViewReceipt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        if (jsonResp.getRequestCode() == 121) {
            // A failed invoice reply counts as an empty cart: the list is cleared and the cart
            // rows and place-order button are hidden.
            if (!jsonResp.isSuccess()) {
                cartDetailModel = null;
                invoiceList.clear();
                invoiceListAdapter.notifyDataSetChanged();
                rltcart.setVisibility(View.GONE);
                rltnoitem.setVisibility(View.VISIBLE);
                place_order_text.setVisibility(View.GONE);
                return;
            }
            JsonObject reply = gson.fromJson(jsonResp.getStrResponse(), JsonObject.class);
            cartDetailModel = gson.fromJson(reply.get("cart_details"), CartDetailModel.class);
            invoiceList.clear();
            invoiceList.addAll(cartDetailModel.getInvoice());
            invoiceListAdapter.notifyDataSetChanged();
            // The wallet amount is read from the top level of the reply, not from cart_details.
            sessionManager.setWalletAmount(reply.get("user_wallet_amount").getAsString());
            tvRestaurantName.setText(cartDetailModel.getRestaurantDetailsModel().getName());
            tvRestDeliveryAddress.setText(cartDetailModel.getRestaurantDetailsModel().getAddress());
            // Both buttons are enabled only when the string is exactly "delivery,takeaway"; for
            // example "takeaway,delivery" or "delivery" disables them.
            boolean both = "delivery,takeaway".equals(cartDetailModel.getRestaurantDetailsModel().getDeliveryType());
            takeawayButton.setEnabled(both);
            deliveryButton.setEnabled(both);
            // The server's tip replaces the local one, so the next fetch and the order send the
            // amount the server used.
            tipsValue = reply.getAsJsonObject("cart_details").get("tips").getAsString();
            // For example, "0.00" clears the tip text and hides the remove option, while "2.50"
            // shows the symbol followed by 2.50.
            boolean tips = Double.parseDouble(tipsValue) > 0;
            tips_amount.setText(tips ? sessionManager.getCurrencySymbol() + tipsValue : "");
            removeTips.setVisibility(tips ? View.VISIBLE : View.GONE);
            rltcart.setVisibility(View.VISIBLE);
            rltnoitem.setVisibility(View.GONE);
            place_order_text.setVisibility(View.VISIBLE);
        } else if (jsonResp.getRequestCode() == 125) {
            if (!jsonResp.isSuccess()) {
                onFailure(jsonResp, data);
                return;
            }
            // Cart count, promo and tips are reset in the session only after the order succeeds.
            sessionManager.setCartCount(0);
            sessionManager.setPromoId("0");
            sessionManager.setTipsAmount("0.00");
            PlaceOrderModel placed = gson.fromJson(jsonResp.getStrResponse(), PlaceOrderModel.class);
            sessionManager.setWalletAmount(placed.getPlaceOrderDetails().getWalletAmount());
            Toast.makeText(this, placed.getStatusMessage(), Toast.LENGTH_SHORT).show();
            // the placed order is shown under the upcoming orders
            startActivity(new Intent(getApplicationContext(), DeliverAllHomeActivity.class).putExtra("type", "placeorder"));
            // The activity is closed so that Back does not return to a checkout that has already
            // been placed.
            finish();
        }
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String data) {
        // Failures from either request end here and show the server's message.
        commonMethods.dismissProgressDialog();
        commonMethods.showDialogMessage(this, dialog, jsonResp.getStatusMsg());
    }

    /** The tips dialog: an amount with the currency symbol; a set amount is added to the invoice. */
    public static class DialogInject {
        public final PlaceOrderActivity activity;
        public final Dialog dialog;
        public CustomEditText ed_tripAmount;
        public CustomTextView tipsCurrencySym;
        public CustomButton btnSetTripAmt;

        /**
         * Inflates tips_dialog, binds its views to these fields, shows the currency symbol and
         * attaches AmountTextWatcher, which is given this holder.
         */
        public DialogInject(PlaceOrderActivity activity) {
            this.activity = activity;
            dialog = new Dialog(activity);
            View view = activity.getLayoutInflater().inflate(R.layout.tips_dialog, null);
            dialog.setContentView(view);
            new DialogInjectViewBinding(this, view);
            tipsCurrencySym.setText(activity.sessionManager.getCurrencySymbol());
            ed_tripAmount.addTextChangedListener(new AmountTextWatcher(this));
        }

        public void show() {
            dialog.show();
        }

        public EditText getInput() {
            return ed_tripAmount;
        }

        public Button getButton() {
            return btnSetTripAmt;
        }

        public PlaceOrderActivity getActivity() {
            return activity;
        }

        public void closeTips() {
            dialog.dismiss();
        }

        public void sendTripAmount() {
            // The amount is formatted with a US locale so the decimal mark is a point; "5" becomes
            // "5.00" and "2.456" becomes "2.46". Empty or non-numeric text throws
            // NumberFormatException.
            activity.tipsValue = String.format(java.util.Locale.US, "%.2f", Double.parseDouble(ed_tripAmount.getText().toString()));
            // Saved so that onCreate restores the tip the next time checkout opens.
            activity.sessionManager.setTipsAmount(activity.tipsValue);
            dialog.dismiss();
            // The invoice is fetched again with the new tip; its reply then sets tipsValue to the
            // server's figure.
            activity.fetchInvoice();
        }
    }
}
