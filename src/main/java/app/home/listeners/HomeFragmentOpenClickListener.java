/*
 * Handles the back arrow on the search screen by swapping the search fragment for a new home
 * fragment in the activity's frame layout. The session's current service type is passed as the
 * "serviceid" argument. The transaction is not added to the back stack, so pressing back does not
 * return to the search results.
 */
package app.home.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.trioangle.galteria.R;

import galteria.views.main.fragments.HomeFragment;

public class HomeFragmentOpenClickListener implements View.OnClickListener{
    public final SearchFragment searchFragment;

    public HomeFragmentOpenClickListener(SearchFragment searchFragment) {this.searchFragment = searchFragment;}


    @Override
    public void onClick(View v) {
        Log.e("home frag", "home fragment");
        Bundle bundle = new Bundle();
        bundle.putString("serviceid",String.valueOf(searchFragment.session.getServiceType()));
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        FragmentManager fm = searchFragment.getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_layout, fragment);
        ft.commit();
    }
}
