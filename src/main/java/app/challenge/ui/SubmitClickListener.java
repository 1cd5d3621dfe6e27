/*
 * Reads the user's answer from the native challenge view on Submit and sends it as a request. The
 * switch on m2 chooses the source of dataEntry, a checkbox value is added when f2.n2 is non-empty,
 * and the result is stored in e2 and passed to w.
 */
package app.challenge.ui;

import android.view.View;

import app.challenge.ui.widget.ClickHandler;
import app.model.ChallengeParameters;
import app.model.ChallengeRequest;
import app.util.ChallengeConstants;
import app.util.ValueUtils;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

/**
 * Handler class for responding to user clicking the Submit button.
 */
public class SubmitClickListener implements ClickHandler {

  public final ChallengeNativeView view;

  public SubmitClickListener(ChallengeNativeView view) {
    this.view = view;
  }

  @Override
  public void onClick(final View view) {
    ChallengeParameters challengeParameters = new ChallengeParameters();
    switch (this.view.m2) {
      case "04":
        challengeParameters.oobContinue = true;
        break;
      // A non-empty B is sent as is; an empty B becomes an empty dataEntry only when A returns
      // true, and otherwise dataEntry stays unset.
      case "03":
        if (!ChallengeNativeView.B(this.view).isEmpty()) {
          challengeParameters.dataEntry = ValueUtils.toValue(ChallengeNativeView.B(this.view));
        } else if (ChallengeNativeView.A(this.view)) {
          challengeParameters.dataEntry = ValueUtils.toValue("");
        }
        break;
      case "01":
        // Null or zero-length text is handled like an empty B in case "03".
        if (this.view.q.getCCAText() == null
            || this.view.q.getCCAText().length() <= 0) {
          if (ChallengeNativeView.A(this.view)) {
            challengeParameters.dataEntry = ValueUtils.toValue("");
          }
        } else {
          challengeParameters.dataEntry =
              ValueUtils.toValue(this.view.q.getCCAText().toString());
        }
        break;
      case "02":
        // A missing j2 or a checked id of -1 counts as no selection.
        if (this.view.j2 == null ||
                this.view.j2.getCheckedCCARadioButtonId() == -1) {
          if (ChallengeNativeView.A(this.view)) {
            challengeParameters.dataEntry = ValueUtils.toValue("");
          }
        } else {
          int selectedId = this.view.j2.getCheckedCCARadioButtonId();
          // The checked id is the key into i2; the entry's a is saved in h2 even when empty, and
          // an empty h2 leaves dataEntry unset.
          this.view.h2 = this.view.i2.get(selectedId).a;
          if (!this.view.h2.isEmpty()) {
            challengeParameters.dataEntry =
                    ValueUtils.toValue(this.view.h2);
          }
        }
        break;
      // Any other m2 value sends no answer field, only the checkbox value if one applies.
      default:
        break;

    }

    // include the checkbox state when n2 is present
    if (this.view.f2.n2 != null && !this.view.f2.n2.isEmpty()) {
      // A null c2 or a check state of 0 gives CHECKBOX_UNCHECKED; any other state gives
      // CHECKBOX_CHECKED.
      if (this.view.c2 != null && this.view.c2.getCheckState() !=
          0) {
        challengeParameters.checkboxValue =
            ChallengeConstants.CHECKBOX_CHECKED;
      } else {
        challengeParameters.checkboxValue =
            ChallengeConstants.CHECKBOX_UNCHECKED;
      }
    }

    this.view.e2 = new ChallengeRequest(this.view.f2,
                                                        challengeParameters);
    this.view.w(this.view.e2);
  }
}
