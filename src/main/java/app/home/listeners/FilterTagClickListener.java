/*
 * Handles a click on a dietary filter tag in the home screen's filter row. It rebuilds the
 * fragment's id and name lists from the comma-separated values kept in the session, passes the
 * clicked tag to addFilterTag, and writes the lists back as comma-joined strings. It then removes
 * the tag's view, refreshes the row and reloads restaurants.
 */
package app.home.listeners;

import android.text.TextUtils;
import android.view.View;

import com.obs.CustomTextView;

import galteria.views.main.fragments.HomeFragment;

import common.helpers.ViewUtils;

public class FilterTagClickListener implements View.OnClickListener
{
    public final HomeFragment fragment;
    public final CustomTextView tagView;

    public FilterTagClickListener(HomeFragment fragment, CustomTextView tag)
    {
        this.fragment = fragment;
        this.tagView = tag;
    }

    @Override
    public void onClick(View v)
    {
        int id = tagView.getId();
        String name = tagView.getText().toString();

        // Both lists are cleared so the rebuild below starts only from what the session stores.
        fragment.dietarySortIds.clear();
        fragment.dietaryNames.clear();


        if (fragment.sessionManager.getDietarySort() != null && !TextUtils.isEmpty(fragment.sessionManager.getDietarySort()))
        {
            // Ids and names are stored as parallel comma lists matched by index, for example "4,7"
            // with "Vegan,Halal".
            String[] sortType = fragment.sessionManager.getDietarySort().split(",");
            String[] sortName = fragment.sessionManager.getDietaryName().split(",");

            for (int i = 0; i < sortType.length; i++)
            {
                if (!TextUtils.isEmpty(sortType[i]))
                {
                    fragment.addFilterTag(sortType[i], sortName[i], true);
                }
            }
        }

        // The tag's view id doubles as the dietary id; a negative id (such as View.NO_ID, -1)
        // skips this step.
        if (id >= 0)
        {
            fragment.addFilterTag(String.valueOf(id), name, false);
        }


        String sortIds = null;
        String sortNames = null;

        // Joins the lists back: ["4","7"] gives "4", then "4,7". An empty list leaves null, and
        // that null is what gets stored.
        for (String dietaryId : fragment.dietarySortIds)
        {
            if (sortIds != null)
                sortIds = ViewUtils.concat(sortIds, ",", dietaryId);
            else
                sortIds = dietaryId;
        }
        for (String dietaryName : fragment.dietaryNames)
        {
            if (sortNames != null)
                sortNames = ViewUtils.concat(sortNames, ",", dietaryName);
            else
                sortNames = dietaryName;
        }

        ViewUtils.putString(fragment.sessionManager.preferences, "dietarySort", sortIds);
        ViewUtils.putString(fragment.sessionManager.preferences, "dietaryName", sortNames);
        // The tag view is removed before updateFilterRow and the reload, so the row is redrawn
        // without it.
        fragment.lltFilterRow.removeView(tagView);
        fragment.updateFilterRow();
        fragment.loadRestaurants(true);
    }
}
