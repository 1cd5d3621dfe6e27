/*
 * Binds upcoming orders in a RecyclerView, mixing order rows with placeholder rows whose model
 * type is "load". A scroll listener added in the constructor calls loadMoreListener.onLoadMore
 * when the last visible row comes within visibleThreshold of the end, then sets loading so it
 * fires once per page; the owner appends the page and must clear loading before the next request.
 * Each order row shows the cancel, contact and track buttons from its status and driver name, and
 * each button starts another screen with the order id or driver details as extras.
 */
package app.cart.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomButton;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import java.util.List;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import galteria.configs.AppController;
import galteria.datamodels.order.UpcomingOrderModel;
import galteria.interfaces.OnLoadMoreListener;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.subviews.CancellationActivity;
import galteria.views.main.subviews.ContactActivity;
import galteria.views.main.subviews.DriverTrackingActivity;

/**
 * Upcoming orders with paging, in the shape of OrderHistoryAdapter: restaurant, order id, status,
 * total and driver. A pending order can be cancelled; once a driver is assigned the user can
 * contact the driver, and while the order is on its way track it.
 */
public class UpcomingOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Order statuses as the server sends them. */
    public static final int STATUS_PENDING = 1, STATUS_ON_THE_WAY = 5;

    /**
     * Kept as given, not copied, so the owner changes this list and calls the notify methods.
     */
    List<UpcomingOrderModel> orders;
    Context context;
    public OnLoadMoreListener loadMoreListener;
    /**
     * Set by the scroll listener after a trigger; nothing in this class clears it.
     */
    public boolean loading;
    private DeliverAllHomeActivity activity;
    /**
     * Example: with 20 rows, a last visible position of 15 or more gives 20 <= 15 + 5 and triggers
     * a load.
     */
    private int visibleThreshold = 5;
    private SessionManager preferences = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();

    public UpcomingOrdersAdapter(Context context, List<UpcomingOrderModel> orders, RecyclerView recyclerView, DeliverAllHomeActivity activity) {
        this.context = context;
        this.orders = orders;
        this.activity = activity;
        // Paging works only with a LinearLayoutManager; under any other layout manager no scroll
        // listener is added.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set even without a listener, so triggers stay blocked until loading is
                        // cleared.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Here view type 0 is the load row and 1 an order row; getType must not return null, or
        // this throws.
        return orders.get(position).getType().equals("load") ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            // The load row needs no fields or binding, so an empty anonymous subclass of the
            // abstract ViewHolder serves.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.row_load, parent, false)) {
            };
        }
        return new OrderViewHolder(inflater.inflate(R.layout.row_upcoming_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != 1) {
            return;
        }
        final UpcomingOrderModel order = orders.get(position);
        OrderViewHolder row = (OrderViewHolder) holder;
        row.restaurantName.setText(order.getName());
        row.orderId.setText(context.getResources().getString(R.string.order_id) + "#" + order.getOrderId());
        row.status.setText(order.getUserStatusText());
        // The symbol goes directly before the amount, with no number formatting.
        row.total.setText(preferences.getCurrencySymbol() + order.getTotalAmount());
        // A null or empty driver name counts as no driver, which hides both the name and the
        // contact button.
        boolean hasDriver = order.getDriverName() != null && !order.getDriverName().isEmpty();
        row.driverName.setVisibility(hasDriver ? View.VISIBLE : View.GONE);
        row.driverName.setText(order.getDriverName());
        // Visibilities are set both ways on every bind, so a recycled holder keeps no buttons from
        // an earlier row; a status other than 1 or 5 shows neither cancel nor track.
        row.cancel.setVisibility(order.getStatus() == STATUS_PENDING ? View.VISIBLE : View.GONE);
        row.contact.setVisibility(hasDriver ? View.VISIBLE : View.GONE);
        row.track.setVisibility(order.getStatus() == STATUS_ON_THE_WAY ? View.VISIBLE : View.GONE);
        // The listeners capture this bind's order and are replaced on each bind.
        row.track.setOnClickListener(v -> context.startActivity(new Intent(context, DriverTrackingActivity.class)
                .putExtra("orderId", order.getOrderId())));
        row.cancel.setOnClickListener(v -> {
            Intent intent = new Intent(context, CancellationActivity.class);
            intent.putExtra("orderId", order.getOrderId());
            context.startActivity(intent);
        });
        row.contact.setOnClickListener(v -> {
            Intent intent = new Intent(context, ContactActivity.class);
            intent.putExtra("driverName", order.getDriverName());
            intent.putExtra("mobileNumber", order.getDriverContact());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        CustomTextView restaurantName, orderId, status, total, driverName;
        CustomButton track, contact, cancel;

        public OrderViewHolder(View view) {
            super(view);
            restaurantName = view.findViewById(R.id.tvRestName);
            orderId = view.findViewById(R.id.tvOrderId);
            status = view.findViewById(R.id.tvOrderstatus);
            total = view.findViewById(R.id.tvTotalamount);
            driverName = view.findViewById(R.id.driver_name);
            track = view.findViewById(R.id.btnTrack);
            contact = view.findViewById(R.id.btnContact);
            cancel = view.findViewById(R.id.btnCancel);
        }
    }
}
