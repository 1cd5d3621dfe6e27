package galteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendState;
import galteria.configs.AppController;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.fragments.HomeFragment;
import galteria.views.main.subviews.LocActivity;
import galteria.views.splash.SplashActivity;

import com.google.android.libraries.places.api.model.StandInPlaces;
import com.google.gson.JsonObject;
import com.trioangle.galteria.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Search and confirm the delivery address, saved addresses, an order for later or as soon as possible. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.FoundGeocoder.class)
public class LocationTest extends AppTestBase {

    /** The framework geocoder, answering every name with the addresses a test puts here. */
    @Implements(Geocoder.class)
    public static class FoundGeocoder {
        /**
         * Static so that the shadow instance Robolectric creates can read what the test added;
         * signIn clears it so nothing leaks into the next test.
         */
        static final List<Address> found = new ArrayList<>();

        /**
         * Reports a geocoder backend as present, so the app goes on to call getFromLocationName
         * instead of treating geocoding as unavailable.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the name and the limit and returns a copy of the whole list, so the app cannot
         * change the test's list.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            return new ArrayList<>(found);
        }
    }

    /**
     * The signed-in backend user whose addresses list the screen reads and writes; tests seed it
     * and assert against it.
     */
    private BackendState.User user;

    @Before
    public void signIn() {
        // Signs in as the first user; the token, language and language code go into the same
        // preferences edit.
        user = server.state().users().get(0);
        prefs().edit().putString("token", server.state().issueToken(user))
                .putString("language", "en").putString("languageCode", "en").apply();
        StandInPlaces.clear();
        FoundGeocoder.found.clear();
    }

    /**
     * The default zone when the class loads, which restoreZone puts back after clockAt has moved
     * it.
     */
    private static final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        setZone(zone);
    }

    /**
     * Every zone change goes through here so that the java.util default and the ICU default stay
     * in step.
     */
    private static void setZone(TimeZone zone) {
        TimeZone.setDefault(zone);
        // as on a device, the pickers' calendars (android.icu) then take the new default zone
        android.icu.util.TimeZone.setICUDefault(null);
    }

