package app.model;

import com.cardinalcommerce.shared.models.StepUpData;

/** A challenge reply (CReq): the challenge it answers and the values entered on the screen. */
public class ChallengeRequest {
    public final StepUpData challenge;
    public final ChallengeParameters parameters;

    public ChallengeRequest(StepUpData challenge, ChallengeParameters parameters) {
        this.challenge = challenge;
        this.parameters = parameters;
    }
}
