/*
 * Builds a cancel request on click by setting only cancelValue to ChallengeConstants.CANCEL and
 * combining it with the view's f2.
 */
package app.challenge.ui;

import android.view.View;

import app.challenge.ui.widget.ClickHandler;
import app.model.ChallengeParameters;
import app.model.ChallengeRequest;
import app.util.ChallengeConstants;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

/**
 * Handler class for responding to user clicking the Cancel button.
 */
public class CancelClickListener implements ClickHandler {
    public final ChallengeNativeView view;

    public CancelClickListener(ChallengeNativeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        ChallengeParameters challengeParameters = new ChallengeParameters();
        challengeParameters.cancelValue = ChallengeConstants.CANCEL;
        // The assignment expression stores the new request in e2 and passes that same object to w
        // in one step.
        this.view.w(this.view.e2 = new ChallengeRequest(this.view.f2, challengeParameters));
    }
}
