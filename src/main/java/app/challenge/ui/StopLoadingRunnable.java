package app.challenge.ui;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeHTMLView;

/**
 * Runnable that stops the challenge HTML view's content from loading.
 */
public class StopLoadingRunnable implements Runnable {

  public final ChallengeHTMLView view;

  public StopLoadingRunnable(ChallengeHTMLView view) {
    this.view = view;
  }

  @Override
  public void run() {
    // Calls stopLoading() on a_4 when run; a null a_4 throws NullPointerException.
    view.a_4.stopLoading();
  }
}
