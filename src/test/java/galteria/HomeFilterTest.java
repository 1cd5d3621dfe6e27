/*
 * Checks the filter dialog of the home restaurant list under Robolectric against the test backend.
 * Each test signs in, waits for the unfiltered four restaurants, and then makes choices on the
 * dialog's tabs through openTab. It applies them with btnDone and compares the exact names listed.
 * The shared fragment field is what the helpers read. awaitList also waits for the swipe-refresh
 * spinner to stop, so each step starts only after the previous reload has ended. Chips on the
 * filter bar and the reset button are then used to undo choices one by one or all at once.
 */
package galteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.trioangle.galteria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import galteria.datamodels.main.home.RestaurantListModel;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.fragments.HomeFragment;

/** The home filters: sort, price, delivery option and dietary narrow the list; chips and reset undo them. */
@RunWith(RobolectricTestRunner.class)
public class HomeFilterTest extends AppTestBase {

    /**
     * The home fragment of the current test, set by startHome and read by every helper.
     */
    private HomeFragment fragment;

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (RestaurantListModel r : fragment.restaurantList) names.add(r.getRestaurantName());
        return names;
    }

    /**
     * Also requires the swipe-refresh spinner to be off, so a matching list that is still being
     * reloaded does not let the next step run early.
     */
    private void awaitList(String... expected) {
        await(() -> names().equals(List.of(expected)) && !HomeFragment.swipeRefreshLayout.isRefreshing());
    }

    /**
     * Runs everything queued on the main looper, such as the pending fragment transaction that
     * shows the filter dialog.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the filter dialog from the home screen and shows its tab at the position. */
    private View openTab(int position) {
        // Clicks the filter icon only when no dialog is showing, so later tabs reuse the same
        // dialog and the choices already made in it.
        if (fragment.sortFilterDialog == null || !fragment.sortFilterDialog.isAdded()) {
            fragment.getView().findViewById(R.id.ivFilter).performClick();
            idle();
        }
        ViewPager pager = fragment.sortFilterDialog.rootView.findViewById(R.id.viewpager_filter);
        pager.setCurrentItem(position);
        // Measuring and laying the pager out at 480 by 800 creates its page fragments, so the page
        // at position has a view to return.
        pager.measure(0, 0);
        pager.layout(0, 0, 480, 800);
        idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private void startHome() {
        prefs().edit().putString("token", server.state().issueToken(server.state().users().get(0)))
                .putBoolean("IsDeliveryAll", false).putString("ServiceType", "Food")
                .putString("currencySymbol", "$").apply();
        DeliverAllHomeActivity home = Robolectric.buildActivity(DeliverAllHomeActivity.class).setup().get();
        fragment = (HomeFragment) home.currentFragment;
        awaitList("Mezze House", "Taco Town", "Green Bowl", "Curry Corner");
    }

    /** Taps the row at the position of the filter dialog's dietary tab. */
    private void tickDietary(int position) {
        RecyclerView dietary = (RecyclerView) openTab(3);
        // The dietary list must be laid out before getChildAt returns rows; with the list at its
        // top, the child index matches the row's adapter position.
        dietary.measure(0, 0);
        dietary.layout(0, 0, 480, 800);
        dietary.getChildAt(position).performClick();
    }

    @Test
    public void filtersNarrowTheListChipsDropThemAndResetRestoresIt() {
        startHome();

        // best rated first, $ or $$, takeaway (or both), vegetarian
        openTab(0).findViewById(R.id.rating_layout).performClick();
        View price = openTab(1);
        price.findViewById(R.id.dollar1).performClick();
        price.findViewById(R.id.dollar2).performClick();
        openTab(2).findViewById(R.id.takeaway_layout).performClick();
        tickDietary(0);
        fragment.sortFilterDialog.rootView.findViewById(R.id.btnDone).performClick();
        // Nothing applies until btnDone; the combined sort and filters then leave exactly these
        // three, best rated first.
        awaitList("Luigi's Trattoria", "Curry Corner", "Taco Town");
        assertEquals(View.VISIBLE, HomeFragment.filterBar.getVisibility());
        assertEquals(View.VISIBLE, fragment.tvTakeAway.getVisibility());
        // Each dietary choice becomes a chip view in lltFilterRow, with its name as the text.
        assertEquals("Vegetarian", ((android.widget.TextView) fragment.lltFilterRow.getChildAt(0)).getText().toString());

        // the sort chip drops the sort: the list's own (newest first) order comes back
        fragment.tvSearchRating.performClick();
        awaitList("Taco Town", "Curry Corner", "Luigi's Trattoria");
        // the dietary chip drops vegetarian: more restaurants, paged again from page 1
        fragment.lltFilterRow.getChildAt(0).performClick();
        awaitList("Taco Town", "Curry Corner", "Luigi's Trattoria", "Dragon Wok");
        assertEquals(0, fragment.lltFilterRow.getChildCount());
        // Without the dietary filter, more restaurants match than the four shown, so paging starts
        // over and totalPages becomes 2.
        assertEquals(2, fragment.totalPages);
        // the $ chip leaves only $$
        fragment.tvPrice1.performClick();
        awaitList("Luigi's Trattoria", "Dragon Wok");
        // With $ dropped, only $$ remains, stored in prefs as the single value "2".
        assertEquals("2", prefs().getString("priceFilter", null));

        // the dialog opens on the stored takeaway choice; reset and done restore the whole list
        View delivery = openTab(2);
        assertTrue(((android.widget.CheckBox) delivery.findViewById(R.id.takeaway_check)).isChecked());
        // its tick shows on the takeaway row, not on the delivery row
        assertEquals(View.VISIBLE, ((ViewGroup) delivery.findViewById(R.id.takeaway_layout)).getChildAt(1).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) delivery.findViewById(R.id.deliveryoption_layout)).getChildAt(1).getVisibility());
        fragment.sortFilterDialog.rootView.findViewById(R.id.tvReset).performClick();
        // Reset unticks the takeaway box at once, before btnDone applies anything.
        assertTrue(!((android.widget.CheckBox) delivery.findViewById(R.id.takeaway_check)).isChecked());
        fragment.sortFilterDialog.rootView.findViewById(R.id.btnDone).performClick();
        awaitList("Mezze House", "Taco Town", "Green Bowl", "Curry Corner");
        // With no filter left, the filter bar hides again.
        assertEquals(View.GONE, HomeFragment.filterBar.getVisibility());
    }

    @Test
    public void resetAndDoneDropTheDietaryChoiceToo() {
        startHome();
        // Dietary row 1 is the choice whose result below drops Taco Town from the four.
        tickDietary(1);
        fragment.sortFilterDialog.rootView.findViewById(R.id.btnDone).performClick();
        awaitList("Mezze House", "Green Bowl", "Curry Corner");

        // Reset is pressed while the dietary tab is showing, so it must clear the dietary choice
        // as well as those on the other tabs.
        openTab(3);
        fragment.sortFilterDialog.rootView.findViewById(R.id.tvReset).performClick();
        fragment.sortFilterDialog.rootView.findViewById(R.id.btnDone).performClick();
        awaitList("Mezze House", "Taco Town", "Green Bowl", "Curry Corner");
        assertEquals(View.GONE, HomeFragment.filterBar.getVisibility());
        assertEquals("", prefs().getString("dietarySort", ""));
    }
}
