/*
 * Child tab of SortFilterDialog that shows the three delivery choices (delivery, takeaway, both)
 * and writes the user's pick to the session store. onCreateView inflates the view once and calls
 * updateSelection, which reads the stored option, sets the checkboxes and checkmark images, and
 * attaches the click handlers. Each click stores an option id and name and shows the parent
 * dialog's tab3Dot marker. The instance registers itself in DeliveryTabHolder so that other code
 * can call notify, which runs updateSelection again to redraw from the stored option.
 */
package app.home.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.trioangle.galteria.R;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.session.DeliveryTabHolder;
import app.sorting.filter.SortFilterDialog;
import app.ui.BaseFragment;
import galteria.configs.AppController;
import galteria.interfaces.INotifier;

public class DeliveryOptionFragment extends BaseFragment implements INotifier {
    public View rootView;
    public RelativeLayout deliveryLayout, takeawayLayout, bothLayout;
    public CheckBox deliveryCheck, takeawayCheck, bothCheck;
    public ImageView deliveryCheckImage, checkBothImage;
    public ImageView deliveryOptionCheckImage;
    public SortFilterDialog parentHost;
    public SessionManager dataStore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        local = appComponent.cacheProvider.get();
        dataStore = appComponent.cacheProvider.get();
        // Registers this instance in DeliveryTabHolder so code holding that reference can call
        // notify and refresh the selection.
        DeliveryTabHolder.deliveryOptionFragment=this;
        // A reused view still attached to its old container must be detached first, because
        // Android throws if a view that already has a parent is added to another one.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {

            rootView = inflater.inflate(R.layout.fragment_delivery, container, false);

            deliveryLayout = rootView.findViewById(R.id.deliveryoption_layout);
            takeawayLayout = rootView.findViewById(R.id.takeaway_layout);
            bothLayout = rootView.findViewById(R.id.both_layout);
            deliveryCheck = rootView.findViewById(R.id.delivery_check);
            takeawayCheck = rootView.findViewById(R.id.takeaway_check);
            bothCheck = rootView.findViewById(R.id.both_check);
            deliveryCheckImage = rootView.findViewById(R.id.check);
            checkBothImage = rootView.findViewById(R.id.check_both);
            deliveryOptionCheckImage = rootView.findViewById(R.id.check_deliveryoption);


            // Runs only on first inflation; on later calls the existing view keeps its state and
            // listeners.
            updateSelection();

        }
        return rootView;

    }

    /**
     * Resets every checkbox and checkmark, then turns on the one matching the stored option, so
     * exactly one choice is shown for a known value.
     */
    public final void updateSelection() {

        deliveryCheckImage.setVisibility(View.GONE);
        checkBothImage.setVisibility(View.GONE);
        deliveryOptionCheckImage.setVisibility(View.GONE);
        deliveryCheck.setChecked(false);
        takeawayCheck.setChecked(false);
        bothCheck.setChecked(false);

          // Stored values map as "1" delivery, "2" takeaway, "3" both; any other value leaves
          // every box unchecked and every checkmark hidden.
          if (dataStore.getDeliveryOption().equals("1")) {
              deliveryCheck.setChecked(true);
              deliveryCheckImage.setVisibility(View.VISIBLE);
          } else if (dataStore.getDeliveryOption().equals("2")) {
              takeawayCheck.setChecked(true);
              deliveryOptionCheckImage.setVisibility(View.VISIBLE);
          } else if (dataStore.getDeliveryOption().equals("3")) {
              bothCheck.setChecked(true);
              checkBothImage.setVisibility(View.VISIBLE);
          }
          // The click handlers use the parent's tab3Dot, so this fragment must be hosted as a
          // child of SortFilterDialog, or this cast throws ClassCastException.
          parentHost=(SortFilterDialog)getParentFragment();

        // The handlers only toggle the checkboxes and save the choice; the checkmark images change
        // only when updateSelection runs again. Calling updateSelection again replaces these
        // listeners rather than adding more.
        takeawayLayout.setOnClickListener(view -> {
            deliveryCheck.setChecked(false);
            takeawayCheck.setChecked(true);
            bothCheck.setChecked(false);
            dataStore.setDeliveryOptionId("2");
            dataStore.setDeliveryOptionName("takeaway");
            parentHost.tab3Dot.setVisibility(View.VISIBLE);

        });

        deliveryLayout.setOnClickListener(view -> {
            deliveryCheck.setChecked(true);
            takeawayCheck.setChecked(false);
            bothCheck.setChecked(false);
            dataStore.setDeliveryOptionName("delivery");
            dataStore.setDeliveryOptionId("1");
            parentHost.tab3Dot.setVisibility(View.VISIBLE);


        });
        bothLayout.setOnClickListener(view -> {
            deliveryCheck.setChecked(false);
            takeawayCheck.setChecked(false);
            bothCheck.setChecked(true);
            dataStore.setDeliveryOptionName("both");
            dataStore.setDeliveryOptionId("3");
            parentHost.tab3Dot.setVisibility(View.VISIBLE);


        });
    }

    @Override
    public void notify(final Object message) {
        // Redraws from the session store, so callers should save the new option before notifying.
        updateSelection();

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
