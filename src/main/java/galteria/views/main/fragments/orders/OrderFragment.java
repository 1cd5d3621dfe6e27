package galteria.views.main.fragments.orders;

import androidx.fragment.app.Fragment;

/**
 * The orders tab of the home screen.
 */
public class OrderFragment extends Fragment {
}