    /** Moves the default time zone so that the local clock reads about the given time of day. */
    private static void clockAt(int hour, int minute) {
        // Minutes in a day.
        int day = 24 * 60;
        // The UTC minute of the day is taken from the clock and the shift is wrapped into
        // -720..719 minutes. Example: at 02:00 UTC (120) for 10:40 (640), floorMod(640 - 120 +
        // 720, 1440) - 720 = 520, a +08:40 offset, so local time reads 10:40. Seconds are not
        // counted, so the result is only to the minute.
        long offset = Math.floorMod(hour * 60 + minute - System.currentTimeMillis() / 60000 % day + day / 2, day) - day / 2;
        // A fixed-offset zone built from that many seconds; the range stays well inside what
        // ZoneOffset accepts.
        setZone(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) offset * 60)));
    }

    /**
     * Opens the screen the way a caller passes its mode in the "location" extra ("edit", "change",
     * "entry"), with type 2 and a test delivery type.
     */
    private static ActivityController<LocActivity> open(String location) {
        Intent intent = new Intent(AppController.getAppContext(), LocActivity.class);
        return open(intent.putExtra("location", location).putExtra("type", 2).putExtra("deliveryType", "test"));
    }

    private static ActivityController<LocActivity> open(Intent intent) {
        // Runs the activity through create, start and resume before the wait below.
        ActivityController<LocActivity> controller = Robolectric.buildActivity(LocActivity.class, intent).setup();
        // Waits until the saved addresses have loaded: the adapter shows as many rows as there are
        // saved locations, and defaultPlaces is the very same list as LocActivity.savedLocations.
        // Tests that read rows right after opening rely on this.
        await(() -> controller.get().locationAdapter.getItemCount() == controller.get().savedLocations.size()
                && controller.get().defaultPlaces == LocActivity.savedLocations);
        return controller;
    }

    private ActivityController<DeliverAllHomeActivity> home;

    /** Opens the address editor from the home header (home is started once, then resumed). */
    private LocActivity editFromHome() {
        // The first call in a test builds home as a food service, not delivery-all. Later calls
        // only pause and resume it, so home keeps its state and reloads what the editor saved.
        if (home == null) {
            prefs().edit().putBoolean("IsDeliveryAll", false).putString("ServiceType", "Food").apply();
            home = Robolectric.buildActivity(DeliverAllHomeActivity.class).setup();
        } else {
            home.pause().resume();
        }
        // The header location click is what starts the editor; the intent it started is then
        // opened like any other.
        home.get().findViewById(R.id.tvHomeLocation).performClick();
        return open(nextStarted(home)).get();
    }

    /**
     * Adds the address straight to the backend user, so the screen sees it on its next load. Every
     * seeded address is type 2 and not the default one.
     */
    private void saveAddress(int id, String first, String second) {
        JsonObject address = new JsonObject();
        address.addProperty("id", id);
        address.addProperty("type", 2);
        address.addProperty("first_address", first);
        address.addProperty("second_address", second);
        address.addProperty("default", 0);
        user.addresses.add(address);
    }

    /**
     * The list must be measured and laid out before its view holders exist. Height is AT_MOST
     * 1920, so the list takes only the height of its rows. Without a row at that position
     * findViewHolderForAdapterPosition returns null and the chained call throws.
     */
    private static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void searchAPlaceAndConfirmItAsTheDeliveryAddress() {
        StandInPlaces.add("Central Station", "Main Street, Springfield");
        Address found = new Address(Locale.US);
        found.setLatitude(40.5);
        found.setLongitude(-74.25);
        found.setCountryName("United States");
        FoundGeocoder.found.add(found);
        // A signed-in start with no delivery address opens the location screen.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen starts the location screen; the test opens that intent itself.
        ActivityController<LocActivity> loc = open(nextStarted(splash));
        LocActivity activity = loc.get();

        EditText search = activity.findViewById(R.id.search_location);
        search.requestFocus();
        search.setText("Central");
        // Moves the main looper clock on by 2.6 seconds so that delayed work posted after the text
        // change runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        await(() -> activity.predictionAdapter.getItemCount() == 1);
        // Picking the prediction writes "name, address" into the search box and geocodes that text
        // through FoundGeocoder.
        row(activity.predictionsView, 0, R.id.predictedRow).performClick();
        assertEquals("Central Station, Main Street, Springfield", search.getText().toString());
        // The confirm button is enabled only once the geocoded address has been applied, and
        // countryName then comes from that address.
        await(() -> activity.confirmButton.isEnabled());
        assertEquals("United States", activity.countryName);
        // A second advance lets delayed work after the pick run, after which the prediction list
        // must be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(View.GONE, activity.predictionsView.getVisibility());

        activity.confirmButton.performClick();
        // Confirming a first address goes to the home screen with type "home" rather than just
        // finishing.
        Intent home = nextStarted(loc);
        assertEquals(DeliverAllHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("type"));
        assertEquals("Central Station, Main Street, Springfield", prefs().getString("deliveryAddress", ""));
        // The backend stored the pick as the user's only address, with latitude from the geocoder
        // and default set to 1.
        JsonObject saved = user.addresses.get(0);
        assertEquals("Central Station", saved.get("first_address").getAsString());
        assertEquals("40.5", saved.get("latitude").getAsString());
        assertEquals(1, saved.get("default").getAsInt());
    }

    @Test
    public void pickAndRemoveASavedAddress() {
        saveAddress(1, "Home Street 1", "Springfield");
        saveAddress(2, "Old Road 9", "Shelbyville");
        ActivityController<LocActivity> loc = open("edit");
        LocActivity activity = loc.get();
        assertEquals(2, activity.locationAdapter.getItemCount());

        // Selects the second saved address, so the remove button acts on "Old Road 9".
        row(activity.recentList, 1, R.id.cardView).performClick();
        activity.findViewById(R.id.remove_location).performClick();
        // Removal is asynchronous; waiting for one row shows that the backend reply has reached
        // the list.
        await(() -> activity.locationAdapter.getItemCount() == 1);
        assertEquals(1, user.addresses.size());
        assertEquals("Home Street 1", user.addresses.get(0).get("first_address").getAsString());

        // After removal, position 0 is the remaining "Home Street 1".
        row(activity.recentList, 0, R.id.cardView).performClick();
        activity.confirmButton.performClick();
        await(activity::isFinishing);
        assertEquals("Home Street 1, Springfield", prefs().getString("deliveryAddress", ""));
        // Confirming makes the chosen address the default on the backend and sets RefreshHome so
        // home reloads.
        assertEquals(1, user.addresses.get(0).get("default").getAsInt());
        assertTrue(prefs().getBoolean("RefreshHome", false));
    }

    @Test
    public void aSavedAddressPickedFromTheHomeHeaderShowsThereOnReturn() {
        saveAddress(1, "Home Street 1", "Springfield");
        saveAddress(2, "Old Road 9", "Shelbyville");
        LocActivity activity = editFromHome();
        row(activity.recentList, 1, R.id.cardView).performClick();
        activity.confirmButton.performClick();
        await(activity::isFinishing);
        // Resuming home is what makes it read the confirmed address back into its header.
        home.pause().resume();
        assertEquals("Old Road 9, Shelbyville",
                ((TextView) home.get().findViewById(R.id.tvHomeLocation)).getText().toString());
        // Home must also reload restaurants for the new address, not only update the header text.
        await(() -> ((HomeFragment) home.get().currentFragment).restaurantList.size() > 0);
    }

    @Test
    public void aScheduledSlotIsKeptWhenTheEditorIsConfirmedAgain() {
        saveAddress(1, "Home Street 1", "Springfield");
        LocActivity activity = editFromHome();
        // Switching to schedule and pressing done on the picker dialog saves its preselected slot.
        activity.findViewById(R.id.schedule).performClick();
        activity.scheduleDateText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        String slot = prefs().getString("scheduleTime", "");
        activity.confirmButton.performClick();
        await(activity::isFinishing);

        // The second editor is opened from the same home, resumed, and must come back already in
        // schedule mode.
        LocActivity again = editFromHome();
        assertEquals(View.VISIBLE, again.scheduleCheckView.getVisibility());
        again.confirmButton.performClick();
        await(again::isFinishing);
        // Confirming again without touching the picker keeps the first slot and still sends order
        // type 1.
        assertEquals(slot, prefs().getString("scheduleTime", ""));
        assertEquals(1, user.addresses.get(0).get("order_type").getAsInt());
    }

    @Test
    public void scheduleALaterSlotThenGoBackToAsap() {
        saveAddress(1, "Home Street 1", "Springfield");
        LocActivity activity = open("change").get();
        activity.findViewById(R.id.schedule).performClick();
        assertEquals(View.VISIBLE, activity.scheduleLayout.getVisibility());
        // In schedule mode, confirm stays disabled until a slot has been picked.
        assertFalse(activity.confirmButton.isEnabled());

        activity.scheduleDateText.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker preselects now plus 30 minutes, formatted in the same form the app stores.
        // Example: at 14:05 the stored slot is today's date with 14:35.
        Calendar slot = Calendar.getInstance();
        slot.add(Calendar.MINUTE, 30);
        String expected = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(slot.getTime());
        picker.findViewById(R.id.done).performClick();
        assertEquals(expected, prefs().getString("scheduleTime", ""));
        // The shown slot text includes a dash.
        assertTrue(activity.scheduleTimeText.getText().toString().contains("-"));
        assertTrue(activity.confirmButton.isEnabled());
        // Order type 1 is a scheduled order; asap below sets it back to 0.
        assertEquals(1, activity.orderType);

        activity.findViewById(R.id.asap).performClick();
        assertEquals(0, activity.orderType);
        activity.confirmButton.performClick();
        await(activity::isFinishing);
        // Going back to asap clears the stored slot to "", so the default "x" must not come back.
        assertEquals("", prefs().getString("scheduleTime", "x"));
        assertEquals(0, user.addresses.get(0).get("order_type").getAsInt());
        // The backend gets order type 0 and an empty delivery time.
        assertEquals("", user.addresses.get(0).get("delivery_time").getAsString());
    }

    @Test
    public void aSlotLiesBetweenTheFirstSlotOfTodayAndTheSevenDayLimit() {
        // at 10:40 the first slot, 11:10, lies in the next hour
        clockAt(10, 40);
        // The zone is moved before the screen opens, so every calendar the screen builds uses the
        // 10:40 clock.
        saveAddress(1, "Home Street 1", "Springfield");
        LocActivity activity = open("change").get();
        activity.findViewById(R.id.schedule).performClick();
        activity.scheduleDateText.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        DatePicker date = picker.findViewById(R.id.date_picker);
        TimePicker time = picker.findViewById(R.id.time_picker);
        // The reference slot starts at the real current time in the moved zone.
        Calendar slot = Calendar.getInstance();
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm", Locale.US);
        // an hour before the first slot goes back to it
        time.setHour(9);
        // The expected first slot is now plus 30 minutes, 11:10; a picker hour of 9 lies before it
        // and is moved up to it.
        slot.add(Calendar.MINUTE, 30);
        assertEquals(hours.format(slot.getTime()), String.format(Locale.US, "%02d:%02d", time.getHour(), time.getMinute()));

        // the last day starts at the limit, now's time
        slot.add(Calendar.MINUTE, -30);
        slot.add(Calendar.DATE, 7);
        date.updateDate(slot.get(Calendar.YEAR), slot.get(Calendar.MONTH), slot.get(Calendar.DAY_OF_MONTH));
        assertEquals(hours.format(slot.getTime()), String.format(Locale.US, "%02d:%02d", time.getHour(), time.getMinute()));

        // today again starts at its first slot
        slot.add(Calendar.DATE, -7);
        slot.add(Calendar.MINUTE, 30);
        date.updateDate(slot.get(Calendar.YEAR), slot.get(Calendar.MONTH), slot.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(R.id.done).performClick();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(slot.getTime()), prefs().getString("scheduleTime", ""));
    }

    @Test
    public void confirmingWithNoAddressShowsTheMessage() {
        // "entry" mode with no saved addresses and nothing searched, so there is nothing to
        // confirm.
        LocActivity activity = open("entry").get();
        activity.confirmButton.performClick();
        // Confirming then shows a toast and neither closes the screen nor saves an address.
        assertEquals(activity.getString(R.string.enter_location), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("", prefs().getString("deliveryAddress", ""));
    }
}
