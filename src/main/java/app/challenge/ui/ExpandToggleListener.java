/*
 * Click handler that toggles Y1 between visible and gone and swaps X1's end-side drawable to
 * match: plus while Y1 is hidden, minus while it is shown.
 */
package app.challenge.ui;

import android.view.View;

import app.challenge.ui.widget.ClickHandler;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;
import com.trioangle.galteria.R;

public class ExpandToggleListener implements ClickHandler {
  public final ChallengeNativeView view;

  public ExpandToggleListener(ChallengeNativeView view) {
    this.view = view;
  }

  @Override
  public void onClick(View view) {
    // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the click shows Y1.
    if (this.view.Y1.getVisibility() == View.VISIBLE) {
      this.view.Y1.setVisibility(View.GONE);
      this.view.X1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus, 0);
    } else {
      this.view.Y1.setVisibility(View.VISIBLE);
      this.view.X1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
    }
  }
}
