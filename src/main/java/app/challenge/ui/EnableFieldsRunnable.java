/*
 * Runnable that re-enables the challenge view's inputs and hides d2, reversing
 * DisableFieldsRunnable.
 */
package app.challenge.ui;

import android.view.View;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

public class EnableFieldsRunnable implements Runnable {
  public final ChallengeNativeView view;

  public EnableFieldsRunnable(ChallengeNativeView view) {
    this.view = view;
  }

  @Override
  public void run() {
    if (view.y != null && view.C()) {
        view.y.setEnabled(true);
    }

    // As when disabling, q's focus is restored only when m2 is "01", and y only when present and
    // C() is true.
    if (view.m2.equals("01")) {
      view.q.setFocusable(true);
    }

    view.d2.setVisibility(View.GONE);
    view.x.setEnabled(true);
  }
}
