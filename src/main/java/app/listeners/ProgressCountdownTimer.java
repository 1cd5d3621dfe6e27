/*
 * Countdown timer that fills a progress bar in whole elapsed minutes, measured against
 * totalSeconds, and sets the bar to the full minute count when time runs out.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

public final class ProgressCountdownTimer extends CountDownTimer {
    public final long totalSeconds;
    public final ProgressBar progressBar;

    public ProgressCountdownTimer(long totalSeconds, ProgressBar progressBar, int i, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.totalSeconds = totalSeconds;
        this.progressBar = progressBar;
    }

    @Override
    public void onFinish() {
        this.progressBar.setProgress((int) (this.totalSeconds / 60));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed whole seconds, shown on the bar in minutes
        this.progressBar.setProgress((int) (((this.totalSeconds * 1000) - millisUntilFinished) / 1000) / 60);
    }
}
