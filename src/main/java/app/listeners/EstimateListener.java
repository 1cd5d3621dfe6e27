/*
 * Reacts to Firebase updates of a driver's ETA, a string count of minutes, and shows it on the
 * tracking screen as minutes or as hours plus minutes. For order id 0 or a missing value it
 * detaches itself and stops. Past set order and tracking statuses it also fills a second
 * estimation label. Exceptions are caught and printed, so a bad value leaves the text as it was.
 */
package app.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.trioangle.galteria.R;

import galteria.views.main.subviews.DriverTrackingActivity;

import java.util.concurrent.TimeUnit;

public final class EstimateListener implements ValueEventListener {
    public final DriverTrackingActivity activity;

    public EstimateListener(DriverTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        try {

            // Detaches from both the ETA and polyline references, so a finished or absent order
            // gets no further updates.
            if (activity.orderId == 0 || dataSnapshot.getValue(String.class) == null) {
                activity.getEtaReference().removeEventListener(this);
                DriverTrackingActivity.getFirebaseDatabasePolylines(activity).removeEventListener(this);
                DriverTrackingActivity.getFirebaseDatabasePolylines(activity).onDisconnect();
                return;
            }
            activity.etaTime = dataSnapshot.getValue(String.class);
            // A value of "0" leaves the current ETA text unchanged.
            if (activity.etaTime.equals("0")) {
                return;
            } else {

                if (activity.etaTime != null) {
                    long hour = Long.parseLong(activity.etaTime);
                    System.out.println("etatime : " + activity.etaTime);
                    if (Long.parseLong(activity.etaTime) > 60) {


                        // hour holds minutes here; e.g. 135 gives toHour 2 and toMins 135 - 120 =
                        // 15, shown on two lines.
                        long toHour = TimeUnit.MINUTES.toHours(hour);
                        long toMins = hour - TimeUnit.HOURS.toMinutes(toHour);

                        activity.getEtaText().setText(activity.getResources().getQuantityString(R.plurals.hours, (int) toHour, (int) toHour) + "\n" + activity.getResources().getQuantityString(R.plurals.minutes, (int) toMins, (int) toMins) + " ");
                    } else {
                        activity.getEtaText().setText(activity.getResources().getQuantityString(R.plurals.minutes, (int) hour, (int) hour));
                    }
                } else {
                    activity.getEtaText().setText(activity.getResources().getQuantityString(R.plurals.minutes, (int) 1, (int) 1));
                }

                // Only for a real order whose order status is at least 3 and tracking status at
                // least 5.
                if (activity.orderId > 0 && activity.orderStatus >= 3 && activity.trackingStatus >= 5) {
                    if (activity.tvEstimationTime != null) {
                        activity.tvEstimationTime.setText(activity.formatEstimationTime(Long.parseLong(activity.etaTime)));
                    } else {
                        throw null;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
