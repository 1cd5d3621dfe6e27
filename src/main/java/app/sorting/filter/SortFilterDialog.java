/*
 * Builds a top-anchored dialog holding a tabbed ViewPager with sort, price, delivery and dietary
 * pages. The first three tabs get custom views with a label and a dot, and each dot is shown when
 * its matching stored setting is non-empty. Child pages change those settings in preferences and
 * reach this dialog's dots directly. Reset clears the stored settings, refreshes the dots, returns
 * to the first page, and tells the pages to clear through static notifier handles. Done dismisses
 * the dialog, and it first calls HomeFragment.onFiltersCleared when sort, price and delivery are
 * all empty.
 */
package app.sorting.filter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obs.CustomButton;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import app.cart.ui.TabPagerAdapter;
import app.component.AppComponentImpl;
import app.utils.Notifiers;
import common.helpers.ViewUtils;
import app.session.SessionManager;
import app.session.DeliveryTabHolder;
import app.home.listeners.DeliveryOptionFragment;
import galteria.configs.AppController;
import galteria.views.main.fragments.HomeFragment;
import galteria.views.main.fragments.sortingfragments.DietaryFragment;

import java.util.ArrayList;

public class SortFilterDialog extends DialogFragment {

    /**
     * These views come from one custom_tab layout inflated in onCreateView; PriceFilterFragment
     * and SortFragment set tab2Dot and tab1Dot directly.
     */
    public LinearLayout tab1Container, tab2Container, tab3Container;
    public ImageView tab1Dot, tab2Dot, tab3Dot;
    public TextView tab1Label, tab2Label, tab3Label;
    public static final int DEFAULT_TAB_INDEX = 0;
    public SessionManager prefs;

    /**
     * Assigned in onStart; the arrow and Done handlers dismiss through it, so they depend on
     * onStart having run.
     */
    public Dialog dialog;
    public TabLayout tabLayout;
    public View rootView;

    public SortFilterDialog() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        prefs = appComponent.cacheProvider.get();
        // When the view already exists, it is detached from its old parent so it can be returned
        // again. All setup, including listener registration, happens only in the else branch, so
        // it runs once per instance.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.sorting_filter_layout, container, false);
            // The custom tab layout is inflated without attaching it to a parent; only its three
            // containers are used, each as one tab's custom view.
            View customTabView = inflater.inflate(R.layout.custom_tab, container, false);

            ViewPager viewPager = rootView.findViewById(R.id.viewpager_filter);
            ImageView arrow = rootView.findViewById(R.id.arrow);

            arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            CustomTextView tvReset = rootView.findViewById(R.id.tvReset);
            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clears all four settings before refreshing the dots, which read the same
                    // preferences, so every dot ends hidden.
                    prefs.setPriceFilter("");
                    prefs.setDeliveryFilter("");
                    prefs.setSortType("");
                    // The dietary choice is cleared by writing its two raw preference keys
                    // directly; updateTabIndicators does not read these keys, so they have no dot.
                    ViewUtils.putString(prefs.preferences, "dietarySort", "");
                    ViewUtils.putString(prefs.preferences, "dietaryName", "");
                    updateTabIndicators();
                    // Moving to page 0 matches the label colours updateTabIndicators just applied,
                    // which highlight the first tab.
                    viewPager.setCurrentItem(0);

