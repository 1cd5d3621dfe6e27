/*
 * Exercises the home screen under Robolectric against the test backend: the service type list,
 * then one service's restaurant list with its paging, tabs and refresh. It also covers the card
 * rows, the heart, the bottom bar colours and the cuisine link from a restaurant's detail screen.
 * startHome signs in the first backend user with a single service type, keeps the activity in the
 * home field and waits for the first page. The following steps then depend on the exact restaurant
 * names and ids of the backend data. Rows are reached by laying out the RecyclerViews explicitly.
 * Wishlist effects are checked on the server through wished(), which copies the list under the
 * state's monitor.
 */
package galteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.home.adapters.ServiceTypeAdapter;
import galteria.views.EighteenPlusVerfActivity;
import galteria.views.main.fragments.DeliverHomeFragment;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendState;
import galteria.datamodels.main.home.RestaurantListModel;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.fragments.HomeFragment;

import app.home.listeners.SettingsFragment;

import com.trioangle.galteria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The home screen: tabs, the restaurant lists of a service type with paging and refresh, the heart. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    /**
     * The signed-in user; wished() reads this user's wishlist, so it is set before any heart is
     * tapped.
     */
    private BackendState.User user;

    /** A signed-in start on a single-service home (IsDeliveryAll false, as the splash leaves it). */
    private HomeFragment startHome() {
        // The first backend user is signed in with a freshly issued token; IsDeliveryAll false and
        // the Food service type make home open the restaurant list straight away.
        user = server.state().users().get(0);
        prefs().edit().putString("token", server.state().issueToken(user))
                .putBoolean("IsDeliveryAll", false).putString("ServiceType", "Food").apply();
        ActivityController<DeliverAllHomeActivity> home =
                Robolectric.buildActivity(DeliverAllHomeActivity.class).setup();
        // Kept in the home field so tests can reach the bottom bar and the intents the activity
        // starts.
        this.home = home.get();
        HomeFragment fragment = (HomeFragment) home.get().currentFragment;
        // Waits only for the first page; callers that need paging or card rows wait for those
        // themselves.
        await(() -> fragment.restaurantList.size() > 0);
        return fragment;
    }

    private DeliverAllHomeActivity home;

    private static List<String> names(HomeFragment fragment) {
        List<String> names = new ArrayList<>();
        for (RestaurantListModel r : fragment.restaurantList) names.add(r.getRestaurantName());
        return names;
    }

    @Test
    public void serviceTypesOpenTheirRestaurantsAndAnAdultOneAsksForVerification() {
        user = server.state().users().get(0);
        // IsDeliveryAll true makes home open the list of service types instead of one service's
        // restaurants.
        prefs().edit().putString("token", server.state().issueToken(user)).putBoolean("IsDeliveryAll", true).apply();
        DeliverAllHomeActivity activity = Robolectric.buildActivity(DeliverAllHomeActivity.class).setup().get();
        DeliverHomeFragment types = (DeliverHomeFragment) activity.currentFragment;
        await(() -> types.serviceTypeAdapter != null);
        RecyclerView list = types.serviceTypeList;
        list.measure(0, 0);
        // A 1000 by 4000 layout is tall enough that the holders at positions 0 and 3, used below,
        // are bound.
        list.layout(0, 0, 1000, 4000);
        assertEquals(server.state().serviceTypes().size(), list.getAdapter().getItemCount());

        ((ServiceTypeAdapter.ServiceTypeViewHolder) list.findViewHolderForAdapterPosition(3)).descriptionView.performClick();
        assertEquals(EighteenPlusVerfActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((ServiceTypeAdapter.ServiceTypeViewHolder) list.findViewHolderForAdapterPosition(0)).descriptionView.performClick();
        // Idling runs the fragment transaction the tap queued, after which frame_layout holds the
        // HomeFragment.
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment restaurants = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        await(() -> restaurants.restaurantList.size() > 0);

        // the location opens the location editor; the back arrow returns to the service types
        restaurants.getView().findViewById(R.id.tvHomeLocation).performClick();
        android.content.Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(galteria.views.main.subviews.LocActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is started with the extra location=edit.
        assertEquals("edit", edit.getStringExtra("location"));
        restaurants.home_backarrow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof DeliverHomeFragment);
    }

    @Test
    public void homeListsNewAndPopularPagesRefreshesAndSwitchesTabs() {
        HomeFragment fragment = startHome();
        // newest first, one page of four; the service type's other restaurants are not listed
        assertEquals(List.of("Mezze House", "Taco Town", "Green Bowl", "Curry Corner"), names(fragment));
        // Ten restaurants in this list at four a page give ceil(10 / 4) = 3 pages.
        assertEquals(3, fragment.totalPages);

        // scrolling to the end loads the next pages until the list is complete
        RecyclerView list = HomeFragment.restaurantRecyclerView;
        // Each poll lays the list out 8000 pixels tall so its end is in view, which asks for the
        // next page; polling continues until all ten are in and the adapter is no longer loading.
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 8000);
            return fragment.restaurantList.size() == 10 && !fragment.restaurantAdapter.isLoading;
        });
        assertEquals("Burger Barn", names(fragment).get(9));
        // After paging, currentPage stands at 3, the last of totalPages.
        assertEquals(3, fragment.currentPage);

        // the popular tab lists the best rated first
        fragment.rltMorePopular.performClick();
        // Asserted straight after the click, without awaiting, so the popular list must already be
        // in place when the tab is chosen.
        assertEquals(List.of("Sakura Sushi", "Le Petit Bistro", "Luigi's Trattoria", "Mezze House"), names(fragment));
        assertEquals(1, fragment.currentPage);

        // pull to refresh starts again from the new list's first page
        fragment.restaurantList.clear();
        HomeFragment.swipeRefreshLayout.setRefreshing(true);
        new app.home.listeners.HomeRefreshListener(fragment).onRefresh();
        await(() -> !HomeFragment.swipeRefreshLayout.isRefreshing());
        assertEquals("Mezze House", names(fragment).get(0));

        // the account tab replaces the list, the home tab brings it back
        home.bottomNav.setSelectedItemId(R.id.tab_settings);
        assertTrue(home.currentFragment instanceof SettingsFragment);
        home.bottomNav.setSelectedItemId(R.id.tab_home);
        assertTrue(home.currentFragment instanceof HomeFragment);
    }

    @Test
    public void bottomBarLabelsReadOnTheBarAndTheSelectedOneStandsApart() {
        startHome();
        // The bar colour comes from the fill of its MaterialShapeDrawable background, and all
        // colours are masked with 0xFFFFFF so that differences in alpha alone do not count.
        android.content.res.ColorStateList fill =
                ((com.google.android.material.shape.MaterialShapeDrawable) home.bottomNav.getBackground()).getFillColor();
        int bar = (fill == null ? android.graphics.Color.BLACK : fill.getDefaultColor()) & 0xFFFFFF; // no fill paints black
        int selected = label(R.string.home);
        assertNotEquals(bar, selected);
        // Each unselected label must differ from the bar, so that it can be read, and from the
        // selected Home label, so that the selection stands out.
        for (int tab : new int[]{R.string.orders, R.string.account}) {
            assertNotEquals(bar, label(tab));
            assertNotEquals(selected, label(tab));
        }
    }

    /** The colour (without alpha) of a bottom bar tab's label. */
    private int label(int title) {
        // Finds the tab's label by its visible text inside the bottom bar and masks off the alpha
        // byte of its current colour.
        return ((android.widget.TextView) findText(home.bottomNav, home.getString(title))).getCurrentTextColor() & 0xFFFFFF;
    }

    @Test
    public void heartTogglesTheRestaurantInTheWishlist() {
        HomeFragment fragment = startHome();
        RecyclerView list = HomeFragment.restaurantRecyclerView;
        list.measure(0, 0);
        // A 400-pixel height is enough to bind the first row, whose heart is clicked.
        list.layout(0, 0, 480, 400);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivWishList).performClick();
        // The row's wished flag becomes 1 on the tap itself, before the server is checked; 9 is
        // the backend id of that first restaurant.
        assertEquals(1, fragment.restaurantList.get(0).getWished());
        await(() -> wished().contains(9));
        // A second tap on the same row removes the wish, so the heart toggles rather than only
        // adding.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivWishList).performClick();
        await(() -> !wished().contains(9));
        assertEquals(0, fragment.restaurantList.get(0).getWished());
    }

    @Test
    public void cardRowsShowTheListsAndACardOpensOrWishesItsRestaurant() {
        HomeFragment fragment = startHome();
        // The card rows fill separately from the list, so newCards is awaited on its own.
        await(() -> fragment.newCards.size() == 4);
        assertEquals("Sakura Sushi", fragment.popularCards.get(0).getRestaurantName());
        // within 30 minutes, fastest first
        assertEquals(List.of("Green Bowl", "Taco Town", "Curry Corner"), names(fragment.underMinsCards));
        assertTrue(fragment.favouriteCards.isEmpty());

        // the heart on a new card wishes it; after a refresh it is among the favourites
        RecyclerView newRow = fragment.getView().findViewById(R.id.rv_new_cards);
        newRow.measure(0, 0);
        newRow.layout(0, 0, 1200, 400);
        newRow.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivWishList).performClick();
        await(() -> wished().contains(9));
        new app.home.listeners.HomeRefreshListener(fragment).onRefresh();
        await(() -> names(fragment.favouriteCards).equals(List.of("Mezze House")));

        // a popular card opens its restaurant
        RecyclerView popularRow = fragment.getView().findViewById(R.id.rv_popular_cards);
        popularRow.measure(0, 0);
        popularRow.layout(0, 0, 1200, 400);
        popularRow.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(galteria.views.main.subviews.RestaurantDetailActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Opening a card stores the restaurant's id in prefs; Sakura Sushi's id is 2.
        assertEquals("2", prefs().getString("restaurantId", null));
    }

    @Test
    public void aRestaurantsCuisineGoesHomeWithThatCuisineLeftForTheSearch() {
        user = server.state().users().get(0);
        // RestaurantDetailActivity is built with no intent, so the restaurant to show comes from
        // restaurantId in prefs.
        prefs().edit().putString("token", server.state().issueToken(user)).putString("restaurantId", "1").apply();
        galteria.views.main.subviews.RestaurantDetailActivity detail =
                Robolectric.buildActivity(galteria.views.main.subviews.RestaurantDetailActivity.class).setup().get();
        await(() -> detail.restaurant != null);
        assertEquals("Italian", detail.tvCuisine.getText().toString());
        detail.tvCuisine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cuisine tap opens a dialog; idling shows it, and its Italian entry is found by text
        // anywhere in the latest dialog's view tree.
        findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Italian").performClick();
        android.content.Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(DeliverAllHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("home", intent.getStringExtra("type"));
        // The cuisine's id and name go into prefs, while the intent carries only type=home.
        assertEquals("1", prefs().getString("searchCuisine", null));
        assertEquals("Italian", prefs().getString("cuisineName", null));
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text; returns null
     * when none matches.
     */
    private static android.view.View findText(android.view.View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // a plain string.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText()))
            return view;
        // The instanceof check in the loop condition skips leaf views; children are searched in
        // order and the first match found is returned.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The same name list as names(HomeFragment), taken from any list of models, such as a card
     * row.
     */
    private static List<String> names(List<RestaurantListModel> list) {
        List<String> names = new ArrayList<>();
        for (RestaurantListModel r : list) names.add(r.getRestaurantName());
        return names;
    }

    /**
     * A snapshot of user's server wishlist, copied while holding the state's monitor so it cannot
     * change under the caller.
     */
    private java.util.Set<Integer> wished() {
        synchronized (server.state()) {
            return new java.util.HashSet<>(server.state().wishlist(user));
        }
    }
}
