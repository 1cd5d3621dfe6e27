package galteria.views.main.fragments;

import androidx.fragment.app.Fragment;

/**
 * The service types tab of the home screen, shown when the server offers more than one.
 */
public class DeliverHomeFragment extends Fragment {
}