                    // Each handle is a static reference set when its page creates a view. A null
                    // handle throws inside this try, and the notifiers after it are then skipped.
                    try {
                        Notifiers.sortNotifier.notify("");
                        Notifiers.priceNotifier.notify("");
                        DeliveryTabHolder.deliveryOptionFragment.notify("");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            CustomButton btnDone = rootView.findViewById(R.id.btnDone);
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only sort, price and delivery are checked; the dietary keys do not affect
                    // whether onFiltersCleared runs.
                    if ((prefs.getPriceFilter().equals(""))
                            && prefs.getDeliveryFilter().equals("")
                            && prefs.getSortType().equals("")) {
                        HomeFragment.onFiltersCleared();
                    }
                    dialog.dismiss();
                }
            });

            // The tab layout is attached to the pager before the filled adapter exists.
            // setupWithViewPager follows later adapter changes, so the tabs are rebuilt from
            // tabPagerAdapter's titles when it is set below.
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);

            tabLayout = rootView.findViewById(R.id.sorting_tabLayout);
            tabLayout.setupWithViewPager(viewPager);
            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            // Page order is sort 0, price 1, delivery 2, dietary 3; the getTabAt indices and the
            // label colouring below depend on this order.
            SortFragment fragment = new SortFragment();
            String sort = getResources().getString(R.string.sort);
            tabPagerAdapter.fragments.add(fragment);
            tabPagerAdapter.titles.add(sort);

            PriceFilterFragment fragment2 = new PriceFilterFragment();
            String price = getResources().getString(R.string.price);
            tabPagerAdapter.fragments.add(fragment2);
            tabPagerAdapter.titles.add(price);

            DeliveryOptionFragment fragment3 = new DeliveryOptionFragment();
            String delivery = getResources().getString(R.string.delivery);
            tabPagerAdapter.fragments.add(fragment3);
            tabPagerAdapter.titles.add(delivery);
            tabPagerAdapter.fragments.add(new DietaryFragment());
            tabPagerAdapter.titles.add(getResources().getString(R.string.dietary));

            viewPager.setAdapter(tabPagerAdapter);

            // Only three custom containers exist, so the fourth (dietary) tab keeps the default
            // title view.
            tab1Container = customTabView.findViewById(R.id.ll);
            tab2Container = customTabView.findViewById(R.id.ll2);
            tab3Container = customTabView.findViewById(R.id.ll3);

            tab1Dot = customTabView.findViewById(R.id.dot1);
            tab2Dot = customTabView.findViewById(R.id.dot2);
            tab3Dot = customTabView.findViewById(R.id.dot3);

            tab1Label = customTabView.findViewById(R.id.tvtab1);
            tab2Label = customTabView.findViewById(R.id.tvtab2);
            tab3Label = customTabView.findViewById(R.id.tvtab3);

            // When the stored layout direction equals "1", the third label's margins are replaced
            // with zero margins and wrap-content size.
            if ("1".equalsIgnoreCase(prefs.getLayoutDirection())) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                tab3Label.setLayoutParams(params);
            }

            // getTabAt only returns tabs after the adapter set above has populated the tab layout.
            TabLayout.Tab sort1 = tabLayout.getTabAt(0);
            sort1.setCustomView(tab1Container);

            TabLayout.Tab price1 = tabLayout.getTabAt(1);
            price1.setCustomView(tab2Container);

            TabLayout.Tab delivery1 = tabLayout.getTabAt(2);
            delivery1.setCustomView(tab3Container);

            // Sets the initial dots from stored values and colours the labels as though tab 0 is
            // selected.
            updateTabIndicators();

            // On selection, the chosen tab's label turns white and the other two turn black;
            // position 3 (dietary) leaves all three labels unchanged.
            TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    selectTab(tab, DEFAULT_TAB_INDEX);

                    int position = tab.getPosition();
                    if (position == 0) {

                        tab1Label.setTextColor(getResources().getColor(R.color.colorWhite));
                        tab2Label.setTextColor(getResources().getColor(R.color.black));
                        tab3Label.setTextColor(getResources().getColor(R.color.black));

                    } else if (position == 1) {
                        tab1Label.setTextColor(getResources().getColor(R.color.black));
                        tab2Label.setTextColor(getResources().getColor(R.color.colorWhite));
                        tab3Label.setTextColor(getResources().getColor(R.color.black));
                    } else if (position == 2) {
                        tab1Label.setTextColor(getResources().getColor(R.color.black));
                        tab2Label.setTextColor(getResources().getColor(R.color.black));
                        tab3Label.setTextColor(getResources().getColor(R.color.colorWhite));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    System.out.println("onTabUnselected");
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    System.out.println("onTabReselected");
                }
            };
            // register the listener only once
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
        }
        return rootView;

    }

    private void selectTab(TabLayout.Tab tab, int position) {
    }

    /**
     * Each dot is visible exactly when its stored value is non-empty, for example sort type "0"
     * still shows tab1Dot. Label colours are always reset to highlight tab 0, whichever tab is
     * current.
     */
    public final void updateTabIndicators() {

        if (!prefs.getSortType().equals("")) {
            tab1Dot.setVisibility(View.VISIBLE);
        } else {
            tab1Dot.setVisibility(View.GONE);
        }

        if (!prefs.getPriceFilter().equals("")) {
            tab2Dot.setVisibility(View.VISIBLE);
        } else {
            tab2Dot.setVisibility(View.GONE);
        }

        if (!prefs.getDeliveryFilter().equals("")) {
            tab3Dot.setVisibility(View.VISIBLE);
        } else {
            tab3Dot.setVisibility(View.GONE);
        }

        tab1Label.setTextColor(getResources().getColor(R.color.colorWhite));
        tab2Label.setTextColor(getResources().getColor(R.color.black));
        tab3Label.setTextColor(getResources().getColor(R.color.black));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when this fragment is not shown as a dialog, and the window then keeps
        // its defaults. Otherwise the window is pinned to the top, spans the full width and wraps
        // its height.
        dialog = getDialog();
        if (dialog != null) {

            Window window = dialog.getWindow();
            window.setGravity(Gravity.TOP);
            window.setBackgroundDrawableResource(R.color.white);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
