/*
 * Click handler that answers the challenge with approval: it builds a request whose approve
 * parameter is set from "Y" and hands it to the shared ChallengeNativeView.
 */
package app.challenge.ui;

import android.view.View;

import app.challenge.ui.widget.ClickHandler;
import app.model.ChallengeParameters;
import app.model.ChallengeRequest;
import app.util.ValueUtils;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

public class ApproveClickListener implements ClickHandler {
  public final ChallengeNativeView view;

  public ApproveClickListener(ChallengeNativeView view) {
    this.view = view;
  }

  @Override
  public void onClick(final View view) {
    ChallengeParameters challengeParameters = new ChallengeParameters();
    // Only approve is set here; every other ChallengeParameters field is left untouched.
    challengeParameters.approve =
        ValueUtils.toValue("Y");

    // build the request from the parameters and pass it to the view.
    this.view.e2 = new ChallengeRequest(this.view.f2,
                                                        challengeParameters);
    // e2 is assigned first, so it already holds this request when w runs.
    this.view.w(this.view.e2);
  }
}
