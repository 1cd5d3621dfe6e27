/*
 * Runnable that disables the challenge view's inputs and shows d2; EnableFieldsRunnable reverses
 * each step.
 */
package app.challenge.ui;

import android.view.View;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

public class DisableFieldsRunnable implements Runnable {
  public final ChallengeNativeView view;

  public DisableFieldsRunnable(ChallengeNativeView view) {
    this.view = view;
  }

  @Override
  public void run() {
    // y is touched only when it is non-null and C() returns true.
    if (view.y != null && view.C()) {
        view.y.setEnabled(false);
    }

    // q's focus changes only when m2 equals "01", so m2 must be non-null here.
    if (view.m2.equals("01")) {
      view.q.setFocusable(false);
    }

    view.x.setEnabled(false);
    view.d2.setVisibility(View.VISIBLE);
  }
}
