/*
 * When tapped, opens the location activity from the fragment's context. It passes "edit" as the
 * "location" extra, 2 as "type" and "test" as "deliveryType", and the fragment itself starts the
 * intent.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import galteria.views.main.fragments.HomeFragment;
import galteria.views.main.subviews.LocActivity;

public class LocationEditClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public LocationEditClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
            Intent intent = new Intent(this.fragment.context, LocActivity.class);
            intent.putExtra("location", "edit");
            intent.putExtra("type", 2);
            intent.putExtra("deliveryType", "test");
            this.fragment.startActivity(intent);
    }
}
