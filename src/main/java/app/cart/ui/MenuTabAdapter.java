/*
 * Lists a restaurant's menus as rows with name, time and a tick on the selected position.
 * selectedPosition comes from the constructor and nothing here changes it, so the tick moves only
 * if the field is reassigned and the rows are rebound.
 */
package app.cart.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.configs.AppController;
import galteria.datamodels.restaurantdetails.RestaurantMenuModel;
import galteria.interfaces.ApiService;

import java.util.ArrayList;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui2.CommonMethods;
import app.ui2.ImageLoader;
import app.login.dialog.CustomDialog;
import android.content.SharedPreferences;

public class MenuTabAdapter extends RecyclerView.Adapter {
    public ArrayList<RestaurantMenuModel> menus;
    /**
     * The default 0 is always overwritten by the constructor's argument.
     */
    public int selectedPosition = 0;
    public ApiService apiService;

    /**
     * The context parameter isn't stored or used.
     */
    public MenuTabAdapter(Context context, ArrayList<RestaurantMenuModel> menus, int selectedPosition) {

        this.menus = menus;
        this.selectedPosition = selectedPosition;
        // Resolves the injected dependencies; only the API service is kept
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        // Each provider's get() still runs, but every result except the API service is a local
        // that goes out of scope when the constructor returns.
        ImageLoader imageLoader = appComponent.imageLoaderProvider.get();

        apiService = appComponent.apiServiceProvider.get();
        CommonMethods commonMethods = appComponent.jsonProvider.get();

        CustomDialog customDialog = appComponent.dataProvider.get();
        SessionManager sessionManager = appComponent.cacheProvider.get();
        SharedPreferences sharedPreferences = appComponent.preferencesProvider.get();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu, parent, false);
        return new MenuTabViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MenuTabViewHolder menuTabViewHolder = (MenuTabViewHolder) holder;
        menuTabViewHolder.menuName.setText(menus.get(position).getMenuName());
        // Wrapped in String.valueOf, so a non-text time value is shown as its string form.
        menuTabViewHolder.menuTime.setText(String.valueOf(menus.get(position).getMenuTime()));
        // At most one row shows the tick. A selectedPosition outside 0 to size - 1, such as -1,
        // leaves every tick hidden.
        menuTabViewHolder.tickIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);

    }


    @Override
    public int getItemCount() {
        return menus.size();
    }

    public class MenuTabViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView menuName;
        public CustomTextView menuTime;
        public ImageView tickIcon;

        public MenuTabViewHolder(View itemView) {
            super(itemView);
            tickIcon = (ImageView) itemView.findViewById(R.id.ivTick);
            menuTime = (CustomTextView) itemView.findViewById(R.id.tvMenuTime);
            menuName = (CustomTextView) itemView.findViewById(R.id.tvMenuName);
        }
    }
}
