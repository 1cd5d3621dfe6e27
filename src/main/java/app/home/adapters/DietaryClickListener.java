/*
 * Click handler for a dietary row, holding the adapter and the row position fixed when the row was
 * bound.
 */
package app.home.adapters;

import android.view.View;

public class DietaryClickListener implements View.OnClickListener {
    public final DietaryAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
    }

    public DietaryClickListener(DietaryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
