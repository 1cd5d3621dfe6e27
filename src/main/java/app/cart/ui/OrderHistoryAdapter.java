/*
 * Feeds a RecyclerView with a user's past orders, using a spinner row for entries whose type is
 * "load" and a full order card for every other entry. The constructor hooks a scroll listener that
 * asks the loadMoreListener for more data when the list nears its end, and uses the public loading
 * flag so it asks only once. onBindViewHolder fills each card from its PastOrderModel and the
 * SessionManager's currency symbol and layout direction. It also wires buttons that open the
 * rating screen, the restaurant screen or an age check, a receipt dialog and a full-screen image
 * gallery. The menuList, invoiceList and orderImages fields are scratch lists shared by all rows
 * and reset before each use.
 */
package app.cart.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.InvoiceAdapter;
import app.component.AppComponentImpl;
import app.session.SessionManager;

import com.bumptech.glide.Glide;
import com.obs.CustomButton;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.cart.InvoiceModel;
import galteria.datamodels.order.MenuListModel;
import galteria.datamodels.order.OrderImages;
import galteria.datamodels.order.PastOrderModel;
import galteria.interfaces.OnLoadMoreListener;
import galteria.utils.FullScreenImageGalleryFragment;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.EighteenPlusVerfActivity;
import galteria.views.main.subviews.RatingActivity;
import galteria.views.main.subviews.RestaurantDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Both view holder types are handled through the base ViewHolder type, and each callback casts by
 * the view type that getItemViewType reports.
 */
