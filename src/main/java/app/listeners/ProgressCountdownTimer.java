package app.listeners;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

/**
 * Shows elapsed time in minutes on a progress bar; total is in seconds.
 */
public final class ProgressCountdownTimer extends CountDownTimer {
    public final long totalMillis;
    public final ProgressBar progressBar;

    public ProgressCountdownTimer(long total, ProgressBar progressBar, int i, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.totalMillis = total;
        this.progressBar = progressBar;
    }

    @Override
    public void onFinish() {
        // On finish the bar is set to the full total in minutes, e.g. 600 s gives 10.
        this.progressBar.setProgress((int) (this.totalMillis / (long) 60));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed whole seconds, shown on the bar in minutes
        this.progressBar.setProgress((int) (((this.totalMillis * 1000) - millisUntilFinished) / ((long) 1000)) / 60);
    }
}
