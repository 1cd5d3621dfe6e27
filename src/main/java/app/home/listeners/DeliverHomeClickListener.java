/*
 * Click handler that replaces the contents of the host activity's frame_layout container with a
 * new DeliverHomeFragment. The new instance is stored on the host HomeFragment before the
 * transaction, so the host keeps a reference to the fragment it just put on screen.
 */
package app.home.listeners;

import android.util.Log;
import android.view.View;

import com.trioangle.galteria.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import galteria.views.main.fragments.DeliverHomeFragment;
import galteria.views.main.fragments.HomeFragment;

public class DeliverHomeClickListener implements View.OnClickListener
{
    public final HomeFragment fragment;

    public DeliverHomeClickListener(HomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Log.e("home frag","home fragment");
        fragment.deliverHomeFragment = new DeliverHomeFragment();
        // getActivity() returns null once the fragment is detached, so this only works while the
        // host HomeFragment is attached.
        FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_layout, fragment.deliverHomeFragment);
        ft.commit();
    }
}
