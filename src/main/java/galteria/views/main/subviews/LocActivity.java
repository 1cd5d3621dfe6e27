/*
 * Lets the user pick the delivery address and order time, then saves them on the server. onCreate
 * wires the views, starts a Places autocomplete session, restores a stored scheduled slot and
 * requests the saved addresses with code 129. That reply refills the static savedLocations list in
 * place, and the saved-address adapter displays that same list. A new address goes through
 * confirmLocation and a saved one through useSavedLocation; both end in saveLocation, which adds
 * the order type and time and sends request 130. The 130 reply stores the address in the session
 * and then either restarts the home screen or returns RESULT_OK.
 */
package galteria.views.main.subviews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.trioangle.galteria.R;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.cart.ui.LocationListAdapter;
import app.component.AppComponentImpl;
import app.listeners.BackButtonListener;
import app.listeners.ConfirmLocationListener;
import app.listeners.DateTimePickerClickListener;
import app.listeners.LocAddressClearClickListener;
import app.listeners.LocCityClearClickListener;
import app.listeners.LocClearTextClickListener;
import app.listeners.LocScheduleClickListener;
import app.listeners.LocSearchClearClickListener;
import app.listeners.OrderTypeClickListener;
import app.listeners.RemoveLocationClickListener;
import app.listeners.ResetModeClickListener;
import app.listeners.ResetOrderTypeClickListener;
import app.listeners.SelectModeClickListener;
import app.login.dialog.CustomDialog;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.LocationSearchAdapter;
import app.ui2.RequestCallback;
import galteria.configs.AppController;
import galteria.datamodels.location.GetLocationModel;
import galteria.datamodels.location.LocationList;
import galteria.datamodels.main.JsonResponse;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import galteria.views.DeliverAllHomeActivity;

/**
 * Finds and confirms the delivery address: Places search, saved addresses, the delivery mode and
 * the order time (as soon as possible or a scheduled slot). Extras: "location" (entry, edit,
 * change, notes), "type" (the address type of a new address) and "deliveryType".
 */
public class LocActivity extends BaseActivity implements ServiceListener, LocationSearchAdapter.PredictionListener {

    /** The saved addresses of the user, as the server last listed them. */
    public static ArrayList<LocationList> savedLocations = new ArrayList<>();

    public SessionManager sessionManager;
    public CommonMethods commonMethods;
    public ApiService apiService;
    public CustomDialog progressDialog;
    public HttpClient httpClient = new DefaultHttpClient();

    public String location, deliveryType, addressType = "";
    /**
     * The "type" extra, 2 when absent; confirmLocation sends it when neither the home nor the work
     * label is chosen.
     */
    public int type;

    // Search
    public EditText searchInput, searchField, searchEditText, locationField;
    public View searchButton, clearButton, clearIcon, locationButton, currentLocationView, footerView;
    public View emptyStateView, searchHintLayout, suggestionsLayout;
    public ProgressBar predictionsProgress;
    public RecyclerView predictionsView, recentList;
    public LocationSearchAdapter predictionAdapter;
    public LocationListAdapter locationAdapter;
    public ArrayList<LocationList> defaultPlaces = new ArrayList<>();
    public String lastSearchText = "", searchText = "";
    public AutocompleteSessionToken sessionToken;
    public PlacesClient placesClient;

    // The address found
    public String searchAddress = "", fullAddress = "", selectedAddress = "", primaryAddress = "", secondaryAddress = "";
    public String countryName = "", selectedCountry = "", latitude = "", longitude = "";
    public LatLng searchLatLng;
    public int placeSelectionCount, searchMode;
    public LocationList selectedLocation;
    public int locationId;
    public View removeButton;

    // Address details, label and delivery mode
    public EditText addressInput, addressField, addressEditText, cityInput, editAddressInput, editLocationInput;
    public View addressLabelLayout, addressTypeLayout, editAddressLayout, editAddressShadow, editAddressHeader;
    public String editedAddress = "", editedLocation = "", addressAction = "", savedAddressAction = "save";
    public RelativeLayout modeLayout;
    public View selectedLayout, unselectedLayout, defaultLayout;
    public int selectedMode, currentMode;

