/*
 * Drives the favourites flow end to end under Robolectric against the backend that AppTestBase
 * exposes as server. A signed-in user is written into the shared preferences, the real activities
 * are built, and taps on inflated rows act as user input. Each check looks at two things: what the
 * screen shows, and the backend wishlist, which wished() copies. RecyclerViews are measured and
 * laid out explicitly so that view holders exist before their rows are clicked.
 */
package galteria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import backend.BackendState;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.fragments.HomeFragment;
import galteria.views.main.fragments.SearchActivity;
import galteria.views.main.subviews.FavouritesActivity;

import com.trioangle.galteria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Favourites: the heart of a search result adds one, the favourites screen lists and removes it. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends AppTestBase {

    /**
     * The signed-in user whose wishlist wished() reads; each test assigns it before anything calls
     * wished().
     */
    private BackendState.User user;

    /**
     * Copies the backend wishlist for user into a new set while holding the state's monitor, so
     * callers test a snapshot that later backend changes cannot alter.
     */
    private Set<Integer> wished() {
        synchronized (server.state()) {
            return new HashSet<>(server.state().wishlist(user));
        }
    }

    @Test
    public void aHeartAddsAFavouriteThatTheFavouritesScreenListsAndRemoves() {
        user = server.state().users().get(0);
        // IsDeliveryAll false together with a service type makes home show the restaurant list
        // directly, which the HomeFragment cast below relies on.
        prefs().edit().putString("token", server.state().issueToken(user)).putString("userId", String.valueOf(user.id))
                .putBoolean("IsDeliveryAll", false).putString("ServiceType", "Food").apply();
        DeliverAllHomeActivity home = Robolectric.buildActivity(DeliverAllHomeActivity.class).setup().get();
        HomeFragment fragment = (HomeFragment) home.currentFragment;

        SearchActivity search = SearchTest.openSearch(fragment, "");
        search.searchEditText.setText("sushi");
        // Sends the keyboard's search action, as pressing search on the soft keyboard would, to
        // run the query for the typed text.
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> SearchTest.names(search.restaurants).equals(List.of("Sakura Sushi")));
        // Lays the results out so the first row's view holder exists; without a layout,
        // findViewHolderForAdapterPosition returns null.
        SearchTest.layout(search.getWindow().getDecorView(), 800);
        search.resultsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivWishList).performClick();
        // Sakura Sushi has restaurant id 2 in the backend data, so the heart tap must put 2 on the
        // server wishlist.
        await(() -> wished().contains(2));

        fragment.rltMoreFav.performClick();
        // The favourites screen is built from the exact intent the home screen started, so any
        // extras it carries reach FavouritesActivity.
        Intent intent = shadowOf(home).getNextStartedActivity();
        FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class, intent).setup().get();
        await(() -> favourites.wishlistItems.size() == 1);
        assertEquals("Sakura Sushi", favourites.wishlistItems.get(0).getName());

        SearchTest.layout(favourites.favouritesList, 800);
        favourites.favouritesList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        // Checked before awaiting the server, so the empty layout must show as soon as the row is
        // deleted, not only once the backend answers.
        assertEquals(View.VISIBLE, favourites.emptyLayout.getVisibility());
        await(() -> wished().isEmpty());
    }

    @Test
    public void favouritesPageAsTheListEndShows() throws java.io.IOException {
        user = server.state().users().get(0);
        String token = server.state().issueToken(user);
        prefs().edit().putString("token", token).putString("userId", String.valueOf(user.id)).apply();
        // Wishes restaurants 1 to 5 straight through the backend wish_list endpoint; opening and
        // closing the stream is enough to send the GET.
        for (int id = 1; id <= 5; id++) {
            new java.net.URL("http://localhost:" + backend.BackendServer.DEFAULT_PORT + "/api/wish_list?restaurant_id=" + id + "&token=" + token).openStream().close();
        }
        FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        // four a page: the end of the first page shown asks for the second
        await(() -> {
            // Laid out again on every poll, because rows appended from the second page only bind
            // when a layout pass runs; 300 pixels keeps the end of the first page in view.
            SearchTest.layout(favourites.favouritesList, 300);
            return favourites.wishlistItems.size() == 5 && "item".equals(favourites.wishlistItems.get(4).getType());
        });
        // Five wishes at four a page give ceil(5 / 4) = 2 pages.
        assertEquals(2, favourites.total_page);
        assertEquals("Burger Barn", favourites.wishlistItems.get(4).getName());
    }
}
