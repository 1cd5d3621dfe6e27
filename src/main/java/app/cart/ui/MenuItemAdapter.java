/*
 * Renders ordered menu items as receipt rows: quantity, name, price with the session's currency
 * symbol, and an optional block of add-on lines. Each bind reads the item at the position and
 * builds the add-on text in a loop, hiding that block when the item has no add-ons.
 */
package app.cart.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.order.MenuItemAddonList;
import galteria.datamodels.order.MenuListModel;

import java.util.List;

import app.component.AppComponentImpl;
import app.session.SessionManager;

public class MenuItemAdapter extends RecyclerView.Adapter {
        public List<MenuListModel> items;
    /**
     * Taken from the app component at construction and used for the currency symbol on every bind.
     */
    public SessionManager session = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();

    public MenuItemAdapter(List<MenuListModel> items) {
        this.items = items;
    }



        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View menuItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.receipt_orders, parent, false);
            return new MenuItemViewHolder(menuItemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) holder;
        menuItemViewHolder.itemCount.setText(String.valueOf(items.get(position).getQuantity()));
        menuItemViewHolder.itemName.setText(items.get(position).getMenuName());
        items.get(position).getQuantity();
        // The price string is parsed to a double and printed back, so "12" shows as "12.0"; a
        // string that is not a number throws NumberFormatException here.
        double price = Double.valueOf(items.get(position).getPrice());
        menuItemViewHolder.itemPrice.setText(session.getCurrencySymbol() + String.valueOf(price));
        // The add-on list must be non-null; an empty one takes the else branch.
        if(items.get(position).getMenuItemAddonList().size() > 0) {
            menuItemViewHolder.additionalCharge.setVisibility(View.VISIBLE);
            String additionalChargeText = "";
            for (MenuItemAddonList menuItemAddonList : items.get(position).getMenuItemAddonList()) {
                String additionalText = "";
                // Default line form: count 2, name Cheese, price 1.50 and symbol $ give "2 Cheese
                // ( $1.50 )".
                additionalText = menuItemAddonList.getCount() + " " + menuItemAddonList.getName() + " ( "+session.getCurrencySymbol() + menuItemAddonList.getPrice() +" )" ;
                // The checks run in order and each later match overwrites the text, so a count of
                // 1 drops the count and a price of a single space leaves just the name, whatever
                // the count.
                if (menuItemAddonList.getCount() == 1) {
                    additionalText = menuItemAddonList.getName() + " ( " + session.getCurrencySymbol() + menuItemAddonList.getPrice()+" )";
                }
                if (menuItemAddonList.getPrice().equals(" ")) {
                    additionalText = menuItemAddonList.getName();
                }

                // Each line is prefixed with a newline, so the finished text starts with an empty
                // first line.
                additionalChargeText = additionalChargeText + "\n" + additionalText;
            }
            menuItemViewHolder.additionalCharge.setText(additionalChargeText);
        } else {
            // Hiding the view matters because a recycled row may still show add-ons from an
            // earlier item.
            menuItemViewHolder.additionalCharge.setVisibility(View.GONE);

        }
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView itemCount;
        public CustomTextView itemName;
        public CustomTextView itemPrice;
        public CustomTextView additionalCharge;

        public MenuItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemCount = itemView.findViewById(R.id.item_count);
            itemName = itemView.findViewById(R.id.item_name);
            itemPrice = itemView.findViewById(R.id.item_price);
            additionalCharge = itemView.findViewById(R.id.addtional_charge);
        }
    }
}
