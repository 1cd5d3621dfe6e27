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

        fragment.dietarySortIds.clear();
        fragment.dietaryNames.clear();


        if (fragment.sessionManager.getDietarySort() != null && !TextUtils.isEmpty(fragment.sessionManager.getDietarySort()))
        {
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

        if (id >= 0)
        {
            fragment.addFilterTag(String.valueOf(id), name, false);
        }


        String result = null;
        String result1 = null;

        for (String str : fragment.dietarySortIds)
        {
            if (result != null)
                result = ViewUtils.concat(result, ",", str);
            else
                result = str;
        }
        for (String str1 : fragment.dietaryNames)
        {
            if (result1 != null)
                result1 = ViewUtils.concat(result1, ",", str1);
            else
                result1 = str1;
        }

        ViewUtils.putString(fragment.sessionManager.preferences, "dietarySort", result);
        ViewUtils.putString(fragment.sessionManager.preferences, "dietaryName", result1);
        fragment.lltFilterRow.removeView(tagView);
        fragment.updateFilterRow();
        fragment.loadRestaurants(true);
    }
}
