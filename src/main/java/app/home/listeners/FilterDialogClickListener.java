package app.home.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.sorting.filter.SortFilterDialog;
import galteria.views.main.fragments.HomeFragment;

/**
 * Builds a fresh SortFilterDialog on each click and stores it on the fragment so the dismiss
 * listener can read it back.
 */
public class FilterDialogClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public FilterDialogClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm2 = fragment.getFragmentManager();
        fragment.sortFilterDialog = new SortFilterDialog();
        fragment.sortFilterDialog.setCancelable(false);
        // getDialog() can still be null on a new dialog, so this guard may skip setCancelable.
        if (fragment.sortFilterDialog.getDialog() != null) {
            fragment.sortFilterDialog.getDialog().setCancelable(false);
        }
        fragment.sortFilterDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.sortFilterDialog.show(fm2, "dialog");
        // Runs the pending transaction now so the dialog exists before its window and dismiss listener are
        // set just after.
        fm2.executePendingTransactions();
        fragment.sortFilterDialog.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fragment.sortFilterDialog.getDialog().setOnDismissListener(new FilterDialogDismissListener(fragment));    }
}
