/*
 * When tapped, opens the search activity from the fragment's context, passing an empty string as
 * the "searchCatName" extra, and lets the fragment start it.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import galteria.views.main.fragments.HomeFragment;
import galteria.views.main.fragments.SearchActivity;

public class SearchClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public SearchClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent go_search = new Intent(fragment.context, SearchActivity.class);
        go_search.putExtra("searchCatName", "");
        fragment.startActivity(go_search);
    }
}
