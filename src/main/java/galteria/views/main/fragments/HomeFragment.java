package galteria.views.main.fragments;

import androidx.fragment.app.Fragment;

/**
 * The restaurants tab of the home screen.
 */
public class HomeFragment extends Fragment {
    /** True while the overlay over the restaurant list is shown; back then only hides it. */
    public static boolean isOverlayShown;

    public static void hideOverlay() {
        isOverlayShown = false;
    }
}
