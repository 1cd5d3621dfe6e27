package app.challenge.ui;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeHTMLView;

/**
 * Runnable that blocks touch input on the challenge window and makes its {@code d} view visible.
 */

 public class ShowChallengeRunnable implements Runnable {

  public final ChallengeHTMLView view;

  public ShowChallengeRunnable(ChallengeHTMLView view) {
    this.view = view;
  }

  @Override
  public void run() {
    Window window = view.getWindow();
    int methodFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

    // Passing the flag as both value and mask turns on only FLAG_NOT_TOUCHABLE and leaves the
    // other window flags unchanged.
    window.setFlags(methodFlags, methodFlags);

    view.d.setVisibility(View.VISIBLE);
  }
}
