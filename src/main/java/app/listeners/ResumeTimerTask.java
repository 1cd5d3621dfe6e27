/*
 * Timer task that, each time its Timer fires it, sets the driver tracking activity's resumed flag
 * to true; the timer thread itself never touches the field.
 */
package app.listeners;

import galteria.views.main.subviews.DriverTrackingActivity;

import java.util.TimerTask;

public final class ResumeTimerTask extends TimerTask {

    public ResumeTimerTask(DriverTrackingActivity driverTrackingActivity) {
        this.activity = driverTrackingActivity;
    }

    @Override
    public void run() {
        // Set the flag on the activity's handler thread
        this.activity.handler.post(new Runnable() {
            @Override
            public final void run() {
                ResumeTimerTask.this.activity.resumed = true;
            }
        });
    }

    public final DriverTrackingActivity activity;
}