public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, held by reference: items appended by the owner after onLoadMore, including
     * "load" placeholder entries, show up here once the adapter is notified.
     */
    List<PastOrderModel> orders;
    /**
     * Reused for every receipt dialog; it is cleared and refilled from the tapped order's invoice
     * lines each time.
     */
    List<InvoiceModel> invoiceList = new ArrayList<>();
    /**
     * Scratch list shared by all rows; it is cleared on bind and refilled from one order when its
     * gallery button is tapped.
     */
    List<OrderImages> orderImages = new ArrayList<>();
    /**
     * Holds the menu of the most recently bound or tapped order, so every reader refreshes it from
     * orders first.
     */
    List<MenuListModel> menuList;
    Context context;
    /**
     * Called at most once per paging round, because the loading flag blocks further calls until it
     * is reset.
     */
    public OnLoadMoreListener loadMoreListener;
    private DeliverAllHomeActivity activity;
    /**
     * Set to true here when a page is requested and never cleared in this class, so the owner must
     * set it back to false after new rows arrive, or paging stops.
     */
    public boolean loading;
    /**
     * Number of rows before the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Session store read for the currency symbol, the layout direction and the age-verified flag,
     * and written with the chosen restaurant id.
     */
    private SessionManager preferences = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();

    /**
     * The RecyclerView must already have its layout manager when this runs, because only a
     * LinearLayoutManager present at construction gets the paging listener.
     */
    public OrderHistoryAdapter(Context context, List<PastOrderModel> orders, RecyclerView recyclerView, DeliverAllHomeActivity activity) {
        this.context = context;
        this.orders = orders;
        this.activity = activity;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Both counts are read fresh on every scroll event, since rows may have been
                    // added since the last one.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Example: with 20 rows and row 15 as the last visible, 20 <= 15 + 5 is true
                    // and a page is requested; with row 14 last visible, 20 <= 19 is false and
                    // nothing happens.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is attached, which keeps any later scroll from
                        // triggering again.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType returns only 0 or 1, so the null holder is never handed back in
        // practice.
        switch (viewType) {
            case 0:
                // View type 0 is the paging spinner row.
                View v1 = inflater.inflate(R.layout.row_load, parent, false);
                viewHolder = new LoadViewHolder(v1);
                break;
            case 1:
                // View type 1 is the full order card.
                View view = inflater.inflate(R.layout.order_history_list, parent, false);
                viewHolder = new OrderViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type string decides the row kind: exactly "load" gives the spinner, and any other
        // value gives an order card.
        return this.orders.get(position).getType().equals("load") ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Spinner rows need no binding, because their layout is static.
        if (getItemViewType(position) == 1) {
            try {
                final OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
                // The shared gallery list is emptied on every bind so that it carries nothing over
                // from another order.
                orderImages.clear();

                // Holders are recycled, so each branch sets the visibility of the unavailable
                // block, the menu block and the opening time explicitly rather than relying on
                // their previous state.
                if (orders.get(position).getRestaurantClosed() == 1) {
                    // Hidden while open; the closed branch below shows it again.
                    orderViewHolder.openingTimeText.setVisibility(View.GONE);
                    // Within the first branch, a restaurant status of 0 swaps the restaurant name
                    // for the "currently unavailable" label.
                    if (orders.get(position).getRestaurantStatus() == 0) {
                        orderViewHolder.unavailableLayout.setVisibility(View.VISIBLE);
                        orderViewHolder.currentlyUnavailableText.setText(context.getResources().getString(R.string.currently_unavailable));
                        orderViewHolder.menuLayout.setVisibility(View.GONE);
                    } else {
                        orderViewHolder.unavailableLayout.setVisibility(View.GONE);
                        orderViewHolder.menuLayout.setVisibility(View.VISIBLE);
                        orderViewHolder.restaurantNameText.setText(orders.get(position).getName());
                    }
                } else {
                    // Any value other than 1 shows the closed label together with the next opening
                    // time from the order.
                    orderViewHolder.unavailableLayout.setVisibility(View.VISIBLE);
                    orderViewHolder.currentlyUnavailableText.setText(context.getResources().getString(R.string.closed));
                    orderViewHolder.menuLayout.setVisibility(View.GONE);
                    orderViewHolder.openingTimeText.setVisibility(View.VISIBLE);
                    orderViewHolder.openingTimeText.setText(orders.get(position).getRestaurantNextTime());
                }

                // Glide loads the large banner image asynchronously into the card's image view.
                Glide.with(context).load((orders.get(position).getRestaurantBanner().getLarge())).into(orderViewHolder.restaurantImage);
                orderViewHolder.statusText.setText(orders.get(position).getUserstatustext());
                // An empty driver name hides both the driver row and the divider above it, line4.
                if (orders.get(position).getDrivername().equals("")) {
                    orderViewHolder.driverLayout.setVisibility(View.GONE);
                    orderViewHolder.line4.setVisibility(View.GONE);
                } else {
                    orderViewHolder.driverName.setText(orders.get(position).getDrivername());
                    orderViewHolder.driverLayout.setVisibility(View.VISIBLE);
                    orderViewHolder.line4.setVisibility(View.VISIBLE);
                }
                // Statuses 4 and 2 get the cancel icon, and every other status gets the tick icon.
                if (orders.get(position).getStatus() == 4 || orders.get(position).getStatus() == 2) {
                    orderViewHolder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.round_cancel));
                } else {
                    orderViewHolder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.round_checked_tick));
                }
                orderViewHolder.orderTimeText.setText(context.getResources().getString(R.string.order_placed_at) + " " + orders.get(position).getDate());

                // "1" puts the '#' and the currency symbol after the value
                if ("1".equalsIgnoreCase(preferences.getLayoutDirection())) {
                    orderViewHolder.orderIdText.setText(context.getResources().getString(R.string.order_id) + orders.get(position).getOrderid() + "#");
                } else {
                    orderViewHolder.orderIdText.setText(context.getResources().getString(R.string.order_id) + "#" + orders.get(position).getOrderid());
                }
                orderViewHolder.totalLabel.setText(context.getResources().getString(R.string.total));
                // The symbol is prefixed without spacing, so "$" and "12.50" give "$12.50".
                orderViewHolder.totalAmountText.setText(preferences.getCurrencySymbol() + orders.get(position).getTotalamount());

                // Rated orders show their stars only when the rating is above zero. Status 6 offers
                // the rate button; any other unrated status hides both controls.
                if (orders.get(position).getIsRating() == 1) {
                    orderViewHolder.rateOrderButton.setVisibility(View.GONE);
                    // The stored rating is a string parsed with Float.valueOf, so a non-numeric
                    // value throws and lands in the catch at the bottom of this method.
                    if (Float.valueOf(orders.get(position).getStarRating()) > 0) {
                        orderViewHolder.ratingBar.setVisibility(View.VISIBLE);
                        orderViewHolder.ratingBar.setRating(Float.valueOf(orders.get(position).getStarRating()));
                    } else {
                        orderViewHolder.ratingBar.setVisibility(View.GONE);
                    }
                } else if (orders.get(position).getStatus() == 4 || orders.get(position).getStatus() == 2) {
                    orderViewHolder.rateOrderButton.setVisibility(View.GONE);
                    orderViewHolder.ratingBar.setVisibility(View.GONE);
                } else if (orders.get(position).getStatus() == 6) {
                    orderViewHolder.rateOrderButton.setVisibility(View.VISIBLE);
                    orderViewHolder.ratingBar.setVisibility(View.GONE);
                } else {
                    orderViewHolder.rateOrderButton.setVisibility(View.GONE);
                    orderViewHolder.ratingBar.setVisibility(View.GONE);
                }

                // The penalty is shown only when its string is non-null, non-empty and parses to
                // more than zero. For example, "Penalty", "$" and "2.50" give "Penalty $2.50", or
                // "Penalty 2.50$" when the layout direction is "1".
                if ((orders.get(position).getAppliedPenality() != null) && !TextUtils.isEmpty(orders.get(position).getAppliedPenality()) && Float.valueOf(orders.get(position).getAppliedPenality()) > 0) {
                    orderViewHolder.line5.setVisibility(View.VISIBLE);
                    if ("1".equalsIgnoreCase(preferences.getLayoutDirection())) {
                        orderViewHolder.appliedPenaltyText.setText(context.getResources().getString(R.string.applied_penalty) + " " + orders.get(position).getAppliedPenality() + preferences.getCurrencySymbol());
                    } else
                        orderViewHolder.appliedPenaltyText.setText(context.getResources().getString(R.string.applied_penalty) + " " + preferences.getCurrencySymbol() + orders.get(position).getAppliedPenality());
                    orderViewHolder.appliedPenaltyText.setVisibility(View.VISIBLE);
                } else
                    orderViewHolder.appliedPenaltyText.setVisibility(View.GONE);
                // Notes are shown whenever the string is non-empty, and their content is not
                // inspected.
                if ((orders.get(position).getNotes() != null) && !TextUtils.isEmpty(orders.get(position).getNotes())) {
                    String str = context.getResources().getString(R.string.notes);

                    SpannableStringBuilder cs = new SpannableStringBuilder(str);
                    // The builder holds only the label at this point, so the start offset works
                    // out to 0 and the red colour covers the whole label, before the notes are
                    // appended after a space.
                    cs.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.error_red)), cs.length() - context.getResources().getString(R.string.notes).length(), cs.length(), 0);
                    cs.append(" ").append(orders.get(position).getNotes());
                    // LinkMovementMethod lets clickable spans in the text react to touches.
                    orderViewHolder.notesPenaltyText.setMovementMethod(LinkMovementMethod.getInstance());
                    orderViewHolder.notesPenaltyText.setText(cs, TextView.BufferType.SPANNABLE);
                    orderViewHolder.notesPenaltyText.setVisibility(View.VISIBLE);
                } else
                    orderViewHolder.notesPenaltyText.setVisibility(View.GONE);

                // This is the final decision on the line5 divider, and it overrides the setting
                // made in the penalty branch: the divider shows when either the penalty or the
                // notes are visible.
                if (((orders.get(position).getAppliedPenality() != null && !TextUtils.isEmpty(orders.get(position).getAppliedPenality()) && Float.valueOf(orders.get(position).getAppliedPenality()) > 0)) || (orders.get(position).getNotes() != null && !TextUtils.isEmpty(orders.get(position).getNotes())))
                    orderViewHolder.line5.setVisibility(View.VISIBLE);
                else
                    orderViewHolder.line5.setVisibility(View.GONE);

                // Listeners are reassigned on every bind, so a recycled card never keeps a
                // previous order's handler; each handler reads orders at its bound position when
                // clicked.
                orderViewHolder.rateOrderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rating screen receives the order id and delivery type as intent
                        // extras.
                        Intent intent = new Intent(context, RatingActivity.class);
                        intent.putExtra("orderId", orders.get(position).getOrderid());
                        intent.putExtra("deliveryType", orders.get(position).getDeliveryType());
                        context.startActivity(intent);
                    }
                });
                orderViewHolder.imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Orders that require an 18+ check go to the verification screen until the
                        // session reports the user as age-verified.
                        if (orders.get(position).isIs18PlusReq() && !preferences.isAgeVerified()) {
                            Intent intent = new Intent((AppCompatActivity) context, EighteenPlusVerfActivity.class);
                            activity.startActivity(intent);
                        } else {
                            // The restaurant id is written to the session before the detail screen
                            // starts and is passed only this way, not as an intent extra.
                            preferences.setRestaurantId(String.valueOf(orders.get(position).getRestaurantid()));
                            Intent intent = new Intent(context, RestaurantDetailActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });

                // The shared menuList is pointed at this order's menu, and the item loop below
                // reads it by index.
                menuList = orders.get(position).getMenu();
                // An empty menu hides the item container and both of its dividers, line1 and
                // line2.
                if (orders.get(position).getMenu().size() > 0) {
                    orderViewHolder.foodLayout.setVisibility(View.VISIBLE);
                    orderViewHolder.line1.setVisibility(View.VISIBLE);
                    orderViewHolder.line2.setVisibility(View.VISIBLE);
                } else {
                    orderViewHolder.foodLayout.setVisibility(View.GONE);
                    orderViewHolder.line1.setVisibility(View.GONE);
                    orderViewHolder.line2.setVisibility(View.GONE);
                }
                // Recycled cards still hold the item rows of an earlier order, so they are removed
                // before this order's items are added.
                orderViewHolder.foodLayout.removeAllViews();
                for (int i = 0;
                     i < orders.get(position).getMenu().size(); i++) {
                    // One row is inflated per menu item, with no parent, and is attached to
                    // foodLayout at the end of the iteration.
                    View itemList = View.inflate(context, R.layout.item_list_histroy, null);
                    CustomTextView itemCount = itemList.findViewById(R.id.item_count);
                    CustomTextView itemName = itemList.findViewById(R.id.item_name);
                    ImageView ivThumbs = itemList.findViewById(R.id.thumbs);
                    itemCount.setText(String.valueOf(menuList.get(i).getQuantity()));
                    itemName.setText(menuList.get(i).getMenuName());

                    System.out.println("Review rating " + menuList.get(i).getReview());
                    // A review of 0 shows the thumb rotated 180 degrees, a review of 1 shows it
                    // upright, and any other value hides it while keeping its space, since
                    // INVISIBLE is used rather than GONE.
                    if (menuList.get(i).getReview() == 0) {
                        ivThumbs.setVisibility(View.VISIBLE);
                        ivThumbs.setRotation((float) 180);
                    } else if (menuList.get(i).getReview() == 1) {
                        ivThumbs.setVisibility(View.VISIBLE);
                        ivThumbs.setRotation((float) 0);
                    } else {
                        ivThumbs.setVisibility(View.INVISIBLE);
                    }

                    orderViewHolder.foodLayout.addView(itemList);
                    System.out.println("MEnu LIst " + menuList.get(i).getMenuName());
                }

                orderViewHolder.receiptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // menuList is reloaded here because later binds of other rows overwrite
                        // the shared field after this listener was attached.
                        menuList = orders.get(position).getMenu();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        View receiptView = LayoutInflater.from(context).inflate(R.layout.receipt, null, false);
                        builder.setView(receiptView);
                        AlertDialog dialog = builder.create();
                        // A transparent window background lets the receipt layout's own shape show
                        // without the default dialog frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // The dialog is shown before the fields are filled, and the values written
                        // next still appear because they update the same view tree.
                        dialog.show();
                        RecyclerView ordersList = receiptView.findViewById(R.id.orders_list);
                        RecyclerView invoiceListView = receiptView.findViewById(R.id.rv_invoice);
                        RelativeLayout llCloseView = receiptView.findViewById(R.id.receipt_footer);
                        CustomTextView itemSubTotal = receiptView.findViewById(R.id.tvSubTotalPrice);
                        CustomTextView itemTax = receiptView.findViewById(R.id.tvTaxPrice);
                        CustomTextView itemDeliveryFee = receiptView.findViewById(R.id.tvDeliveryFee);
                        CustomTextView itemTotal = receiptView.findViewById(R.id.tvTotalPrice);

                        RelativeLayout rlWallet = receiptView.findViewById(R.id.rltWallet);
                        RelativeLayout rlPromo = receiptView.findViewById(R.id.rltPromo);
                        CustomTextView tvWallet = receiptView.findViewById(R.id.tvWalletAmount);
                        CustomTextView tvPromo = receiptView.findViewById(R.id.tvDiscountPrice);
                        RelativeLayout llDeliveryFee = receiptView.findViewById(R.id.delivery_fee_layout);
                        RelativeLayout rltServiceFee = receiptView.findViewById(R.id.rltServiceFee);
                        CustomTextView tvSericeFee = receiptView.findViewById(R.id.tvServiceAmount);
                        RelativeLayout rltPenalityFee = receiptView.findViewById(R.id.rltPenalityFee);
                        CustomTextView tvPenalityAmt = receiptView.findViewById(R.id.tvPenalityPrice);
                        RelativeLayout llTax = receiptView.findViewById(R.id.tax_layout);

                        RelativeLayout rltAppliedPenality = receiptView.findViewById(R.id.rltAppliedPenality);
                        CustomTextView tvAppliedPenalityAmt = receiptView.findViewById(R.id.tvAppliedPenalityPrice);
                        RelativeLayout llTip = receiptView.findViewById(R.id.tipe_layout);
                        CustomTextView tvtipsPrice = receiptView.findViewById(R.id.tipsPrice);

                        // Subtotal, tax and total are always written. The optional rows below are
                        // hidden when their amount is empty or not above zero.
                        itemSubTotal.setText(preferences.getCurrencySymbol() + orders.get(position).getSubtotal());
                        itemTax.setText(preferences.getCurrencySymbol() + orders.get(position).getTax());
                        itemTotal.setText(preferences.getCurrencySymbol() + orders.get(position).getTotalamount());

                        // A delivery fee string that is non-empty but not numeric throws from
                        // Float.valueOf, and the exception escapes this click handler.
                        if (!TextUtils.isEmpty(orders.get(position).getDeliveryfee()) && Float.valueOf(orders.get(position).getDeliveryfee()) > 0) {
                            llDeliveryFee.setVisibility(View.VISIBLE);
                            itemDeliveryFee.setText(preferences.getCurrencySymbol() + orders.get(position).getDeliveryfee());
                        } else {
                            llDeliveryFee.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(orders.get(position).getWalletamount()) && Float.valueOf(orders.get(position).getWalletamount()) > 0) {
                            rlWallet.setVisibility(View.VISIBLE);
                            // Deductions are wrapped in parentheses with a minus sign. With "$"
                            // and "5.00" the text is "(-$5.00)", or "($5.00-)" when the layout
                            // direction is "1".
                            if ("1".equalsIgnoreCase(preferences.getLayoutDirection())) {
                                tvWallet.setText("(" + preferences.getCurrencySymbol() + orders.get(position).getWalletamount() + "-)");
                            } else {
                                tvWallet.setText("(-" + preferences.getCurrencySymbol() + orders.get(position).getWalletamount() + ")");
                            }
                        } else {
                            rlWallet.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(orders.get(position).getPromoAmount()) && Float.valueOf(orders.get(position).getPromoAmount()) > 0) {
                            rlPromo.setVisibility(View.VISIBLE);
                            if ("1".equalsIgnoreCase(preferences.getLayoutDirection())) {
                                tvPromo.setText("(" + preferences.getCurrencySymbol() + orders.get(position).getPromoAmount() + "-)");
                            } else {
                                tvPromo.setText("(-" + preferences.getCurrencySymbol() + orders.get(position).getPromoAmount() + ")");
                            }
                        } else {
                            rlPromo.setVisibility(View.GONE);
                        }
                        // The tip row is hidden only when the tip string is empty; a zero tip is
                        // still displayed.
                        if (!TextUtils.isEmpty(orders.get(position).getTipsAmount())) {
                            tvtipsPrice.setText(preferences.getCurrencySymbol() + orders.get(position).getTipsAmount());
                        } else {
                            llTip.setVisibility(View.GONE);
                        }
                        // The booking fee fills the row labelled as the service fee.
                        if (!TextUtils.isEmpty(orders.get(position).getBookingFee()) && Float.valueOf(orders.get(position).getBookingFee()) > 0) {
                            rltServiceFee.setVisibility(View.VISIBLE);
                            tvSericeFee.setText(preferences.getCurrencySymbol() + orders.get(position).getBookingFee());
                        } else {
                            rltServiceFee.setVisibility(View.GONE);
                        }
                        // The tax row is hidden for empty or zero tax, even though the tax text
                        // was already written above.
                        if (!TextUtils.isEmpty(orders.get(position).getTax()) && Float.valueOf(orders.get(position).getTax()) > 0) {
                            llTax.setVisibility(View.VISIBLE);
                            itemTax.setText(preferences.getCurrencySymbol() + orders.get(position).getTax());
                        } else {
                            llTax.setVisibility(View.GONE);
                        }

                        // The penalty charged on this order and the applied penalty below are
                        // separate fields, and each has its own row and value.
                        if (!TextUtils.isEmpty(orders.get(position).getPenality()) && Float.valueOf(orders.get(position).getPenality()) > 0) {
                            rltPenalityFee.setVisibility(View.VISIBLE);
                            tvPenalityAmt.setText(preferences.getCurrencySymbol() + orders.get(position).getPenality());
                        } else {
                            rltPenalityFee.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(orders.get(position).getAppliedPenality()) && Float.valueOf(orders.get(position).getAppliedPenality()) > 0) {
                            // The applied penalty is shown with a leading minus, for example
                            // "-$2.50".
                            tvAppliedPenalityAmt.setText("-" + preferences.getCurrencySymbol() + orders.get(position).getAppliedPenality());
                        } else {
                            rltAppliedPenality.setVisibility(View.GONE);
                        }

                        ordersList.setHasFixedSize(true);
                        // Orientation 1 is LinearLayoutManager.VERTICAL, with no reversed layout.
                        ordersList.setLayoutManager(new LinearLayoutManager(context, 1, false));
                        // The item list is built from the menu of the tapped order.
                        ordersList.setAdapter(new MenuItemAdapter(menuList));

                        // The shared invoice list is rebuilt for each dialog so that lines from a
                        // previously opened receipt are dropped.
                        invoiceList.clear();
                        for (int i = 0; i < orders.get(position).getInvoiceModels().size(); i++) {
                            // Thousands separators are removed before parsing, so "1,250.00" is
                            // kept as 1250, while an empty value or one that parses to zero, such
                            // as "0.00", is dropped.
                            if (!TextUtils.isEmpty(orders.get(position).getInvoiceModels().get(i).getValues()) && Float.valueOf(orders.get(position).getInvoiceModels().get(i).getValues().replace(",", "")) > 0 && orders.get(position).getInvoiceModels().get(i).getValues() != "0.00") {
                                invoiceList.add(orders.get(position).getInvoiceModels().get(i));
                            }
                        }

                        invoiceListView.setHasFixedSize(true);
                        invoiceListView.setLayoutManager(new LinearLayoutManager(context, 1, false));
                        // The raw cast passes the shared list to InvoiceAdapter directly.
                        invoiceListView.setAdapter(new InvoiceAdapter(context, (ArrayList) invoiceList));

                        // Tapping the receipt footer hands the dialog to DialogDismissListener
                        // together with this adapter.
                        llCloseView.setOnClickListener(new DialogDismissListener(OrderHistoryAdapter.this, dialog));
                    }
                });

                // The gallery button appears only for orders that have uploaded images.
                if (orders.get(position).getOrderImages().size() > 0) {
                    orderViewHolder.uploadedImagesButton.setVisibility(View.VISIBLE);
                } else {
                    orderViewHolder.uploadedImagesButton.setVisibility(View.GONE);
                }

                orderViewHolder.uploadedImagesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderImages.clear();
                        // The shared list is refilled from the tapped order before it is passed
                        // on.
                        orderImages.addAll(orders.get(position).getOrderImages());
                        if (orderImages.size() > 0) {
                            Fragment fragment = new FullScreenImageGalleryFragment();
                            Bundle bundle = new Bundle();
                            // The list is placed in the bundle as a Serializable, which requires
                            // the list and the OrderImages elements to be serializable.
                            bundle.putSerializable("orderImages", (Serializable) orderImages);
                            fragment.setArguments(bundle);
                            // The gallery fragment is added on top of frame_layout rather than
                            // replacing it, and is put on the back stack so that Back removes it.
                            activity.getSupportFragmentManager().beginTransaction()
                                    .add(R.id.frame_layout, fragment, "FullImageview")
                                    .addToBackStack(null)
                                    .commit();
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure while binding, such as a non-numeric amount or a null field, is only
                // logged, which leaves the card partly filled instead of crashing the list.
                Log.v("type", "adapter" + orders.get(position).getType());
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes any "load" placeholder entries in the list.
        return orders.size();
    }

    /**
     * Caches every view of an order card once, so repeated binds avoid findViewById lookups.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout foodLayout;
        private CustomTextView orderIdText, totalAmountText, totalLabel, orderTimeText
                , restaurantNameText, openingTimeText, currentlyUnavailableText, statusText, driverName,
                appliedPenaltyText, notesPenaltyText;
        private ImageView restaurantImage, statusIcon;
        private RelativeLayout imageLayout, unavailableLayout, menuLayout, driverLayout;
        private RatingBar ratingBar;
        private CustomButton receiptButton, rateOrderButton, uploadedImagesButton;

        /**
         * These are the divider views that the binding code shows or hides together with their
         * sections.
         */
        private View line1, line2, line4, line5;

        public OrderViewHolder(View view) {
            super(view);
            this.foodLayout = view.findViewById(R.id.food_layout);
            this.statusText = view.findViewById(R.id.tvOrderstatus);
            this.driverLayout = view.findViewById(R.id.driver_layout);
            this.receiptButton = view.findViewById(R.id.receipt);
            this.uploadedImagesButton = view.findViewById(R.id.btn_uploaded_images);
            this.line4 = view.findViewById(R.id.line4);
            this.driverName = view.findViewById(R.id.driver_name);
            this.orderIdText = (CustomTextView) view.findViewById(R.id.tvOrderId);
            this.totalLabel = (CustomTextView) view.findViewById(R.id.tvTotal);
            this.totalAmountText = (CustomTextView) view.findViewById(R.id.tvTotalamount);
            this.restaurantImage = (ImageView) view.findViewById(R.id.ivRestImag);
            this.restaurantNameText = (CustomTextView) view.findViewById(R.id.tvRestName);
            this.openingTimeText = (CustomTextView) view.findViewById(R.id.tvOpeningTime);
            this.orderTimeText = (CustomTextView) view.findViewById(R.id.tvOrderTime);
            this.imageLayout = (RelativeLayout) view.findViewById(R.id.rltImagelayout);
            this.rateOrderButton = (CustomButton) view.findViewById(R.id.btnRateorder);
            this.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
            this.ratingBar = view.findViewById(R.id.RestaurantRating);
            this.unavailableLayout = (RelativeLayout) view.findViewById(R.id.rltUnavailble);
            this.menuLayout = (RelativeLayout) view.findViewById(R.id.menu_layout);
            this.currentlyUnavailableText = (CustomTextView) view.findViewById(R.id.tvCurrently_Unavaiable);
            this.line1 = view.findViewById(R.id.line1);
            this.line2 = view.findViewById(R.id.line2);
            this.line5 = view.findViewById(R.id.line5);
            this.appliedPenaltyText = view.findViewById(R.id.tvAppliedPenality);
            this.notesPenaltyText = view.findViewById(R.id.tvNotesPenality);
        }
    }

    /**
     * The holder for the paging spinner row; it keeps no references, because nothing in the row
     * changes after inflation.
     */
    public class LoadViewHolder extends RecyclerView.ViewHolder {
        public LoadViewHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.loading_spinner);
        }
    }
}
