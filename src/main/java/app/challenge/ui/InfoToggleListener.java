/*
 * Click handler that toggles a2 between visible and gone and swaps Z1's end-side drawable to
 * match: plus while a2 is hidden, minus while it is shown.
 */
package app.challenge.ui;

import android.view.View;

import app.challenge.ui.widget.ClickHandler;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;
import com.trioangle.galteria.R;

public class InfoToggleListener implements ClickHandler {
  public final ChallengeNativeView view;

  public InfoToggleListener(ChallengeNativeView view) {
    this.view = view;
  }

  @Override
  public void onClick(View view) {
    // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the click shows a2.
    if (this.view.a2.getVisibility() == View.VISIBLE) {
      this.view.a2.setVisibility(View.GONE);
      this.view.Z1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus, 0);
    } else {
      this.view.a2.setVisibility(View.VISIBLE);
      this.view.Z1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
    }
  }
}
