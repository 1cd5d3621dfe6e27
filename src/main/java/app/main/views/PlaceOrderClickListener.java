/*
 * Opens PlaceOrderActivity on click; it is started from MainActivity, so it opens in that
 * activity's task.
 */
package app.main.views;

import android.content.Intent;
import android.view.View;

import galteria.views.main.MainActivity;
import galteria.views.main.subviews.PlaceOrderActivity;

public class PlaceOrderClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public PlaceOrderClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity.getApplicationContext(), PlaceOrderActivity.class);
        activity.startActivity(intent);

    }
}
