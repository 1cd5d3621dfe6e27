/*
 * Requests the next page of search results when the adapter asks for more. It raises currentPage
 * first and, if that page is within totalPages, appends a "load" placeholder row, sets loadingMore
 * and starts the fetch.
 */
package app.home.listeners;

import galteria.datamodels.main.home.SearchRestaurantListModel;
import galteria.interfaces.OnLoadMoreListener;

public class SearchLoadMoreListener implements OnLoadMoreListener {
    public final SearchFragment searchFragment;

    public SearchLoadMoreListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPages 3 and currentPage 3, currentPage becomes 4, the check fails and
        // no request is sent, though currentPage stays 4.
        searchFragment.currentPage++;
        if (searchFragment.totalPages >= searchFragment.currentPage) {
            SearchRestaurantListModel model = new SearchRestaurantListModel("load");
            searchFragment.models.add(model);
            searchFragment.adapter.notifyDataSetChanged();
            searchFragment.loadingMore = true;
            searchFragment.fetchSearchResults();
        }
    }
}
