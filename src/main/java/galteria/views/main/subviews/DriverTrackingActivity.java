/*
 * Starts the map and the first tracking request (code 138), and each reply refreshes the status
 * and the three marker points. The map and the replies can arrive in either order, so both
 * onMapReady and onSuccess call showMarkers, which places the markers once both are present. Both
 * also redraw the route when a polyline has been received. Once trackingStatus reaches 5, one
 * reply attaches the Firebase polyline and ETA listeners. drawRoute decodes the stored polyline
 * and hands the route to DriverRouteListener. moveDriver animates the driver marker only while the
 * screen is in front. onResume registers the push receiver and schedules ResumeTimerTask; onPause
 * undoes both.
 */
package galteria.views.main.subviews;

import android.animation.ValueAnimator;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.trioangle.galteria.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import app.component.AppComponentImpl;
import app.listeners.DriverPolylineListener;
import app.listeners.DriverRouteListener;
import app.listeners.EstimateListener;
import app.listeners.MarkerAnimationListener;
import app.listeners.MessagingReceiver;
import app.listeners.ProgressCountdownTimer;
import app.listeners.ResumeTimerTask;
import app.login.dialog.CustomDialog;
import app.route.RouteStep;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.RequestCallback;
import butterknife.ButterKnife;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.interfaces.ApiService;
import galteria.interfaces.LatLngInterpolator;
import galteria.interfaces.ServiceListener;

/**
 * Tracks an order on its way (extra "orderId"): the server gives the order's status and the
 * restaurant, driver and delivery points (markerPoints, in that order); while a driver carries
 * the order, the driver's route (an encoded polyline) and ETA in minutes come from Firebase under
 * ReleaseKey/Tracking/&lt;order id&gt;/polyline and /eta (DriverPolylineListener, EstimateListener).
 * The route is drawn through DriverRouteListener and the driver marker moves along it; a push
 * (MessagingReceiver) reloads the order.
 */
