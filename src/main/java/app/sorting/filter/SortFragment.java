/*
 * Lets the user pick one of four sort orders and stores the choice in preferences as the code "0"
 * through "3". refreshSelection clears every checkbox, checks the one matching the stored code,
 * and attaches row click handlers. Each handler checks only its own box, stores its code and shows
 * the parent dialog's sort dot. The fragment registers itself as the static sort notifier, so the
 * dialog's reset can make it re-read the stored code through notify.
 */
package app.sorting.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.trioangle.galteria.R;

import app.ui.BaseFragment;
import app.component.AppComponentImpl;
import app.utils.Notifiers;
import app.session.SessionManager;
import galteria.configs.AppController;
import galteria.interfaces.INotifier;

public class SortFragment extends BaseFragment implements INotifier {

    public View rootView;
    public RelativeLayout recommendedLayout, mostPopularLayout, ratingLayout, deliveryLayout;
    public ImageView checkIcon, mostPopularCheckIcon, ratingCheckIcon, deliveryCheckIcon;
    public CheckBox recommendedCheckBox, mostPopularCheckBox, ratingCheckBox, deliveryCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        super.local = appComponent.cacheProvider.get();
        prefs = appComponent.cacheProvider.get();
        // The handle is reassigned on every view creation, including when the cached rootView is
        // reused.
        Notifiers.sortNotifier = this;
        // The inflated view is kept and reused. Views, bindings and the first refresh happen only
        // the first time, so a recreated view keeps its current checkbox state.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_sort, container, false);
            recommendedLayout = rootView.findViewById(R.id.recommended_layout);
            mostPopularLayout = rootView.findViewById(R.id.mostpopular_layout);
            ratingLayout = rootView.findViewById(R.id.rating_layout);
            deliveryLayout = rootView.findViewById(R.id.delivery_layout);
            checkIcon = rootView.findViewById(R.id.check);

            recommendedCheckBox = rootView.findViewById(R.id.recommended_icon_check);
            mostPopularCheckBox = rootView.findViewById(R.id.mostpopular_check);
            ratingCheckBox = rootView.findViewById(R.id.rating_check);
            deliveryCheckBox = rootView.findViewById(R.id.delivery_check);

            mostPopularCheckIcon = rootView.findViewById(R.id.check_mostpopular);
            ratingCheckIcon = rootView.findViewById(R.id.check_rating);
            deliveryCheckIcon = rootView.findViewById(R.id.check_delivery);
            // Must run after all the views above are bound, because it reads every checkbox and
            // layout.
            refreshSelection();
        }
        return rootView;
    }

    /**
     * Set inside refreshSelection, so the click handlers can use it only after a refresh has run.
     */
    public SortFilterDialog parentFragment;
    public SessionManager prefs;

    public final void refreshSelection() {
        // The check icons are hidden on every refresh and never shown again in this class; the
        // selection is shown by the checkboxes alone.
        checkIcon.setVisibility(View.GONE);
        mostPopularCheckIcon.setVisibility(View.GONE);
        ratingCheckIcon.setVisibility(View.GONE);
        deliveryCheckIcon.setVisibility(View.GONE);

        // All boxes are cleared before one is checked, so an empty or unknown code, such as ""
        // after reset, leaves none checked.
        recommendedCheckBox.setChecked(false);
        mostPopularCheckBox.setChecked(false);
        ratingCheckBox.setChecked(false);
        deliveryCheckBox.setChecked(false);

        if (prefs.getSortType().equals("0")) {
            recommendedCheckBox.setChecked(true);
        } else if (prefs.getSortType().equals("1")) {
            mostPopularCheckBox.setChecked(true);
        } else if (prefs.getSortType().equals("2")) {
            ratingCheckBox.setChecked(true);
        } else if (prefs.getSortType().equals("3")) {
            deliveryCheckBox.setChecked(true);
        }

        // The cast needs this fragment to be hosted by a SortFilterDialog; the handlers set its
        // tab1Dot.
        parentFragment = (SortFilterDialog) getParentFragment();

        // Every refresh installs new handlers, which replace the earlier ones on each row. Code
        // "1" means most popular.
        mostPopularLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendedCheckBox.setChecked(false);
                mostPopularCheckBox.setChecked(true);
                ratingCheckBox.setChecked(false);
                deliveryCheckBox.setChecked(false);

                prefs.setSortType("1");
                parentFragment.tab1Dot.setVisibility(View.VISIBLE);
            }
        });

        // Code "2" means rating.
        ratingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendedCheckBox.setChecked(false);
                mostPopularCheckBox.setChecked(false);
                ratingCheckBox.setChecked(true);
                deliveryCheckBox.setChecked(false);
                prefs.setSortType("2");
                parentFragment.tab1Dot.setVisibility(View.VISIBLE);
            }
        });

        // Code "3" means delivery.
        deliveryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendedCheckBox.setChecked(false);
                mostPopularCheckBox.setChecked(false);
                ratingCheckBox.setChecked(false);
                deliveryCheckBox.setChecked(true);

                prefs.setSortType("3");
                parentFragment.tab1Dot.setVisibility(View.VISIBLE);
            }
        });

        // Code "0" means recommended. It is a non-empty string, so the dot still shows, consistent
        // with updateTabIndicators.
        recommendedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendedCheckBox.setChecked(true);
                mostPopularCheckBox.setChecked(false);
                ratingCheckBox.setChecked(false);
                deliveryCheckBox.setChecked(false);
                prefs.setSortType("0");
                parentFragment.tab1Dot.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The argument is ignored. The reset button clears the stored sort type before calling this,
     * so the refresh unchecks every box.
     */
    @Override
    public void notify(Object object) {
        refreshSelection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
