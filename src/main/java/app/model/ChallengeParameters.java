package app.model;

/** The values a challenge reply (CReq) carries from the challenge screen; unset values stay null. */
public class ChallengeParameters {
    public char[] approve;
    public String cancelValue;
    public boolean oobContinue;
    public char[] dataEntry;
    public String checkboxValue;
}
