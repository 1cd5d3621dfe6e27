/*
 * Handles a tap on a dietary list row by reading that row's name and id from the fragment's
 * dietaryList and handing both to the fragment's selectDietary.
 */
package app.sorting.filter;

import android.view.View;

import app.utils.recycler.ItemClickListener;
import galteria.views.main.fragments.sortingfragments.DietaryFragment;

public class DietaryClickListener implements ItemClickListener {

    public final DietaryFragment dietaryFragment;

    public DietaryClickListener(DietaryFragment dietaryFragment) {
        this.dietaryFragment = dietaryFragment;
    }

    @Override
    public void onItemClick(View view, int position) {

        // The adapter position indexes dietaryList directly, so the list must be in the same order
        // as the rows shown; an out-of-range position throws here.
        String name = dietaryFragment.dietaryList.get(position).getDietaryName();
        int id = dietaryFragment.dietaryList.get(position).getDietaryId();
        System.out.println("Name " + name);
        System.out.println("Position " + position);
        dietaryFragment.selectDietary(id, name);
    }
}
