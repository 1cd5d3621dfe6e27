/*
 * Builds a plain RecyclerView of the home reply's dietary choices, each ticked when its id is in
 * the stored "dietarySort" list. A tap on a row reaches DietaryClickListener, which is given this
 * fragment. selectDietary rewrites both stored lists and the row flags, then redraws the list.
 */
package galteria.views.main.fragments.sortingfragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.component.AppComponentImpl;
import app.home.adapters.DietaryAdapter;
import app.session.SessionManager;
import app.sorting.filter.DietaryClickListener;
import common.helpers.ViewUtils;
import galteria.configs.AppController;
import galteria.datamodels.restaurantdetails.DietaryListModel;
import galteria.views.main.fragments.HomeFragment;

/**
 * Dietary tab of the filter dialog: the dietary choices of the home reply, ticked when chosen. A
 * tap adds or removes the choice from the stored "dietarySort" ids and "dietaryName" names
 * (comma lists), which the home screen sends and shows as chips.
 */
public class DietaryFragment extends Fragment {
    public ArrayList<DietaryListModel> dietaryList = new ArrayList<>();
    public DietaryAdapter adapter;
    public SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        session = ((AppComponentImpl) AppController.appComponent).cacheProvider.get();
        // Cleared first so that building the view again does not list every choice twice.
        dietaryList.clear();
        HomeFragment home = HomeFragment.current;
        // Without a current HomeFragment or its dietary list, the tab stays empty.
        if (home != null && home.homeData != null && home.homeData.getDietaryList() != null)
            dietaryList.addAll(home.homeData.getDietaryList());
        List<String> chosen = Arrays.asList(session.getDietarySort().split(","));
        // Ids are compared as strings because the stored list is a comma-joined string.
        for (DietaryListModel dietary : dietaryList)
            dietary.setDietarySelected(chosen.contains(String.valueOf(dietary.getDietaryId())));

        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new DietaryAdapter(requireContext(), dietaryList);
        list.setAdapter(adapter);
        // After every layout each row's tap goes to the dialog's DietaryClickListener.
        DietaryClickListener listener = new DietaryClickListener(this);
        // Rows are recycled, so click listeners are set again on the visible rows after every
        // layout; the position is read at tap time, so it matches the row's current item.
        list.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                row.setOnClickListener(v -> listener.onItemClick(v, list.getChildAdapterPosition(v)));
            }
        });
        return list;
    }

    /** Adds the dietary to the stored choice, or removes it when it is chosen already. */
    public void selectDietary(int id, String name) {
        // The stored ids and names are parallel lists, matched by index i. For example, with "3,7"
        // and "Vegan,Halal", selectDietary(7, "Halal") leaves "3" and "Vegan", and
        // selectDietary(9, "Keto") gives "3,7,9" and "Vegan,Halal,Keto".
        List<String> ids = new ArrayList<>(), names = new ArrayList<>();
        String[] storedIds = session.getDietarySort().split(","), storedNames = session.getDietaryName().split(",");
        boolean chosen = true;
        for (int i = 0; i < storedIds.length; i++) {
            if (storedIds[i].equals(String.valueOf(id))) {
                chosen = false;
            } else if (!TextUtils.isEmpty(storedIds[i])) {
                ids.add(storedIds[i]);
                names.add(storedNames[i]);
            }
        }
        if (chosen) {
            ids.add(String.valueOf(id));
            names.add(name);
        }
        ViewUtils.putString(session.preferences, "dietarySort", TextUtils.join(",", ids));
        ViewUtils.putString(session.preferences, "dietaryName", TextUtils.join(",", names));
        // The in-memory flags are updated to match the stored choice, so the redraw shows the new
        // tick without reading the session again.
        for (DietaryListModel dietary : dietaryList)
            if (dietary.getDietaryId() == id) dietary.setDietarySelected(chosen);
        adapter.notifyDataSetChanged();
    }
}
