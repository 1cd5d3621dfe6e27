package galteria.views.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.main.views.MainNavigationListener;
import app.main.views.PlaceOrderClickListener;
import com.trioangle.galteria.R;
import galteria.views.DeliverAllHomeActivity;

/**
 * The screen a notification opens: the home screen whose bottom navigation shows the orders and
 * account tabs through MainNavigationListener, which keeps the tab shown in {@link #fragment}, and
 * a button to the cart's checkout.
 */
public class MainActivity extends DeliverAllHomeActivity {
    /** Read by FavouritesClickListener when the favourites open. */
    public static boolean isFavouriteUpdated;

    public Fragment fragment;
    public String fragmentTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = currentFragment;
        bottomNav.setOnNavigationItemSelectedListener(new MainNavigationListener(this));
        View placeOrder = findViewById(R.id.btnPlaceOrder);
        placeOrder.setVisibility(View.VISIBLE);
        placeOrder.setOnClickListener(new PlaceOrderClickListener(this));
    }
}