    // Order time
    public int orderType;
    public boolean isScheduleSet, isScheduleSelected, scheduleSelected, isTodaySelected;
    public View asapCheckView, scheduleCheckView, scheduleTimeLayout, scheduleLayout, scheduleButtonsLayout;
    public TextView scheduleDateText, scheduleTimeText;
    public Button confirmButton, scheduleButton, doneButton;
    public String selectedDateTime, currentDate, deliveredTime = "";
    public String scheduleDate, scheduleDateLabel, scheduleDayName, scheduleEndDate, scheduleEndTime, scheduleStartDate, scheduleStartTime;
    public int scheduleFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loc);
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        sessionManager = appComponent.cacheProvider.get();
        commonMethods = appComponent.jsonProvider.get();
        apiService = appComponent.apiServiceProvider.get();
        progressDialog = appComponent.dataProvider.get();
        // This mode string decides two things: "notes" opens the address editor at once, and
        // "entry" makes a successful save restart the home screen.
        location = getIntent().getStringExtra("location");
        type = getIntent().getIntExtra("type", 2);
        // A missing extra becomes an empty string, so later code never receives null here.
        deliveryType = getIntent().getStringExtra("deliveryType") == null ? "" : getIntent().getStringExtra("deliveryType");
        // Today's date as day-month-year with a four-digit year; Locale.US keeps the digits ASCII
        // whatever the device language.
        currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        // A fresh list is made here and handed to the adapter below; later replies clear and
        // refill this same object rather than reassigning it, so the adapter keeps showing it.
        savedLocations = new ArrayList<>();

        // Four field names refer to the one search box, so text set through any of them shows in
        // all of them; the same holds for the other chained assignments below.
        searchInput = searchField = searchEditText = locationField = findViewById(R.id.search_location);
        searchButton = findViewById(R.id.search_button);
        clearButton = findViewById(R.id.clear_search);
        clearIcon = findViewById(R.id.recent_header);
        locationButton = findViewById(R.id.current_location_button);
        currentLocationView = findViewById(R.id.current_location);
        footerView = findViewById(R.id.footer);
        emptyStateView = findViewById(R.id.empty_state);
        searchHintLayout = findViewById(R.id.search_hint);
        suggestionsLayout = findViewById(R.id.suggestions);
        predictionsProgress = findViewById(R.id.predictions_progress);
        predictionsView = findViewById(R.id.predictions);
        recentList = findViewById(R.id.saved_locations);
        removeButton = findViewById(R.id.remove_location);
        addressInput = addressField = addressEditText = findViewById(R.id.address_input);
        cityInput = findViewById(R.id.city_input);
        editAddressInput = findViewById(R.id.edit_address_input);
        editLocationInput = findViewById(R.id.edit_location_input);
        addressLabelLayout = addressTypeLayout = findViewById(R.id.address_type_layout);
        editAddressLayout = findViewById(R.id.edit_address_layout);
        editAddressShadow = findViewById(R.id.edit_address_shadow);
        editAddressHeader = findViewById(R.id.edit_address_header);
        modeLayout = findViewById(R.id.mode_layout);
        selectedLayout = findViewById(R.id.door_selected);
        unselectedLayout = findViewById(R.id.vehicle_selected);
        defaultLayout = findViewById(R.id.default_layout);
        asapCheckView = findViewById(R.id.asap_check);
        scheduleCheckView = findViewById(R.id.schedule_check);
        scheduleTimeLayout = findViewById(R.id.schedule_time_layout);
        scheduleLayout = findViewById(R.id.schedule_layout);
        scheduleButtonsLayout = findViewById(R.id.schedule_buttons);
        scheduleDateText = findViewById(R.id.schedule_date);
        scheduleTimeText = findViewById(R.id.schedule_time);
        // One button confirms the address and the order time; it waits for a geocode or a slot.
        confirmButton = scheduleButton = doneButton = findViewById(R.id.confirm_location);

        // Initialisation is skipped when an earlier visit in the same process already did it.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.google_key_maps));
        }
        placesClient = Places.createClient(this);
        // A new autocomplete session token is made each time the screen opens, and Places groups
        // the queries sent with it into one session.
        sessionToken = AutocompleteSessionToken.newInstance();
        predictionAdapter = new LocationSearchAdapter(new ArrayList<AutocompletePrediction>(), this, this);
        predictionsView.setLayoutManager(new LinearLayoutManager(this));
        predictionsView.setAdapter(predictionAdapter);
        // Every data change in the prediction list first hides the spinner, then shows the list
        // unless the search text equals the place already chosen.
        predictionAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                predictionsProgress.setVisibility(View.GONE);
                // A search for the text of the place just picked does not open the list again.
                if (searchInput.getText().toString().equals(fullAddress)) {
                    return;
                }
                predictionsView.setVisibility(View.VISIBLE);
                suggestionsLayout.setVisibility(View.VISIBLE);
            }
        });
        locationAdapter = new LocationListAdapter(this, savedLocations, deliveryType);
        recentList.setLayoutManager(new LinearLayoutManager(this));
        recentList.setAdapter(locationAdapter);

        searchInput.addTextChangedListener(new LocSearchWatcher(this));
        clearButton.setOnClickListener(new LocClearTextClickListener(this));
        findViewById(R.id.clear_address).setOnClickListener(new LocAddressClearClickListener(this));
        findViewById(R.id.clear_city).setOnClickListener(new LocCityClearClickListener(this));
        findViewById(R.id.clear_edit_search).setOnClickListener(new LocSearchClearClickListener(this));
        findViewById(R.id.back).setOnClickListener(new BackButtonListener(this));
        confirmButton.setOnClickListener(new OrderTypeClickListener(this));
        removeButton.setOnClickListener(new RemoveLocationClickListener(this));
        findViewById(R.id.save_edited_address).setOnClickListener(new ConfirmLocationListener(this));
        findViewById(R.id.edit_address).setOnClickListener(v -> openAddressEditor());
        findViewById(R.id.mode_door).setOnClickListener(new SelectModeClickListener(this));
        findViewById(R.id.mode_vehicle).setOnClickListener(new ResetModeClickListener(this));
        findViewById(R.id.label_home).setOnClickListener(v -> addressType = "home");
        findViewById(R.id.label_work).setOnClickListener(v -> addressType = "work");
        findViewById(R.id.label_other).setOnClickListener(v -> addressType = "other");
        // The asap handler runs its shared listener first, then swaps the schedule area for the
        // default layout.
        final ResetOrderTypeClickListener asap = new ResetOrderTypeClickListener(this);
        findViewById(R.id.asap).setOnClickListener(v -> {
            asap.onClick(v);
            scheduleLayout.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
        });
        final LocScheduleClickListener schedule = new LocScheduleClickListener(this);
        // Picking a schedule sets orderType to 1, ticks the schedule mark and shows the time row
        // before the shared listener runs; isScheduleSet copies scheduleSelected, which onCreate
        // sets when it restores a stored slot.
        findViewById(R.id.schedule).setOnClickListener(v -> {
            orderType = 1;
            isScheduleSelected = true;
            isScheduleSet = scheduleSelected;
            asapCheckView.setVisibility(View.INVISIBLE);
            scheduleCheckView.setVisibility(View.VISIBLE);
            scheduleTimeLayout.setVisibility(View.VISIBLE);
            schedule.onClick(v);
        });
        DateTimePickerClickListener picker = new DateTimePickerClickListener(this);
        scheduleDateText.setOnClickListener(picker);
        scheduleTimeText.setOnClickListener(picker);
        // The editor opens on the stored order time: a scheduled slot is ticked and shown again.
        if (sessionManager.preferences.getInt("orderType", 0) == 1) {
            scheduleSelected = true;
            findViewById(R.id.schedule).performClick();
            scheduleDateText.setText(sessionManager.preferences.getString("scheduleDate", ""));
            scheduleTimeText.setText(sessionManager.preferences.getString("scheduleTimeText", ""));
        }

        if ("notes".equals(location)) {
            openAddressEditor();
        }
        // The saved addresses are requested on every creation, and onSuccess handles the reply
        // under code 129.
        getLocations();
    }

    public void getLocations() {
        commonMethods.showProgressDialog(this, progressDialog);
        apiService.getLocation(sessionManager.getAccessToken()).enqueue(new RequestCallback(129, this));
    }

    /** A saved address card was tapped: it is the one to confirm or remove. */
    public void selectLocation(LocationList location) {
        selectedLocation = location;
        locationId = location.getId();
        removeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Only whether places is empty matters: an empty list hides the saved-address list and any
     * other list shows it, while predictions, spinner, clear button and empty state are hidden.
     */
    public void showDefaultPlaces(ArrayList<LocationList> places) {
        clearButton.setVisibility(View.GONE);
        predictionsView.setVisibility(View.GONE);
        predictionsProgress.setVisibility(View.GONE);
        recentList.setVisibility(places.isEmpty() ? View.GONE : View.VISIBLE);
        emptyStateView.setVisibility(View.GONE);
    }

    public void hideSearchResults() {
        predictionsView.setVisibility(View.GONE);
        predictionsProgress.setVisibility(View.GONE);
    }

    public void showNoResults() {
        predictionsProgress.setVisibility(View.GONE);
        predictionsView.setVisibility(View.GONE);
        emptyStateView.setVisibility(View.VISIBLE);
    }

    public void clearPredictions() {
        // A new empty list replaces the predictions; notifyDataSetChanged runs the observer from
        // onCreate, which may show the prediction list, so showDefaultPlaces must come after it to
        // hide that list again.
        predictionAdapter.predictions = new ArrayList<>();
        predictionAdapter.notifyDataSetChanged();
        showDefaultPlaces(defaultPlaces);
    }

    /** The found place: its coordinates are what the address is saved with. */
    public void moveToLocation(LatLng latLng, String address) {
        // Coordinates are kept as text from String.valueOf, so 12.5 becomes "12.5", ready for the
        // save parameters.
        searchLatLng = latLng;
        latitude = String.valueOf(latLng.latitude);
        longitude = String.valueOf(latLng.longitude);
    }

    private void openAddressEditor() {
        // The editor opens with copies of the current address and search text, and confirmButton
        // stays hidden while it is open.
        editAddressInput.setText(addressInput.getText());
        editLocationInput.setText(searchInput.getText());
        editAddressLayout.setVisibility(View.VISIBLE);
        editAddressShadow.setVisibility(View.VISIBLE);
        editAddressHeader.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
    }

    /** Saves the searched address on the server as the user's default delivery address. */
    public void confirmLocation() {
        HashMap<String, String> params = new HashMap<>();
        // The first line falls back to the raw search text when no primary address is set.
        params.put("first_address", primaryAddress.isEmpty() ? searchText : primaryAddress);
        params.put("second_address", secondaryAddress);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("country", countryName);
        // City and apartment are read, trimmed, straight from their fields at confirm time.
        params.put("city", cityInput.getText().toString().trim());
        params.put("apartment", addressInput.getText().toString().trim());
        params.put("delivery_note", editedLocation);
        params.put("delivery_options", String.valueOf(selectedMode));
        // Labels map to "0" for home and "1" for work; with no label, or with "other", the "type"
        // extra is sent. Example: addressType "" and no extra gives "2".
        params.put("type", "home".equals(addressType) ? "0" : "work".equals(addressType) ? "1" : String.valueOf(type));
        // searchText becomes the address the session stores once the save succeeds.
        saveLocation(params, searchText);
    }

    /** Makes a saved address the default delivery address. */
    public void useSavedLocation(LocationList location) {
        if (location == null) {
            // With no card passed, the adapter's selection is used, falling back to the first
            // saved address when selectedIndex is -1.
            location = savedLocations.get(locationAdapter.selectedIndex < 0 ? 0 : locationAdapter.selectedIndex);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(location.getId()));
        String address = location.getFirstAddress();
        // Both lines are joined only when the second is non-empty: "A" and "B" give "A, B", while
        // "A" and null give "A".
        if (location.getSecondAddress() != null && !location.getSecondAddress().isEmpty()) {
            address += ", " + location.getSecondAddress();
        }
        saveLocation(params, address);
    }

    /**
     * The label of the address being saved, held from saveLocation until the 130 reply stores it
     * in the session.
     */
    private String confirmedAddress;

    private void saveLocation(HashMap<String, String> params, String address) {
        confirmedAddress = address;
        // Both save paths get the current order type, 0 or 1, and the session's schedule time
        // added here.
        params.put("order_type", String.valueOf(orderType));
        params.put("delivery_time", sessionManager.getScheduleTime());
        commonMethods.showProgressDialog(this, progressDialog);
        apiService.saveLocation(sessionManager.getAccessToken(), params).enqueue(new RequestCallback(130, this));
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        // A reply that is not a success goes to onFailure, which dismisses the dialog again and
        // shows the status message.
        if (!jsonResp.isSuccess()) {
            onFailure(jsonResp, data);
            return;
        }
        // 129 is the initial list request; replies with code 131 get the same handling and also
        // reload the saved addresses.
        if (jsonResp.getRequestCode() == 129 || jsonResp.getRequestCode() == 131) {
            GetLocationModel model = new Gson().fromJson(jsonResp.getStrResponse(), GetLocationModel.class);
            savedLocations.clear();
            savedLocations.addAll(model.getLocationList());
            // defaultPlaces becomes the same list object as savedLocations, so later changes to
            // one show in the other.
            defaultPlaces = savedLocations;
            // A reload drops the selection: no card is chosen, selectedLocation is null, and the
            // remove button stays hidden until selectLocation runs again.
            locationAdapter.selectedIndex = -1;
            selectedLocation = null;
            removeButton.setVisibility(View.GONE);
            locationAdapter.notifyDataSetChanged();
            showDefaultPlaces(defaultPlaces);
        } else if (jsonResp.getRequestCode() == 130) {
            sessionManager.setDeliveryAddress(confirmedAddress);
            // When the screen was opened as the entry step, the task is cleared and the home
            // screen is started fresh; any other caller gets RESULT_OK and a refresh flag for
            // home.
            if ("entry".equals(location)) {
                sessionManager.setRefreshHome(false);
                Intent intent = new Intent(this, DeliverAllHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("type", "home");
                startActivity(intent);
            } else {
                sessionManager.setRefreshHome(true);
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        // A new OK dialog is made for each failure message.
        commonMethods.showDialogMessage(this, commonMethods.createOkDialog(this), jsonResp.getStatusMsg());
    }
}
