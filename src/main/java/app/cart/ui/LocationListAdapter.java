/*
 * Binds saved delivery locations into a RecyclerView list of cards. Each card shows an icon and
 * address lines chosen by location type, plus a pickup-mode line and a delivery note. While
 * binding, the adapter tracks which row carries the default flag in selectedIndex and rewrites
 * each location's flag to match, so binding mutates the shared list. With order type "takeaway",
 * the delivery-note views are hidden. Each card's click is handed to a LocationClickListener built
 * with this adapter and the row position.
 */
package app.cart.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.datamodels.location.LocationList;

import common.helpers.ViewUtils;

import java.util.ArrayList;

public class LocationListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<LocationList> locations;
    public AdapterListener itemListener;
    /**
     * Stays -1 until a bound row has default flag 1. Rows bound later overwrite it, so the last
     * default row bound wins.
     */
    public int selectedIndex = -1;
    /**
     * Compared with equals on every bind, so it must not be null.
     */
    public String orderType;

    public LocationListAdapter(Context context, ArrayList<LocationList> locations, String orderType) {
        this.context = context;
        this.orderType = orderType;
        this.locations = locations;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewUtils.inflate(parent, R.layout.location_list, parent, false);
        return new LocationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        LocationViewHolder holder = (LocationViewHolder) h;

        //Set Address
        if (locations.get(position).getType() == 0) {
            // Type 0 shows the home label on the main line and the trimmed first address
            // underneath.
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.location_home));
            System.out.println("check Home " + context.getResources().getString(R.string.home));
            holder.mainAddress.setText(context.getResources().getString(R.string.home));
            holder.subAddress.setText(locations.get(position).getFirstAddress().trim());
        } else if (locations.get(position).getType() == 1) {
            // Type 1 is the same layout with the work icon and label.
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.location_work));
            holder.mainAddress.setText(context.getResources().getString(R.string.work));
            holder.subAddress.setText(locations.get(position).getFirstAddress().trim());
        } else if (locations.get(position).getType() == 2) {
            // Type 2 uses the location's own two address lines instead of a fixed label.
            holder.mainAddress.setText(locations.get(position).getFirstAddress().trim());
            holder.subAddress.setText(locations.get(position).getSecondAddress().trim());
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.location_recent));
        }

        // Must run before the visibility block below, so a row carrying the default flag counts as
        // selected in this same bind.
        if (locations.get(position).getDefaultaddress() == 1) {
            selectedIndex = position;
        }

        //Set selected visibility
        holder.cardView.setOnClickListener(new LocationClickListener(this, position));
        // For takeaway, only the edit link is hidden here, and the location's default flag is left
        // untouched.
        if (orderType.equals("takeaway")) {
            holder.editDeliveryNote.setVisibility(View.GONE);
        } else if (selectedIndex == position) {
            // The selected row is marked default and shows its pickup mode, note, edit link and
            // check icon. Each other row has its flag cleared as it binds, so a stale default left
            // on a non-selected row is removed.
            locations.get(position).setDefaultaddress(1);
            holder.pickupMode.setVisibility(View.VISIBLE);
            holder.deliveryNote.setVisibility(View.VISIBLE);
            holder.editDeliveryNote.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            locations.get(position).setDefaultaddress(0);
            holder.pickupMode.setVisibility(View.GONE);
            holder.deliveryNote.setVisibility(View.GONE);
            holder.editDeliveryNote.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.GONE);
        }

        // Delivery option 0 shows the meet-at-vehicle text. Any other value shows deliver-to-door,
        // followed by a space and the trimmed apartment when one exists, for example
        // deliver_to_door plus " 4B" for an apartment of " 4B ".
        if (locations.get(position).getDeliveryoptions() == 0) {
            holder.pickupMode.setText(context.getResources().getString(R.string.meet_at_vehicle));
        } else {

            if (locations.get(position).getApartment() != null) {
                holder.pickupMode.setText(context.getResources().getString(R.string.deliver_to_door) + " " + locations.get(position).getApartment().trim());
            } else {
                holder.pickupMode.setText(context.getResources().getString(R.string.deliver_to_door));
            }
        }
        // Runs after the selection block and overrides its note visibility. A selected row with a
        // null or empty note still hides the note, and a non-selected row with a note shows it.
        if (orderType.equals("takeaway")) {
            holder.deliveryNote.setVisibility(View.GONE);
        } else if (locations.get(position).getDeliverynote() != null &&
                !locations.get(position).getDeliverynote().equals("")) {
            holder.deliveryNote.setVisibility(View.VISIBLE);
            holder.deliveryNote.setText(locations.get(position).getDeliverynote().trim());
        } else {
            holder.deliveryNote.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }


    /**
     * Looks up each card's subviews once per inflated view, so rebinding only sets text, icons and
     * visibility.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon, checkIcon;
        public CustomTextView mainAddress;
        public CustomTextView subAddress;
        public CustomTextView editDeliveryNote;
        public CustomTextView pickupMode;
        public CustomTextView deliveryNote;
        public CardView cardView;

        public LocationViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.card_loction_icon);
            checkIcon = (ImageView) itemView.findViewById(R.id.check);
            mainAddress = (CustomTextView) itemView.findViewById(R.id.main_address);
            subAddress = (CustomTextView) itemView.findViewById(R.id.sub_address);
            pickupMode = (CustomTextView) itemView.findViewById(R.id.pickup_mode);
            deliveryNote = (CustomTextView) itemView.findViewById(R.id.delivery_note);
            editDeliveryNote = (CustomTextView) itemView.findViewById(R.id.edit_delivery_note);
            cardView = (CardView) itemView.findViewById(R.id.cardView);


        }

    }

    /**
     * Declares no methods; itemListener is typed with it but never assigned or read in this class.
     */
    public interface AdapterListener {

    }
}
