/*
 * Reacts to the sort and filter dialog closing by reading the condition, sort and filter strings
 * from the home fragment's filter helper. When all three are empty, it shows the list again and
 * hides the empty layout, clear button and filter bar. Otherwise it resets filters, reloads home
 * and rebuilds one tappable name row per selected filter.
 */
package app.home.listeners;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import galteria.views.main.fragments.HomeFragment;

public class FilterDialogDismissListener implements DialogInterface.OnDismissListener {
    public final HomeFragment fragment;

    public FilterDialogDismissListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.sortFilterDialog.dismiss();
        String condition = fragment.filterHelper.getCondition();
        String sort = fragment.filterHelper.getSort();
        String filters = fragment.filterHelper.getFilters();
        // TextUtils.isEmpty treats null as empty, so a helper that returns null for every part
        // also counts as no filter.
        if (TextUtils.isEmpty(condition) && TextUtils.isEmpty(sort) && TextUtils.isEmpty(filters)){
            HomeFragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
            HomeFragment.filterEmptyLayout.setVisibility(View.GONE);
            fragment.filtersApplied = false;
            fragment.clearFilterView.setVisibility(View.GONE);
            HomeFragment.filterBar.setVisibility(View.GONE);
        }else {
            // Old rows are removed first so the row strip reflects only the current filterIds.
            fragment.lltFilterRow.removeAllViews();
            fragment.resetFilters();
            fragment.loadHome(true);
            LayoutInflater inflater = fragment.getLayoutInflater();
            // filterIds and filterNames are read at the same index, so filterNames must hold at
            // least as many entries as filterIds.
            for (int i = 0; i < fragment.filterIds.size(); i++) {
                View rowView = inflater.inflate(R.layout.row_filter_name, fragment.lltFilterRow, false);
                CustomTextView filterNameView = rowView.findViewById(R.id.tvFilterName);
                filterNameView.setText(fragment.filterNames.get(i));
                // The view id is set to the filter id, which lets the lookup below spot a row
                // already in the strip.
                filterNameView.setId(Integer.valueOf(fragment.filterIds.get(i)));
                if (fragment.lltFilterRow != null) {
                    filterNameView.setOnClickListener(new FilterTagClickListener(fragment, filterNameView));
                    // A filter whose id already has a view in the strip is not added again, so
                    // duplicate ids give a single row.
                    if (fragment.lltFilterRow.findViewById(Integer.valueOf(fragment.filterIds.get(i))) == null)
                        fragment.lltFilterRow.addView(filterNameView);
                }
            }
        }
    }
}
