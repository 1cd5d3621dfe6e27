/*
 * Checks the driver-tracking screen of an order that is on its way: a signed-in user with one such
 * order opens it from the orders list, and the screen reads the route polyline and the ETA from
 * the Realtime Database under the order's tracking node. Play services' map cannot run here, so a
 * dynamic proxy stands in for the map and its factories and appends every argument the app passes
 * into one list; the drawn route is the last PolylineOptions in that list. The screens built in
 * the test are kept in fields so close() can tear them down after it.
 */
package galteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import backend.BackendState;
import galteria.configs.AppController;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.fragments.orders.OrderFragment;
import galteria.views.main.subviews.DriverTrackingActivity;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.trioangle.galteria.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Driver tracking: the route and ETA from the Realtime Database on the map of an order on its way. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest extends AppTestBase {

    /**
     * Kept as fields because close() must destroy both screens after every test, including failing
     * ones.
     */
    private ActivityController<DeliverAllHomeActivity> home;
    private ActivityController<DriverTrackingActivity> tracking;

    @After
    public void close() {
        // The tracking screen is torn down first because it was opened from the home screen.
        tracking.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** Play services' map cannot load here: a map whose delegate records what the app draws. */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<Object> drawn) {
        // Every call on the proxy records its arguments into the shared list, so map, marker and
        // factory calls all end up in one place in call order.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (args != null) drawn.addAll(Arrays.asList(args));
            // Calls that must hand back an IObjectWrapper get a non-null wrapper holding the
            // method's name.
            if (method.getReturnType() == IObjectWrapper.class) return ObjectWrapper.wrap(method.getName());
            // Interface results get another recorder on the same list, so objects the map returns,
            // such as markers, record into it too.
            return method.getReturnType().isInterface() ? recorder(method.getReturnType(), drawn) : null;
        });
    }

    /**
     * Returns the points of the most recent polyline, or null before any polyline is drawn; a
     * later redraw replaces an earlier one in the result.
     */
    private List<LatLng> lastRoute(List<Object> drawn) {
        List<LatLng> route = null;
        for (Object o : drawn) {
            if (o instanceof PolylineOptions) route = ((PolylineOptions) o).getPoints();
        }
        return route;
    }

    @Test
    public void trackingShowsTheRouteAndEtaThatTheDatabaseHolds() {
        BackendState.User user = server.state().addUser(new BackendState.User("Tia", "Track", "tia@example.com", "US", "5550177", "secret1"));
        prefs().edit().putString("token", server.state().issueToken(user)).putString("userId", String.valueOf(user.id))
                .putString("currencySymbol", "$").putString("language", "en").putString("languageCode", "en").commit();
        // The order item and the on-the-way status are what make the Track button appear in the
        // upcoming list.
        BackendState.Order order = new BackendState.Order(user.id, 1, "18 Dec 2026 12:00");
        order.items.add(new BackendState.OrderItem("Margherita", 1, 8.5));
        order.status = "on_the_way";
        order.driverName = "Dan Driver";
        // The driver's position and the delivery position are the route's end points asserted
        // below.
        order.driverLatitude = 38.5;
        order.driverLongitude = -120.2;
        order.deliveryLatitude = 43.252;
        order.deliveryLongitude = -126.453;
        server.state().addOrder(order);
        // The app reads the route and the ETA from this per-order node, so both values are written
        // before the screen opens.
        String node = "galteria/Tracking/" + order.id;
        FirebaseDatabase.getInstance().getReference(node + "/polyline").setValue("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        FirebaseDatabase.getInstance().getReference(node + "/eta").setValue("135");

        // The "placeorder" extra opens the home screen on the orders fragment, which the cast
        // below relies on.
        Intent intent = new Intent(AppController.getAppContext(), DeliverAllHomeActivity.class).putExtra("type", "placeorder");
        home = Robolectric.buildActivity(DeliverAllHomeActivity.class, intent).setup();
        OrderFragment orders = (OrderFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Waits for the single order to load and for the refresh spinner to stop, so row 0 exists.
        await(() -> orders.upcomingOrders.orders.size() == 1 && !OrderFragment.swipeRefreshLayout.isRefreshing());
        OrderTest.row(orders.upcomingOrders.recyclerView, 0).findViewById(R.id.btnTrack).performClick();
        tracking = Robolectric.buildActivity(DriverTrackingActivity.class, nextStarted(home)).setup();
        DriverTrackingActivity screen = tracking.get();
        List<Object> drawn = new ArrayList<>();
        // The recorders are installed before onMapReady because the screen makes its marker icons
        // and camera moves through these factories as soon as the map is ready.
        BitmapDescriptorFactory.zza(recorder(zze.class, drawn));
        CameraUpdateFactory.zza(recorder(ICameraUpdateFactoryDelegate.class, drawn));
        screen.onMapReady(new GoogleMap(recorder(IGoogleMapDelegate.class, drawn)));

        await(() -> lastRoute(drawn) != null && screen.getEtaText().getText().length() > 0);
        // The route the app drew must be these three points, from the driver's position to the
        // delivery position.
        assertEquals(Arrays.asList(new LatLng(38.5, -120.2), new LatLng(40.7, -120.95), new LatLng(43.252, -126.453)), lastRoute(drawn));
        assertEquals(new LatLng(43.252, -126.453), screen.destinationMarker.getPosition());
        assertEquals("On the way", screen.tvOrderStatus.getText().toString());
        // An ETA of 135 minutes is shown as 2 hours and 15 minutes, and the progress bar's maximum
        // takes the same 135.
        assertEquals("2 hours\n15 minutes ", screen.getEtaText().getText().toString());
        assertFalse(screen.tvEstimationTime.getText().toString().isEmpty());
        assertEquals(135, screen.progressBar.getMax());

        // A new ETA shows at once; a new route is drawn when a push reloads the order.
        FirebaseDatabase.getInstance().getReference(node + "/eta").setValue("45");
        FirebaseDatabase.getInstance().getReference(node + "/polyline").setValue("_flwFn`faV_mqNvxq`@");
        // An ETA of 45 is under an hour, so only minutes are shown.
        await(() -> screen.getEtaText().getText().toString().equals("45 minutes"));
        // Changing the stored polyline alone does not redraw: the route still has its three
        // points.
        assertEquals(3, lastRoute(drawn).size());
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("pushNotification"));
        // The reloaded route has two points and starts at the middle point of the earlier route.
        await(() -> lastRoute(drawn).size() == 2);
        assertEquals(new LatLng(40.7, -120.95), lastRoute(drawn).get(0));
    }
}
