package app.home.listeners;

import androidx.fragment.app.Fragment;

/**
 * The account tab of the home screen.
 */
public class SettingsFragment extends Fragment {
}