public class DriverTrackingActivity extends BaseActivity implements ServiceListener {
    public MapView mMapView;
    public GoogleMap googleMap;
    public MarkerOptions destinationMarker = new MarkerOptions();
    public Marker driverMarker;
    public Polyline polyline;
    public PolylineOptions polylineOptions;
    /**
     * This is the encoded route last stored; drawRoute decodes it and does nothing while it yields
     * no points.
     */
    public String polylineData = "";
    public boolean isFirstPolyline = true;
    /**
     * While this is false, neither onMapReady nor onSuccess calls drawRoute.
     */
    public boolean isPolylineReceived;
    /**
     * The order is 0 for the restaurant, 1 for the driver and 2 for the delivery point;
     * showMarkers and drawRoute read these indices.
     */
    public ArrayList<LatLng> markerPoints = new ArrayList<>();
    public ArrayList<LatLng> routePoints = new ArrayList<>();
    public ArrayList<RouteStep> stepPoints = new ArrayList<>();
    public int pointIndex;
    public int gcpCount;
    public String distanceResult = "";
    /**
     * While null, an empty string is passed on as the ETA.
     */
    public String etaTime;
    public int orderId;
    public int orderStatus;
    public int trackingStatus;
    public String trackingKey = "";
    /**
     * While false, moveDriver jumps the marker instead of animating it; onPause clears it.
     */
    public boolean resumed;
    public Handler handler = new Handler(Looper.getMainLooper());
    public TextView tvEta, tvEstimationTime, tvGcp, tvOrderStatus;
    public ProgressBar progressBar;
    public ProgressCountdownTimer countdownTimer;
    /**
     * The tracking and ETA references stay null until a reply carries a tracking key, and they are
     * set only once.
     */
    public DatabaseReference mFirebaseDatabasePolylines, trackingReference, etaReference;
    public MessagingReceiver receiver;
    /**
     * A new timer is made on each resume and cancelled on pause.
     */
    public Timer timer;
    public ApiService apiService;
    public SessionManager sessionManager;
    public CommonMethods commonMethods;
    public CustomDialog customDialog;
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_tracking);
        ButterKnife.bind(this);
        AppComponentImpl component = (AppComponentImpl) AppController.appComponent;
        apiService = component.apiServiceProvider.get();
        sessionManager = component.cacheProvider.get();
        commonMethods = component.jsonProvider.get();
        customDialog = component.dataProvider.get();
        dialog = commonMethods.createOkDialog(this);
        orderId = getIntent().getIntExtra("orderId", 0);
        tvEta = findViewById(R.id.tvEta);
        tvEstimationTime = findViewById(R.id.tvEstimationTime);
        tvGcp = findViewById(R.id.tvGcp);
        tvOrderStatus = findViewById(R.id.tvOrderStatus);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        // The tracking root under the ReleaseKey string; each order's node is a child of it.
        mFirebaseDatabasePolylines = FirebaseDatabase.getInstance().getReference(getString(R.string.ReleaseKey)).child("Tracking");
        receiver = new MessagingReceiver(this);
        // MapView needs the activity lifecycle forwarded to it; onResume, onPause and onDestroy
        // forward the rest.
        mMapView.onCreate(savedInstanceState);
        // The map arrives later, and googleMap stays null until then, which showMarkers checks.
        mMapView.getMapAsync(this::onMapReady);
        refreshTracking(true);
    }

    public void onMapReady(GoogleMap map) {
        googleMap = map;
        showMarkers();
        // A polyline may have arrived before the map, so the route is drawn now.
        if (isPolylineReceived) {
            drawRoute(markerPoints.get(2));
        }
    }

    public static DatabaseReference getFirebaseDatabasePolylines(DriverTrackingActivity activity) {
        return activity.mFirebaseDatabasePolylines;
    }

    public DatabaseReference getTrackingReference() {
        return trackingReference;
    }

    public DatabaseReference getEtaReference() {
        return etaReference;
    }

    public TextView getEtaText() {
        return tvEta;
    }

    /** Reloads the order from the server; the first load shows the progress dialog. */
    public void refreshTracking(boolean showProgress) {
        if (showProgress) {
            commonMethods.showProgressDialog(this, customDialog);
        }
        // Every reload shares request code 138, so onSuccess handles first loads and refreshes
        // alike.
        apiService.trackOrder(sessionManager.getAccessToken(), orderId).enqueue(new RequestCallback(138, this));
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        if (commonMethods.showReplyFailure(this, dialog, jsonResp, data))
            return;
        JsonObject reply = new Gson().fromJson(jsonResp.getStrResponse(), JsonObject.class);
        orderStatus = reply.get("status").getAsInt();
        // The trip is tracked once a driver carries the order.
        trackingStatus = reply.get("driver_name").getAsString().isEmpty() ? 0 : orderStatus;
        tvOrderStatus.setText(reply.get("user_status_text").getAsString());
        markerPoints.clear();
        // Reads keys such as "restaurant_latitude", in the index order of markerPoints.
        for (String point : new String[] {"restaurant", "driver", "delivery"}) {
            markerPoints.add(new LatLng(reply.get(point + "_latitude").getAsDouble(), reply.get(point + "_longitude").getAsDouble()));
        }
        // Only a tracking status of 5 or more gives a key, which is the order id.
        trackingKey = trackingStatus >= 5 ? String.valueOf(orderId) : "";
        showMarkers();
        // The listeners are attached on the first reply with a key; later replies redraw instead,
        // because trackingReference is then set.
        if (trackingReference == null && !trackingKey.isEmpty()) {
            trackingReference = mFirebaseDatabasePolylines.child(trackingKey).child("polyline");
            etaReference = mFirebaseDatabasePolylines.child(trackingKey).child("eta");
            trackingReference.addValueEventListener(new DriverPolylineListener(this));
            etaReference.addValueEventListener(new EstimateListener(this));
        } else if (isPolylineReceived) {
            drawRoute(markerPoints.get(2));
        }
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        commonMethods.showDialogMessage(this, dialog, jsonResp.getStatusMsg());
    }

    /** Restaurant and driver markers, with the camera on the driver. */
    void showMarkers() {
        // Returns until both the map and all three points exist, and after the first placing, so
        // later reloads never add markers twice.
        if (googleMap == null || markerPoints.size() < 3 || driverMarker != null) {
            return;
        }
        googleMap.addMarker(new MarkerOptions().position(markerPoints.get(0)).title(getString(R.string.restaurant)));
        driverMarker = googleMap.addMarker(new MarkerOptions().position(markerPoints.get(1)).title(getString(R.string.driver)));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPoints.get(1), 14));
    }

    /** Draws the latest route from Firebase to the destination and moves the driver to its start. */
    public void drawRoute(LatLng destination) {
        ArrayList<LatLng> points = decodePolyline(polylineData);
        if (points.isEmpty()) {
            return;
        }
        ArrayList<RouteStep> steps = new ArrayList<>();
        float meters = 0;
        // Each step holds one segment and its length in metres from Location.distanceBetween. The
        // total is shown in km, so 1500 m reads "1.50".
        for (int i = 1; i < points.size(); i++) {
            float[] result = new float[1];
            Location.distanceBetween(points.get(i - 1).latitude, points.get(i - 1).longitude,
                    points.get(i).latitude, points.get(i).longitude, result);
            steps.add(new RouteStep(points.get(i - 1), points.get(i), result[0]));
            meters += result[0];
        }
        distanceResult = String.format(Locale.US, "%.2f", meters / 1000);
        PolylineOptions output = new PolylineOptions().addAll(points).width(10)
                .color(getResources().getColor(R.color.color_primary_dark));
        // A new DriverRouteListener is made for each draw, with the delivery point as its
        // destination and the steps built above.
        new DriverRouteListener(this, destination).onRouteFound(output, points, etaTime == null ? "" : etaTime,
                distanceResult, polylineData, steps, 0);
        // The driver marker moves to the route's first point.
        moveDriver(points.get(0));
    }

    /** Moves the driver marker to the new position, animated while the screen is in front. */
    void moveDriver(LatLng to) {
        if (driverMarker == null) {
            return;
        }
        LatLng from = driverMarker.getPosition();
        // With the screen not in front, or with no current position, the marker jumps straight to
        // the target.
        if (!resumed || from == null) {
            driverMarker.setPosition(to);
            return;
        }
        Location start = new Location("");
        start.setLatitude(from.latitude);
        start.setLongitude(from.longitude);
        Location end = new Location("");
        end.setLatitude(to.latitude);
        end.setLongitude(to.longitude);
        // A one-second animation from 0 to 1 moves the marker along a line. It turns the marker
        // from its current rotation to the bearing from start to end.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.addUpdateListener(new MarkerAnimationListener(new LatLng[1], new LatLngInterpolator.LinearFixed(),
                from, to, driverMarker, driverMarker.getRotation(), start.bearingTo(end)));
        animator.start();
    }

    /** The arrival time for an ETA in minutes; the bar counts the minutes as they pass. */
    public String formatEstimationTime(long minutes) {
        // The earlier countdown is cancelled so that only one drives the bar.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // The bar's maximum is the minutes, cast to int. For 12 minutes the timer is built with
        // 720 seconds, 720000 ms and a 60000 ms tick. The return value is the 12-hour clock time
        // 12 minutes from now.
        progressBar.setMax((int) minutes);
        progressBar.setProgress(0);
        long seconds = TimeUnit.MINUTES.toSeconds(minutes);
        countdownTimer = new ProgressCountdownTimer(seconds, progressBar, 0, seconds * 1000, 60000);
        countdownTimer.start();
        return new SimpleDateFormat("hh:mm a", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(minutes)));
    }

    /** Decodes a polyline in Google's encoded polyline format. */
    static ArrayList<LatLng> decodePolyline(String encoded) {
        // In this format each character minus 63 gives a 5-bit chunk, least significant chunk
        // first, and bit 0x20 marks that more chunks follow. The decoded value is zigzag-coded: 3
        // gives -2 and 4 gives 2. The latitude and longitude deltas alternate and build up running
        // totals in units of 1e-5 degrees.
        ArrayList<LatLng> points = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        while (encoded != null && index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0, result = 0, b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20 && index < encoded.length());
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // The receiver gets both actions while the screen is in front and is unregistered in
        // onPause.
        IntentFilter filter = new IntentFilter("registrationComplete");
        filter.addAction("pushNotification");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        timer = new Timer();
        // ResumeTimerTask runs once, 1000 ms after each resume.
        timer.schedule(new ResumeTimerTask(this), 1000);
    }

    @Override
    public void onPause() {
        // Cleared first, so moves during the pause jump instead of animating.
        resumed = false;
        timer.cancel();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A countdown still running would keep updating the bar after the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }
}
