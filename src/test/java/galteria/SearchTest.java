/*
 * Tests the search screen and the home screen's category row against the test server. startHome
 * signs in the first user to a single-service food home and keeps the activity in the home field,
 * which showCategory and the back-arrow test then use. openSearch taps the home's search button
 * and builds SearchActivity from that intent with an added "searchCatName" extra. names drops
 * "load" placeholder rows, and layout forces a fixed-size measure and layout, so that
 * RecyclerViews bind holders and scroll-driven paging can run under Robolectric.
 */
package galteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import app.home.listeners.SearchFragment;
import backend.BackendState;
import galteria.datamodels.main.home.SearchRestaurantListModel;
import galteria.datamodels.searchcategory.CategoryListModel;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.fragments.HomeFragment;
import galteria.views.main.fragments.SearchActivity;

import com.trioangle.galteria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The search screen (by word, by category, paged) and a home category's restaurants. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    /**
     * Set by startHome; null in any test that has not called it yet.
     */
    private DeliverAllHomeActivity home;

    /** A signed-in single-service home, as the splash leaves it. */
    private HomeFragment startHome() {
        BackendState.User user = server.state().users().get(0);
        // apply updates the in-memory preferences at once, so the activity built on the next line
        // already reads the token and service type.
        prefs().edit().putString("token", server.state().issueToken(user)).putString("userId", String.valueOf(user.id))
                .putBoolean("IsDeliveryAll", false).putString("ServiceType", "Food").apply();
        home = Robolectric.buildActivity(DeliverAllHomeActivity.class).setup().get();
        return (HomeFragment) home.currentFragment;
    }

    /** Opens the search screen as the home's search button does, with the given "searchCatName". */
    static SearchActivity openSearch(HomeFragment fragment, String categoryName) {
        fragment.getView().findViewById(R.id.ivSearch).performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // Checks that the tap started the search screen before the same intent is reused with the
        // category name added.
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent.putExtra("searchCatName", categoryName)).setup().get();
    }

    /**
     * Rows whose type is "load" are paging placeholders. Skipping them lets a test compare names
     * while a page is still loading.
     */
    static List<String> names(List<SearchRestaurantListModel> rows) {
        List<String> names = new ArrayList<>();
        for (SearchRestaurantListModel r : rows) if (!"load".equals(r.getType())) names.add(r.getRestaurantName());
        return names;
    }

    /**
     * Measures exactly 480 wide by the given height and lays the view out at the origin. Without
     * this pass a RecyclerView binds no holders, so findViewHolderForAdapterPosition returns null.
     */
    static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    @Test
    public void searchByWordAndByCategoryListsTheMatchingRestaurants() {
        // Once categoryAdapter is set the categories are ready: the food restaurants' fourteen
        // cuisines, with the two that have the most restaurants at the top.
        SearchActivity search = openSearch(startHome(), "");
        await(() -> search.categoryAdapter != null);
        // the food restaurants' cuisines, the ones with most restaurants on top
        assertEquals(14, search.categories.size());
        assertEquals(List.of("Noodles", "Vegan"), List.of(search.topCategories.get(0).getName(), search.topCategories.get(1).getName()));

        search.searchEditText.setText("noodles");
        // Sends IME_ACTION_SEARCH as the keyboard's search key would, which runs the search for
        // the text in the box.
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> names(search.restaurants).equals(List.of("Dragon Wok", "Pho Saigon")));
        assertEquals(View.VISIBLE, search.resultListLayout.getVisibility());

        // a word of a name; nothing found shows the empty view
        search.searchEditText.setText("BARN");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "BARN" finds "Burger Barn", so matching ignores case and accepts a single word of a
        // name. "pizza place" finds nothing, which empties the list and shows the empty view.
        await(() -> names(search.restaurants).equals(List.of("Burger Barn")));
        search.searchEditText.setText("pizza place");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> search.emptyListLayout.getVisibility() == View.VISIBLE);
        assertTrue(search.restaurants.isEmpty());

        // clearing the box brings the categories back; a category card searches its restaurants
        search.closeButton.performClick();
        assertEquals(View.VISIBLE, search.categoryItemsLayout.getVisibility());
        int vegan = 0;
        // Finds the "Vegan" index by name, since the order depends on restaurant counts; it stays
        // 0 if no name matches.
        for (CategoryListModel c : search.categories) if (c.getName().equals("Vegan")) vegan = search.categories.indexOf(c);
        // A 4000-pixel height lays out enough rows that the Vegan card has a bound holder to
        // click.
        layout(search.moreSearchList, 4000);
        search.moreSearchList.findViewHolderForAdapterPosition(vegan).itemView.performClick();
        await(() -> names(search.restaurants).equals(List.of("Green Bowl", "Mezze House")));
    }

    @Test
    public void aCuisineChosenElsewhereIsSearchedOnceAndClosingShowsTheCategories() {
        HomeFragment fragment = startHome();
        // as a cuisine of a restaurant's page leaves it
        prefs().edit().putString("searchCuisine", "1").putString("cuisineName", "Mexican").apply();
        SearchActivity search = openSearch(fragment, "");
        await(() -> names(search.restaurants).equals(List.of("Taco Town")));
        assertEquals("Mexican", search.searchEditText.getText().toString());
        assertEquals("", prefs().getString("searchCuisine", "x"));

        // Closing the search brings back the category list, whose adapter is set again.
        search.closeButton.performClick();
        await(() -> search.categoryAdapter != null);
        assertEquals(View.VISIBLE, search.searchCategoriesLayout.getVisibility());
    }

    @Test
    public void seeAllPagesThroughEveryRestaurantAsTheListScrolls() {
        SearchActivity search = openSearch(startHome(), "All");
        await(() -> search.restaurants.size() == 4);
        assertEquals(3, search.totalPages);
        await(() -> {
            layout(search.getWindow().getDecorView(), 300);
            search.categoryScrollView.scrollTo(0, 100000);
            return names(search.restaurants).size() == 10;
        });
        assertEquals(10, search.restaurants.size());
        assertEquals("Pho Saigon", search.restaurants.get(9).getRestaurantName());

        // a new search after paging starts a new list
        search.searchEditText.setText("sushi");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> names(search.restaurants).equals(List.of("Sakura Sushi")));
    }

    /** Shows the restaurants of a word in the home's frame, as a home category card does. */
    private SearchFragment showCategory(String word) {
        // Builds the fragment with a "search_word" argument, as a home category card does.
        // commitNow swaps it into the home's frame synchronously, so its view exists when this
        // returns.
        startHome();
        SearchFragment category = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("search_word", word);
        category.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, category).commitNow();
        return category;
    }

    @Test
    public void aHomeCategoryListsItsRestaurantsAndBackReturnsHome() {
        HomeFragment fragment = startHome();
        // HomeFragment.categoryList is a static list that stays empty until the home's categories
        // arrive from the server.
        await(() -> !HomeFragment.categoryList.isEmpty());
        int vegan = 0;
        for (CategoryListModel c : HomeFragment.categoryList) if (c.getName().equals("Vegan")) vegan = HomeFragment.categoryList.indexOf(c);
        RecyclerView row = fragment.getView().findViewById(R.id.rv_categories);
        row.scrollToPosition(vegan);
        // Scrolls to the card, then lays out the row, so that the card's holder is bound before it
        // is clicked.
        layout(row, 200);
        row.findViewHolderForAdapterPosition(vegan).itemView.performClick();
        // Idles so the fragment transaction started by the card click commits before the frame is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment category = (SearchFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        await(() -> names(category.models).equals(List.of("Green Bowl", "Mezze House")));
        assertEquals("Vegan", category.categoryNameView.getText().toString());

        // The back arrow puts HomeFragment back into the frame once the looper has run.
        category.backArrow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof HomeFragment);
    }

    @Test
    public void aCuisineWithNoOpenRestaurantShowsNoOtherCuisinesNameAsTheRowScrolls() {
        HomeFragment fragment = startHome();
        await(() -> !HomeFragment.categoryList.isEmpty());
        int french = 0;
        for (CategoryListModel c : HomeFragment.categoryList) if (c.getName().equals("French")) french = HomeFragment.categoryList.indexOf(c);
        assertEquals(0, HomeFragment.categoryList.get(french).getStatus());
        RecyclerView row = fragment.getView().findViewById(R.id.rv_categories);
        layout(row, 200);
        row.scrollBy(2000, 0);
        row.scrollBy(-2000, 0);
        View card = row.findViewHolderForAdapterPosition(french).itemView;
        assertEquals("", ((TextView) card.findViewById(R.id.categoriesName)).getText().toString());
        assertNull(((ImageView) card.findViewById(R.id.categoriesImage)).getDrawable());
    }

    @Test
    public void aCategorysResultsPageOnceEachAsTheListEndShows() {
        // The search word "a" gives nine results, four to a page over 3 pages. Each await pass
        // lays out the root, so the list end shows and the next page loads, until nine names are
        // in and the last row is not a "load" placeholder.
        SearchFragment results = showCategory("a");
        // nine of the ten food restaurants have an "a" in their name or cuisines, four a page
        await(() -> {
            layout(results.rootView, 300);
            return names(results.models).size() == 9 && !"load".equals(results.models.get(results.models.size() - 1).getType());
        });
        // Putting the names in a HashSet shows that no page was added twice.
        assertEquals(9, new java.util.HashSet<>(names(results.models)).size());
        assertEquals(3, results.totalPages);
        // each row shows its own offer only, though the pages rebind rows that showed another's
        layout(results.rootView, 300);
        // Each row's offer layout is VISIBLE exactly when that row's own offer is non-empty, which
        // checks that rebound rows keep no offer from a row bound earlier.
        for (int i = 0; i < results.models.size(); i++) {
            View offer = results.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rltOfferlay);
            assertEquals(results.models.get(i).getRestaurantOffer().isEmpty() ? View.GONE : View.VISIBLE, offer.getVisibility());
        }
    }
}
