/*
 * Parses the restaurant JSON passed under "restaurant", fills the name, address and description,
 * and adds one row per store menu with its name and time. The MapView gets the activity's
 * onCreate, onResume, onPause and onDestroy, as it needs. Once the map is ready, onMapReady adds a
 * marker and hands the camera fitting to BoundsLayoutListener, which runs after a layout pass.
 */
package galteria.views.main.subviews;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import app.component.AppComponentImpl;
import app.listeners.BoundsLayoutListener;
import app.ui.BaseActivity;
import galteria.configs.AppController;
import galteria.datamodels.restaurantdetails.RestaurantDetailModel;
import galteria.datamodels.restaurantdetails.RestaurantMenuModel;
import galteria.views.ExpandableTextView;

/**
 * A restaurant's name, address, description and opening times (the intent's "restaurant"), with
 * its place on a map that is fitted to the restaurant once the map has its size.
 */
public class RestaurantInfoActivity extends BaseActivity {
    public ImageView ivBackArrow;
    public CustomTextView tvRestaurantName, tvAddress;
    public ExpandableTextView tvDesc;
    public LinearLayout lltOpenTimes;
    public ScrollView rltWholeview;
    public MapView mMapView;
    public GoogleMap mapDelegate;
    public RestaurantDetailModel restaurant;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_info);
        // The binding assigns the view fields from the decor view; it has to run before any of
        // them is used below.
        new RestaurantInfoActivity_ViewBinding(this, getWindow().getDecorView());
        Gson gson = ((AppComponentImpl) AppController.appComponent).gsonProvider.get();
        restaurant = gson.fromJson(getIntent().getStringExtra("restaurant"), RestaurantDetailModel.class);
        tvRestaurantName.setText(restaurant.getName());
        tvAddress.setText(restaurant.getAddress());
        tvDesc.setText(restaurant.getDescription());
        // the opening times: one row per menu with its name and time
        for (RestaurantMenuModel menu : restaurant.getStoreMenu()) {
            View row = getLayoutInflater().inflate(R.layout.row_menu, lltOpenTimes, false);
            ((CustomTextView) row.findViewById(R.id.tvMenuName)).setText(menu.getMenuName());
            ((CustomTextView) row.findViewById(R.id.tvMenuTime)).setText(menu.getMenuTime());
            // The row layout carries a tick icon, hidden here because this list marks no choice.
            row.findViewById(R.id.ivTick).setVisibility(View.GONE);
            lltOpenTimes.addView(row);
        }
        // The saved state is handed to the MapView before getMapAsync, which needs onCreate to
        // have been called.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this::onMapReady);
    }

    /** Marks the restaurant and fits the camera to it after the next layout. */
    public void onMapReady(GoogleMap map) {
        mapDelegate = map;
        LatLng place = new LatLng(restaurant.getLatitude(), restaurant.getLongitude());
        map.addMarker(new MarkerOptions().position(place).title(restaurant.getName()));
        // The bounds hold only the restaurant's point.
        LatLngBounds bounds = new LatLngBounds.Builder().include(place).build();
        // Fitting the camera to bounds needs the map view's size, which is only known after
        // layout, so the move waits for a global layout callback.
        mMapView.getViewTreeObserver().addOnGlobalLayoutListener(new BoundsLayoutListener(this, bounds));
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        // The map is paused before the activity's own pause, and destroyed before the activity's
        // own destroy.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
