// Stands in for an internal singleton of the Cardinal Commerce 3-D Secure SDK (not served here; its real name
// is not known): the current challenge session, ended once the ACS has decided (transStatus Y or N).
package com.cardinalcommerce.cardinalmobilesdk.services;

public final class ChallengeSession {
    private static final ChallengeSession INSTANCE = new ChallengeSession();
    private boolean ended;

    public static ChallengeSession getInstance() {
        return INSTANCE;
    }

    public void end() {
        ended = true;
    }

    public boolean isEnded() {
        return ended;
    }
}
